/*
 * Decodes vector tile geometry JSON by choosing one of four concrete geometry classes and handing
 * the JSON to the generic JsonConverter decoder for that class.
 */
package com.torrerio.services.rest.util;

import com.torrerio.services.components.commontypes.CoordinateType;
import com.torrerio.services.components.commontypes.MapGeometry;
import com.torrerio.services.components.commontypes.MapGeometryText;
import com.torrerio.services.components.commontypes.PixelGeometry;
import com.torrerio.services.components.commontypes.PixelGeometryText;
import com.torrerio.services.components.commontypes.VectorGeometry;

import org.json.JSONException;
import org.json.JSONObject;

public class VectorTileJsonDecoderResolver implements JsonDecoderResolver {

    private JsonConverter converter = new JsonConverter();

    @Override
    public boolean canDecoder(Class type) {
        if (type == null) {
            throw new IllegalArgumentException();
        }
        return VectorGeometry.class.isAssignableFrom(type);
    }

    @Override
    public Object toObject(String json, Class type) throws JSONException {
        return toObject(json, type, null);
    }

    @Override
    public Object toObject(String json, Class type, DecoderSetting decoderSetting) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // has is true even for "textStyle": null, which still picks a text class.
        boolean hasTextStyle = jsonObject.has("textStyle");
        // The name must match a CoordinateType constant exactly or valueOf throws
        // IllegalArgumentException; an absent key means Pixel.
        CoordinateType coordinateType = (jsonObject.has("coordinateType")) ? Enum.valueOf(CoordinateType.class, jsonObject.getString("coordinateType")) : CoordinateType.Pixel;
        Class resultClass = null;
        // The map branch wins if the requested type is a MapGeometry or the JSON says Map; for
        // example, type PixelGeometry with {"coordinateType":"Map","textStyle":{}} gives
        // MapGeometryText.
        if (MapGeometry.class.isAssignableFrom(type) || coordinateType.equals(CoordinateType.Map)) {
            if (hasTextStyle) {
                resultClass = MapGeometryText.class;
            } else {
                resultClass = MapGeometry.class;
            }
        } else {
            if (hasTextStyle) {
                resultClass = PixelGeometryText.class;
            } else {
                resultClass = PixelGeometry.class;
            }
        }
        return converter.commonObjectDecoder(json, resultClass, decoderSetting);
    }
}
