package com.torrerio.services.components.spi;

import com.torrerio.services.components.commontypes.PrjCoordSys;

import java.util.List;

/**
 * 支持动态投影的地图提供者的接口<br>
 * 此接口定义了支持动态投影的地图提供者需要实现的操作。
 *
 */
public interface DynamicProjectionable {
    /**
     * 获取动态投影的坐标系
     *
     * @param mapName 地图名称
     * @return 坐标系列表
     */
    List<PrjCoordSys> getDynamicPrjCoordsyses(String mapName);
}
