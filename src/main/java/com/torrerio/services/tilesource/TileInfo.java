/*
 * Adds to the tile key a payload of the generic type, a tile type that defaults to Image, and a
 * creation time. Equality and hash come from Tile, so none of these three affect them.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.TileType;

/*************************************
 * 封装一个瓦片的各个属性 封装一个瓦片的各类型属性
 *
 * @param <T> 通用泛型：瓦片有不同的 类型。比如img类型，word类型。。。
 */
public class TileInfo<T> extends Tile {
    private static final long serialVersionUID = 4820503468891847070L;
    /**
     * 瓦片数据
     */
    public T tileData;

    private TileType type = TileType.Image;

    /**
     * 创建的时间
     */
    public long createTime;


    public TileInfo() {

    }

    public TileInfo(Tile tile) {
        super(tile);
    }

    public TileType getType() {
        return type;
    }

    public void setType(TileType type) {
        this.type = type;
    }

}
