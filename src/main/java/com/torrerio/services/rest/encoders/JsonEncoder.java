/*
 * Turns results into JSON for two frameworks. As a JAX-RS MessageBodyWriter it streams the text of
 * an object into a response body, and as an Encoder it builds a Restlet representation. Both paths
 * first normalize the input with toFormatedObject, which keeps JSON values, parses JSON text and
 * hands anything else to JsonConverter. writeTo then renders that value with toFormatedString,
 * while toRepresentation picks a representation class by the normalized value's type.
 */
package com.torrerio.services.rest.encoders;

import com.torrerio.services.rest.util.JsonConverter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.data.CharacterSet;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;

/**
 * Json编码器
 */
@Produces(MediaType.APPLICATION_JSON)
@Provider
public class JsonEncoder extends Encoder implements MessageBodyWriter {

    /**
     * Fallback used by toFormatedObject for inputs that are neither JSON values nor parseable JSON
     * text.
     */
    private JsonConverter converter = new JsonConverter();

    public JsonEncoder() {
    }

    /**
     * 如果对应的response的MediaType=MediaType.APPLICATION_JSON，则返回true
     */
    @Override
    public boolean isWriteable(Class type, Type genericType, Annotation[] annotations, MediaType mediaType) {

        // Only a media type equal to application/json is accepted by this writer.
        return MediaType.APPLICATION_JSON_TYPE.equals(mediaType);
    }

    @Override
    public long getSize(Object t, Class type, Type genericType, Annotation[] annotations, MediaType mediaType) {

        // -1 tells JAX-RS the length is unknown, so the body is written without a precomputed
        // length.
        return -1;
    }

    @Override
    public void writeTo(Object o, Class type, Type genericType, Annotation[] annotations, MediaType mediaType, MultivaluedMap httpHeaders,
            OutputStream entityStream) throws IOException, WebApplicationException {
        if (o != null) {
            Object objectFormated = toFormatedObject(o);
            // When the value cannot be normalized, nothing is written and no Content-Type is set.
            if (objectFormated == null) {
                return;
            }

            // The header is set before any byte is written so it still reaches the response, and
            // the charset matches the UTF-8 writer below.
            httpHeaders.putSingle(HttpHeaders.CONTENT_TYPE, mediaType.toString() + ";charset=UTF-8");
            String jsonString = toFormatedString(objectFormated);
            Writer writer = new BufferedWriter(new OutputStreamWriter(entityStream, "utf-8"));
            if (jsonString != null) {
                writer.write(jsonString, 0, jsonString.length());
            }
            // Closing flushes the buffered writer into the entity stream and closes that stream as
            // well.
            writer.close();
        }
    }

    @Override
    protected List<org.restlet.data.MediaType> createSupportedMediaTypes() {
        List<org.restlet.data.MediaType> supportedMediaTypes = new ArrayList<org.restlet.data.MediaType>();
        supportedMediaTypes.add(org.restlet.data.MediaType.APPLICATION_JSON);
        return supportedMediaTypes;
    }

    @Override
    public Representation toRepresentation(org.restlet.data.MediaType encodeMediaType, Object result) {
        Representation rep = null;
        if (result != null) {
            // A null result, or a media type outside the supported list, yields null.
            if (isEncodeAllow(encodeMediaType)) {
                Object resultFormated = toFormatedObject(result);
                if (resultFormated == null) {
                    return null;
                }
                if (resultFormated instanceof JSONArray) {
                    JSONArray json = (JSONArray) resultFormated;
                    rep = (org.restlet.ext.json.JsonRepresentation) new org.restlet.ext.json.JsonRepresentation(json);
                } else if (resultFormated instanceof JSONObject) {
                    JSONObject json = (JSONObject) resultFormated;
                    rep = (org.restlet.ext.json.JsonRepresentation) new org.restlet.ext.json.JsonRepresentation(json);
                } else if (resultFormated.getClass().isPrimitive() || (resultFormated instanceof String)) {
                    String json = resultFormated.toString();
                    rep = new StringRepresentation(json);
                    rep.setCharacterSet(CharacterSet.UTF_8);
                } else if (JsonConverter.isEncapsulation(result.getClass())) {
                    String json = result.toString();
                    rep = new StringRepresentation(json);
                    rep.setCharacterSet(CharacterSet.UTF_8);
                }

                if (rep != null) {
                    // The representation carries the requested type as given, so a type matched
                    // through the supported list is kept on the output.
                    rep.setMediaType(encodeMediaType);
                }
            }
        }
        return rep;
    }

    /**
     * Strings are tried as a JSON object first and then as an array. For example, "[1,2]" fails as
     * an object and becomes a JSONArray, while "abc" fails both and goes to the converter.
     * Non-JSON objects also go to JsonConverter, which may return null.
     */
    protected Object toFormatedObject(Object o) {
        Object result = null;
        if (o instanceof JSONArray || o instanceof JSONObject) {
            result = o;
        } else if (o instanceof String) {
            try {
                result = new JSONObject((String) o);
            } catch (JSONException jsonexcp) {
                try {
                    result = new JSONArray((String) o);
                } catch (JSONException arrayExcp) {
                    result = null;
                }
            }
        }

        if (result == null) {
            result = converter.toFormatedObject(o);
        }
        return result;
    }

    /**
     * Returns false here, so output is compact; a subclass returning true gets two-space
     * indentation for JSON objects and arrays.
     */
    protected boolean isindent() {
        return false;
    }

    protected String toFormatedString(Object o) {
        String result = null;
        try {
            if (isindent()) {
                if (o instanceof JSONObject) {
                    result = ((JSONObject) o).toString(2);
                } else if (o instanceof JSONArray) {
                    result = ((JSONArray) o).toString(2);
                } else {
                    result = o.toString();
                }
            } else {
                result = o.toString();
            }
        } catch (JSONException e) {
            // The exception is wrapped as an unchecked JAX-RS exception, so writeTo need not
            // declare it.
            throw new WebApplicationException(e);
        }
        return result;
    }
}
