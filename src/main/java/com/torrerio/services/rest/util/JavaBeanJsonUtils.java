/*
 * Converts between Java objects and JSON text, using org.json trees and reflection. Encoding
 * enters toFormatedObject, which first tries a registered encoder resolver. Otherwise it walks
 * maps, arrays, iterators, iterables, boxed values, enums and beans into JSONObject and JSONArray
 * values, with beanToJson and putJsonValue calling back into toFormatedObject for nested values.
 * Decoding enters toObject(String, Class, DecoderSetting), which tries a decoder resolver, then
 * handles arrays, enums and strings itself, and otherwise fills a new instance key by key in
 * commonObjectDecoder, calling toArray, toList, toSet, decodeMap or toObject again for nested
 * values. The resolver registries are static, so every instance shares them, including the one
 * behind the static helpers.
 */
package com.torrerio.services.rest.util;

import com.torrerio.internal.java.beans.BeanInfo;
import com.torrerio.internal.java.beans.IntrospectionException;
import com.torrerio.internal.java.beans.Introspector;
import com.torrerio.internal.java.beans.PropertyDescriptor;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.cal10n.LocLogger;

/**
 * 
 * json字符串与对象相互转换的工具类。可在复杂类型中使用，它支持基本类型、字符串、数组、JavaBean、Map以及各种集合（
 * 集合键、值必须为基本类型和字符串，包括Java内置集合以及实现了Iterator接口或Iterable接口的集合类型）。
 * <p>通过静态方法{@link #toJson(Object)}把Javabean对象转换为json字符串，通过{@link #parseJson(String, Class)}将json字符串转换为JavaBean对象。
 * json中的请求返回数据类型对应为：
 * <li>true|false ： java中的Boolean类型</li>
 * <li>null ： java中的null</li> 
 * <li>数字 ： java中的int、float、double、short、byte、long或基本类型的wrapper类</li>
 * <li>字符串值 ：java中的字符串类型</li>
 * <li>数组 ：java中的多种类型（数组、List、Set、迭代集合等）</li>
 * <li>对象 ：javabean</li>
 */
public class JavaBeanJsonUtils {
    /**
     * Message key looked up in the common-types resource bundle to build the text of each null or
     * blank argument error below.
     */
    private static final String NULL_ARG_MESSAGE_KEY = "CommonUtil.checkArgument.null";
    /**
     * Compared against the whole value text in toObject before trimming; text that is exactly this
     * string decodes to null instead of being parsed.
     */
    private static final String NULL_LITERAL = "null";
    public static final String elementSignFieldName = "name";
    /**
     * Encoder resolvers keyed by resolver class name. Because the map is static, registrations
     * through addEncoderResolver or the two-map constructor affect every instance.
     * getEncoderResolver walks it in HashMap order, so when two resolvers accept the same class,
     * the one used does not follow registration order.
     */
    private static Map<String, JsonEncoderResolver> encoderResolvers = new HashMap<String, JsonEncoderResolver>();
    /**
     * Decoder counterpart of encoderResolvers, with the same sharing and lookup-order rules,
     * searched by getDecoderResolver.
     */
    private static Map<String, JsonDecoderResolver> decoderResolvers = new HashMap<String, JsonDecoderResolver>();
    /**
     * Supplies the localized messages used in the log lines and in the JSONException texts thrown
     * by the decoders.
     */
    private static ResourceManager resourceManager = new ResourceManager("com.torrerio.services.commons");
    private static LocLogger logger = LogUtil.getLocLogger(JavaBeanJsonUtils.class, resourceManager);
    /**
     * Shared instance behind toJson, parseJson and parseJsonToList; it sees the same static
     * resolver maps as every other instance.
     */
    private static JavaBeanJsonUtils instance = new JavaBeanJsonUtils();

    /**
     * Per-instance restrictions keyed by class, then by field name. addTypeRestrict creates the
     * inner maps on demand, while the overloads taking a typeRestricts argument merge whole class
     * entries with putAll, replacing any inner map already stored for that class.
     */
    private Map<Class<?>, Map<String, JsonConverter.FieldInfo>> typeRestricts = new ConcurrentHashMap<Class<?>, Map<String, JsonConverter.FieldInfo>>();

    /**
     * 创建 JavaBeanJsonUtils 对象的默认构造函数
     */
    public JavaBeanJsonUtils() {
    }

    /**
     * <p>英文:Construct JavaBeanJsonUtils object.And use the specific encoder resolver and decoder resolver. </p>
     * <p>中文:用提供的编码解码器构造 JavaBeanJsonUtils 对象 </p>
     * @param encoderResolvers 映射编码解析器
     * @param decoderResolvers 映射译码解析器
     */
    public JavaBeanJsonUtils(Map<String, JsonEncoderResolver> encoderResolvers, Map<String, JsonDecoderResolver> decoderResolvers) {
        // Entries are copied into the static maps, so the shared instance and instances made with
        // the default constructor see them too; an entry whose key already exists replaces the
        // earlier resolver.
        if (encoderResolvers != null) {
            JavaBeanJsonUtils.encoderResolvers.putAll(encoderResolvers);
        }
        if (decoderResolvers != null) {
            JavaBeanJsonUtils.decoderResolvers.putAll(decoderResolvers);
        }
    }

    /**
     * <p>英文:JavaBean to json.</p>
     * <p>中文:将指定对象转换成JsonString</p>
     * @param object 要转换的对象
     * @return java对象obj对应的json表示字符串
     */
    public static String toJson(Object object) {
        // A null argument becomes JSONObject.NULL, whose toString gives null. A String input is
        // returned unchanged by toJsonValue, so toJson("abc") yields abc without quotes, while
        // beans, maps and collections give compact JSON text.
        return instance.toFormatedObject(object).toString();
    }

    /**
     * <p>英文:Json to JavaBean</p>
     * <p>中文:将指定字符串转换成java对象</p>
     * @param <T> 泛型
     * @param jsonStr 指定json字符串
     * @param targetClass {@code targetClass}对象clazz
     * @return json字符串对应的java对象
     * @throws JSONException 转换失败时，抛出该异常
     * @see #to(String, Class) 
     */
    public static <T> T parseJson(String jsonStr, Class<T> targetClass) throws JSONException {
        // Delegates to the shared instance, so decoding follows the same resolver lookup and
        // branch order as toObject(String, Class, DecoderSetting).
        return instance.to(jsonStr, targetClass);
    }

    /**
     * <p>英文:Json to JavaBean List</p>
     * <p>中文:Json列表字符串转换成java对象列表</p>
     * @param <T> 泛型
     * @param jsonStr 指定json字符串
     * @param clazz 对象类型
     * @return json字符串对应的java对象
     * @throws JSONException list转换失败时，抛出该异常
     * @see #toList(String, Class) 
     */
    public static <T> List<T> parseJsonToList(String jsonStr, Class<T> clazz) throws JSONException {
        // The text must be a JSON array; each non-null element is decoded on its own to clazz.
        return instance.toList(jsonStr, clazz);
    }

    /**
     * <p>英文:Object to JsonObject...</p>
     * <p>中文:JSONObject的先行处理，对普通对象，Map和Array进行格式化。</p>
     * @param obj 要格式化的对象
     * @return JsonFriendlyObject 类型：基本类型，JSONArray，JSONObject
     */
    public Object toFormatedObject(Object obj) {
        Object formattedObject = null;
        if (obj == null) {
            formattedObject = JSONObject.NULL;
        } else {
            // A registered encoder resolver takes priority over the built-in handling; toJsonValue
            // runs only when no resolver accepts the runtime class or the chosen resolver returns
            // null.
            formattedObject = encodeWithResolver(obj);
            if (formattedObject == null) {
                formattedObject = toJsonValue(obj);
            }
        }
        return formattedObject;
    }

    /**
     * <p>英文:Add JsonEncoderResolver.</p>
     * <p>中文:添加编码解析器</p>
     * @param encoderResolver 编码解析器
     */
    public static void addEncoderResolver(JsonEncoderResolver encoderResolver) {
        if (encoderResolver == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "resolver")); //$NON-NLS-1$
        }
        // Keyed by the resolver's class name, so adding a second instance of the same resolver
        // class replaces the first rather than adding another entry.
        encoderResolvers.put(encoderResolver.getClass().getName(), encoderResolver);
    }

    /**
     * <p>英文:Add JsonDecoderResolver.</p>
     * <p>中文:添加译码解析器</p>
     * @param decoderResolver 译码解析器
     */
    public static void addDecoderResolver(JsonDecoderResolver decoderResolver) {
        if (decoderResolver == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "resolver")); //$NON-NLS-1$
        }
        // Same keying as addEncoderResolver: one decoder resolver per resolver class, and a later
        // one replaces the earlier.
        decoderResolvers.put(decoderResolver.getClass().getName(), decoderResolver);
    }

    /**
     * <p>英文:Json to JavaBean. </p>
     * <p>中文:将指定字符串转换成java对象</p>
     * @param <T> 泛型
     * @param jsonStr 指定json字符串
     * @param clazz {@code clazz}原对象类的class对象
     * @return clazz对应类型的java对象
     * @throws JSONException 转换失败时，抛出该异常
     */
    public <T> T to(String jsonStr, Class<T> clazz) throws JSONException {
        return toObject(jsonStr, clazz);
    }

    /**
     * <p>英文:Json to JavaBean....</p>
     * <p>中文:将指定字符串转换成java对象</p>
     * @param <T> 泛型
     * @param jsonStr jsonString字符串
     * @param clazz {@code clazz}原对象类的class对象
     * @return clazz对应的类型的java对象
     * @throws JSONException 转换失败时，抛出该异常
     */
    @SuppressWarnings("unchecked")
    public <T> T toObject(String jsonStr, Class<T> clazz) throws JSONException {
        // No DecoderSetting is passed, so decoding always fills fresh instances and never starts
        // from a reference object.
        Object obj = toObject(jsonStr, clazz, null);
        // For a primitive class such as int.class, Class.cast would throw on the boxed Integer, so
        // the value is returned through an unchecked cast instead; for any other class, a result
        // of the wrong type fails here with ClassCastException.
        if (!clazz.isPrimitive()) {
            return clazz.cast(obj);
        }
        return (T) obj;
    }

    /**
     * <p>英文:Json to JavaBean List...</p>
     * <p>中文:Json列表字符串转换成java对象列表</p>
     * @param <T> 泛型
     * @param jsonStr 指定json字符串
     * @param elementClass json字符串中数组中元素对应的java对象类型
     * @return List 对象列表
     * @throws JSONException list转换失败时，抛出该异常
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> toList(String jsonStr, Class<T> elementClass) throws JSONException {
        // Validate.notBlank throws NullPointerException for null text and IllegalArgumentException
        // for empty or whitespace-only text; Validate.notNull throws NullPointerException for a
        // null class.
        Validate
                .notBlank(jsonStr, ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "jsonStr")); //$NON-NLS-1$
        Validate.notNull(elementClass, ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "elementClass")); //$NON-NLS-1$
        List list = new ArrayList();
        Object obj;
        Object jsonRecord;
        // Throws JSONException when the text is not a JSON array.
        JSONArray jsonArray = new JSONArray(jsonStr);
        for (int i = 0; i < jsonArray.length(); i++) {
            // JSON null elements become null entries, so the list always has as many entries as
            // the array has elements.
            jsonRecord = jsonArray.get(i);
            if (JSONObject.NULL.equals(jsonRecord)) {
                list.add(null);
            } else {
                // Each element is read back as text with getString and passed to toObject(String,
                // Class), so nested beans go through the full decode path again, including
                // resolvers.
                obj = toObject(jsonArray.getString(i), elementClass);
                list.add(obj);
            }
        }
        return list;
    }

    /**
     * <p>英文:Json to JavaBean Set... </p>
     * <p>中文:Json字符串转换成JavaBean集合</p>
     * @param jsonStr need to switch over the string of Json
     * @param elementClass class of java bean
     * @return Java Bean set
     * @throws JSONException 转换失败时，抛出该异常
     */
    @SuppressWarnings("unchecked")
    public Set toSet(String jsonStr, Class elementClass) throws IllegalArgumentException, JSONException {
        Object obj;
        Object jsonRecord;
        // Comparable elements go into a TreeSet ordered naturally, with nulls first; elements that
        // compare as equal collapse into one entry. Other elements keep their JSON order.
        Set set = elementClass != null && Comparable.class.isAssignableFrom(elementClass)
                ? new TreeSet(Comparator.nullsFirst((Comparator) Comparator.naturalOrder())) : new LinkedHashSet();

        if (jsonStr == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "jsonStr")); //$NON-NLS-1$
        }
        if (elementClass == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "elementClass")); //$NON-NLS-1$
        }

        JSONArray jsonArray = new JSONArray(jsonStr);
        // Example with String.class: ["b","a","b"] yields a TreeSet holding a then b, because
        // String is Comparable and the duplicate b collapses.
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonRecord = jsonArray.get(i);
            if (JSONObject.NULL.equals(jsonRecord)) {
                // The nullsFirst comparator lets a TreeSet accept null; as in any set, at most one
                // null is kept.
                set.add(null);
            } else {
                obj = toObject(jsonArray.getString(i), elementClass);
                set.add(obj);
            }
        }
        return set;
    }

    /**
     * <p>英文:Json to Map... </p>
     * <p>中文:Json字符串转换成Map</p>
     * @param jsonObject json格式的字符串
     * @param map key value的关系
     * @return 指定map
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap(String jsonObject, Map<String, Class> map) {
        // Only keys named in map are read. JSON keys not listed are ignored, and listed keys that
        // are missing from the JSON or mapped to a null class are left out of the result.
        Map<String, Object> result = new HashMap<String, Object>();
        // Any failure, including malformed JSON or a decode error for one key, is logged and
        // reported to the caller as an IllegalArgumentException.
        try {
            // Malformed JSON throws here and reaches the caller as the IllegalArgumentException
            // built in the catch below.
            JSONObject jsonObj = new JSONObject(jsonObject);
            if (map != null && map.size() > 0) {
                Iterator<Map.Entry<String, Class>> iterator = map.entrySet().iterator();
                if (iterator != null && iterator.hasNext()) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, Class> entry = iterator.next();
                        String key = entry.getKey();
                        Class clazz = entry.getValue();
                        if (clazz != null && jsonObj.has(key)) {
                            // A JSON null gives a null entry. Any other value is turned back into
                            // text with toString and decoded, e.g. {"n":5} with n mapped to
                            // Integer.class passes the text 5 to toObject.
                            Object jsonValueObj = jsonObj.get(key);
                            if (JSONObject.NULL.equals(jsonValueObj)) {
                                result.put(key, null);
                            } else {
                                Object value = toObject(jsonValueObj.toString(), clazz);
                                result.put(key, value);
                            }
                        }
                    }
                }
            }
        } catch (Exception ext) {
            // Only the message and cause are logged; the caught exception itself becomes the cause
            // of the rethrown one.
            logger.warn(ext.getMessage(), ext.getCause());
            throw new IllegalArgumentException(ext.getMessage(), ext);
        }
        return result;
    }

    /**
     * <p>英文:JSONArray to Array</p>
     * <p>中文:将指定JSONArray 对象转换为目标类型为{@code targetClass}的数组</p>
     * @param jsonArray JSONArray 数组
     * @param targetClass 目标类型
     * @return java数组
     * @throws JSONException 类型转换失败.
     */
    public Object toArray(JSONArray jsonArray, Class targetClass) throws JSONException {
        // Returns null when either argument is null; otherwise an array of targetClass with
        // exactly jsonArray.length() slots.
        Object obj = null;
        if (jsonArray != null && targetClass != null) {
            try {
                // An empty JSON array returns a zero-length array at once, skipping the element
                // loop.
                if (jsonArray.length() > 0) {
                    obj = Array.newInstance(targetClass, jsonArray.length());
                } else {
                    obj = Array.newInstance(targetClass, 0);
                    return obj;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Null elements are skipped, leaving the slot at the array default: 0, false
                    // or the zero char for primitives, null for reference types.
                    if (JSONObject.NULL.equals(jsonArray.get(i))) {
                        continue;
                    }
                    if (targetClass.equals(int.class)) {
                        Array.setInt(obj, i, jsonArray.getInt(i));
                    } else if (targetClass.equals(short.class)) {
                        // The narrowing cast keeps the low 16 bits, so 70000 is stored as 4464
                        // (70000 - 65536).
                        Array.setShort(obj, i, (short) jsonArray.getInt(i));
                    } else if (targetClass.equals(byte.class)) {
                        // Keeps the low 8 bits: 300 becomes 44 and 200 becomes -56.
                        Array.setByte(obj, i, (byte) jsonArray.getInt(i));
                    } else if (targetClass.equals(char.class)) {
                        String temp = jsonArray.getString(i);
                        if (temp != null && !temp.trim().equals("")) { //$NON-NLS-1$
                            // Only the first character after trimming is kept, so "ab" becomes
                            // 'a'. A string that is empty after trimming is skipped.
                            Array.setChar(obj, i, temp.trim().charAt(0));
                        }
                    } else if (targetClass.equals(boolean.class)) {
                        Array.setBoolean(obj, i, jsonArray.getBoolean(i));
                    } else if (targetClass.equals(long.class)) {
                        Array.setLong(obj, i, jsonArray.getLong(i));
                    } else if (targetClass.equals(float.class)) {
                        // Narrowing to float rounds to the nearest float, so a value beyond float
                        // range becomes Infinity.
                        Array.setFloat(obj, i, (float) jsonArray.getDouble(i));
                    } else if (targetClass.equals(double.class)) {
                        Array.setDouble(obj, i, jsonArray.getDouble(i));
                    } else if (targetClass.equals(String.class)) {
                        Array.set(obj, i, jsonArray.isNull(i) ? null : jsonArray.getString(i));
                    } else {
                        // Enum constants are matched by exact name through Enum.valueOf, which
                        // throws IllegalArgumentException for an unknown name; that is not a
                        // JSONException, so it passes the catch below without being logged.
                        if (targetClass.isEnum()) {
                            Enum eObj = null;
                            jsonArray.get(i);
                            eObj = Enum.valueOf(targetClass, jsonArray.getString(i));
                            Array.set(obj, i, eObj);
                        } else {
                            // Any other element type, such as a bean or a nested array, is turned
                            // back into text and decoded through toObject(String, Class); an
                            // int[][] target is thus built one int[] row at a time via toArray.
                            Object tempObj = toObject(jsonArray.get(i).toString(), targetClass);
                            Array.set(obj, i, tempObj);
                        }
                    }
                }
            } catch (JSONException ex) {
                logger.warn(ex.getMessage(), ex.getCause());
                throw ex;
            }
        }
        return obj;
    }

    /**
     * <p>英文:json string into complex javabean object </p>
     * <p>中文:json字符串转为复杂的javabean对象 </p>
     * @param <T> 泛型
     * @param jsonStr jsonStr格式的字符串，拆分后为某个类的各个字段所对应的值
     * @param targetClass {@code targetClass}需要转换的类
     * @param ds 用于解析复杂类型中的类类型字段的用户引用对象上下文
     * @return 需要转换的类，
     * @throws JSONException 转换失败时，抛出该异常
     */
    public <T> T commonObjectDecoder(String jsonStr, Class<T> targetClass, DecoderSetting ds) throws JSONException {
        // Passes null for specifyFields, so every matching writable key in the JSON is decoded.
        return commonObjectDecoder(jsonStr, targetClass, null, ds);
    }

    /**
     * <p>英文:Json string into complex JavaobObject.(Another method,the field of Class can be set to  only read.)</p>
     * <p>中文:json 字符串转为javabean对象,指定不需要解析的字段（带参数的约束的Json字符串转换）</p>
     * @param <T> 泛型
     * @param jsonStr json格式的字符串，拆分后为某个类的各个字段所对应的值
     * @param targetClass 需要转换的类
     * @param specifyFields 指定不需要解析的字段
     * @param ds 用于解析复杂类型中的类类型字段的用户引用对象上下文
     * @param typeRestricts 解析字符串时的限制条件，类型为Map&lt;Class, Map&lt;String, JsonConverter.FieldInfo&gt;&gt;
     *        要转换的类和待解析Json字符串对应的要获取的字段名、字段值以及是否是隐式字段的限制条件
     * @return  转换后的对象
     * @throws JSONException 转换失败时，抛出该异常
     */
    public <T> T commonObjectDecoder(String jsonStr, Class<T> targetClass, Set<String> specifyFields, DecoderSetting ds,
            Map<Class<?>, Map<String, JsonConverter.FieldInfo>> typeRestricts) throws JSONException {
        if (typeRestricts != null) {
            // Merges into this instance's typeRestricts before decoding; the merged entries stay
            // afterwards, so later decodes on this instance see them too.
            this.typeRestricts.putAll(typeRestricts);
        }
        return commonObjectDecoder(jsonStr, targetClass, specifyFields, ds);
    }

    /**
     * <p>英文:Json string into complex JavaobObject.(Another method,the field of Class can be set to  only read.)</p>
     * <p>中文:json 字符串转为javabean对象,指定不需要解析的字段</p>
     * @param <T> 泛型
     * @param jsonStr json格式的字符串，拆分后为某个类的各个字段所对应的值
     * @param targetClass 需要转换的类
     * @param specifyFields 指定不需要解析的字段
     * @param ds 用于解析复杂类型中的类类型字段的用户引用对象上下文
     * @return 需要转换的类，
     * @throws JSONException 转换失败时，抛出该异常
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T commonObjectDecoder(String jsonStr, Class<T> targetClass, Set<String> specifyFields, DecoderSetting ds)
            throws JSONException {
        // 如果jsonStr串为null，则直接返回null
        if (jsonStr == null) {
            return null;
        }
        // 参数有效性验证
        if (targetClass == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "targetClass")); //$NON-NLS-1$
        }
        // 如果是抽象类和接口，则返回null
        if (Modifier.isAbstract(targetClass.getModifiers())) {
            // Abstract classes and interfaces cannot be instantiated, so they decode to null
            // rather than failing.
            return null;
        }
        Object result = null;
        // Only an exactly empty string returns null here; whitespace-only text is trimmed next and
        // then fails in the JSONObject constructor.
        if (jsonStr.equals("")) { //$NON-NLS-1$
            return (T) result;
        }
        jsonStr = jsonStr.trim();
        try {
            // The text must be a JSON object; anything else throws JSONException to the caller.
            JSONObject jsonObject = new JSONObject(jsonStr);
            Object referenceTarget = ds == null ? null : ds.reference;
            // With a reference object, the result is created by a public constructor taking one
            // targetClass argument, with the reference passed in; without a reference, the
            // no-argument constructor is used.
            if (referenceTarget != null) {
                try {
                    // 填充引用对象
                    result = targetClass.getConstructor(targetClass).newInstance(referenceTarget);
                } catch (SecurityException | NoSuchMethodException se) {
                    logger.warn(resourceManager.getMessage("JsonConverter.commonObjectDecoder.targetClass.unsopported",
                            targetClass.getName())); //$NON-NLS-1$
                    // The fallback needs an accessible no-argument constructor; otherwise
                    // InstantiationException or IllegalAccessException is reported as
                    // JSONException by the catches below.
                    result = targetClass.newInstance();
                }
            } else {
                result = targetClass.newInstance();
            }
            JsonField field;
            // Keys are visited in whatever order JSONObject.keys yields, so no decode step may
            // depend on another key having been set first.
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
                // 获取json串中当前字段名
                String currentKey = (String) iterator.next();
                try {
                    // getField finds only public fields, including inherited ones; a key naming a
                    // non-public field or a bean property falls through to the setter lookup in
                    // the catch.
                    Field currentField = targetClass.getField(currentKey);
                    // 过滤掉final字段
                    if (Modifier.isFinal(currentField.getModifiers())) {
                        continue;
                    }
                    // specifyFields is only checked on this public-field path; keys resolved
                    // through setters below are not filtered by it.
                    if (specifyFields != null && specifyFields.contains(currentField.getName())) {
                        continue;
                    }
                    field = new JsonField(currentField, result);
                } catch (NoSuchFieldException ex) {
                    // Keys with no public field and no bean property of that name with a setter
                    // are skipped without any log entry.
                    field = findWritableField(targetClass, currentKey, result);
                    if (field == null) {
                        continue;
                    }
                }
                Class fieldType = field.getType();
                // A JSON null clears reference-type fields but leaves primitive fields at their
                // current value, since a primitive cannot hold null.
                if (JSONObject.NULL.equals(jsonObject.get(currentKey))) {
                    if (fieldType.equals(String.class) || !(fieldType.isPrimitive())) {
                        field.set(result, (Object) null);
                    }
                } else if (fieldType.equals(int.class)) {
                    field.setInt(result, jsonObject.getInt(currentKey));

                } else if (fieldType.equals(short.class)) {
                    // Same narrowing as toArray: 70000 becomes 4464 for a short field, and 300
                    // becomes 44 for a byte field.
                    field.setShort(result, (short) jsonObject.getInt(currentKey));

                } else if (fieldType.equals(byte.class)) {
                    field.setByte(result, (byte) jsonObject.getInt(currentKey));

                } else if (fieldType.equals(char.class)) {
                    String tempStr = jsonObject.getString(currentKey);
                    if (tempStr != null && !tempStr.trim().equals("")) { //$NON-NLS-1$
                        // Only the first non-blank character is stored. A value that is whitespace
                        // only is skipped.
                        field.setChar(result, tempStr.trim().charAt(0));
                    }
                } else if (fieldType.equals(boolean.class)) {
                    field.setBoolean(result, jsonObject.getBoolean(currentKey));

                } else if (fieldType.equals(long.class)) {
                    field.setLong(result, jsonObject.getLong(currentKey));

                } else if (fieldType.equals(float.class)) {
                    // Narrowed from double, so the stored float is the nearest representable
                    // value, and values beyond float range become Infinity.
                    field.setFloat(result, (float) jsonObject.getDouble(currentKey));

                } else if (fieldType.equals(double.class)) {
                    field.setDouble(result, jsonObject.getDouble(currentKey));

                } else if (fieldType.equals(String.class)) {
                    field.set(result, jsonObject.getString(currentKey));

                } else if (Enum.class.isAssignableFrom(fieldType)) {
                    // Enum fields take the constant whose name equals the value's text; an unknown
                    // name throws IllegalArgumentException, which none of the catches below
                    // handle.
                    field.set(result, Enum.valueOf(fieldType, jsonObject.get(currentKey).toString()));
                } else if (fieldType.isArray()) {
                    // Array fields require a JSON array; an object or scalar throws a
                    // JSONException with a localized message, and toArray decodes the elements
                    // with the field's component type.
                    Class elementTypeClass = fieldType.getComponentType();
                    Object currentObject = jsonObject.get(currentKey);
                    if (!(currentObject instanceof JSONArray)) {
                        throw new JSONException(resourceManager.getMessage("JsonConverter.commonObjectDecoder.field.notArray",
                                currentKey));
                    }
                    field.set(result, toArray((JSONArray) currentObject, elementTypeClass));
                } else if (List.class.isAssignableFrom(fieldType)) {
                    // The element type comes from the field's declared generic argument, e.g.
                    // List<Integer> gives Integer; a raw List yields null, so the key is only
                    // logged at info level and the field keeps its value.
                    Class[] clazzes = getFieldTypeArguments(field);
                    if (clazzes != null && clazzes.length == 1) {
                        // The JSON array is turned back into text and parsed again by toList, so
                        // the field receives a new ArrayList rather than additions to an existing
                        // list.
                        field.set(result, toList(jsonObject.get(currentKey).toString(), clazzes[0]));
                    } else {
                        logger.info(resourceManager.getMessage(
                                "JsonConverter.commonObjectDecoder.decodeList.notgeneric", targetClass.toString()));
                    }
                } else if (Set.class.isAssignableFrom(fieldType)) {
                    Class[] clazzes = getFieldTypeArguments(field);
                    if ((clazzes != null) && (clazzes.length == 1)) {
                        // toSet picks a TreeSet for Comparable element types and a LinkedHashSet
                        // otherwise, whatever Set subtype the field declares.
                        field.set(result, toSet(jsonObject.get(currentKey).toString(), clazzes[0]));
                    } else {
                        logger.info(resourceManager.getMessage("JsonConverter.commonObjectDecoder.decodeSet.notgeneric",
                                targetClass.toString()));
                    }
                } else if (Map.class.isAssignableFrom(fieldType)) {
                    Class[] clazzes = getFieldTypeArguments(field);
                    // A Map field needs both type arguments, e.g. Map<Integer, String> gives
                    // keyType Integer and valueType String; otherwise the key is only logged.
                    if ((clazzes != null) && (clazzes.length == 2)) {
                        Object currentObject = jsonObject.get(currentKey);
                        Class keyType = clazzes[0];
                        Class valueType = clazzes[1];
                        Map paraMap = decodeMap(currentObject.toString(), keyType, valueType);
                        field.set(result, paraMap);
                    } else {
                        logger.info(resourceManager.getMessage("JsonConverter.commonObjectDecoder.decodeMap.notgeneric",
                                targetClass.toString()));
                    }
                } else {
                    Object currentObject = jsonObject.get(currentKey);
                    // Values whose org.json runtime class passes JsonConverter.isEncapsulation are
                    // converted by getEncapsulation to the field type; when that returns null, the
                    // raw JSON value is stored as is.
                    if (JsonConverter.isEncapsulation(currentObject.getClass())) {
                        Object obj = JsonConverter.getEncapsulation(currentObject.toString(), field.getType());
                        if (obj == null) {
                            obj = currentObject;
                        }
                        field.set(result, obj);
                    } else {
                        // A nested bean receives a reference only when decoding started with one
                        // and the field already holds a non-null value. That value becomes the
                        // child's reference, and elementRemain is looked up for this class and
                        // key; ds cannot be null here, because referenceTarget came from it.
                        DecoderSetting childDs = null;
                        if (referenceTarget != null) {
                            Object reference = field.getValue();
                            if (reference != null) {
                                childDs = new DecoderSetting();
                                childDs.reference = reference;
                                childDs.elementRemain = isElementRemain(targetClass, currentKey, ds.fieldSettingMap);
                            }
                        }

                        // Recurses through toObject, so nested values can also be claimed by
                        // decoder resolvers.
                        field.set(result, toObject(currentObject.toString(), fieldType, childDs));
                    }
                }
            }
        } catch (JSONException jsex) {
            // JSON errors reach the caller. Reflection errors are logged and then reported to the
            // caller as a JSONException.
            throw jsex;
        } catch (IllegalAccessException ex) {
            // Reflection failures are logged and rethrown as JSONException carrying only the
            // caught exception's toString text, with no cause attached.
            logger.warn(ex.getMessage(), ex.getCause());
            throw new JSONException(ex.toString());
        } catch (InstantiationException ex) {
            logger.warn(resourceManager.getMessage("JsonConverter.commonObjectDecoder.InstantiationException", targetClass.getName()),
                    ex.getCause());
            throw new JSONException(ex.toString());
        } catch (InvocationTargetException ex) {
            logger.warn(
                    resourceManager.getMessage("JsonConverter.commonObjectDecoder.InvocationTargetException", ex.getMessage()), //$NON-NLS-1$
                    ex.getCause());
            throw new JSONException(ex.toString());
        }
        return (T) result;
    }

    /**
     * Returns the field's generic type arguments as classes, or null for a raw or non-generic
     * type. Each argument is cast to Class, so a wildcard or nested generic argument such as
     * List<List<String>> throws ClassCastException.
     */
    private Class[] getFieldTypeArguments(JsonField field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        Type fieldType = field.getGenericType();
        if (fieldType instanceof ParameterizedType) {
            Type[] actualArguments = ((ParameterizedType) fieldType).getActualTypeArguments();
            if (actualArguments != null && actualArguments.length > 0) {
                Class[] clazzes = new Class[actualArguments.length];
                for (int i = 0; i < actualArguments.length; i++) {
                    clazzes[i] = (Class) actualArguments[i];
                }
                return clazzes;
            }
        }
        return null;
    }

    /**
     * <p>英文:Add the custom type constrains.</p>
     * <p>中文:添加解析json字符串时指定类型的限制条件</p>
     * @param fieldClass 字段（类）类型
     * @param fieldName 字段（类）名称
     * @param restrict 字段信息
     */
    public void addTypeRestrict(Class fieldClass, String fieldName, JsonConverter.FieldInfo restrict) {
        if (fieldClass == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "type")); //$NON-NLS-1$
        }
        if (fieldName == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "fieldName")); //$NON-NLS-1$
        }
        if (restrict == null) {
            throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "restrict")); //$NON-NLS-1$
        }
        Map<String, JsonConverter.FieldInfo> restricts;
        // putIfAbsent keeps a single inner map per class when several threads add at once.
        restricts = typeRestricts.get(fieldClass);
        if (restricts == null) {
            Map<String, JsonConverter.FieldInfo> created = new ConcurrentHashMap<String, JsonConverter.FieldInfo>();
            restricts = typeRestricts.putIfAbsent(fieldClass, created);
            if (restricts == null) {
                restricts = created;
            }
        }
        // A later restrict for the same class and field name replaces the earlier one.
        restricts.put(fieldName, restrict);
    }

    /**
     * <p>英文:Json String to JavaBean....</p>
     * <p>中文:将指定字符串转换成java对象</p>
     * @param jsonStr jsonString字符串
     * @param targetClass {@code targetClass}原对象类的class对象
     * @param ds 用于解析复杂类型中的类类型字段的用户引用对象上下文
     * @return  targetClass对应的类型的java对象
     * @throws JSONException 转换失败时，抛出该异常
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object toObject(String jsonStr, Class targetClass, DecoderSetting ds) throws JSONException {
        // Null text yields null without checking targetClass.
        Object result = null;
        if (jsonStr != null) {
            if (targetClass == null) {
                throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(NULL_ARG_MESSAGE_KEY, "targetClass")); //$NON-NLS-1$
            }
            // The entity and percent-escape replacement runs on every value, including the text of
            // string fields. Any literal "&gt;", "&lt;" or "%25" in the data is therefore
            // rewritten.
            jsonStr = specialCharConverter(jsonStr);
            // Classes accepted by JsonConverter.isEncapsulation skip resolvers, the null literal
            // check and trimming; the converted but untrimmed text goes straight to
            // getEncapsulation.
            if (JsonConverter.isEncapsulation(targetClass)) {
                result = JsonConverter.getEncapsulation(jsonStr, targetClass);
            } else {
                // The literal is compared before trimming, so text such as " null" passes this
                // check and is handled by the branches below.
                if (!jsonStr.equals(NULL_LITERAL)) {
                    jsonStr = jsonStr.trim();
                    // A setting that requires elements to remain but supplies no reference object
                    // is rejected with an IllegalArgumentException that has no message.
                    if (ds != null && ds.elementRemain && ds.reference == null) {
                        throw new IllegalArgumentException();
                    }
                    Object refrence = ds == null ? null : ds.reference;
                    boolean hasReference = refrence != null;
                    // A matching decoder resolver overrides every built-in branch below; the
                    // DecoderSetting is passed on only when it carries a reference.
                    JsonDecoderResolver resolver = getDecoderResolver(targetClass);
                    if (resolver != null) {
                        if (hasReference) {
                            result = resolver.toObject(jsonStr, targetClass, ds);
                        } else {
                            result = resolver.toObject(jsonStr, targetClass);
                        }
                    } else {
                        if (targetClass.isArray()) {
                            Class elementTypeClass = targetClass.getComponentType();
                            result = toArray(new JSONArray(jsonStr), elementTypeClass);
                        } else if (Enum.class.isAssignableFrom(targetClass)) {
                            // Enum text must equal a constant name exactly after trimming; an
                            // unknown name throws IllegalArgumentException.
                            result = Enum.valueOf(targetClass, jsonStr);
                        } else if (targetClass.equals(String.class)) {
                            // String targets get the trimmed text after the character replacement,
                            // with no further parsing.
                            result = jsonStr;
                        } else if (List.class.isAssignableFrom(targetClass)) {
                            // Collections cannot be decoded at top level because a Class gives no
                            // element type; toList, toSet, toMap or a generic field inside a bean
                            // must be used instead.
                            throw new JSONException(resourceManager.getMessage(
                                    "JsonConverter.commonObjectDecoder.decodeList.unsupported", targetClass.toString()));
                        } else if (Set.class.isAssignableFrom(targetClass)) {
                            throw new JSONException(resourceManager.getMessage(
                                    "JsonConverter.commonObjectDecoder.decodeSet.unsupported", targetClass.toString()));
                        } else if (Map.class.isAssignableFrom(targetClass)) {
                            throw new JSONException(resourceManager.getMessage(
                                    "JsonConverter.commonObjectDecoder.decodeMap.unsupported", targetClass.toString()));
                        } else {
                            // Any other class goes to a decoder resolver if one accepts it, and
                            // otherwise to commonObjectDecoder, which fills a new instance from a
                            // JSON object.
                            result = decodeWithResolver(jsonStr, targetClass);
                            if (result == null) {
                                result = commonObjectDecoder(jsonStr, targetClass, ds);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Replacements run in a fixed order: %26gt; and %26lt; are handled before %25 becomes %, so
     * %26gt; turns into > but %2526gt; only turns into %26gt;. The entity forms &gt; and &lt; are
     * replaced last, and other entities such as &amp; are left as they are.
     */
    protected String specialCharConverter(String url) {
        url = url.replace("%26gt;", ">");
        url = url.replace("%26lt;", "<");
        url = url.replace("%25", "%");
        url = url.replace("&gt;", ">");
        url = url.replace("&lt;", "<");
        return url;
    }

    /**
     * Returns null when no decoder resolver accepts the class, letting the caller fall back to its
     * own decoding.
     */
    private Object decodeWithResolver(String jsonStr, Class clazz) throws JSONException {
        JsonDecoderResolver decoderResolver = getDecoderResolver(clazz);
        return decoderResolver == null ? null : decoderResolver.toObject(jsonStr, clazz);
    }

    // 将bean对象转换为JSONObject
    private JSONObject beanToJson(Object obj) {
        // Builds a JSON object from public fields first, then from bean properties; values go
        // through putJsonValue, so nested values recurse into toFormatedObject.
        JSONObject jsonObj = new JSONObject();
        // 处理public的字段
        Field fields[] = obj.getClass().getFields();
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            String key = field.getName();
            try {
                Object o = field.get(obj);
                // 如果是methodresult，排除null
                if (o != null || !isMethodResult(obj)) {
                    putJsonValue(jsonObj, key, o);
                }
            } catch (IllegalAccessException ine) {
                logger.warn(resourceManager.getMessage("JsonConverter.bean.IllegalAccessException", ine.getMessage()), ine.getCause());
            }
        }

        // 处理getter的字段
        try {
            // Properties come from introspecting the runtime class, and only those with both a
            // read and a write method are written, so getter-only properties are left out. A
            // property with the same name as a public field overwrites that field's entry, because
            // JSONObject.put replaces the value.
            BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
            PropertyDescriptor[] propertydescriptors = beanInfo.getPropertyDescriptors();
            for (int i = 0; i < propertydescriptors.length; i++) {
                PropertyDescriptor pd = propertydescriptors[i];
                String key = pd.getName();
                // The bounds property of the one class named here by its canonical name is always
                // left out.
                if ("com.torrerio.services.components.commontypes.Geometry".equals(obj.getClass().getCanonicalName()) && key.equals("bounds")) {
                    continue;
                }
                Method getter = pd.getReadMethod();
                Method setter = pd.getWriteMethod();
                if ("class".equals(key)) {
                    continue;
                }
                if (getter != null && setter != null) {
                    // The getter is invoked with no arguments. An exception from it ends the whole
                    // loop through the catch below, so properties after it are missing while
                    // earlier ones are kept.
                    Object value = getter.invoke(obj, (Object[]) null);
                    if (value == null) {
                        // 如果是methodresult，排除null
                        if (!isMethodResult(obj)) {
                            putJsonValue(jsonObj, key, null);
                        }
                    } else {
                        // 属性值为对象自身时跳过，避免无限递归
                        if (!obj.getClass().isPrimitive() && (!JsonConverter.isEncapsulation(obj.getClass())) && value.equals(obj)) {
                            continue;
                        }
                        putJsonValue(jsonObj, key, value);
                    }
                }
            }
        } catch (Exception e) {
            // Introspection and getter failures are logged, and the partly filled object is still
            // returned.
            logger.warn(resourceManager.getMessage("JsonConverter.bean.SerializeException", e.getMessage()), e.getCause());
        }
        return jsonObj;
    }

    /**
     * Maps, arrays, iterators and iterables are converted element by element through
     * toFormatedObject, so nested nulls and resolvers are handled as at top level.
     */
    private Object toJsonValue(Object obj) {
        Object formattedObject = null;
        if (obj != null) {
            try {
                // Map is tested before Iterable, so a map that is also Iterable becomes a JSON
                // object. Keys are converted with toString, so keys 1 and "1" produce the same
                // name and the later entry in iteration order wins.
                if (obj instanceof Map<?, ?>) {
                    Map<?, ?> map = (Map<?, ?>) obj;
                    JSONObject jsonObj = new JSONObject();
                    Iterator<?> iterator = map.entrySet().iterator();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            Object formatedValue = toFormatedObject(value);
                            jsonObj.put(key.toString(), formatedValue);
                        }
                    }
                    formattedObject = jsonObj;
                } else if (obj.getClass().isArray()) {
                    int length = Array.getLength(obj);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < length; i++) {
                        formattedObject = Array.get(obj, i);
                        formattedObject = toFormatedObject(formattedObject);
                        jsonArray.put(formattedObject);
                    }
                    formattedObject = jsonArray;
                } else if (obj instanceof Iterator) {
                    Iterator<?> iterator = (Iterator<?>) obj;
                    JSONArray jsonArray = new JSONArray();
                    while (iterator.hasNext()) {
                        formattedObject = iterator.next();
                        formattedObject = toFormatedObject(formattedObject);
                        jsonArray.put(formattedObject);
                    }
                    formattedObject = jsonArray;
                } else if (obj instanceof Iterable) {
                    Iterator<?> iterator = ((Iterable<?>) obj).iterator();
                    JSONArray jsonArray = new JSONArray();
                    formattedObject = jsonArray;
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            formattedObject = iterator.next();
                            formattedObject = toFormatedObject(formattedObject);
                            jsonArray.put(formattedObject);
                        }
                    }
                    formattedObject = jsonArray;
                } else if (obj instanceof Boolean || obj instanceof Byte || obj instanceof Short || obj instanceof Integer
                        || obj instanceof Long || obj instanceof Float || obj instanceof Double || obj instanceof String) {
                    formattedObject = obj;
                } else if (JsonConverter.isCustomEnum(obj)) {
                    formattedObject = obj.toString();
                } else if (obj instanceof Enum<?>) {
                    formattedObject = ((Enum<?>) obj).name();
                } else if (obj instanceof Method) {
                    Method m = (Method) obj;
                    formattedObject = m.getName();
                } else {
                    // Every object not matched above is serialized as a bean through its public
                    // fields and read/write properties.
                    formattedObject = beanToJson(obj);
                }
            } catch (JSONException jsonje) {
                logger.warn(jsonje.getMessage(), jsonje.getCause());
                // A JSON error in a nested value becomes JSONObject.NULL here, as for a null input.
                formattedObject = JSONObject.NULL;
            }
        }
        return formattedObject;
    }

    /**
     * Returns null when no encoder resolver accepts the runtime class, which toFormatedObject
     * takes as the signal to use toJsonValue.
     */
    private Object encodeWithResolver(Object obj) {
        JsonEncoderResolver encoderResolver = getEncoderResolver(obj);
        return encoderResolver == null ? null : encoderResolver.toFormatedObject(obj);
    }

    /**
     * Writes one entry of a bean. Scalars and strings are stored directly, containers are built
     * element by element through toFormatedObject, and any other object goes through
     * toFormatedObject, so encoder resolvers apply to it.
     */
    private void putJsonValue(JSONObject obj, String key, Object value) {
        try {
            if (value == null) {
                // A null value is stored as JSONObject.NULL, so the key is present with a JSON
                // null rather than missing.
                obj.put(key, JSONObject.NULL);
            } else if (value.getClass().isPrimitive() || (value instanceof Boolean) || (value instanceof Integer)
                    || (value instanceof Byte) || (value instanceof Short) || (value instanceof Long)
                    || (value instanceof Float && !((Float) value).isNaN()) || (value instanceof Double && !((Double) value).isNaN())
                    || value instanceof Character || value instanceof String) {
                // NaN is kept out of this branch because org.json refuses non-finite numbers; an
                // infinite value still reaches put here, which throws, and the catch below logs
                // it.
                obj.put(key, value);
            } else if ((value instanceof Double && ((Double) value).isNaN()) || (value instanceof Float && ((Float) value).isNaN())) {
                // NaN is written as the string NaN, e.g. Double.NaN gives "NaN" instead of a
                // number.
                obj.put(key, "NaN");
            } else if (value.getClass().isArray()) {
                int length = Array.getLength(value);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < length; i++) {
                    Object formattedObject = Array.get(value, i);
                    formattedObject = toFormatedObject(formattedObject);
                    jsonArray.put(formattedObject);
                }
                obj.put(key, jsonArray);
            } else if (value instanceof Iterator) {
                Iterator<?> iterator = (Iterator<?>) value;
                JSONArray jsonArray = new JSONArray();
                Object formattedObject = null;
                while (iterator.hasNext()) {
                    formattedObject = iterator.next();
                    formattedObject = toFormatedObject(formattedObject);
                    jsonArray.put(formattedObject);
                }
                obj.put(key, jsonArray);
            } else if (value instanceof Iterable) {
                Iterator<?> iterator = ((Iterable<?>) value).iterator();
                JSONArray jsonArray = new JSONArray();
                Object formattedObject = null;
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        formattedObject = iterator.next();
                        formattedObject = toFormatedObject(formattedObject);
                        jsonArray.put(formattedObject);
                    }
                }
                obj.put(key, jsonArray);
            } else if (value instanceof Map<?, ?>) {
                JSONObject jsonObj = new JSONObject();
                Iterator<?> iterator = ((Map<?, ?>) value).entrySet().iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
                        Object key1 = entry.getKey();
                        Object value1 = entry.getValue();
                        Object formatedValue = toFormatedObject(value1);
                        jsonObj.put(key1.toString(), formatedValue);
                    }
                }
                obj.put(key, jsonObj);
            } else if (value instanceof Enum<?>) {
                // Java enum values held by bean properties always use name() here; the
                // isCustomEnum check in toJsonValue is not applied to them.
                obj.put(key, ((Enum<?>) value).name());
            } else {
                Object formattedvalue = toFormatedObject(value);
                obj.put(key, formattedvalue);
            }
        } catch (JSONException ex) {
            // A failed put is logged and that key is left out; the bean's other entries are still
            // written.
            logger.warn(ex.getMessage(), ex.getCause());
        }
    }

    /**
     * Compares the exact canonical class name, so a subclass does not match; for the matching
     * class, null-valued fields and properties are omitted instead of written as JSON null.
     */
    private boolean isMethodResult(Object obj) {
        return "com.torrerio.services.rest.MethodResult".equals(obj.getClass().getCanonicalName());
    }

    @SuppressWarnings("rawtypes")
    private boolean isElementRemain(Class clazz, String fieldName, Map<Class, List<CollectionFieldDecoderSetting>> fieldSettingMap) {
        // Returns the elementRemain flag of the first setting for exactly this class whose
        // fieldName matches the key. It returns false when there is no map, no list for the class
        // or no match, so settings registered under a superclass are not found.
        if (fieldSettingMap == null) {
            return false;
        }
        List<CollectionFieldDecoderSetting> colSettings = fieldSettingMap.get(clazz);
        if (colSettings != null) {
            for (CollectionFieldDecoderSetting item : colSettings) {
                if (item != null && fieldName.equals(item.fieldName)) {
                    return item.elementRemain;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    private JsonField findWritableField(Class targetClass, String name, Object target) {
        // Searches the bean properties of targetClass for one named exactly like the JSON key that
        // has a setter, and wraps that setter with the target object. It returns null when
        // introspection fails or no property matches, which makes the caller skip the key.
        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo(targetClass);
        } catch (IntrospectionException exp) {
            logger.warn(exp.getMessage(), exp.getCause());
        }
        if (beanInfo != null) {
            // 获取属性描述符
            PropertyDescriptor[] propertydescriptors = beanInfo.getPropertyDescriptors();
            for (int i = 0; i < propertydescriptors.length; i++) {
                PropertyDescriptor pd = propertydescriptors[i];
                String key = pd.getName();
                Method setter = pd.getWriteMethod();
                // 跳过没有setter的属性、class属性以及名称不匹配的属性
                if (key == null || key.equals("") || "class".equals(key) || setter == null || !key.equals(name)) {
                    continue;
                }
                JsonField field = new JsonField(setter, target);
                return field;
            }
        }
        return null;
    }

    /**
     * Returns the first resolver, in HashMap iteration order, whose canEncoder accepts the runtime
     * class; an exception from canEncoder counts as a refusal and the search continues.
     */
    private JsonEncoderResolver getEncoderResolver(Object obj) {
        Class clazz = obj.getClass();
        Collection<JsonEncoderResolver> resolvers = encoderResolvers.values();
        for (JsonEncoderResolver resolver : resolvers) {
            try {
                if (resolver.canEncoder(clazz)) {
                    return resolver;
                }
            } catch (Exception ex) {
                continue;
            }
        }
        return null;
    }

    /**
     * Same search for decoders: an empty registry returns null at once, null entries are skipped,
     * and exceptions from canDecoder count as a refusal.
     */
    private JsonDecoderResolver getDecoderResolver(Class clazz) {
        if (decoderResolvers == null || decoderResolvers.size() == 0) {
            return null;
        }
        Collection<JsonDecoderResolver> resolvers = decoderResolvers.values();
        for (JsonDecoderResolver resolver : resolvers) {
            if (resolver == null) {
                continue;
            }
            try {
                if (resolver.canDecoder(clazz)) {
                    return resolver;
                }
            } catch (Exception ex) {
                continue;
            }
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    private Map decodeMap(String jsonStr, Class keyType, Class valueType) throws JSONException {
        // Returns null, not an empty map, for null text, the text null, or an empty JSON object
        // {}.
        Map result = null;
        if (jsonStr != null && !jsonStr.equals("null")) {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj != null && jsonObj.length() > 0) {
                JsonConverter converter = new JsonConverter();
                result = new HashMap();
                for (Iterator iterator = jsonObj.keys(); iterator.hasNext();) {
                    String jsonKey = (String) iterator.next();
                    Object objKey = jsonKey;
                    // Values are read with getString. Keys and values whose declared type is not
                    // String are converted by a new JsonConverter instance rather than by this
                    // class's toObject.
                    Object objValue = jsonObj.getString(jsonKey);
                    if (!keyType.equals(String.class)) {
                        objKey = converter.toObject(jsonKey, keyType);
                    }
                    if (!valueType.equals(String.class)) {
                        objValue = converter.toObject((String) objValue, valueType);
                    }
                    // Entries go into a HashMap, so order is not kept, and two JSON keys that
                    // convert to equal key objects leave only the one put last.
                    result.put(objKey, objValue);
                }
            }
        }

        return result;
    }

    /**
     * <p>英文:Json string into complex JavaobObject.(Another method,the field of Class can be set to  only read.)</p>
     * <p>中文:json字符串转为复杂的javabean对象</p>
     * @param jsonStr json格式的字符串，拆分后为某个类的各个字段所对应的值
     * @param targetClass 需要转换的类
     * @param ds 用于解析复杂类型中的类类型字段的用户引用对象上下文
     * @param typeRestricts 解析字符串时的限制条件，类型为Map&lt;Class, Map&lt;String, JsonConverter.FieldInfo&gt;&gt;
     *        要转换的类和待解析Json字符串对应的要获取的字段名、字段值以及是否是隐式字段的限制条件
     * @return 类型转换后的java对象
     * @throws JSONException 转换失败时，抛出该异常
     */
    public Object toObject(String jsonStr, Class targetClass, DecoderSetting ds, Map<Class<?>, Map<String, JsonConverter.FieldInfo>> typeRestricts)
            throws JSONException {
        // Merges the given restrictions into this instance, as the matching commonObjectDecoder
        // overload does; they remain for later decodes.
        if (typeRestricts != null) {
            this.typeRestricts.putAll(typeRestricts);
        }
        return toObject(jsonStr, targetClass, ds);
    }

    /**
     * <p>英文:Has registered fixed resolver... </p>
     * <p>中文:已经注册了专门的编码器的对象</p>
     * @param obj 要编码的java对象
     * @return 真假值
     */
    public boolean hasFixedEncoderResolver(Object obj) {
        // True when some registered encoder resolver accepts the runtime class of obj; a null obj
        // throws NullPointerException from getClass.
        return getEncoderResolver(obj) != null;
    }
}
