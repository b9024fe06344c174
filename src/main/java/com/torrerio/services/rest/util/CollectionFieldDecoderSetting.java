package com.torrerio.services.rest.util;

/**
 * Per-field setting, used in DecoderSetting.fieldSettingMap.
 */
public class CollectionFieldDecoderSetting {

  /* 需要处理的集合字段。 */
  public String fieldName;
  /*子元素保留默认值。true 会将原有默认值传回 forceParseFeatures 方法中进行处理，例如 Feature 的 mediaID，默认值为0，
   * 0 为判断字段返回新 featureId 的依据。*/
  public boolean elementRemain;
}
