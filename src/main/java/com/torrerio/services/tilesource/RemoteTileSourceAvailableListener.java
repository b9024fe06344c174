package com.torrerio.services.tilesource;

/**
 * 网络瓦片来源可用性监听器。
 */
public interface RemoteTileSourceAvailableListener {

    /**
     * 当网络瓦片来源可用性发生改变时将会执行此方法。
     *
     * @param currentAvailable 当前网络瓦片来源的可用性
     * @param originAvailable 之前设置的网络瓦片来源的可用性
     */
    public void onAvailableStateChanged(boolean currentAvailable, boolean originAvailable);
}
