/*
 * Decodes JSON text into Java objects, lists, sets, maps and arrays by delegating to a
 * JsonConverter, and also serves as a JAX-RS MessageBodyReader for JSON request bodies. The
 * Decoder methods share one converter, so resolvers and type restrictions added through
 * addResolvers and addTypeRestrict apply to later toObject, toMap, toList, toSet and toArray calls
 * on the same instance. readFrom instead builds a fresh converter for each request, so those
 * additions do not reach it. Bad arguments raise IllegalArgumentException with texts from a
 * localized message bundle.
 */
package com.torrerio.services.rest.decoders;

import com.torrerio.services.rest.HttpException;
import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.rest.util.JsonDecoderResolver;
import com.torrerio.services.util.ResourceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.restlet.data.MediaType;
import org.restlet.data.Status;

@Provider
@Consumes("application/json")
public class JsonDecoder extends Decoder implements MessageBodyReader<Object> {

	public JsonDecoder() {
		super();
	}

	/**
	 * Supplies every localized message used for IllegalArgumentException and HttpException here.
	 */
	private ResourceManager resourceManager = new ResourceManager("resource/CommonsUtilsRest");
	private JsonConverter jsonConverter = new JsonConverter();

	@Override
	public <T> T toObject(String sJson, Class<T> refClass) throws JSONException {
		T result = null;
		if (sJson == null) {
			result = null;
		} else {
			if (refClass == null) {
				throw new IllegalArgumentException(resourceManager.getMessage("JsonDecoder.toObject.argument.targetClass.null"));
			}
			result = jsonConverter.toObject(sJson, refClass);
		}
		return result;
	}

	@Override
	public Map<String, Object> toMap(String sJson, Map<String, Class> map) {
		Map<String, Object> result = null;
		if (sJson == null) {
			result = null;
		} else {
			if (map == null) {
				throw new IllegalArgumentException(resourceManager.getMessage("JsonDecoder.argument.nameClassMapping.null"));
			}
			result = jsonConverter.toMap(sJson, map);
		}

		return result;
	}

	@Override
	public <T> List<T> toList(String sJson, Class<T> cls) throws JSONException {
		List<T> rs = null;
		if (sJson == null) {
			var message=resourceManager.getMessage("JsonDecoder.argument.text.null");
			throw new IllegalArgumentException(message);
		}
		if (cls == null) {
			var message=resourceManager.getMessage("JsonDecoder.argument.elementClass.null");
			throw new IllegalArgumentException(message);
		}
		rs = jsonConverter.toList(sJson, cls);
		return rs;
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	public Set toSet(String sJson, Class cls) throws JSONException {
		if (sJson == null) {
			throw new IllegalArgumentException(resourceManager.getMessage("JsonDecoder.argument.text.null"));
		}
		if (cls == null) {
			throw new IllegalArgumentException(resourceManager.getMessage("JsonDecoder.argument.elementClass.null"));
		}
		return jsonConverter.toSet(sJson, cls);
	}

	/**
	 * Runs from the Decoder field initializer before this class's own fields are assigned, so it
	 * must not touch resourceManager or jsonConverter; it only builds a new two-element list.
	 */
	@Override
	protected List<MediaType> createSupportedMediaTypes() {
		List<MediaType> al = new ArrayList<MediaType>();
		al.add(MediaType.APPLICATION_JSON);
		al.add(new MediaType("application/jsonp"));
		return al;
	}

	/**
	 * 将传入的 Json 数组对象 转 为 数组对象，数组类型由 arrayElementType 指定
	 * 
	 * @param arrayJSON
	 *            JSONArray 数组
	 * @param arrayElementType
	 *            Json中Array的Elem对象类型
	 * @return Java(基础数组类型+Entity类型)类型的数组
	 * @throws JSONException
	 */
	public Object toArray(JSONArray arrayJSON, Class arrayElementType) throws JSONException {
		// The element type is checked even when arrayJSON is null, so a null type always throws,
		// while a null array with a valid type returns null.
		if (arrayElementType == null) {
			throw new IllegalArgumentException(resourceManager.getMessage("JsonDecoder.argument.arrayElementType.null"));
		}
		Object result = null;
		if (arrayJSON != null) {// 外界控制输入为null的情况
			result = jsonConverter.toArray(arrayJSON, arrayElementType);
		}
		return result;
	}

	/**
	 * 将Json 数组串 转 Java 数组
	 * 
	 * @param sJson
	 * @param arrayElementType
	 * @return
	 * @throws JSONException
	 */
	public Object toArray(String sJson, Class arrayElementType) throws JSONException {
		Object result = null;
		if (sJson != null) {
			// Parsing throws JSONException when the text is not a JSON array. A null sJson skips
			// this step and returns null without checking arrayElementType.
			JSONArray jsonArr = new JSONArray(sJson);
			result = toArray(jsonArr, arrayElementType);
		}
		return result;
	}

	/**
	 * json串 转 Java 对象时，可添加自定义的 Resolver
	 * 
	 * @param resolvers
	 *            用户自定义 Resolver 列表
	 */
	public void addResolvers(List<JsonDecoderResolver> resolvers) {
		// A null list is ignored; otherwise each resolver is registered on the shared converter in
		// list order.
		if (resolvers != null) {
			for (JsonDecoderResolver obj : resolvers) {
				jsonConverter.addDecoderResolver(obj);
			}

		}
	}

    /**
	 * 添加类型限制
	 * 
	 * @param mapClass
	 *            类型限制列表的Map<Class, FieldInfo>类型
	 * @param fieldName
	 *            字段名
	 * @param fieldInfo
	 *            字段类型
	 */
	public void addTypeRestrict(@SuppressWarnings("rawtypes") Class mapClass, String fieldName, JsonConverter.FieldInfo fieldInfo) {
		// Registers the restriction on the shared converter, so it affects later decoding calls on
		// this instance but not readFrom.
		jsonConverter.addTypeRestrict(mapClass, fieldName, fieldInfo);
	}

    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, javax.ws.rs.core.MediaType mediaType) {
	// Accepts any Java type; which media types reach this reader is left to the @Consumes
	// annotation.
	return true;
    }

    @Override
    public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, javax.ws.rs.core.MediaType mediaType, MultivaluedMap<String, String> httpHeaders,
	    InputStream entityStream) throws IOException, WebApplicationException {
	// readLine drops line breaks, so a multi-line body is joined into one line; for example,
	// "{\n\"a\":1\n}" becomes {"a":1}.
	BufferedReader br = new BufferedReader(new InputStreamReader(entityStream, "utf-8"));
	String line = null;
	StringBuilder sb = new StringBuilder();
	while ((line = br.readLine() )!= null) {
	    sb.append(line);
	}
	JsonConverter converter = new JsonConverter();
	String sJson = sb.toString();
	Object result;
	// Only JSONException is caught. It becomes an HttpException with status 400
	// (CLIENT_ERROR_BAD_REQUEST) and keeps the original as its cause, while any other runtime
	// exception from the converter passes through unchanged.
	try {
	    result = converter.to(sJson,type);
	} catch (JSONException e) {
	    throw new HttpException(Status.CLIENT_ERROR_BAD_REQUEST,resourceManager.getMessage("requestEntity.notValid"),e);
	}
	return result;
    }
}
