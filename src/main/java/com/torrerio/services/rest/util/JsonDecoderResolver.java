package com.torrerio.services.rest.util;

import org.json.JSONException;

public interface JsonDecoderResolver {

  /**
   * 该方法返回true，表示该解析器可以将Json字符串解码为指定类型的对象。
   *
   * @param targetClass 目标类型
   * @return 返回true表示该解析器可以进行对象解码
   * @see #toObject(String, Class)
   * @see #toObject(String, Class, DecoderSetting)
   */
  boolean canDecoder(Class targetClass);

  /**
   * 将Json字符串解码为指定类型的对象。 <p>以表示一个圆的Circle Json Object为例，其字符串可能为： <code>
   *  {
   *      'x':12,
   *      'y':0,
   *      'r':3
   *  }
   * </code>，其解码的代码可能为： <code>
   *  Circle circle = new Circle();
   *  circle.setX(jsonObj.getInt(&quot;x&quot;));
   *  circle.setY(jsonObj.getInt(&quot;y&quot;));
   *  circle.setR(jsonObj.getInt(&quot;r&quot;));
   * </code>
   *
   * @param jsonStr 解析的Json字符串
   * @param targetClass 目标转换的类型
   * @return 解码后的对象
   * @throws JSONException 出现异常时，建议抛出JSONException异常
   * @see #canDecoder(Class)
   */
  Object toObject(String jsonStr, Class targetClass) throws JSONException;

  /**
   * 按照指定的解析设置将Json字符串解码为指定类型的对象。
   *
   * @param jsonStr 带转换的json字符串
   * @param targetClass 对象类型
   * @param commonObjectDecoderSetting 解析设置信息
   * @return 返回转换后的对象
   * @throws JSONException
   */
  public Object toObject(
      String jsonStr, Class targetClass, DecoderSetting commonObjectDecoderSetting)
      throws JSONException;
}
