/*
 * Serializable map description with public fields for view state, display options, scales, units
 * and projection. It is built either empty, with a few defaults, or by copying values from a
 * MapParameter. Neither constructor checks or normalizes the copied values.
 */
package com.torrerio.services.rest.commontypes;

import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.MapColorMode;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.OverlapDisplayedOptions;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.Style;
import com.torrerio.services.components.commontypes.Unit;
import com.torrerio.services.components.commontypes.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 地图信息类。
 */
public class MapContent implements Serializable {

	/**
	 * Fixed serialization ID; changing it stops earlier serialized instances from deserializing
	 * into this class.
	 */
	private static final long serialVersionUID = 3422451672756964191L;
	/**
	 * 地图旋转角（单位度）
	 */
	public double angle;
	/**
	 * 是否使地图抗锯齿
	 */
	public boolean antialias;
	/**
	 * 地图背景风格
	 */
	public Style backgroundStyle;
	/**
	 * 地图中心点
	 */
	public Point2D center;
	/**
	 * 地图数据的范围
	 */
	public Rectangle2D bounds;
	/**
	 * 地图视图范围
	 */
	public Rectangle2D viewBounds;
	/**
	 * 地图的坐标系
	 */
	public PrjCoordSys prjCoordSys;
	/**
	 * 地图重叠对象显示选项
	 */
	public OverlapDisplayedOptions overlapDisplayedOptions;
	/**
	 * 自定义参数
	 */
	public String customParams;
	/**
	 * 地图比例尺
	 */
	public double scale;
	/**
	 * 地图的最大比例尺
	 */
	public double maxScale;
	/**
	 * 地图的最小比例尺
	 */
	public double minScale;
	/**
	 * 地图视图窗口尺寸
	 */
	public Rectangle viewer;
	/**
	 * 用户授权信息
	 */
	public UserInfo userToken;
	/**
	 * 裁剪区是否有效
	 */
	public boolean clipRegionEnabled;
	/**
	 * 地图坐标单位
	 */
	public Unit coordUnit;
	/**
	 * 地图的定制全幅范围
	 */
	public Rectangle2D customEntireBounds;
	/**
	 * 定制全幅范围是否启用
	 */
	public boolean customEntireBoundsEnabled;
	/**
	 * 地图的描述信息。
	 */
	public String description;
	/**
	 * 是否启用动态投影
	 */
	public boolean dynamicProjection;
	/**
	 * 地图名称
	 */
	public String name;
	/**
	 * 地图颜色模式
	 */
	public MapColorMode colorMode;
	/**
	 * Marker角度是否固定，即不随地图旋转而改变
	 */
	public boolean markerAngleFixed;
	/**
	 * 最大可见文本尺寸
	 */
	public double maxVisibleTextSize;
	/**
	 * 最小可见文本尺寸
	 */
	public double minVisibleTextSize;
	/**
	 * 最大可见节点数
	 */
	public int maxVisibleVertex;
	/**
	 * 重叠对象是否显示
	 */
	public boolean overlapDisplayed;
	/**
	 * 距离单位
	 */
	public Unit distanceUnit;
	/**
	 * 是否缓存地图
	 */
	public boolean cacheEnabled;
	/**
	 * 地图裁剪区域
	 */
	public Geometry clipRegion;
	/**
	 * 是否对地图背景进行绘制
	 */
	public boolean paintBackground;
	/**
	 * 文本角度是否固定，即不随地图旋转而改变
	 */
	public boolean textAngleFixed;
	/**
	 * 文本朝向是否固定
	 */
	public boolean textOrientationFixed;

	/**
	 * 地图设置可见比例尺的有效性
	 */
	public boolean visibleScalesEnabled;
	/**
	 * 地图可见比例尺数组
	 */
	public double[] visibleScales;

    /**
     * 动态投影可用的坐标系列表
     */
    public List<PrjCoordSys> dynamicPrjCoordSyses;


	/**
	 * Builds an empty description: name and customParams become empty strings, and center, bounds,
	 * viewBounds, viewer and userToken get fresh default objects, so those are non-null.
	 * prjCoordSys and overlapDisplayedOptions stay null, the three scales are zero, and all other
	 * fields keep Java defaults.
	 */
	public MapContent() {
		name = "";
		center = new Point2D();
		bounds = new Rectangle2D();
		viewBounds = new Rectangle2D();
		prjCoordSys = null;
		overlapDisplayedOptions = null;
		customParams = "";
		scale = 0;
		maxScale = 0;
		minScale = 0;
		viewer = new Rectangle();
		userToken = new UserInfo();
	}

	/**
	 * 根据地图参数构造地图信息
	 * @param mapParam
	 */

	public MapContent(MapParameter mapParam) {
		// A null mapParam leaves every field at its Java default (null, 0 or false), unlike the
		// no-argument constructor, so name, center and bounds are all null in that case.
		if(mapParam != null) {
			angle = mapParam.angle;
			antialias = mapParam.antialias;
			backgroundStyle = mapParam.backgroundStyle;
			// Object fields such as center, clipRegion, bounds, viewer, userToken and
			// visibleScales are assigned by reference. Later changes made to those objects through
			// mapParam therefore also show up in this MapContent.
			center = mapParam.center;
			clipRegion = mapParam.clipRegion;
			clipRegionEnabled = mapParam.clipRegionEnabled;
			prjCoordSys = mapParam.prjCoordSys;
			coordUnit = mapParam.coordUnit;
			customEntireBounds = mapParam.customEntireBounds;
			customEntireBoundsEnabled = mapParam.customEntireBoundsEnabled;
			customParams = mapParam.customParams;
			description = mapParam.description;
			distanceUnit = mapParam.distanceUnit;
			dynamicProjection = mapParam.dynamicProjection;
			cacheEnabled = mapParam.cacheEnabled;
			name = mapParam.name;
			viewBounds = mapParam.viewBounds;
			colorMode = mapParam.colorMode;

			scale = mapParam.scale;
			minScale = mapParam.minScale;
			maxScale = mapParam.maxScale;
			markerAngleFixed = mapParam.markerAngleFixed;
			maxVisibleTextSize = mapParam.maxVisibleTextSize;
			minVisibleTextSize = mapParam.minVisibleTextSize;
			maxVisibleVertex = mapParam.maxVisibleVertex;
			overlapDisplayed = mapParam.overlapDisplayed;
			// When the parameter's options are null, the field keeps its initial null.
			if(mapParam.overlapDisplayedOptions != null) {
				overlapDisplayedOptions = mapParam.overlapDisplayedOptions;
			}
			paintBackground = mapParam.paintBackground;
			textAngleFixed = mapParam.textAngleFixed;
			textOrientationFixed = mapParam.textOrientationFixed;

			userToken = mapParam.userToken;
			bounds = mapParam.bounds;
			viewer = mapParam.viewer;
			visibleScalesEnabled = mapParam.visibleScalesEnabled;
			// dynamicPrjCoordSyses is not taken from mapParam, so it stays null after this
			// constructor.
			visibleScales = mapParam.visibleScales;
		}
	}
}
