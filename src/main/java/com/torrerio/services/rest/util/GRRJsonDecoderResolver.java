/*
 * Decodes JSON into a GeoRelationResult whose source and result fields may hold either integers or
 * Feature objects. The generic JsonConverter decoder fills the remaining fields. This class then
 * inspects the JSON type of source and result to choose between integers and features.
 */
package com.torrerio.services.rest.util;

import com.torrerio.services.components.commontypes.Feature;
import com.torrerio.services.components.commontypes.GeoRelationResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GRRJsonDecoderResolver implements JsonDecoderResolver {

    private static final String SOURCE_KEY = "source";
    private static final String RESULT_KEY = "result";

    /**
     * A converter is held per instance and used both for the common fields and for the Feature and
     * array conversions.
     */
    JsonConverter converter = new JsonConverter();

    public GRRJsonDecoderResolver() {
    }

    @Override
    public boolean canDecoder(Class clazz) {
        // Claims GeoRelationResult and any of its subclasses.
        return GeoRelationResult.class.isAssignableFrom(clazz);
    }

    @Override
    public Object toObject(String objectstr, Class clazz) throws JSONException {
        return toObject(objectstr, clazz, null);
    }

    @Override
    public Object toObject(String objectstr, Class clazz, DecoderSetting decoderSetting) throws JSONException {

        Object result = null;
        // A null string, or a class that is not a GeoRelationResult, yields null.
        if (objectstr != null) {
            if (GeoRelationResult.class.isAssignableFrom(clazz)) {
                JSONObject jsonObject = new JSONObject(objectstr);
                GeoRelationResult grr = null;
                Set<String>sets = new HashSet<String>();
                sets.addAll(Arrays.asList(RESULT_KEY,SOURCE_KEY));
                // The two keys are passed to the generic decoder in a set, and their fields are
                // then assigned below from the raw JSON. The decoder setting is forwarded as given
                // and may be null.
                grr = converter.commonObjectDecoder(objectstr, GeoRelationResult.class, sets, decoderSetting);
                if (jsonObject.has(SOURCE_KEY)) {
                    Object jsonSource = jsonObject.get(SOURCE_KEY);
                    if (!JSONObject.NULL.equals(jsonSource)) {
                        // An integer source is stored as is, an object source is decoded into a
                        // Feature, and any other non-null value is rejected. A JSON null or a
                        // missing key leaves whatever the generic decoder set.
                        if(jsonSource instanceof Integer){
                            grr.source = (Integer) jsonSource;
                        } else if(jsonSource instanceof JSONObject) {
                            grr.source = converter.to(jsonSource.toString(),Feature.class);
                        }else {
                            throw new IllegalArgumentException("field source's value is not valid ");
                        }
                    }
                }
                if (jsonObject.has(RESULT_KEY)) {
                    Object jsonResult = jsonObject.get(RESULT_KEY);
                    if (!JSONObject.NULL.equals(jsonResult)) {
                        if(jsonResult instanceof JSONArray){
                            JSONArray jsonArray = (JSONArray) jsonResult;
                            // result 为空数组时置为 null。
                            if(jsonArray.length() ==0){
                                grr.result = null;
                            }else {
                                // The first element decides the type for the whole array: [3,5]
                                // becomes an Integer array, an array starting with an object
                                // becomes a Feature array, and a first element of any other type,
                                // such as a string, is rejected.
                                Object firstResult = jsonArray.get(0);
                                if (firstResult instanceof Integer) {
                                    grr.result = (Object[]) converter.toArray(jsonArray, Integer.class);
                                } else if (firstResult instanceof JSONObject) {
                                    grr.result = (Object[]) converter.toArray(jsonArray, Feature.class);
                                } else {
                                    throw new IllegalArgumentException("field source's value is not valid ");
                                }
                            }
                        }else {
                            // A non-null result that is not an array is rejected.
                            throw new IllegalArgumentException("field result's value is not valid ");
                        }

                    }
                }

                result = grr;
            }
        }

        return result;
    }
}
