package com.torrerio.services.rest.util;

import java.util.List;
import java.util.Map;

/**
 * Passed through to decoders. A null DecoderSetting is allowed where the resolver does so.
 */
public class DecoderSetting {
  /**
   * 引用对象。对象参与对象关联的反序列化。
   */
  public Object reference;

  /**
   * 需要处理的字段信息。Map 的 key 表示需要处理的类，value 则是需要处理的字段信息。
   */
  public Map<Class, List<CollectionFieldDecoderSetting>> fieldSettingMap;

  /**
   * 子元素是否保留默认值。默认值为 false。
   */
  public boolean elementRemain;

}
