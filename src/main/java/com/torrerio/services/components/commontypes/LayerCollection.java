package com.torrerio.services.components.commontypes;

import java.util.ArrayList;

/**
 * 图层集合，可按序号或名称取图层。
 */
public class LayerCollection extends ArrayList<Layer> {
    private static final long serialVersionUID = 8391647204556198021L;

    /**
     * 按名称取图层。
     *
     * @param name 图层名称
     * @return 第一个同名图层，没有时返回 null
     */
    public Layer get(String name) {
        for (Layer layer : this) {
            if (layer != null && name != null && name.equals(layer.name)) {
                return layer;
            }
        }
        return null;
    }
}
