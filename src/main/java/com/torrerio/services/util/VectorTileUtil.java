/*
 * Builds and reads an expand-pixel string that says, for each top map layer and its sub-layers,
 * how many pixels each sub-layer is expanded by, and turns a map's queryable sub-layers into
 * VectorTileLayer descriptors. getDefaultExpands writes the string. getVectorLayers reads it back
 * through parseExpand: first it cuts out one top layer's segment, then it finds a sub-layer's
 * entry inside that segment. When neither level gives a value, getVectorLayers falls back to
 * getDefaultExpandPixels, which converts marker size or line width from millimetres to pixels
 * using a DPI derived from the map's scale and view.
 */
package com.torrerio.services.util;

import com.torrerio.services.components.commontypes.DatasetType;
import com.torrerio.services.components.commontypes.Layer;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.UGCLayer;
import com.torrerio.services.components.commontypes.UGCMapLayer;
import com.torrerio.services.components.commontypes.UGCVectorLayer;
import com.torrerio.services.components.commontypes.Unit;
import com.torrerio.services.components.commontypes.VectorTileLayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class VectorTileUtil {
	private static final String NAME_FIELD = "Name";
	private static final String LAYER_SEPARATOR = ",:";
	/**
	 * Matches one top-level segment: the layer index, an optional _N pixel value (group 2), a
	 * colon, then lazily the sub-layer list (group 3), up to the comma that comes before the next
	 * index-colon token. Callers append LAYER_SEPARATOR so that the last segment is also followed
	 * by such a token.
	 */
	private static final String EXPAND_REGEX = ".*?(%d(_[0-9]+)?:(.*?)),[^,:]*:.*?";

	/**
	 * Emits one "i:" segment per top layer and lists only TEXT vector sub-layers, as "j_pixels".
	 * For example, with two layers where layer 0 has text sub-layers 1 and 3 and textExpandPixels
	 * is 8, the result is "0:1_8,3_8,1:". Commas separate both sub-layer entries and segments, so
	 * segments are told apart only by their "index:" prefix.
	 */
	public static String getDefaultExpands(MapParameter mapParam, int textExpandPixels) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < mapParam.layers.size(); i++) {
			builder.append(String.format("%d:", i));
			Layer layer = mapParam.layers.get(i);
			int count = 0;
			for (int j = 0; j < layer.subLayers.size(); j++) {
				Layer subLayer = layer.subLayers.get(j);
				if (subLayer instanceof UGCVectorLayer && ((UGCVectorLayer) subLayer).datasetInfo.type.equals(DatasetType.TEXT)) {
					if (count != 0) {
						builder.append(String.format(","));
					}
					builder.append(String.format("%d_%d", j, textExpandPixels));
					count++;
				}
			}
			if (i < mapParam.layers.size() - 1) {
				builder.append(String.format(","));
			}
		}
		return builder.toString();
	}

	/**
	 * Emits one descriptor per queryable sub-layer, in layer order and then sub-layer order; top
	 * layers themselves are not emitted.
	 */
	public static VectorTileLayer[] getVectorLayers(MapParameter mapParam, String expands, int textExpandPixels) {
		List<VectorTileLayer> vectorTileLayers = new ArrayList<VectorTileLayer>();
		for (int i = 0; i < mapParam.layers.size(); i++) {
			Layer layer = mapParam.layers.get(i);
			// Level 0 cuts this layer's sub-layer list out of expands and takes any "_N" after the
			// layer index as the default for its sub-layers. With no match, the expression stays
			// null and the default stays -1.
			LayerExpand l = parseExpand(i, 0, expands, -1);
			for (int j = 0; j < layer.subLayers.size(); j++) {
				Layer subLayer = layer.subLayers.get(j);
				if (isQueryable(subLayer)) {
					// Looks up "j_N" inside the segment. For example, with segment "1_8,3_8", j=3
					// yields 8, while j=0 finds nothing and keeps the layer's default; a null
					// segment also keeps that default.
					int expandPixels = parseExpand(j, l.depth + 1, l.expression, l.expandPixel).expandPixel;
					// A negative value means neither level gave a number, so the size is derived
					// from the sub-layer's style instead.
					if (expandPixels < 0) {
						expandPixels = getDefaultExpandPixels(mapParam, subLayer, textExpandPixels);
					}
					VectorTileLayer vectorTileLayer = new VectorTileLayer();
					vectorTileLayer.name = subLayer.name;
					vectorTileLayer.expandPixels = expandPixels;
					// Scale limits are copied only from UGCMapLayer sub-layers; other sub-layers
					// keep VectorTileLayer's own values.
					if (subLayer instanceof UGCMapLayer) {
						vectorTileLayer.minScale = ((UGCMapLayer) subLayer).minScale;
						vectorTileLayer.maxScale = ((UGCMapLayer) subLayer).maxScale;
					}
					vectorTileLayer.searchFields = new String[] { NAME_FIELD };
					vectorTileLayers.add(vectorTileLayer);
				}
			}
		}
		return vectorTileLayers.toArray(new VectorTileLayer[vectorTileLayers.size()]);
	}

	/**
	 * Results have a floor of 2 pixels, except TEXT layers, which return textExpandPixels
	 * unclamped. Points use half the marker size and other geometry half the line width, converted
	 * from millimetres to pixels and rounded up. For example, a 4 mm marker at 96 dpi gives
	 * ceil(2*96/25.4)=ceil(7.56)=8, while a 0.1 mm line gives ceil(0.19)=1, which is raised to 2;
	 * non-vector layers get 2.
	 */
	public static int getDefaultExpandPixels(MapParameter mapParam, Layer layer, int textExpandPixels) {
		int expand = 2;
		if (layer instanceof UGCVectorLayer) {
			UGCVectorLayer ugcVectorLayer = (UGCVectorLayer) layer;
			if (ugcVectorLayer.datasetInfo.type.equals(DatasetType.POINT)) {
				// 扩大像素大小取二分之一的 MarkerSize
				expand = (int) Math.ceil(toPixels(mapParam, ugcVectorLayer.style.markerSize / 2.0));
			} else if (ugcVectorLayer.datasetInfo.type.equals(DatasetType.TEXT)) {
				return textExpandPixels;
			} else {
				expand = (int) Math.ceil(toPixels(mapParam, ugcVectorLayer.style.lineWidth / 2.0));
			}
		}
		return expand < 2 ? 2 : expand;
	}

	/**
	 * Returns 0, not the floor of 2, when no top layer or sub-layer has that name.
	 */
	public static int getDefaultExpandPixels(MapParameter mapParam, String name, int textExpandPixels) {
		Layer layer = findLayer(mapParam, name);
		if (layer == null) {
			return 0;
		}
		return getDefaultExpandPixels(mapParam, layer, textExpandPixels);
	}

	/**
	 * Compares each top layer's name before looking the name up among that layer's sub-layers, so
	 * the first top layer in order that either matches or contains the name wins; returns null
	 * when nothing matches.
	 */
	private static Layer findLayer(MapParameter param, String subLayerName) {
		for (Layer layer : param.layers) {
			if (layer.name.equals(subLayerName)) {
				return layer;
			}
			if (layer.subLayers == null) {
				continue;
			}
			layer = layer.subLayers.get(subLayerName);
			if (layer != null) {
				return layer;
			}
		}
		return null;
	}

	/**
	 * Without a projected coordinate system, the conversion assumes 96 dpi. Otherwise, the DPI
	 * comes from the map scale and a resolution in map units per screen pixel, computed as
	 * view-bounds width divided by viewer pixel width.
	 */
	private static double toPixels(MapParameter mapParam, double lengthMillimeter) {
		// lengthMillimeter 原始单位是毫米
		double dpi = 96;
		if (mapParam.prjCoordSys != null) {
			Unit unit = mapParam.prjCoordSys.coordUnit;
			dpi = TileTool.getDpiByScaleAndResolution(mapParam.scale, (mapParam.viewBounds.width()) / ((double) mapParam.viewer.getWidth()), unit);
		}
		// 单位换算成像素
		return lengthMillimeter * dpi / 25.4;
	}

	/**
	 * UGC layers count only when they are visible and backed by a point, text, line or region
	 * dataset; other layers use their own queryable flag.
	 */
	private static boolean isQueryable(Layer layer) {
		if (layer instanceof UGCLayer) {
			UGCLayer ugcLayer = (UGCLayer) layer;
			return ArrayUtils.contains(new DatasetType[] { DatasetType.POINT, DatasetType.TEXT, DatasetType.LINE, DatasetType.REGION },
					ugcLayer.datasetInfo.type) && ugcLayer.visible;
		} else {
			return layer.queryable;
		}
	}

	/**
	 * Starts from depth=level and expandPixel=defalt and overwrites them only when expands is
	 * non-empty and the index is found there; levels other than 0 and 1 leave the starting values.
	 */
	private static LayerExpand parseExpand(int layerIndex, int level, String expands, int defalt) {
		LayerExpand layerExpand = new LayerExpand();
		layerExpand.depth = level;
		layerExpand.expandPixel = defalt;
		if (!StringUtils.isEmpty(expands)) {
			if (level == 0) {
				Pattern pattern = Pattern.compile(String.format(EXPAND_REGEX, layerIndex));
				Matcher matcher = pattern.matcher(expands + LAYER_SEPARATOR);
				if (matcher.matches()) {
					String expandPixels = matcher.group(2);
					if (!StringUtils.isEmpty(expandPixels)) {
						layerExpand.expandPixel = Integer.parseInt(expandPixels.substring(1));
					}
					layerExpand.expression = matcher.group(3);
				}
			} else if (level == 1) {
				// Requires a comma before the index; a leading comma is prepended so the first
				// sub-layer in a segment matches too.
				Pattern pattern = Pattern.compile(String.format(".*?,%d(_[0-9]+)?([^,]*),.*", layerIndex));
				// The appended ",:" puts a comma after the last entry, which the pattern needs.
				// Group 2 keeps any characters between the pixel value and the next comma.
				Matcher matcher = pattern.matcher("," + expands + LAYER_SEPARATOR);
				if (matcher.matches()) {
					String expandPixels = matcher.group(1);
					if (!StringUtils.isEmpty(expandPixels)) {
						layerExpand.expandPixel = Integer.parseInt(expandPixels.substring(1));
					}
					layerExpand.expression = matcher.group(2);
				}
			}
		}
		return layerExpand;
	}

	/**
	 * Holds the result of one parseExpand call: the level parsed, the sub-layer list cut out at
	 * level 0, and the pixel value found, where -1 means none.
	 */
	private static class LayerExpand {
		public int depth;
		public String expression;
		public int expandPixel = -1;
	}

}
