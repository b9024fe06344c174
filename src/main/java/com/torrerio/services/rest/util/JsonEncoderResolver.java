package com.torrerio.services.rest.util;

/**
 * 这是一个 JSON 编码转换器。
 */
public interface JsonEncoderResolver {
  /**
   * 该方法返回true，表示该编码转换器可以将指定类型的Java对象转换为Json对象。
   *
   * @param targetClass 待转换对象的类型
   * @return 返回true表示该编码转换器可以将Java对象转换为Json对象
   * @see #toFormatedObject(Object)
   */
  boolean canEncoder(Class targetClass);

  /**
   * 将指定Java对象转换为Json对象。
   * <p>比如表示一个圆的Circle Java Bean，所生成的Json格式可能为：
   * <code>
   *  {
   *      'x':12,
   *      'y':0,
   *      'r':3
   *  }
   * </code>
   * ，其生成的代码可能为：
   * <code>
   *  JSONObject jsonObj = new JSONObject();
   *  jsonObj.put("x",circle.getX());
   *  jsonObj.put("y",circle.getY());
   *  jsonObj.put("r",circle.getR());
   * </code>
   *
   * @param object Java对象
   * @return 所构建的Json对象
   */
  Object toFormatedObject(Object object);
}
