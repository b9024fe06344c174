package com.torrerio.services.tilesource;

/***********************
 * 各种数据源提供者的 接口
 *
 * @param <T> 相应的TileSourceInfo的子类
 */
public interface TileSourceProvider<T> {

    /**
     * 连接到数据源。
     *
     * @param tileSourceInfo 瓦块数据源
     * @return 返回true则连接成功；否则返回false。
     */
    boolean connect(T tileSourceInfo);

    /**
     * 断开数据源连接。
     *
     * @return 返回true则断开成功；否则返回false。
     */
    boolean disConnect();

    /**
     * 获取数据源关联的所有瓦片集
     *
     * @return 瓦片集数组。
     */
    Tileset<?, ?>[] getTilesets();

    /**
     * 生成 或刷新 瓦片集 Tileset
     *
     * @param metaData      根据MetaData元数据中的参数，新建Tileset
     * @param createNewFlag 是否新建
     * @return Tileset
     */
   Tileset<?, ?> getTileset(MetaData metaData, boolean createNewFlag);


    /**
     * 切片数据源刷新tilesets
     */
    void refresh();


    /**
     * 获取瓦片集
     *
     * @param tilesetName 瓦片集名称，不能为null
     * @return 瓦片集,若没对应瓦片集，返回null
     */
    Tileset<?, ?> getTileset(String tilesetName);


    /**
     * 检测此瓦块数据源可用性。
     *
     * @return 若可用，则返回true；否则返回false。
     */
    boolean isConnected();

    /**
     * The listener is notified about remote source availability; the provider decides when it
     * fires.
     */
    void addAvailableListener(RemoteTileSourceAvailableListener availableListener);

    void removeAvailableListener(RemoteTileSourceAvailableListener availableListener);
}
