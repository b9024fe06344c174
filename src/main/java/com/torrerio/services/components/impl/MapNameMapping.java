/*
 * Maps a component to its names. A Map yields its own map name list, and anything else gets a new
 * empty list rather than null.
 */
package com.torrerio.services.components.impl;

import com.torrerio.services.components.Map;
import com.torrerio.services.components.NameMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件名称映射器
 */
public class MapNameMapping implements NameMapping {
    /**
     * 获取与指定组件对应的一个或多个名称
     *
     * @param componentObj 组件对象
     * @return 组件对象对应的一个或多个名称
     */
    @Override
    public List<String> getNames(Object componentObj) {
        return componentObj instanceof Map ? ((Map) componentObj).getMapNames() : new ArrayList<String>();
    }
}
