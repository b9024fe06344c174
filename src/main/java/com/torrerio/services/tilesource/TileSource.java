/*
 * Wraps one connection to a tile source. connect picks a provider bean from a shared Spring
 * context, using the source type's constant name, and hands the source description to it; the
 * other methods forward to that provider. The context, logger and messages are loaded once per
 * class in the static block. connect and disConnect share a lock, and the tileset and refresh
 * methods expect connect to have set a provider first.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.cal10n.LocLogger;
import org.springframework.beans.BeansException;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/***********************************
 * 通用泛型：各类型的TileSource 都具有的 属性方法动作
 *
 * @param <T> 通用泛型：是个TileSourceInfo的子类，TileSource通过泛型来识别不同的TileSourceInfo.
 */
public class TileSource<T extends TileSourceInfo> {
    /**
     * Classpath XML that defines the provider beans, each named after a tile source type constant.
     */
    private static final String providerConfigPath = "com/torrerio/services/tilesource/impl/tilesourceProviders.xml";

    private static ClassPathXmlApplicationContext springContext;
    private static ResourceManager resourceManager;
    private static LocLogger logger;
    /**
     * Set by connect; null until then, and also when no provider matches the type.
     */
    private TileSourceProvider<T> provider;

    private T tileSourceInfo;
    private ReentrantLock connectLock = new ReentrantLock();

    static {

        resourceManager = new ResourceManager("resource/TileSource");
        logger = LogUtil.getLocLogger(TileSourceContainer.class, resourceManager);
        // If the provider context fails to load, the error is logged and springContext stays
        // null, so every later getProvider returns null and connect returns false.
        try {
            //初始化加载瓦片xml文件 将其加载入容器
            springContext = new ClassPathXmlApplicationContext(providerConfigPath);
        } catch (BeansException e) {
            logger.error(e.getMessage(), e);
        }
    }

    public boolean connect(T tileSourceInfo) {
        if (tileSourceInfo == null) {
            throw new IllegalArgumentException("tileSourceInfo null");
        }

        if (tileSourceInfo.getType() == null) {
            throw new IllegalArgumentException("tileSourceInfo type null");
        }
        // The description is stored before the lookup, so getTileSourceInfo returns it even when
        // no provider is found or connecting fails.
        this.tileSourceInfo = tileSourceInfo;
        try {
            connectLock.lock();
            // The provider is looked up again on every connect.
            this.provider = getProvider(tileSourceInfo.getType());

            if (provider == null) {
                return false;
            }
            return provider.connect(tileSourceInfo);
        } finally {
            connectLock.unlock();
        }
    }

    /**
     * Before a provider has been found, listeners passed here are ignored.
     */
    public void addAvailableListener(RemoteTileSourceAvailableListener listener) {
        if (provider != null) {
            provider.addAvailableListener(listener);
        }
    }

    public void removeAvailableListener(RemoteTileSourceAvailableListener listener) {
        if (provider != null) {
            provider.removeAvailableListener(listener);
        }
    }

    /**
     * Returns false when connect never found a provider.
     */
    public boolean disConnect() {
        try {
            connectLock.lock();
            if (provider == null) {
                return false;
            }
            return provider.disConnect();
        } finally {
            connectLock.unlock();
        }

    }

    /**
     * Forwards to the provider; call only after connect has set one, because provider is null
     * before that.
     */
    public Tileset<?, ?>[] getTilesets() {
        return provider.getTilesets();
    }

    public void refresh() {
        provider.refresh();
    }

    public T getTileSourceInfo() {
        return tileSourceInfo;
    }

    public Tileset<?, ?> getTileset(MetaData metaData, boolean putNew) {
        return provider.getTileset(metaData, putNew);
    }

    public Tileset<?, ?> getTileset(String tilesetName) {
        return provider.getTileset(tilesetName);
    }


    /**
     * Resolves the bean whose name is the type's constant name, e.g. SMTiles. Returns null when
     * the context failed to load, when the bean is null, or when it is not a TileSourceProvider,
     * and logs a warning in the last two cases. The final cast is unchecked.
     */
    TileSourceProvider<T> getProvider(TileSourceType tileSourceType) {
        if (null == springContext) {
            return null;
        }

        Object obj = springContext.getBean(tileSourceType.name());
        if (obj == null) {

            logger.warn(resourceManager.getMessage("TileSource.TileSourceProvider.forType.null ", tileSourceType.name()));

            return null;
        } else if (!(obj instanceof TileSourceProvider)) {

            logger.warn(resourceManager.getMessage("TileSource.TileSourceProvider.forType.notTileSourceProvider", tileSourceType.name(),
                                                   obj.getClass().getCanonicalName()));

            return null;
        } else {
            return (TileSourceProvider<T>) obj;
        }
    }

    /**
     * False before any provider has been found.
     */
    public boolean isConnected() {
        return provider != null ? provider.isConnected() : false;
    }
}
