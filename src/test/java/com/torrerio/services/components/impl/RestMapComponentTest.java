package com.torrerio.services.components.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrerio.services.components.MapConfig;
import com.torrerio.services.components.MapContext;
import com.torrerio.services.components.MapException;
import com.torrerio.services.components.commontypes.Color;
import com.torrerio.services.components.commontypes.Feature;
import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.HighlightTarget;
import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapCapability;
import com.torrerio.services.components.commontypes.MapImage;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.MeasureParameter;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Overview;
import com.torrerio.services.components.commontypes.PixelGeometry;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.QueryParameter;
import com.torrerio.services.components.commontypes.QueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.RectifyType;
import com.torrerio.services.components.commontypes.ResourceParameter;
import com.torrerio.services.components.commontypes.ResourceType;
import com.torrerio.services.components.commontypes.ReturnType;
import com.torrerio.services.components.commontypes.SpatialQueryMode;
import com.torrerio.services.components.commontypes.Style;
import com.torrerio.services.components.commontypes.UTFGridParameter;
import com.torrerio.services.components.commontypes.UTFGridResult;
import com.torrerio.services.components.commontypes.Unit;
import com.torrerio.services.components.commontypes.VectorRecordSet;
import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.components.commontypes.VectorTileParameter;
import com.torrerio.services.components.spi.MapProvider;
import com.torrerio.services.components.spi.MapProviderSetting;
import com.torrerio.services.components.spi.ServiceRuntimeException;
import com.torrerio.services.components.vectortile.VectorTileGenerator;
import com.torrerio.services.providers.RestMapProvider;
import com.torrerio.services.providers.RestMapProviderSetting;
import com.torrerio.services.util.TileTool;
import com.torrerio.services.util.UTFGridTool;
import com.torrerio.services.util.VectorTileUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.gis.MapRestServer;

public class RestMapComponentTest {

    private static MapRestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MapRestServer(0, new File("stubs/server/gis/town.map"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static RestMapProviderSetting setting(String root) {
        RestMapProviderSetting setting = new RestMapProviderSetting();
        setting.restServiceRootURL = root;
        return setting;
    }

    private static MapImpl openMap(MapProvider provider) {
        MapContext context = new MapContext();
        context.setConfig(new MapConfig());
        context.setProviders(Collections.singletonList(provider));
        return new MapImpl(context);
    }

    private static MapImpl openMap() {
        return openMap(new RestMapProvider(setting(server.getRootUrl())));
    }

    private static QueryParameterSet layers(String... names) {
        QueryParameterSet set = new QueryParameterSet();
        set.queryParams = new QueryParameter[names.length];
        for (int i = 0; i < names.length; i++) {
            set.queryParams[i] = new QueryParameter();
            set.queryParams[i].name = names[i];
        }
        return set;
    }

    /** The 256-pixel vector tile of Town's 500 by 500 corner at twice the default scale. */
    private static VectorTileParameter townTile(MapParameter param) {
        VectorTileParameter tile = new VectorTileParameter();
        tile.name = "Town";
        tile.viewBounds = new Rectangle2D(0, 0, 500, 500);
        tile.viewer = new Rectangle(0, 0, 256, 256);
        tile.scale = param.scale * 2;
        tile.layers = VectorTileUtil.getVectorLayers(param, null, 4);
        return tile;
    }

    private static Geometry geometry(GeometryType type, double... xy) {
        Geometry geometry = new Geometry();
        geometry.type = type;
        geometry.points = new Point2D[xy.length / 2];
        for (int i = 0; i < geometry.points.length; i++) {
            geometry.points[i] = new Point2D(xy[2 * i], xy[2 * i + 1]);
        }
        geometry.parts = new int[] { geometry.points.length };
        return geometry;
    }

    private static List<String> names(QueryResult result, int recordset) {
        List<String> names = new ArrayList<>();
        for (Feature feature : result.recordsets[recordset].features) {
            names.add(feature.fieldValues[0]);
        }
        return names;
    }

    private static BufferedImage picture(byte[] bytes, int firstByte) throws Exception {
        assertEquals(firstByte, bytes[0] & 0xff);
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    @Test
    public void mapNamesParametersProjectionsAndCapabilities() throws Exception {
        MapImpl map = openMap();
        assertEquals(Arrays.asList("Town"), map.getMapNames());
        MapParameter param = map.getDefaultMapParameter("Town");
        assertEquals(new Rectangle2D(0, 0, 1000, 1000), param.bounds);
        assertEquals(new Rectangle(0, 0, 256, 256), param.viewer);
        assertEquals(Unit.METER, param.prjCoordSys.coordUnit);
        assertEquals("Town", param.layers.get(0).name);
        assertEquals("Schools@Town", param.layers.get(0).subLayers.get(0).name);
        assertEquals(3, param.layers.get(0).subLayers.size());
        assertEquals(param.bounds, map.getMapParameter("Town").bounds);
        assertEquals(Arrays.asList(param.prjCoordSys), map.getDynamicPrjCoordsyses("Town"));
        assertTrue(map.support("Town", MapCapability.UTFGrid));
        assertEquals(0, map.getTilesetInfos("Town").length);
    }

    @Test
    public void imagesOfTheAskedSizeAndFormat() throws Exception {
        MapImpl map = openMap();
        MapParameter param = map.getDefaultMapParameter("Town");
        param.returnType = ReturnType.BINARY;
        ImageOutputOption png = new ImageOutputOption();
        ImageOutputOption jpg = new ImageOutputOption();
        jpg.format = OutputFormat.JPG;

        assertEquals(256, picture(map.viewEntire(param, png).imageData, 0x89).getWidth());
        param.viewer = new Rectangle(0, 0, 300, 200);
        BufferedImage byBounds = picture(map.viewByBounds(new Rectangle2D(0, 0, 600, 400), param, jpg).imageData, 0xff);
        assertEquals(300, byBounds.getWidth());
        assertEquals(200, byBounds.getHeight());
        assertEquals(300, picture(map.viewByScale(new Point2D(500, 500), param.scale, param, png).imageData, 0x89).getWidth());
        MapImage zoomed = map.zoom(new Point2D(250, 250), 2, param, png);
        assertEquals(200, picture(zoomed.imageData, 0x89).getHeight());
        MapImage panned = map.pan(100, 50, zoomed.mapParam, png);
        assertEquals(new Point2D(350, 300), panned.mapParam.center);
        assertEquals(300, picture(panned.imageData, 0x89).getWidth());
    }

    @Test
    public void imageThroughTheTileCache() throws Exception {
        MapRestServer own = new MapRestServer(0, new File("stubs/server/gis/town.map"));
        RestMapProviderSetting setting = setting(own.getRootUrl());
        setting.useCache = false;
        MapContext context = new MapContext();
        context.setConfig(new MapConfig().setUseCache(true).setOutputPath(Files.createTempDirectory("gis-tiles").toString()));
        context.setProviders(Collections.<MapProvider>singletonList(new RestMapProvider(setting)));
        MapImpl map = new MapImpl();
        map.setComponentContext(context);
        MapParameter param = map.getDefaultMapParameter("Town");
        param.returnType = ReturnType.BINARY;
        param.viewer = new Rectangle(0, 0, 300, 200);
        param.viewBounds = new Rectangle2D(0, 0, 600, 400);
        param.rectifyType = RectifyType.BYVIEWBOUNDS;
        BufferedImage first = picture(map.getMapImage(param, new ImageOutputOption()).imageData, 0x89);
        assertEquals(300, first.getWidth());
        assertEquals(1, map.getTilesetInfos("Town").length);
        own.stop();
        // the server is gone and the provider keeps no replies: the tiles come from the cache
        BufferedImage again = picture(map.getMapImage(param, new ImageOutputOption()).imageData, 0x89);
        assertEquals(200, again.getHeight());
        assertEquals(0xffffffff, again.getRGB(150, 100));
        map.dispose();
    }

    @Test
    public void highlightLayerImageAndOverview() throws Exception {
        MapImpl map = openMap();
        MapParameter param = map.getDefaultMapParameter("Town");
        param.viewer = new Rectangle(0, 0, 120, 90);
        param.trackingLayer.highlightTargets.add(new HighlightTarget());
        MapImage highlight = map.getTrackingLayerImage(param, new ImageOutputOption());
        assertEquals(new Rectangle(0, 0, 120, 90), highlight.mapParam.viewer);
        BufferedImage picture = ImageIO.read(new URL(highlight.imageUrl));
        assertEquals(120, picture.getWidth());
        assertEquals(90, picture.getHeight());

        Overview overview = map.getOverview(map.getDefaultMapParameter("Town"), new ImageOutputOption());
        assertEquals("Town", overview.mapName);
        assertEquals(new Rectangle2D(0, 0, 1000, 1000), overview.viewBounds);
        assertEquals(256, ImageIO.read(new URL(overview.imageUrl)).getWidth());
    }

    @Test
    public void featureQueries() throws Exception {
        MapImpl map = openMap();
        QueryParameterSet schools = layers("Schools@Town");
        schools.queryParams[0].attributeFilter = "PUPILS > 100 and NAME <> 'East School'";
        QueryResult sql = map.queryBySQL("Town", schools);
        assertEquals(2, sql.totalCount);
        assertEquals(Arrays.asList("North School", "South School"), names(sql, 0));

        QueryResult bounds = map.queryByBounds("Town", new Rectangle2D(0, 0, 400, 400), layers("Schools@Town", "Roads@Town", "Parks@Town"));
        assertEquals(Arrays.asList("South School"), names(bounds, 0));
        assertEquals(0, bounds.recordsets[1].features.length);
        assertEquals(Arrays.asList("Central Park"), names(bounds, 2));
        assertEquals(GeometryType.REGION, bounds.recordsets[2].features[0].geometry.type);

        QueryResult near = map.queryByDistance("Town", geometry(GeometryType.POINT, 520, 300), 30, layers("Roads@Town"));
        assertEquals(Arrays.asList("Station Road"), names(near, 0));

        Geometry square = geometry(GeometryType.REGION, 650, 650, 900, 650, 900, 900, 650, 900);
        QueryResult crossing = map.queryByGeometry("Town", square, SpatialQueryMode.INTERSECT, layers("Parks@Town"));
        assertEquals(Arrays.asList("River Park"), names(crossing, 0));

        QueryResult nearest = map.findNearest(geometry(GeometryType.POINT, 820, 480), 100, layers("Schools@Town"), "Town");
        assertEquals(Arrays.asList("East School"), names(nearest, 0));
    }

    @Test
    public void measureSymbolAndChartSpecs() throws Exception {
        File output = Files.createTempDirectory("gis-out").toFile();
        RestMapProviderSetting setting = setting(server.getRootUrl());
        setting.setOutputPath(output.getAbsolutePath());
        setting.setOutputSite("http://127.0.0.1/output/");
        MapImpl map = openMap(new RestMapProvider(setting));
        MeasureParameter kilometres = new MeasureParameter();
        kilometres.unit = Unit.KILOMETER;
        Point2D[] path = { new Point2D(0, 0), new Point2D(3000, 4000), new Point2D(3000, 0) };
        assertEquals(9.0, map.measureDistance("Town", path, kilometres).distance, 1e-9);
        assertEquals(6.0, map.measureArea("Town", path, kilometres).area, 1e-9);

        ResourceParameter symbol = new ResourceParameter();
        symbol.mapName = "Town";
        symbol.type = ResourceType.SYMBOLMARKER;
        symbol.width = 16;
        symbol.height = 12;
        symbol.style = new Style();
        symbol.style.fillForeColor = new Color(255, 0, 0);
        symbol.outputOption = new ImageOutputOption();
        symbol.outputOption.format = OutputFormat.PNG;
        String url = map.getResource(symbol);
        String relative = url.substring("http://127.0.0.1/output/".length());
        assertTrue(url, relative.startsWith("resources/Town/SYMBOLMARKER/_"));
        BufferedImage picture = ImageIO.read(new File(output, relative));
        assertEquals(16, picture.getWidth());
        assertEquals(12, picture.getHeight());
        assertEquals(0xffff0000, picture.getRGB(3, 3));

        assertEquals(0, map.getChartFeatureInfoSpecs("Town").size());
    }

    @Test
    public void vectorTileOfAView() throws Exception {
        MapImpl map = openMap();
        MapParameter param = map.getDefaultMapParameter("Town");
        VectorTileParameter tile = townTile(param);
        tile.returnAttributes = true;
        VectorTileData data = map.getVectorTile(tile);
        VectorRecordSet schools = null;
        List<String> layers = new ArrayList<>();
        for (VectorRecordSet recordset : data.recordsets) {
            layers.add(recordset.layerName);
            if (recordset.layerName.equals("Schools@Town")) {
                schools = recordset;
            }
        }
        assertTrue(layers.toString(), layers.containsAll(Arrays.asList("Schools@Town", "Roads@Town", "Parks@Town")));
        assertEquals(1, schools.features.length);
        assertEquals("South School", schools.features[0].attributes.get("NAME"));
        // (250, 200) in a 500 m view drawn on 256 pixels, rows counted from the top
        assertArrayEquals(new int[] { 128, 154 }, ((PixelGeometry) schools.features[0].geometry).points);
    }

    @Test
    public void utfGridOfAView() throws Exception {
        MapImpl map = openMap();
        MapParameter param = map.getDefaultMapParameter("Town");
        param.viewBounds = new Rectangle2D(0, 0, 500, 500);
        UTFGridParameter grid = UTFGridTool.getGridParameter(4, "Parks@Town", param);
        UTFGridResult result = map.getUTFGrid(grid);
        assertEquals(64, result.getGrid().length);
        assertTrue(Arrays.asList(result.getKeys()).toString(), Arrays.asList(result.getKeys()).contains("1"));
        // Central Park covers 100..300 m, i.e. grid cells 12..38 of 64 across and down
        String row = result.getGrid()[40];
        assertTrue(row, row.charAt(25) != ' ' && row.charAt(5) == ' ');
    }

    @Test
    public void providersFromSettingsCacheClearingAndDispose() throws Exception {
        MapContext context = new MapContext();
        context.setConfig(new MapConfig());
        context.setMapProviderSettings(Arrays.<MapProviderSetting>asList(setting(server.getRootUrl()), setting(server.getRootUrl())));
        List<MapProvider> providers = context.getProviders();
        assertEquals(2, providers.size());
        assertTrue(providers.get(1) instanceof RestMapProvider);
        MapImpl map = new MapImpl();
        map.setComponentContext(context);
        assertEquals(Arrays.asList("Town"), map.getMapNames());
        // each call picks one of the two providers at random
        for (int i = 0; i < 20; i++) {
            assertEquals(new Rectangle2D(0, 0, 1000, 1000), map.getDefaultMapParameter("Town").bounds);
        }
        map.clearCache(new Rectangle2D(0, 0, 1000, 1000));
        assertEquals(Arrays.asList("Town"), providers.get(0).getNames());
        map.dispose(true);
    }

    @Test
    public void unknownMapsAndServerErrors() throws Exception {
        MapImpl map = openMap();
        try {
            map.getDefaultMapParameter("Nowhere");
            fail();
        } catch (MapException expected) {
        }
        MapParameter unknown = map.getDefaultMapParameter("Town");
        unknown.name = "Nowhere";
        try {
            new RestMapProvider(setting(server.getRootUrl())).getMapImage(unknown, new ImageOutputOption());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        MeasureParameter degrees = new MeasureParameter();
        degrees.unit = Unit.DEGREE;
        try {
            map.measureDistance("Town", new Point2D[] { new Point2D(0, 0), new Point2D(1, 1) }, degrees);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("DEGREE"));
        }
        try {
            map.queryBySQL("Town", layers("Lakes@Town"));
            fail();
        } catch (ServiceRuntimeException expected) {
        }
    }

    @Test
    public void unreachableServerAnswersFromTheCache() throws Exception {
        MapRestServer own = new MapRestServer(0, new File("stubs/server/gis/town.map"));
        RestMapProvider provider = new RestMapProvider(setting(own.getRootUrl()));
        MapParameter param = provider.getDefaultMapParameter("Town");
        own.stop();
        param.layers = null;
        param.returnImage = false;
        MapImage image = provider.getMapImage(param, new ImageOutputOption());
        assertEquals("Schools@Town", image.mapParam.layers.get(0).subLayers.get(0).name);
    }

    @Test
    public void unitFactorsToMetres() {
        assertEquals(1000, TileTool.getMeterPerMapUnit(Unit.KILOMETER), 0);
        assertEquals(0.0254, TileTool.getMeterPerMapUnit(Unit.INCH), 1e-12);
        assertEquals(0.3048, TileTool.getMeterPerMapUnit(Unit.FOOT), 1e-12);
        // 1 km per pixel at 96 dpi: one screen inch shows 96 km
        assertEquals(0.0254 / 96000, TileTool.resolutionToScale(1, 96, Unit.KILOMETER), 1e-15);
    }

    @Test
    public void settingsWithoutAProviderAreSkippedAndUnknownMapsSupportNothing() throws Exception {
        MapContext context = new MapContext();
        context.setConfig(new MapConfig());
        context.setMapProviderSettings(Arrays.asList(new MapProviderSetting(), setting(server.getRootUrl())));
        assertEquals(1, context.getProviders().size());
        assertFalse(new MapImpl(context).support("Nowhere", MapCapability.UTFGrid));
    }

    @Test
    public void fullBatchesQueryOnlyTheLayersNotYetReturned() throws Exception {
        final List<String> queried = new ArrayList<>();
        RestMapProvider provider = new RestMapProvider(setting(server.getRootUrl())) {
            @Override
            public QueryResult queryByBounds(String mapName, Rectangle2D bounds, QueryParameterSet set) {
                // a full batch holding the first asked layer alone; a fourth query finds nothing
                if (queried.size() == 3) {
                    return null;
                }
                queried.add(set.queryParams[0].name);
                QueryParameterSet first = layers(set.queryParams[0].name);
                first.queryOption = set.queryOption;
                QueryResult result = super.queryByBounds(mapName, bounds, first);
                result.totalCount = 10000;
                return result;
            }
        };
        MapParameter param = provider.getDefaultMapParameter("Town");
        VectorTileParameter tile = townTile(param);
        VectorTileData data = new VectorTileGenerator(tile, provider).generate();
        assertEquals(3, data.recordsets.length);
        assertEquals(3, new HashSet<>(queried).size());
    }

    @Test
    public void chartSpecsOfAProviderThatHasNotListedItsMaps() {
        assertEquals(0, new RestMapProvider(setting(server.getRootUrl())).getChartFeatureInfoSpecs().size());
    }
}
