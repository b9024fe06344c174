/*
 * Decodes JSON into an MTSPPath, letting the generic JsonConverter fill most fields and then
 * setting center and nodesVisited here, since each may hold integers or Point2D objects. The JSON
 * is parsed again here so those two raw values can be inspected.
 */
package com.torrerio.services.rest.util;

import com.torrerio.services.components.commontypes.MTSPPath;
import com.torrerio.services.components.commontypes.Point2D;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class MTSPPathJsonDecoderResolver implements JsonDecoderResolver {

    private static final String NODES_VISITED = "nodesVisited";
    private static final String CENTER = "center";
    JsonConverter converter = new JsonConverter();

    @Override
    public boolean canDecoder(Class type) {
        return MTSPPath.class.isAssignableFrom(type);
    }

    @Override
    public Object toObject(String json, Class type) throws JSONException {
        return toObject(json, type, null);
    }

    @Override
    public Object toObject(String json, Class type, DecoderSetting decoderSetting)
            throws JSONException {
        MTSPPath m;
        // A null json, or a type that is not MTSPPath, gives null instead of an exception.
        if (json != null && MTSPPath.class.isAssignableFrom(type)) {
            JSONObject jsonObject = new JSONObject(json);
            Set<String> set = new HashSet<String>();
            // These two names go to the generic decoder; the fields themselves are filled from the
            // raw JSON below.
            set.addAll(Arrays.asList(NODES_VISITED, CENTER));
            m = converter.commonObjectDecoder(json, MTSPPath.class, set, decoderSetting);
            if (jsonObject.has(CENTER)) {
                Object cen = jsonObject.get(CENTER);
                // A JSON null leaves center as the generic decode set it. Only an Integer or a
                // JSON object is taken: org.json reads 3 as an Integer but 3.0 as a non-Integer
                // number, so {"center":3.0} throws.
                if (JSONObject.NULL.equals(cen)) {
                    //do nothing
                } else if (cen instanceof Integer) {
                    m.center = (Integer) cen;
                }else if(cen instanceof JSONObject){
                    m.center = converter.to(cen.toString(),Point2D.class);
                } else {
                    throw new IllegalArgumentException("field center's value is not valid ");
                }
            }
            if (jsonObject.has(NODES_VISITED)) {
                Object ns = jsonObject.get(NODES_VISITED);
                if (JSONObject.NULL.equals(ns)) {
                    //do nothing
                } else if (ns instanceof JSONArray) {
                    JSONArray ja = (JSONArray) ns;
                    // An empty array becomes null rather than an empty array. Otherwise the first
                    // element decides the element class for the whole array: [1,2] gives Integers,
                    // while [{...},{...}] gives Point2D objects.
                    if (ja.length() == 0) {
                        m.nodesVisited = null;
                    } else {
                        Object firstE = ja.get(0);
                        if (firstE instanceof Integer) {
                            m.nodesVisited = (Object[]) converter.toArray(ja, Integer.class);
                        }else if(firstE instanceof  JSONObject){
                            m.nodesVisited = (Object[]) converter.toArray(ja, Point2D.class);
                        }else{
                            throw new IllegalArgumentException("field center's value is not valid ");
                        }
                    }
                } else {
                    throw new IllegalArgumentException("field nodesVisited's value is not valid ");
                }
            }
        } else {
            m = null;
        }
        return m;
    }
}
