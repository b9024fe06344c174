/*
 * Builds a MapParameter from a MapContent by copying each listed property across and attaching a
 * copy of the given layer list. The class holds no state, and its private constructor keeps it
 * from being instantiated.
 */
package com.torrerio.services.rest.util;

import com.torrerio.services.components.commontypes.Layer;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.rest.commontypes.MapContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图消息输出内容代码工具类
 * 该助手类可以将地图消息转换为地图服务中间对象.
 */
public class MapRestUtil {

	private MapRestUtil() {

    }

    /**
     * 获取地图服务中间对象
     */
	public static MapParameter getMapParameter(MapContent mapContent, List<Layer> layers) {
		  // A null mapContent is rejected up front, but a null layers list is allowed.
		  if (mapContent == null) {
	            throw new IllegalArgumentException("The argument mapContent is null");
	        }
	        // Properties are assigned directly, so any mutable object among them is shared by
	        // mapContent and the result. A property left out of this list keeps whatever a new
	        // MapParameter holds.
	        MapParameter parameter = new MapParameter();
	        parameter.angle = mapContent.angle;
	        parameter.antialias = mapContent.antialias;
	        parameter.backgroundStyle = mapContent.backgroundStyle;
	        parameter.bounds = mapContent.bounds;
	        parameter.cacheEnabled = mapContent.cacheEnabled;
	        parameter.center = mapContent.center;
	        parameter.clipRegion = mapContent.clipRegion;
	        parameter.clipRegionEnabled = mapContent.clipRegionEnabled;
	        parameter.coordUnit = mapContent.coordUnit;
	        parameter.customEntireBounds = mapContent.customEntireBounds;
	        parameter.customEntireBoundsEnabled = mapContent.customEntireBoundsEnabled;
	        parameter.customParams = mapContent.customParams;
            parameter.colorMode = mapContent.colorMode;
			parameter.description = mapContent.description;
	        parameter.distanceUnit = mapContent.distanceUnit;
	        parameter.dynamicProjection = mapContent.dynamicProjection;
	        parameter.name = mapContent.name;
	        parameter.scale = mapContent.scale;
                parameter.minScale = mapContent.minScale;
                parameter.maxScale = mapContent.maxScale;
                parameter.markerAngleFixed = mapContent.markerAngleFixed;
                parameter.maxVisibleTextSize = mapContent.maxVisibleTextSize;
                parameter.minVisibleTextSize = mapContent.minVisibleTextSize;
                parameter.maxVisibleVertex = mapContent.maxVisibleVertex;
                parameter.overlapDisplayed = mapContent.overlapDisplayed;
                parameter.overlapDisplayedOptions = mapContent.overlapDisplayedOptions;
	        parameter.prjCoordSys = mapContent.prjCoordSys;
	        parameter.paintBackground = mapContent.paintBackground;
                parameter.textAngleFixed = mapContent.textAngleFixed;
                parameter.textOrientationFixed = mapContent.textOrientationFixed;
                parameter.userToken = mapContent.userToken;
                parameter.viewer = mapContent.viewer;
                parameter.viewBounds = mapContent.viewBounds;
                parameter.visibleScales = mapContent.visibleScales;
                parameter.visibleScalesEnabled = mapContent.visibleScalesEnabled;
		// A null list gives null layers, while an empty list gives a new empty list, so the two
		// cases stay distinct.
		if(null == layers) {
		    parameter.layers = null;
		} else {
		    // The list is copied, so later changes to the caller's list do not show in the result,
		    // but the Layer objects are the same instances.
		    ArrayList<Layer> layerlist = new ArrayList<Layer>();
		    for(Layer layer : layers) {
		        layerlist.add(layer);
		    }
		    parameter.layers = layerlist;
		}
	        return parameter;
	}
}
