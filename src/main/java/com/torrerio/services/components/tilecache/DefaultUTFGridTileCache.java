/*
 * Stores and looks up UTFGrid results as tiles, the same way the image cache does: UTFGridMetaData
 * is derived from the parameter, the inherited tile source supplies the matching UTFGridTileset,
 * and the tile is computed from the view bounds and a viewer rectangle built from the requested
 * width and height. Unlike the image cache, reads and writes call only insureInited and skip the
 * isAvailable connection check, and no tile version is passed. It also lists the tilesets that
 * belong to a map.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.UTFGridParameter;
import com.torrerio.services.components.commontypes.UTFGridResult;
import com.torrerio.services.tilesource.MetaData;
import com.torrerio.services.tilesource.PutTileFailedException;
import com.torrerio.services.tilesource.Tile;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TileVersion;
import com.torrerio.services.tilesource.Tileset;
import com.torrerio.services.tilesource.TilesetInfo;
import com.torrerio.services.tilesource.UTFGridMetaData;
import com.torrerio.services.tilesource.UTFGridTileInfo;
import com.torrerio.services.tilesource.UTFGridTileset;
import com.torrerio.services.util.IterableUtil;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.cal10n.LocLogger;

public class DefaultUTFGridTileCache<T extends TileSourceInfo> extends TileCacheBase<T> implements
        UTFGridTileCache<T> {
    static final ResourceManager resourceManager = new ResourceManager(
            "resource.TileCache");

    static final LocLogger logger = LogUtil
            .getLocLogger(DefaultUTFGridTileCache.class, resourceManager);

    @Override
    public void cacheUTFGrid(UTFGridParameter parameter, UTFGridResult content) {
        insureInited();
        UTFGridTileset tileset = getUTFGridTileset(parameter, true);
        if (tileset == null) {
            return;
        }
        // The viewer is a rectangle at the origin sized by the parameter, so a 256 by 256 request
        // gives Rectangle(0, 0, 256, 256); null is passed as the version.
        Tile tile = tileset.getMetaData()
                .tile(parameter.getViewBounds(), new Rectangle(0, 0, parameter.getWidth(),
                        parameter.getHeight()), null);
        if (tile != null) {
            // A failed put is ignored, so the write is best effort.
            try {
                tileset.put(new UTFGridTileInfo(tile, content));
            } catch (PutTileFailedException e) {
                // do nothing
            }
        }
    }

    /**
     * A miss, whether from a missing tileset or from a tile that is null or has a negative x or y,
     * returns an empty UTFGridTileInfo rather than null.
     */
    @Override
    public UTFGridTileInfo getUTFGridCache(UTFGridParameter parameter) {
        insureInited();
        UTFGridTileset tileset = getUTFGridTileset(parameter, false);
        if (tileset == null) {
            logger.debug("DefaultTileCache.createTilesetIfNecessary.fail");
            return new UTFGridTileInfo();
        }
        Tile tile = tileset.getMetaData()
                .tile(parameter.getViewBounds(), new Rectangle(0, 0, parameter.getWidth(),
                        parameter.getHeight()), null);
        if (tile != null && tile.x >= 0 && tile.y >= 0) {
            logger.debug("DefaultTileCache.getImageCache tile is " + tile.toString());
            return tileset.get(tile);
        } else {
            logger.debug("tile is null,cache unavailable! mapParameter.bounds:"
                    + parameter.getBounds() + ", MetaData.originalPoint:"
                    + ((UTFGridMetaData)tileset.getMetaData()).originalPoint + ", MetaData.bounds"
                    + ((UTFGridMetaData)tileset.getMetaData()).bounds);
            return new UTFGridTileInfo();
        }
    }

    @Override
    public void clear(String mapName, Rectangle2D bounds) {
    }

    /**
     * Releases the registration made in openTileSource, passing this cache again as the second
     * argument to the shared container.
     */
    @Override
    public void dispose() {
        if (tilesource != null) {
            tileSourceContainer.remove(tilesource, this);
        }
    }

    /**
     * Returns null when the tile source has no tileset array; otherwise it returns info for every
     * tileset whose metadata names this map, each wrapped with its name and versions. A null
     * mapName or no match gives an empty array. Unlike the base getTilesetInfos, there is no
     * connection check.
     */
    @Override
    public TilesetInfo[] getUTFGridTilesetInfos(final String mapName) {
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
     * The flag is true for writes and false for reads.
     */
    private UTFGridTileset getUTFGridTileset(UTFGridParameter parameter,
            boolean removeNoVersionTileSet) {
        UTFGridMetaData metaData = UTFGridMetaData.from(parameter);
        UTFGridTileset tileset = (UTFGridTileset)tilesource.getTileset(metaData,
                removeNoVersionTileSet);
        return tileset;
    }

}
