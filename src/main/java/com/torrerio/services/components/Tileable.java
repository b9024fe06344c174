/*
 * Lists the available map names and, for a named map, its tileset descriptions.
 */
package com.torrerio.services.components;

import com.torrerio.services.tilesource.TilesetInfo;

import java.util.List;

public interface Tileable {
	public List<String> getMapNames();

	public TilesetInfo[] getTilesetInfos(String mapName);
}
