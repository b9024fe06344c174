/*
 * Shared base for the tile caches: init opens a tile source from the single TileSourceContainer
 * instance and marks the cache initialized, and every other public method except isAvailable and
 * dispose first calls insureInited. Subclasses reach the opened source through the protected
 * tilesource field. It also clears tilesets and lists them by map name, which
 * DefaultImageTileCache uses as is.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.tilesource.MetaData;
import com.torrerio.services.tilesource.TileSource;
import com.torrerio.services.tilesource.TileSourceContainer;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TileVersion;
import com.torrerio.services.tilesource.Tileset;
import com.torrerio.services.tilesource.TilesetInfo;
import com.torrerio.services.util.IterableUtil;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.cal10n.LocLogger;

public class TileCacheBase<T extends TileSourceInfo> {
    /**
     * One container is shared by every cache instance and every subclass.
     */
    static final TileSourceContainer tileSourceContainer = TileSourceContainer.getInstance();

    static final ResourceManager resourceManager = new ResourceManager(
            "resource.TileCache");

    static final LocLogger logger = LogUtil
            .getLocLogger(TileCacheBase.class, resourceManager);

    protected TileSource<T> tilesource;

    /**
     * Set only after a tile source has opened successfully, and checked by insureInited.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    public boolean init(T tileSourceInfo) {
        boolean isSuccess = true;
        if (tileSourceInfo == null) {
            throw new IllegalArgumentException();
        }
        // A second init on an initialized cache does nothing and returns true; a failed open
        // leaves the flag false, so init may be retried.
        if (!initialized.get()) {
            TileSource<T> tilesource2 = openTileSource(tileSourceInfo);
            if (tilesource2 == null) {
                logger.debug("fail open tilesource " + tileSourceInfo.toString());
                isSuccess = false;
            } else {
                this.tilesource = tilesource2;
                this.initialized.set(true);
            }
        }
        return isSuccess;
    }

    /**
     * Passes this cache along with the description, and dispose hands the same cache back to the
     * container's remove.
     */
    TileSource<T> openTileSource(T tileSourceInfo) {
        return tileSourceContainer.get(tileSourceInfo, this);
    }

    /**
     * Throws IllegalArgumentException, an unchecked exception, while init has not yet succeeded.
     */
    protected void insureInited() {
        if (!initialized.get()) {
            throw new IllegalArgumentException("DefaultTileCache is  not initialized");
        }
    }

    public void dispose() {
        if (this.tilesource != null) {
            tileSourceContainer.remove(this.tilesource, this);
        }
    }

    /**
     * 清除缓存
     * 
     * @param mapName
     *            启动清除后的地图名称
     * @param scope
     *            需要清除的范围
     */
    public void clear(String mapName, Rectangle2D scope) {
        insureInited();
        if (!isAvailable()) {
            return;
        }
        // Each matching tileset is looked up again by its metadata, with false as the flag, and
        // then cleared within scope.
        TilesetInfo[] tilesetInfos = getTilesetInfos(mapName);
        Tileset<?, ?> tileset = null;
        if (tilesetInfos != null) {
            for (TilesetInfo t : tilesetInfos) {
                tileset = tilesource.getTileset(t.metaData, false);
                tileset.clear(scope);
            }
        }
    }

    /**
     * Returns null when disconnected or when the source has no tileset array, and otherwise an
     * array that may be empty; tilesets whose metadata names maps a, b and a, queried with mapName
     * a, give two entries.
     */
    public TilesetInfo[] getTilesetInfos(final String mapName) {
        insureInited();
        if (!isAvailable()) {
            return null;
        }
        Tileset<?, ?>[] tilesets = tilesource.getTilesets();
        if (tilesets == null) {
            return null;
        }
        final List<TilesetInfo> matched = new ArrayList<TilesetInfo>();
        IterableUtil.iterate(tilesets, new IterableUtil.Visitor<Tileset<?, ?>>() {
            @Override
            public boolean visit(Tileset<?, ?> tileset) {
                MetaData metaData = tileset.getMetaData();
                List<TileVersion> versions = tileset.getVersions();
                if (metaData != null && metaData.mapName != null && metaData.mapName.equals(mapName)) {
                    TilesetInfo tilesetInfo = new TilesetInfo(tileset.getName(), metaData, versions);
                    matched.add(tilesetInfo);
                }
                return false;
            }
        });
        TilesetInfo[] results = new TilesetInfo[matched.size()];
        return matched.toArray(results);
    }

    /**
     * False when no tile source was opened; otherwise the source's own connection state.
     */
    public boolean isAvailable() {
        return this.tilesource != null ? this.tilesource.isConnected() : false;
    }
}
