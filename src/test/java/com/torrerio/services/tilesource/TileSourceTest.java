package com.torrerio.services.tilesource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.UTFGridResult;
import com.torrerio.services.components.commontypes.VectorFeature;
import com.torrerio.services.components.commontypes.VectorRecordSet;
import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.components.tilecache.DefaultImageTileCacheFactory;
import com.torrerio.services.components.tilecache.ImageTileCache;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TileSourceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final TileSourceContainer container = TileSourceContainer.getInstance();

    interface TileFactory {
        TileInfo<?> create(Tile tile, int n);
    }

    @Test
    public void smtilesStoreKeepsImageTilesAcrossReopening() throws Exception {
        ImageMetaData metaData = new ImageMetaData().mapName("World").tileWidth(256).tileHeight(256).tileFormat(OutputFormat.PNG);
        storeReopenAndRead(new SMTilesTileSourceInfo(folder.getRoot().getPath()), metaData, (tile, n) -> new ImageTileInfo(tile, new byte[] { (byte) n }));
    }

    @Test
    public void utfgridStoreKeepsGridsAcrossReopening() throws Exception {
        UTFGridMetaData metaData = new UTFGridMetaData();
        metaData.mapName = "World";
        metaData.layerName = "Countries";
        metaData.tileWidth = metaData.tileHeight = 256;
        storeReopenAndRead(new UTFGridTileSourceInfo(folder.getRoot().getPath()), metaData, (tile, n) -> {
            UTFGridResult grid = new UTFGridResult();
            grid.setGrid(new String[] { "  ", " !" });
            grid.setKeys(new String[] { "", String.valueOf(n) });
            return new UTFGridTileInfo(tile, grid);
        });
    }

    @Test
    public void svtilesStoreKeepsVectorTilesAcrossReopening() throws Exception {
        VectorMetaData metaData = new VectorMetaData();
        metaData.mapName = "World";
        metaData.tileWidth = metaData.tileHeight = 256;
        SVTilesTileSourceInfo info = new SVTilesTileSourceInfo();
        info.setOutputPath(folder.getRoot().getPath());
        storeReopenAndRead(info, metaData, (tile, n) -> {
            VectorFeature feature = new VectorFeature();
            feature.id = n;
            feature.attributes = Collections.singletonMap("NAME", "feature" + n);
            VectorRecordSet recordSet = new VectorRecordSet();
            recordSet.layerName = "Countries";
            recordSet.fields = new String[] { "NAME" };
            recordSet.features = new VectorFeature[] { feature };
            VectorTileData data = new VectorTileData();
            data.recordsets = new VectorRecordSet[] { recordSet };
            return new VectorTileInfo(tile, data);
        });
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void storeReopenAndRead(TileSourceInfo info, MetaData metaData, TileFactory factory) throws Exception {
        metaData.originalPoint = new Point2D(0, 256);
        metaData.resolutions = new double[] { 1 };
        metaData.scaleDenominators = new double[] { 4000 };
        Object owner = new Object();
        TileSource<?> source = container.get(info, owner);
        Tileset tileset = source.getTileset(metaData, true);
        assertEquals("v1", tileset.createTileVersion("v1", "first", null).name);
        assertEquals("v1", tileset.createTileVersion("v2", "second", null).parent);
        assertNull(tileset.createTileVersion("v1", "again", null));
        Tile first = new Tile(0, 0, 1, "v1");
        Tile second = new Tile(0, 0, 1, "v2");
        Tile right = new Tile(1, 0, 1, "v1");
        TileInfo<?> stored = factory.create(first, 1);
        tileset.put(stored);
        tileset.put(factory.create(second, 2));
        tileset.put(factory.create(right, 3));
        container.remove(source, owner);

        TileSource<?> reopened = container.get(info.copy(), owner);
        assertNotSame(source, reopened);
        tileset = reopened.getTileset(metaData.getTilesetId());
        assertEquals(metaData.mapName, tileset.getMetaData().mapName);
        assertEquals(Arrays.asList("v1", "v2"), Arrays.asList(((TileVersion) tileset.getVersions().get(0)).name,
                ((TileVersion) tileset.getVersions().get(1)).name));
        assertEquals(stored.tileData.getClass(), tileset.get(first).tileData.getClass());
        if (stored.tileData instanceof byte[]) {
            assertArrayEquals((byte[]) stored.tileData, (byte[]) tileset.get(first).tileData);
        } else {
            assertEquals(stored.tileData, tileset.get(first).tileData);
        }
        assertEquals(factory.create(second, 2).tileData.getClass(), tileset.get(second).tileData.getClass());
        assertFalse(tileset.exists(new Tile(1, 0, 1, "v2")));

        tileset.delete(Collections.singletonList(first));
        assertFalse(tileset.exists(first));
        assertNull(tileset.get(first));
        assertTrue(tileset.exists(second));
        // 瓦片 (1,0) 的范围是 256..512 × 0..256，与瓦片 (0,0) 只共边
        tileset.clear(new Rectangle2D(300, 10, 400, 100));
        assertFalse(tileset.exists(right));
        assertTrue(tileset.exists(second));
        tileset.deleteAll();
        assertFalse(tileset.exists(second));
        container.remove(reopened, owner);
    }

    @Test
    public void imageTileCacheFindsTheTileItStored() throws Exception {
        ImageTileCache<SMTilesTileSourceInfo> cache = new DefaultImageTileCacheFactory<SMTilesTileSourceInfo>()
                .newInstance(new SMTilesTileSourceInfo(folder.getRoot().getPath()));
        MapParameter parameter = new MapParameter("World");
        parameter.bounds = new Rectangle2D(0, 0, 1024, 512);
        // 非正方形瓦片的第二行
        parameter.viewBounds = new Rectangle2D(256, 256, 512, 384);
        parameter.viewer = new Rectangle(0, 0, 256, 128);
        parameter.scale = 1 / 4000.0;
        ImageOutputOption option = new ImageOutputOption();
        option.format = OutputFormat.PNG;
        byte[] image = { 1, 2, 3 };

        cache.cacheImage(parameter, option, image);
        ImageTileInfo found = cache.getImageCache(parameter, option);
        assertArrayEquals(image, found.tileData);
        assertEquals(1, found.x);
        assertEquals(1, found.y);
        assertEquals(1, cache.getTilesetInfos("World").length);
        cache.dispose();
    }

    @Test
    public void anUnknownStoreTypeOrAFailedConnectIsRefused() {
        int before = container.names().length;
        for (TileSourceInfo info : new TileSourceInfo[] { new TileSourceInfo(TileSourceType.MongoDB), new SMTilesTileSourceInfo() }) {
            try {
                container.get(info, this);
                fail(info.getType().name());
            } catch (IllegalStateException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(info.getType().name()));
            }
        }
        assertEquals(before, container.names().length);
    }

    @Test
    public void tilesMatchTheirOwnResolutionOnly() {
        assertEquals(1, new HashSet<>(Arrays.asList(new Tile(0, 0, 1, "v1"), new Tile(0, 0, 1 + 1e-9, "v1"))).size());
        VersionUpdate update = new VersionUpdate(new Rectangle2D(0, 0, 1000, 1000), new double[] { 4000 }, new double[] { 1 });
        assertTrue(update.tileUpdated(new Point2D(0, 256), 256, new Tile(0, 0, 1, "v1")));
        assertFalse(update.tileUpdated(new Point2D(0, 256), 256, new Tile(0, 0, 2, "v1")));
    }

    @Test
    public void metaDataCopiesAndCompatibilityKeepWhatTheTilesWereMadeWith() {
        UTFGridMetaData grid = new UTFGridMetaData();
        grid.mapName = "World";
        grid.mapStatusHashCode = "42";
        grid.mapParameter = new MapParameter("World");
        assertEquals(grid, grid.copy());
        VectorMetaData cached = new VectorMetaData();
        cached.mapName = "World";
        cached.tileRuleVersion = "201310";
        VectorMetaData coarser = new VectorMetaData(cached);
        coarser.compressTolerance = 5;
        assertFalse(coarser.isCompatible(cached));
    }
}
