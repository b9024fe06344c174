package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.Rectangle2D;

import java.util.List;

/**
 * 表示多个Tile的集合
 *
 * @param <T> T是Tileset的附加数据
 * @param <V> 表示瓦片的类型
 */
public interface Tileset<T extends MetaData, V extends TileInfo<?>> {
    /**
     * Same default version name that Tile.computeTileID substitutes for a null version.
     */
    String LATESTVERSIONNAME = "$latest";

    /**
     * 获取该Tileset的名称，同时充当在TileSource中的key
     */
    String getName();

    /**
     * 获取TilesetDesc
     */
    TilesetDesc getTilesetDesc();

    /**
     * 获取Tileset的元数据
     */
    T getMetaData();

    /**
     * 获取Tileset的版本集合
     */
    List<TileVersion> getVersions();

    /**
     * 查找指定版本的瓦片
     * 若瓦片不存在，则返回null
     *
     * @param tile 指定版本的瓦片
     */
    V get(Tile tile);


    /**
     * 同一个瓦片的数据格式,大小等属性,版本内部必须一致
     */
    void put(V tileInfo) throws PutTileFailedException;

    /**
     * @param tile 需要验证的版本瓦片
     */
    boolean exists(Tile tile);

    /**
     * 在tileset中新建一个版本
     * 若版本已存在，会抛出错误
     * 若版本的父版本不存在，会抛出错误
     *
     * @param name    版本名称
     * @param desc    版本描述
     * @param baseVer 版本的基准版本
     * @return 会返回创建的版本；若已经创建相同的版本，返回null；
     */
    TileVersion createTileVersion(String name, String desc, VersionUpdate baseVer);

    /**
     * 在指定的范围内清空该层级的瓦片
     *
     * @param bounds 层级对应的地理范围。
     */
    void clear(Rectangle2D bounds);

    /**
     * 删除多个瓦片
     * 若瓦片不存在，则不处理
     */
    void delete(List<Tile> tiles);

    /**
     * 删除所有瓦片。
     */
    void deleteAll();

    /**
     * Releases this tileset's resources; the tileset is not expected to be used afterwards.
     */
    void close();

    /**
     * 给定一个比例尺分母，返回本数据源中与之最接近的分辨率。
     *
     * @param desiredScale 期望比例尺
     * @return
     */
    double findResolutionByScaleDenominator(double desiredScale);

    /**
     * 需要重现原有位图时，使用矢量数据重绘生成位图并更新到原有位图的位置。
     * 将旧的 非当前version瓦片 更换为 当前version瓦片
     *
     * @param levels         需要更新层级缓存的层级范围坐标。
     * @param levelsCount    需要更新层级缓存的层级范围坐标数量。
     * @param updatedTileRef 需要更新的瓦片范围。
     * @param oldVersionName 旧的版本名。
     * @return 返回是否成功。
     */
    boolean append(double[] levels, double[] levelsCount, Rectangle2D updatedTileRef, String oldVersionName);
}
