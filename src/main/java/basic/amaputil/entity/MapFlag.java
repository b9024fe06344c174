package basic.amaputil.entity;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的一个标记点：位置、标题、摘要
 */
public class MapFlag {

	private LatLng latlng;

	private String title;

	private String content;

	public MapFlag(LatLng latlng, String title, String content) {
		this.latlng = latlng;
		this.title = title;
		this.content = content;
	}

	public LatLng getLatlng() {
		return latlng;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
