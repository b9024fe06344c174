/*
 * Converts between Java objects and JSON text held in org.json containers. Two helper codecs are
 * built once at class load from the same set of resolvers. The static entry points delegate to one
 * shared instance. Encoding goes through the shared JavaBeanJsonUtils. For decoding, toObject
 * picks a path on each call: either a fresh JavaBeanJsonUtils that carries the decoder setting and
 * the registered field restrictions, or a local chain of null checks, enum lookup, scalar parsing
 * and FastJsonUtils with a JavaBeanJsonUtils fallback. The list, set, map and array decoders loop
 * over parsed JSON and pass each element back through toObject, so per-element rules match
 * single-value decoding.
 */
package com.torrerio.services.rest.util;

import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.cal10n.LocLogger;

@SuppressWarnings({"PMD.PrematureDeclaration", "PMD.GodClass", "PMD.AvoidDuplicateLiterals",
    "PMD.NPathComplexity", "PMD.EmptyCatchBlock",})
public class JsonConverter {

  private static final String checkArgumentNullKey = "CommonUtil.checkArgument.null";

  private static final String formatFastJsonExceptionKey =
      "JsonConverter.formatObjectWithFastJson.exception";

  private static final String formatFastJsonMismatchKey =
      "JsonConverter.formatObjectWithFastJson.resultDifferentFromJavaBeanJsonUtils";

  private static final String fetchFastJsonExceptionKey =
      "JsonConverter.fetchFastJSONParseResult.exception";

  private static final String fetchFastJsonMismatchKey =
      "JsonConverter.fetchFastJSONParseResult.resultDifferentFromJavaBeanJsonUtils";
  private static List<String> fastJsonTypeNames = new ArrayList<String>();
  // Class names whose formatValue failure has already been logged, so each failing class is
  // reported only once at debug level.
  private static List<String> loggedFailureClassNames = new ArrayList<String>();
  private static JavaBeanJsonUtils javaBeanJsonUtils;
  private static FastJsonUtils fastJsonUtils;
  private static JsonConverter instance;
  private static ResourceManager commonResources = new ResourceManager("com.torrerio.services.commons");
  private static LocLogger logger = LogUtil.getLocLogger(JsonConverter.class, commonResources);
  // Field restrictions per class, keyed by field name. Once any entry exists, for any class, every
  // later toObject call on this instance takes the JavaBeanJsonUtils path.
  private Map<Class<?>, Map<String, FieldInfo>> fieldInfoCache =
      new ConcurrentHashMap<Class<?>, Map<String, FieldInfo>>();

  static {
    Map<String, JsonEncoderResolver> encoderResolvers =
        new HashMap<String, JsonEncoderResolver>();
    Map<String, JsonDecoderResolver> decoderResolvers =
        new HashMap<String, JsonDecoderResolver>();

    // Both maps are filled before either codec is built, so the two codecs start from the same
    // resolvers. FastJsonUtils receives only the resolver values, not their keys.
    new LoadResolversHelper().loadResolvers(encoderResolvers, decoderResolvers);

    javaBeanJsonUtils = new JavaBeanJsonUtils(encoderResolvers, decoderResolvers);
    fastJsonUtils = new FastJsonUtils(encoderResolvers.values(), decoderResolvers.values());

    // The shared instance is created last, after the codecs that its methods rely on exist.
    instance = new JsonConverter();
  }

  /**
   * 得到对象对应封装对象
   *
   * @param value
   * @param clz
   * @return
   */
  public static Object getEncapsulation(String value, Class clz) {
    // A null input or the literal text "null" gives null, and so does an unlisted class. Numeric
    // parsing throws NumberFormatException on bad text, while Boolean.valueOf turns anything other
    // than "true" (in any case) into false. clz must be non-null when value is non-null.
    Object result = null;

    if (null != value && !value.equals("null")) {
      if (clz.equals(Integer.class) || clz.equals(int.class)) {
        result = Integer.valueOf(value);
      } else if (clz.equals(Boolean.class) || clz.equals(boolean.class)) {
        result = Boolean.valueOf(value);
      } else if (clz.equals(Short.class) || clz.equals(short.class)) {
        result = Short.valueOf(value);
      } else if (clz.equals(Byte.class) || clz.equals(byte.class)) {
        result = Byte.valueOf(value);
      } else if (clz.equals(Long.class) || clz.equals(long.class)) {
        result = Long.valueOf(value);
      } else if (clz.equals(Float.class) || clz.equals(float.class)) {
        result = Float.valueOf(value);
      } else if (clz.equals(Double.class) || clz.equals(double.class)) {
        result = Double.valueOf(value);
      } else if (clz.equals(Character.class) || clz.equals(char.class)) {
        // For chars, the text is trimmed and its first character is taken, so " xy " gives 'x'.
        // Blank text leaves the result null.
        String temp = value.trim();
        if (!temp.equals("")) {
          result = temp.charAt(0);
        }
      } else if (clz.equals(String.class)) {
        result = value;
      } else if (clz.equals(BigDecimal.class)) {
        result = new BigDecimal(value);
      }
    }
    return result;
  }

  /**
   * 判断对象是否是基本对象的封装
   *
   * @param clz
   * @return
   */
  public static boolean isEncapsulation(Class clz) {
    // True for exactly the 18 primitive, boxed, String and BigDecimal classes that
    // getEncapsulation parses, which is how decodeValue decides to use scalar parsing.
    boolean result =
        clz.equals(Integer.class) || clz.equals(int.class) || clz.equals(Boolean.class) ||
            clz.equals(boolean.class) || clz.equals(Short.class) || clz.equals(short.class) ||
            clz.equals(Byte.class) || clz.equals(byte.class) || clz.equals(Long.class) ||
            clz.equals(long.class) || clz.equals(Float.class) || clz.equals(float.class) ||
            clz.equals(Double.class) || clz.equals(double.class) || clz.equals(Character.class) ||
            clz.equals(char.class) || clz.equals(String.class) || clz.equals(BigDecimal.class);
    return result;
  }

  /**
   * 将一个对象转为一个json字符串
   *
   * @param object
   * @return
   */
  public static String toJson(Object object) {
    // Encodes through the shared JavaBeanJsonUtils and renders the resulting container with
    // toString.
    return instance.toFormatedObject(object).toString();
  }

  /**
   * 将json串转换为对象，对于泛型约束暂不支持
   *
   * @param <T>
   * @param jsonStr
   * @param clz
   * @return
   * @throws JSONException
   */
  public static <T> T parseJson(String jsonStr, Class<T> clz) throws JSONException {
    return instance.to(jsonStr, clz);
  }

  /**
   * json 转数组 对于数组名称不能自动获 ;对于泛型约束暂不支持
   *
   * @param jsonStr 格式 ：[{},{}]
   * @param clz 类
   * @return List<T>
   * @throws JSONException
   */
  public static <T> List<T> parseJsonToList(String jsonStr, Class<T> clz) throws JSONException {
    return instance.toList(jsonStr, clz);
  }

  /**
   * 添加JSON编码转换器，添加固定的JSON编码转换器可以使用此方法。
   *
   * @param resolver 编码转换器
   */
  public static void addEncoderResolver(JsonEncoderResolver resolver) {
    // A null resolver is rejected. Otherwise the resolver is registered through static methods of
    // both codec classes, and addDecoderResolver below does the same for decoders.
    if (resolver != null) {
      JavaBeanJsonUtils.addEncoderResolver(resolver);
      FastJsonUtils.addEncoderResolver(resolver);
    } else {
      throw new IllegalArgumentException(
          ResourceManager.getCommontypesResource().getMessage(checkArgumentNullKey, "resolver"));
    }
  }

  /**
   * 添加JSON解码转换器
   *
   * @param resolver 解码转换器
   */
  public static void addDecoderResolver(JsonDecoderResolver resolver) {
    if (resolver != null) {
      JavaBeanJsonUtils.addDecoderResolver(resolver);
      FastJsonUtils.addDecoderResolver(resolver);
    } else {
      throw new IllegalArgumentException(
          ResourceManager.getCommontypesResource().getMessage(checkArgumentNullKey, "resolver"));
    }
  }

  /**
   * 是否是自定义的枚举
   *
   * @param obj 对象
   * @return 是否是自定义枚举
   */
  public static boolean isCustomEnum(Object obj) {
    // Looks only at public fields, inherited ones included, and returns true when any of them is
    // static, final and typed with the object's exact class. A class with public static final
    // Color RED qualifies. A subclass instance whose constants are typed as its parent does not.
    // Null gives false.
    boolean result = false;
    if (obj != null) {
      Field[] fields = obj.getClass().getFields();
      if (fields != null && fields.length > 0) {
        for (Field tempField : fields) {
          Class tempType = tempField.getType();
          int modifier = tempField.getModifiers();
          // 保证是自身类型的静态常量属性
          if (obj.getClass().equals(tempType)
              && Modifier.isStatic(modifier)
              && Modifier.isFinal(modifier)) {
            result = true;
          }
        }
      }
    }
    return result;
  }

  /**
   * 将指定的Java对象转换为Json对象。
   *
   * @param object 指定的Java对象
   * @return 转换后的Json对象
   */
  public Object toFormatedObject(Object object) {
    return javaBeanJsonUtils.toFormatedObject(object);
  }

  /**
   * 将一个json转换成一个java bean
   *
   * @param jsonStr
   * @param targetClass
   * @return
   */
  public <T> T to(String jsonStr, Class<T> targetClass) throws JSONException {
    return toObject(jsonStr, targetClass);
  }

  /**
   * 将一个json转换成一个java bean；如果json为null, 则返回null.
   *
   * @param json
   * @param targetClass
   * @return
   * @throws JSONException
   */
  public <T> T toObject(String json, Class<T> targetClass) throws JSONException {
    Object object = toObject(json, targetClass, null);

    // Primitive targets skip Class.cast, because int.class.cast on the boxed Integer produced by
    // decoding would throw. The unchecked cast lets the caller unbox the value instead.
    return targetClass.isPrimitive() ? (T) object : targetClass.cast(object);
  }

  /**
   * 将json数组转换为一个对象集合
   *
   * @param jsonStr
   * @param elementClass
   * @return
   * @throws JSONException
   */
  public <T> List<T> toList(String jsonStr, Class<T> elementClass) throws JSONException {

    // Validate.notBlank throws NullPointerException for null text and IllegalArgumentException for
    // blank text. toSet differs: it throws IllegalArgumentException for either null argument.
    Validate.notBlank(
        jsonStr,
        ResourceManager.getCommontypesResource().getMessage(checkArgumentNullKey, "jsonStr"));
    Validate.notNull(
        elementClass,
        ResourceManager.getCommontypesResource().getMessage(checkArgumentNullKey, "elementClass"));

    List<T> list = new ArrayList<T>();
    JSONArray jsonArr = new JSONArray(jsonStr);

    for (int i = 0; i < jsonArr.length(); i++) {
      // JSON nulls become null entries so that list positions match the array. Other elements are
      // read with getString and decoded one by one through toObject.
      if (JSONObject.NULL.equals(jsonArr.get(i))) {
        list.add(null);
      } else {
        list.add(toObject(jsonArr.getString(i), elementClass));
      }
    }

    return list;
  }

  /**
   * 将json数组转换为一个对象集合
   *
   * @param jsonStr
   * @param elementClass
   * @return
   * @throws JSONException
   */
  public <T> Set<T> toSet(String jsonStr, Class<T> elementClass)
      throws IllegalArgumentException, JSONException {
    // The LinkedHashSet keeps first-seen order and merges elements that are equal by equals, so
    // ["a","a",null,null] decoded as String yields two entries, "a" and null.
    Set<T> set = new LinkedHashSet<T>();

    if (jsonStr == null) {
      throw new IllegalArgumentException(
          ResourceManager.getCommontypesResource().getMessage(checkArgumentNullKey, "jsonStr"));
    } else if (elementClass == null) {
      throw new IllegalArgumentException(
          ResourceManager.getCommontypesResource()
              .getMessage(checkArgumentNullKey, "elementClass"));
    } else {
      JSONArray jsonArr = new JSONArray(jsonStr);

      for (int i = 0; i < jsonArr.length(); i++) {
        if (JSONObject.NULL.equals(jsonArr.get(i))) {
          set.add(null);
        } else {
          set.add(toObject(jsonArr.getString(i), elementClass));
        }
      }
    }

    return set;
  }

  /**
   * 将json串转化成Map对象
   *
   * @param jsonStr json串
   * @param keyClassMap 对象字段名称与对应的类的Map对象 ,json串中的字段名称 如果在keyClassMap中有对应的类记录，
   *     则按照该对应的类型进行转换，若无对应的记录，则不放入结果中
   * @return 转换后的Map对象
   */
  public Map<String, Object> toMap(String jsonStr, Map<String, Class> keyClassMap) {
    // Only keys that have a non-null class in keyClassMap and also appear in the JSON are added,
    // and a JSON null maps to a null value. A null or empty keyClassMap yields an empty map, but
    // the JSON is still parsed first.
    Map<String, Object> result = new HashMap<String, Object>();
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      if (keyClassMap != null && keyClassMap.size() > 0) {
        Iterator<Map.Entry<String, Class>> it = keyClassMap.entrySet().iterator();
        if (it != null && it.hasNext()) {
          while (it.hasNext()) {
            Map.Entry<String, Class> entry = it.next();
            String key = entry.getKey();
            Class clz = entry.getValue();
            // 只有是在keyClassMap已经明示的key 值才进行封装，否则不在result 中显示
            if (clz != null && jsonObject.has(key)) {
              Object objectVal = jsonObject.get(key);
              if (JSONObject.NULL.equals(objectVal)) {
                result.put(key, null);
              } else {
                // The value's toString form is decoded, so a nested object arrives as JSON text
                // and a string as its bare content.
                Object val = toObject(objectVal.toString(), clz);
                result.put(key, val);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      logger.warn(e.getMessage(), e.getCause());
      // Any failure is logged and rethrown as IllegalArgumentException, so no partial map is
      // returned. This covers malformed JSON, a null jsonStr, or a decode error for a single key.
      throw new IllegalArgumentException(e.getMessage(), e);
    }

    return result;
  }

  /**
   * 将数组转换为指定类型的数组
   *
   * @param jsonArr json数组对象
   * @param clz 数组类型
   * @return 数组
   * @throws JSONException
   */
  public Object toArray(JSONArray jsonArr, Class clz) throws JSONException {
    // clz is the element type, so int.class yields an int[]. A null array or null class gives
    // null, and an empty JSON array gives a zero-length array. JSON null elements keep the array's
    // default value, such as 0, false or null.
    Object result = null;

    if (null != jsonArr && null != clz) {
      try {
        if (jsonArr.length() > 0) {
          result = Array.newInstance(clz, jsonArr.length());

          for (int i = 0; i < jsonArr.length(); i++) {
            if (!JSONObject.NULL.equals(jsonArr.get(i))) {
              if (clz.equals(int.class)) {
                Array.setInt(result, i, jsonArr.getInt(i));
              } else if (clz.equals(short.class)) {
                // Short and byte values are narrowed by a cast with no range check, so 300 stored
                // as a byte becomes 44.
                Array.setShort(result, i, (short) jsonArr.getInt(i));
              } else if (clz.equals(byte.class)) {
                Array.setByte(result, i, (byte) jsonArr.getInt(i));
              } else if (clz.equals(char.class)) {
                String str = jsonArr.getString(i);
                // Blank text leaves the char slot at its default. Otherwise the first non-space
                // character is stored.
                if (str != null && !str.trim().equals("")) {
                  Array.setChar(result, i, str.trim().charAt(0));
                }
              } else if (clz.equals(boolean.class)) {
                Array.setBoolean(result, i, jsonArr.getBoolean(i));
              } else if (clz.equals(long.class)) {
                Array.setLong(result, i, jsonArr.getLong(i));
              } else if (clz.equals(float.class)) {
                Array.setFloat(result, i, (float) jsonArr.getDouble(i));
              } else if (clz.equals(double.class)) {
                Array.setDouble(result, i, jsonArr.getDouble(i));
              } else if (clz.equals(String.class)) {
                Array.set(result, i, jsonArr.isNull(i) ? null : jsonArr.getString(i));
              } else if (clz.isEnum()) {
                Object tempString = jsonArr.get(i);
                // Elements must match an enum constant name exactly. An unknown name makes
                // Enum.valueOf throw IllegalArgumentException, which is not caught here.
                Array.set(result, i, Enum.valueOf(clz, jsonArr.getString(i)));
              } else {
                String tempString = jsonArr.get(i).toString();
                // Any other element type is decoded recursively from the element's string form
                // through toObject.
                Array.set(result, i, this.toObject(tempString, clz));
              }
            }
          }
        } else {
          result = Array.newInstance(clz, 0);
        }
      } catch (JSONException e) {
        logger.warn(e.getMessage(), e.getCause());
        // JSON errors are logged and then rethrown unchanged to the caller.
        throw e;
      }
    }

    return result;
  }

  public <T> T commonObjectDecoder(
      String jsonStr, Class<T> targetClass, DecoderSetting commonObjectDecoderSetting)
      throws JSONException {
    // Passes a null supportClassSet to the full overload.
    return commonObjectDecoder(jsonStr, targetClass, null, commonObjectDecoderSetting);
  }

  /**
   * 将一个Json字符处理成为一个Java Bean。
   *
   * <p>Json字符串的格式如下： {@code
   *  *      {"className":"returnFirmObject",
   *  *       "customSerialVersionUID":1L,
   *  *       "properties": [
   *  *                { "className" : "propertyObject",
   *  *                  "propertyName" : "testName1",
   *  *                   "propertyValue" : {
   *  *                           "className" : "com.torrerio.iserver.dockerTest.TestChildBean",
   *  *                           "customSerialVersionUID" : 1,
   *  *                           "properties": [
   *  *                                    { "className" : "propertyObject",
   *  *                                      "propertyName" : "testName1",
   *  *                                      "propertyValue" : "abc"
   *  *                                    }
   *  *                                ]
   *  *                  }
   *  *                },
   *  *                { "className" : "propertyObject",
   *  *                  "propertyName" : "testName2",
   *  *                  "propertyValue" : "xyz"
   *  *                }
   *  *        ]
   *  *      }
   *  * </p>
   * }
   *
   * @param <T> 目标类型
   * @param jsonStr Json字符串
   * @param targetClass 目标类
   * @param supportClassSet 支持的类成员
   * @param commonObjectDecoderSetting 常用对象类型解析设置
   * @return 转换生成的目标对象
   * @throws JSONException 当发生JSON异常时抛出
   */
  public <T> T commonObjectDecoder(
      String jsonStr, Class<T> targetClass,
      Set<String> supportClassSet,
      DecoderSetting commonObjectDecoderSetting)
      throws JSONException {
    // Null text gives null, and a null targetClass throws. Decoding is handed to a fresh
    // JavaBeanJsonUtils together with fieldInfoCache, so registered field restrictions also apply
    // to this property-list format.
    Object result = null;

    if (jsonStr != null) {
      if (targetClass == null) {
        throw new IllegalArgumentException(
            ResourceManager.getCommontypesResource()
                .getMessage(checkArgumentNullKey, "targetClass"));
      }
      result = new JavaBeanJsonUtils()
          .commonObjectDecoder(
              jsonStr, targetClass, supportClassSet, commonObjectDecoderSetting, fieldInfoCache);
    }

    return (T) result;
  }

  public void addTypeRestrict(Class<?> type, String fieldName, FieldInfo restrict) {
    if (type == null) {
      throw new IllegalArgumentException(
          ResourceManager.getCommontypesResource().getMessage(checkArgumentNullKey, "type"));
    } else if (fieldName == null) {
      throw new IllegalArgumentException(
          ResourceManager.getCommontypesResource().getMessage(checkArgumentNullKey, "fieldName"));
    } else if (restrict == null) {
      throw new IllegalArgumentException(
          ResourceManager.getCommontypesResource().getMessage(checkArgumentNullKey, "restrict"));
    } else {
      // Because the inner map is created with putIfAbsent and then fetched with get, concurrent
      // callers for the same type share one inner map instead of replacing each other's. A
      // repeated fieldName overwrites the earlier restriction.
      fieldInfoCache.putIfAbsent(type, new ConcurrentHashMap<String, FieldInfo>());
      Map<String, FieldInfo> restrictMap = fieldInfoCache.get(type);

      restrictMap.put(fieldName, restrict);
    }
  }

  /**
   * 将一个json转化成一个java bean
   *
   * @param jsonStr
   * @param targetClass
   * @return
   * @throws JSONException
   */
  public Object toObject(
      String jsonStr, Class targetClass, DecoderSetting commonObjectDecoderSetting)
      throws JSONException {
    Object result = null;

    if (jsonStr != null) {
      if (targetClass == null) {
        throw new IllegalArgumentException(
            ResourceManager.getCommontypesResource()
                .getMessage(checkArgumentNullKey, "targetClass"));
      } else {
        // This check runs before the null-text check. So once a setting is passed or any
        // restriction is registered, even the text "null" or an empty string goes to
        // JavaBeanJsonUtils.
        if (commonObjectDecoderSetting != null || fieldInfoCache.size() > 0) {
          return new JavaBeanJsonUtils()
              .toObject(jsonStr, targetClass, commonObjectDecoderSetting, fieldInfoCache);
        } else if (jsonStr.equals("null") || StringUtils.isEmpty(jsonStr)) {
          result = null;
        } else if (Enum.class.isAssignableFrom(targetClass)) {
          // Enum text is unescaped before lookup, so an escaped form of a constant name finds the
          // same constant as its plain form. An unknown name throws IllegalArgumentException.
          result = Enum.valueOf(targetClass, specialCharConverter(jsonStr));
        } else {
          result = decodeValue(jsonStr, targetClass);
        }
      }
    }
    return result;
  }

  /**
   * 对一些特殊字符转义
   */
  protected String specialCharConverter(String jsonStr) {
    // Each replacement runs once over the whole string, in this order. So "%2526gt;" becomes
    // "%26gt;" and not ">", because the %26gt; step has already run by the time %25 is turned into
    // %.
    return jsonStr
        .replace("%26gt;", ">")
        .replace("%26lt;", "<")
        .replace("%25", "%")
        .replace("&gt;", ">")
        .replace("&lt;", "<");
  }

  private Object toJsonContainer(String json, Class<?> clazz) {
    Object jsonContainer = null;
    try {
      // Iterables, iterators and arrays are parsed as a JSONArray, and everything else as a
      // JSONObject. Text that does not parse as the chosen kind, such as a bare number, yields
      // null because the JSONException is swallowed.
      if (Iterable.class.isAssignableFrom(clazz)
          || Iterator.class.isAssignableFrom(clazz)
          || clazz.isArray()) {
        jsonContainer = new JSONArray(json);
      } else {
        jsonContainer = new JSONObject(json);
      }
    } catch (JSONException e) {
    }
    return jsonContainer;
  }

  private <T> T decodeValue(String json, Class<T> targetClass) throws JSONException {
    T result;
    // The unescaped text feeds scalar parsing and FastJsonUtils, while the fallback below receives
    // the original, unescaped-free text.
    String converted = specialCharConverter(json);

    if (isEncapsulation(targetClass)) {
      result = (T) getEncapsulation(converted, targetClass);
    } else {
      try {
        result = (T) fastJsonUtils.fromJson(converted, targetClass);
      } catch (JSONException e) {
        logger.debug(
            "FastJson cause an Exception when parse String : "
                + json
                + " , the exception is "
                + e.getMessage()
                + " .",
            e);
        // Only a JSONException from FastJsonUtils triggers this fallback. Any other exception
        // propagates to the caller.
        result = (T) new JavaBeanJsonUtils().toObject(json, targetClass);
      }
    }
    return result;
  }

  private Object formatValue(Object value) {
    Object systemObject = null;
    // Null becomes JSONObject.NULL so that it serializes as a JSON null. Scalar values pass
    // through unchanged.
    if (value == null) {
      systemObject = JSONObject.NULL;
    } else {
      try {
        if (isEncapsulation(value.getClass())) {
          systemObject = value;
        } else if (isCustomEnum(value) && !javaBeanJsonUtils.hasFixedEncoderResolver(value)) {
          // Classes that look like enums are written by toString, unless a fixed encoder resolver
          // is registered for them.
          systemObject = value.toString();
        } else {
          // Other values are serialized by FastJsonUtils and parsed back into an org.json
          // container. A null string from toJson leaves the result null.
          String strJSON = fastJsonUtils.toJson(value);
          if (strJSON != null) {
            systemObject = toJsonContainer(strJSON, value.getClass());
          }
        }
      } catch (Exception e) {
        //FastJson 不能进行转换的对象进行过滤
        if (!loggedFailureClassNames.contains(value.getClass().getName())) {
          // On any exception the value maps to null, and the failure is logged only the first time
          // its class name is seen.
          loggedFailureClassNames.add(value.getClass().getName());
          logger.debug(
              commonResources.getMessage(formatFastJsonExceptionKey, value.getClass().getName(),
                  e.getMessage()));
        }
      }
    }

    return systemObject;
  }

  /**
   * 字段类型约束信息
   */
  public static class FieldInfo {
    /**
     * Both fields are public and set directly. addTypeRestrict stores instances per field name,
     * and fieldInfoCache hands them to JavaBeanJsonUtils.
     */
    public Class<?> type;
    public Class<?>[] elementTypes;
  }
}
