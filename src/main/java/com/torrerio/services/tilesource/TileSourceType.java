/*
 * Lists the kinds of tile source; TileSource looks up each provider bean by the constant's name.
 */
package com.torrerio.services.tilesource;

/*******************************
 * 具体的几种瓦片数据源类型
 *
 */
public enum TileSourceType {
    /**
     * supermap的瓦片格式，文件型
     */
    SMTiles,
    FastDFS,
    /**
     * 瓦片存入缓存系统
     */
    Hazelcast,

    UTFGrid,

    SVTiles,
    Remote,

    UGCV5,
    MongoDB,
    /** mbTiles文件形式 */
    MBTiles,
}
