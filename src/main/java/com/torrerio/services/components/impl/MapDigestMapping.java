/*
 * Turns a Map component's default map parameter for one component type into a digest string using
 * Tool.computeObjectDigest. Any other object yields null. A MapException while fetching the
 * parameter, or a NotSerializableException while digesting it, is logged as a warning and also
 * yields null.
 */
package com.torrerio.services.components.impl;

import com.torrerio.services.components.DigestMapping;
import com.torrerio.services.components.Map;
import com.torrerio.services.components.MapException;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;
import com.torrerio.services.util.Tool;

import java.io.NotSerializableException;

import org.slf4j.cal10n.LocLogger;

/**
 * 识别地图配置、状态不同的摘要映射器
 */
public class MapDigestMapping implements DigestMapping {
    /**
     * Bundle behind the localized warning messages logged below.
     */
    private static ResourceManager resourceManager = new
            ResourceManager("com.torrerio.services.components.components");
    private static LocLogger logger=LogUtil.getLocLogger(MapDigestMapping.class,resourceManager);
    /**
     * 获取指定服务的当前查询条件有关的摘要信息
     *
     * @param componetObj   地图、服务器等组件对象
     * @param componentType 组件类型
     * @return 组件的摘要信息
     */
    @Override
    public String getDigest(Object componetObj, final String componentType) {
        if(componetObj instanceof Map){
            final Map map=(Map) componetObj;
            try {
            // The parameter depends on componentType, so the same map can give a different digest
            // for each component type.
            return Tool.computeObjectDigest(map.getDefaultMapParameter(componentType));
            } catch (MapException e) {
                logger.warn("MapDigestMapping.getDigest.getDefaultMapParameter.MapException");
            } catch (NotSerializableException e) {
                logger.warn("MapDigestMapping.getDigest.computeObjectDigest.NotSerializableException");
            }
        }
        // Reached for non-Map input and after either caught failure; callers must handle null.
        return null;
        
    }
   
}
