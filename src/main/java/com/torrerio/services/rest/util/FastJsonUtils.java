/*
 * Wraps fastjson serialization and parsing with pluggable encoders and decoders that are
 * registered globally. Encoder resolvers become value filters applied during every toJson call.
 * Decoder resolvers are stored in a shared parser config that fastjson asks when it creates a bean
 * deserializer for a class. Both lists are static, so resolvers added through the constructor or
 * the static add methods affect every instance. A BufferedImage decoder is registered in the
 * static block, ahead of any later resolver.
 */
package com.torrerio.services.rest.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.awt.image.BufferedImage;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.slf4j.cal10n.LocLogger;

public class FastJsonUtils {

    /**
     * This config is shared by both fromJson methods and parseJsonToGenericsObject, and its
     * deserializer list only grows.
     */
    private static FastJSONParserConfig parserConfig = new FastJSONParserConfig(); //解析配置
    /**
     * The list is static, so filters added through any instance stay active for every later toJson
     * call.
     */
    private static List<JsonEncoderFilter> encoderFilters = new ArrayList<JsonEncoderFilter>();
    private static final String messageKey = "CommonUtil.checkArgument.null";
    private static ResourceManager resourceManager;
    private static LocLogger logger;
    static {
        // Registered first, so BufferedImage classes are decoded by JavaBeanJsonUtils before any
        // later resolver is asked.
        parserConfig.addIserverDeserializer(new BufferedImageDecorderResolver());
        resourceManager = new ResourceManager("com.torrerio.services.commons");
        logger = LogUtil.getLocLogger(FastJsonUtils.class, resourceManager);
    }



    public FastJsonUtils() {

    }

    /**
     * Appends to the static lists, so the resolvers stay in effect for all instances, including
     * ones built earlier.
     */
    public FastJsonUtils(Collection<JsonEncoderResolver> encoderResolvers, Collection<JsonDecoderResolver> decoderResolvers) {
        addEncoderFilters(encoderResolvers);
        addDecoderResolvers(decoderResolvers);
    }

    private void addEncoderFilters(Collection<JsonEncoderResolver> encoderResolvers) {

        for (JsonEncoderResolver resolver : encoderResolvers) {
            encoderFilters.add(new JsonEncoderFilter(resolver));
        }
    }

    private void addDecoderResolvers(Collection<JsonDecoderResolver> decoderResolvers) {
        for (JsonDecoderResolver resolver : decoderResolvers) {
            parserConfig.addIserverDeserializer(resolver);
        }
    }

    /**
     * A null resolver is refused at once with a localized message instead of failing later during
     * serialization.
     */
    public static void addEncoderResolver(JsonEncoderResolver encoderResolver) {
        if (encoderResolver == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(messageKey, "resolver"));
        }
        encoderFilters.add(new JsonEncoderFilter(encoderResolver));
    }

    public static void addDecoderResolver(JsonDecoderResolver decodeResolver) {
        if (decodeResolver == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(messageKey, "resolver"));
        }
        parserConfig.addIserverDeserializer(decodeResolver);
    }

    /**
     * 任意类型对象 序列化为json 字符串。参数：1.序列化对象。2.属性过滤器
     */
    public String toJson(Object object, PropertyFilter... propertyFilters) {
        // A fresh writer and serializer are created per call; only the filter lists are shared.
        SerializeWriter writer = new SerializeWriter();
        JSONSerializer jsonSerializer = new JSONSerializer(writer);
        // Every registered encoder becomes a value filter, letting resolvers replace values before
        // they are written.
        jsonSerializer.getValueFilters().addAll(encoderFilters);
        jsonSerializer.getPropertyFilters().add(new PropertyFilter() {
            @Override
            public boolean apply(Object object, String name, Object value) {
                // 不输出 Geometry 的 bounds
                return !("com.torrerio.services.components.commontypes.Geometry".equals(object.getClass().getCanonicalName()) && name.equals("bounds"));
            }
        });
        // Caller filters are added after the built-in bounds filter.
        for (PropertyFilter filter : propertyFilters) {
            jsonSerializer.getPropertyFilters().add(filter);
        }
        jsonSerializer.write(object);
        return writer.toString();
    }

    /**
     * json对象反序列化为指定的Java 对象。参数：1.json。2.转换对象的Class
     *
     * @throws JSONException
     */
    public <T> T fromJson(String json, Class<T> clazz) throws JSONException {
        try {
            // Parses with the shared config, so registered decoder resolvers take part.
            DefaultJSONParser parser = new DefaultJSONParser(json, parserConfig, JSON.DEFAULT_PARSER_FEATURE);
            try {
                return (T) parser.parseObject(clazz);
            } finally {
                try {
                    // A failure while closing is only logged at debug, so it cannot replace the
                    // parse result or the parse exception leaving the try block.
                    parser.close();
                } catch (RuntimeException e) {
                    logger.debug(e.getMessage(),e);
                }
            }
        } catch (com.alibaba.fastjson.JSONException fastJsonException) {
            // fastjson's unchecked exception is turned into the checked org.json JSONException
            // that the method declares, keeping only the message.
            throw new JSONException(fastJsonException.getMessage());
        }
    }

    /**
     * json 解析为 Map 对象。参数：1.json。2.Map 的key类型。3.Map 的value类型
     *
     * @param <T>        key泛型
     * @param <V>        value泛型
     * @return Map 对象
     */
    public <T, V> Map<T, V> fromJson(String json, Class<T> keyClazz, Class<V> valueClazz) {
        // keyClazz and valueClazz are used as the Map's type arguments, and the shared parser
        // config is applied.
        return JSON.parseObject(json, new ParameterizedTypeImpl(new Type[]{keyClazz, valueClazz}, null, Map.class), parserConfig, JSON.DEFAULT_PARSER_FEATURE);
    }

    /**
     * json 解析为泛型对象
     *
     * @param type TypeReference referenceType
     * @param <T>  泛型
     */
    public <T> T parseJsonToGenericsObject(String json, TypeReference<T> type) {
        // The TypeReference carries generic arguments, such as List<Feature>, that a plain Class
        // cannot express.
        return JSON.parseObject(json, type.getType(), parserConfig, JSON.DEFAULT_PARSER_FEATURE);
    }

    /**
     * Lets BufferedImage and its subclasses be decoded by JavaBeanJsonUtils; any decoder setting
     * is ignored.
     */
    private static class BufferedImageDecorderResolver implements JsonDecoderResolver {

        @Override
        public boolean canDecoder(Class clazz) {
            return BufferedImage.class.isAssignableFrom(clazz);
        }

        @Override
        public Object toObject(String json, Class clazz) throws JSONException {
            return JavaBeanJsonUtils.parseJson(json, clazz);
        }

        @Override
        public Object toObject(String json, Class clazz, DecoderSetting decoderSetting) throws JSONException {
            return toObject(json, clazz);
        }
    }

    private static class JsonEncoderFilter implements ValueFilter {
        private JsonEncoderResolver resolver;

        public JsonEncoderFilter(JsonEncoderResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public Object process(Object obj, String s, Object v) {
            Object o = v;
            // Null values are returned as they are, without consulting the resolver.
            if (o == null) {
                return null;
            }
            // The resolver's result replaces the value only when the resolver claims the class and
            // returns non-null. Otherwise custom enums are written as their toString text, and any
            // other value passes through unchanged.
            if (!(resolver == null || !resolver.canEncoder(o.getClass()))) {
                Object result = resolver.toFormatedObject(o);
                if (result != null) {
                    return result;
                }
            }
            if (JsonConverter.isCustomEnum(o)) {
                return o.toString();
            }
            return o;
        }
    }

    private static class FastJSONParserConfig extends ParserConfig {
        private List<JsonDeserializer> deserializers = new ArrayList<JsonDeserializer>();

        public FastJSONParserConfig() {
            super();
        }

        public void addIserverDeserializer(JsonDecoderResolver serializer) {
            deserializers.add(new JsonDeserializer(serializer));
        }

        /**
         * Registered resolvers are asked in registration order, and the first that claims the
         * class wins. An Error thrown by a resolver's check is logged and that resolver is
         * skipped. If no resolver claims the class, fastjson's default bean deserializer is used.
         */
        @Override
        public ObjectDeserializer createJavaBeanDeserializer(Class<?> clazz, Type type) {
            for (JsonDeserializer deserializer : deserializers) {
                try {
                    if (deserializer.canDecoder(clazz)) {
                        return deserializer;
                    }
                } catch (Error error) {
                    logger.debug(deserializer.resolver.getClass() + " get an error when parse class :  " +clazz+" ; error message is : " +error.getMessage(),error);
                    continue;
                }
            }
            return super.createJavaBeanDeserializer(clazz, type);
        }

        private class JsonDeserializer implements ObjectDeserializer {
            private JsonDecoderResolver resolver;

            public JsonDeserializer(JsonDecoderResolver resolver) {
                this.resolver = resolver;
            }

            public boolean canDecoder(Class<?> clazz) {
                return resolver.canDecoder(clazz);
            }

            @Override
            public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
                T object = null;
                try {
                    // Reads the next value generically, then hands its text to the resolver, so
                    // the resolver parses that part again.
                    Object obj = parser.parse();
                    // A JSON null yields null without calling the resolver.
                    if (obj == null) {
                        return null;
                    }
                    String json = obj.toString();
                    // 解析失败（JSONException、NullPointerException）时抛出 com.alibaba.fastjson.JSONException
                    if (type instanceof Class) {
                        object = (T) resolver.toObject(json, (Class) type);
                    } else if (type instanceof TypeVariable) { // 类型为泛型变量时，按其第一个上界解析
                        TypeVariable typeVar = (TypeVariable) type;
                        if (typeVar.getBounds().length > 0) {
                            object = (T)resolver.toObject(json,(Class) typeVar.getBounds()[0]);
                        }
                    }
                }catch (JSONException | NullPointerException je1) {
                    throw new com.alibaba.fastjson.JSONException(je1.getMessage(), je1);
                }
                return  object;
            }

            @Override
            public int getFastMatchToken() {
                return 1;
            }
        }
    }
}
