/*
 * Accepts a provider only if it is a MapProvider whose getNames list contains the name fixed at
 * construction. Any other object is always rejected.
 */
package com.torrerio.services.components.impl;

import com.torrerio.services.components.spi.MapProvider;
import com.torrerio.services.components.spi.ProviderSelector;

/**
 * 地图名称选择器
 */
public final class MapNameSelector implements ProviderSelector {

    private String name;
    
    public MapNameSelector(String name) {
        this.name = name;
    }
    
    @Override
    public boolean select(Object provider) {
        return provider instanceof MapProvider && ((MapProvider) provider).getNames().contains(name);
    }
}
