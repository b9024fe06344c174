/*
 * Stores and looks up vector tile data as tiles: VectorMetaData is derived from the parameter, the
 * inherited tile source supplies the matching VectorTileset, and the tile is computed from the
 * view bounds and viewer with no version. Reads and writes need a prior successful init but skip
 * the connection check. Every read miss returns null, unlike the UTFGrid and image caches, which
 * return an empty tile info when the tileset or tile is missing.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.components.commontypes.VectorTileParameter;
import com.torrerio.services.tilesource.MetaData;
import com.torrerio.services.tilesource.PutTileFailedException;
import com.torrerio.services.tilesource.Tile;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TileVersion;
import com.torrerio.services.tilesource.Tileset;
import com.torrerio.services.tilesource.TilesetInfo;
import com.torrerio.services.tilesource.VectorMetaData;
import com.torrerio.services.tilesource.VectorTileInfo;
import com.torrerio.services.tilesource.VectorTileset;
import com.torrerio.services.util.IterableUtil;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.cal10n.LocLogger;

public class DefaultVectorTileCache<T extends TileSourceInfo> extends TileCacheBase<T> implements
        VectorTileCache<T> {
    static final ResourceManager resourceManager = new ResourceManager(
            "resource.TileCache");

    static final LocLogger logger = LogUtil
            .getLocLogger(DefaultVectorTileCache.class, resourceManager);

    @Override
    public void cacheVector(VectorTileParameter parameter, VectorTileData vectorData) {
        insureInited();

        // No isAvailable check; a missing tileset skips the write.
        VectorTileset tileset = getVectorTileset(parameter, true);
        if (tileset == null) {
            return;
        }
        // Writes check only for null; the negative-coordinate check applies on reads.
        Tile tile = tileset.getMetaData().tile(parameter.viewBounds, parameter.viewer, null);
        if (tile != null) {
            try {
                // A failed put is swallowed, so the caller gets no signal that nothing was stored.
                tileset.put(new VectorTileInfo(tile, vectorData));
            } catch (PutTileFailedException e) {
                // do nothing
            }
        }
    }

    @Override
    public VectorTileInfo getVectorCache(VectorTileParameter parameter) {
        insureInited();
        VectorTileset tileset = getVectorTileset(parameter, false);
        if (tileset == null) {
            logger.debug("DefaultTileCache.createTilesetIfNecessary.fail");
            return null;
        }
        Tile tile = tileset.getMetaData().tile(parameter.viewBounds, parameter.viewer, null);

        // A tile at x = -1 or y = -1 falls to the miss branch, which logs the view bounds and
        // metadata origin and then returns null.
        if (tile != null && tile.x >= 0 && tile.y >= 0) {
            logger.debug("DefaultTileCache.getImageCache tile is " + tile.toString());
            return tileset.get(tile);
        } else {
            logger.debug("tile is null,cache unavailable! vectorTileParameter.viewBounds:"
                    + parameter.viewBounds + ", MetaData.originalPoint:"
                    + ((VectorMetaData)tileset.getMetaData()).originalPoint);
        }
        return null;
    }

    @Override
    public void clear(String mapName, Rectangle2D bounds) {
    }

    @Override
    public void dispose() {
        // Undoes the registration made by openTileSource, passing this cache just as the
        // container's get call did.
        if (tilesource != null) {
            tileSourceContainer.remove(tilesource, this);
        }
    }

    /**
     * Returns null when the tile source has no tileset array; otherwise it returns an array,
     * possibly empty, of info for every tileset whose metadata map name equals mapName. A null
     * mapName matches nothing.
     */
    @Override
    public TilesetInfo[] getVectorTilesetInfos(final String mapName) {
        insureInited();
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
     * Reads pass false and writes pass true as the second tileset lookup argument.
     */
    private VectorTileset getVectorTileset(VectorTileParameter parameter,
            boolean removeNoVersionTileSet) {
        VectorMetaData metaData = VectorMetaData.from(parameter);
        VectorTileset tileset = (VectorTileset)tilesource.getTileset(metaData, removeNoVersionTileSet);
        return tileset;
    }

}
