package com.torrerio.services.rest.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrerio.services.components.commontypes.CoordSys;
import com.torrerio.services.components.commontypes.CoordSysType;
import com.torrerio.services.components.commontypes.Layer;
import com.torrerio.services.components.commontypes.LayerType;
import com.torrerio.services.components.commontypes.MapColorMode;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.PrjCoordSysType;
import com.torrerio.services.components.commontypes.Projection;
import com.torrerio.services.components.commontypes.ProjectionType;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.Unit;
import com.torrerio.services.rest.HttpError;
import com.torrerio.services.rest.MethodResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;

public class JsonConverterTest {

    @Test
    public void mapParameterWithLayersProjectionAndEnumsRoundTrips() throws Exception {
        MapParameter map = new MapParameter("World");
        map.center = new Point2D(103.42, 30.19);
        map.viewBounds = new Rectangle2D(100, 28, 106, 32);
        map.colorMode = MapColorMode.BLACK_WHITE_REVERSE;
        Layer layer = new Layer();
        layer.name = "Rivers@World";
        layer.visible = true;
        layer.type = LayerType.UGC;
        layer.bounds = new Rectangle2D(-180, -90, 180, 90);
        map.layers.add(layer);
        map.prjCoordSys = new PrjCoordSys();
        map.prjCoordSys.epsgCode = 3857;
        map.prjCoordSys.type = PrjCoordSysType.PCS_USER_DEFINED;
        map.prjCoordSys.coordUnit = Unit.METER;
        map.prjCoordSys.projection = new Projection();
        map.prjCoordSys.projection.type = ProjectionType.PRJ_SPHERE_MERCATOR;
        map.prjCoordSys.coordSystem = new CoordSys(CoordSysType.GCS_WGS_1984);

        String json = JsonConverter.toJson(map);
        assertTrue(json, json.contains("\"type\":\"PRJ_SPHERE_MERCATOR\""));
        MapParameter back = JsonConverter.parseJson(json, MapParameter.class);
        assertEquals(map, back);
        assertEquals("Rivers@World", back.layers.get(0).name);
    }

    @Test
    public void getterAndSetterBeansAreFilledThroughTheIntrospector() throws Exception {
        MethodResult result = new MethodResult();
        HttpError error = new HttpError();
        error.setCode(404);
        error.setErrorMsg("map not found");
        result.setError(error);

        MethodResult back = JsonConverter.parseJson(JsonConverter.toJson(result), MethodResult.class);
        assertEquals(404, back.getError().getCode());
        assertEquals("map not found", back.getError().getErrorMsg());
    }

    @Test
    public void badInputIsRejectedWithTheBundledMessage() throws Exception {
        assertNull(JsonConverter.parseJson(null, MapParameter.class));
        try {
            JsonConverter.parseJsonToList(" ", Layer.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The argument jsonStr is null.", e.getMessage());
        }
        try {
            JsonConverter.parseJson("{\"name\":", MapParameter.class);
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void containersTakeNullsUnorderedBeansBlankCharsAndTypedMapValues() throws Exception {
        JsonConverter converter = new JsonConverter();
        assertEquals(new HashSet<>(Arrays.asList(new Point2D(1, 2), null)),
                converter.toSet("[{\"x\":1,\"y\":2},null]", Point2D.class));
        assertArrayEquals(new char[] { 0, 'b' }, (char[]) converter.toArray(new JSONArray("[\" \",\"b\"]"), char.class));
        Map<String, Point2D> byName = new FastJsonUtils().fromJson("{\"a\":{\"x\":1,\"y\":2}}", String.class, Point2D.class);
        assertEquals(new Point2D(1, 2), byName.get("a"));
    }
}
