/*
 * Stores and looks up rendered map images as tiles: each call turns the map parameter and output
 * format into ImageMetaData, asks the inherited tile source for the matching ImageTileset,
 * computes the tile from the view bounds, viewer and tile version, then puts or gets that tile.
 * Both public methods need a prior successful init, and neither stores or reads anything while the
 * tile source is not connected. Clearing, disposal and tileset listing come unchanged from
 * TileCacheBase.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.components.MapException;
import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.tilesource.ImageMetaData;
import com.torrerio.services.tilesource.ImageTileInfo;
import com.torrerio.services.tilesource.ImageTileset;
import com.torrerio.services.tilesource.PutTileFailedException;
import com.torrerio.services.tilesource.Tile;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TileVersion;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.util.List;

import org.slf4j.cal10n.LocLogger;

public class DefaultImageTileCache<T extends TileSourceInfo> extends TileCacheBase<T> implements ImageTileCache<T> {
    static final ResourceManager resourceManager = new ResourceManager(
            "resource.TileCache");

    static final LocLogger logger = LogUtil
            .getLocLogger(DefaultImageTileCache.class, resourceManager);

    @Override
    public void cacheImage(MapParameter parameter, ImageOutputOption format, byte[] image) {
        insureInited();
        if (!isAvailable()) {
            return;
        }
        // Writes pass true as the tileset lookup flag, while reads pass false.
        ImageTileset tileset = getImageTileset(parameter, format, true);
        if (tileset == null) {
            return;
        }
        Tile tile = tileset.getMetaData().tile(parameter.viewBounds, parameter.viewer,
                parameter.tileversion);
        if (tile != null) {
            // A failed put is swallowed, so a cache write never interrupts the caller.
            try {
                tileset.put(new ImageTileInfo(tile, image));
            } catch (PutTileFailedException e) {
                // do nothing
            }
        }
    }

    /**
     * Returns null when the tile source is disconnected, but an empty ImageTileInfo when no
     * tileset or no usable tile is found, so callers must handle both.
     */
    @Override
    public ImageTileInfo getImageCache(MapParameter parameter, ImageOutputOption format)
            throws MapException {
        insureInited();
        if (!isAvailable()) {
            return null;
        }
        ImageTileset tileset = getImageTileset(parameter, format, false);
        if (tileset == null) {
            logger.debug("DefaultTileCache.createTilesetIfNecessary.fail");
            return new ImageTileInfo();
        }

        // With no version given, the parameter is filled in with the last listed version's name;
        // with three versions that is versions.get(2).name, and the change stays on the caller's
        // parameter object.
        if (parameter.tileversion == null) {
            List<TileVersion> versions = tileset.getVersions();
            if (versions != null && versions.size() > 0) {
                parameter.tileversion = versions.get(versions.size() - 1).name;
            }
        }
        Tile tile = tileset.getMetaData().tile(parameter.viewBounds, parameter.viewer,
                parameter.tileversion);
        // A tile with a negative x or y, such as x = -1, is treated like a missing tile.
        if (tile != null && tile.x >= 0 && tile.y >= 0) {
            logger.debug("DefaultTileCache.getImageCache tile is " + tile.toString());
            try {
                return tileset.get(tile);
            } catch (IllegalArgumentException e) {
                // The tileset's argument error is wrapped so the caller only has to handle
                // MapException.
                throw new MapException(e.getMessage(), e);
            }
        } else {
            logger.debug("tile 为 null 缓存不可用! mapParameter.bounds:" + parameter.bounds
                    + ", MetaData.originalPoint:"
                    + ((ImageMetaData) tileset.getMetaData()).originalPoint
                    + ", MetaData.bounds" + ((ImageMetaData) tileset.getMetaData()).bounds);
            return new ImageTileInfo();
        }

    }

    private ImageTileset getImageTileset(MapParameter parameter, ImageOutputOption format,
            boolean removeIfVersionsIsEmpty) {
        ImageMetaData metaData = ImageMetaData.from(parameter, format);
        ImageTileset tileset = (ImageTileset)tilesource.getTileset(metaData,
                removeIfVersionsIsEmpty);
        return tileset;
    }
}
