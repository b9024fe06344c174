package com.torrerio.services.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.RectifyType;
import com.torrerio.services.components.commontypes.Unit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TileToolTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tilePathsNameTheLevelByResolutionAndEncodeTheMapName() {
        assertEquals("World%20Map%2F%E4%B8%AD/4/3/5.png", TileTool.getTilePath("World Map/中", 3, 5, 0.25, "png"));
        assertEquals("m/N2/1/2/77.jpg", TileTool.getHashCodeTilePath("m", 1, 2, 2.7, 77, "jpg"));
        assertEquals("%F0%9F%97%BA/4/3/5.png", TileTool.getTilePath("\uD83D\uDDFA", 3, 5, 0.25, "png"));
    }

    @Test
    public void scaleResolutionAndDpiAgree() {
        double resolution = 0.0254 * 1000 / 96; // 1:1000 at 96 dpi, in metres
        assertEquals(1 / 1000.0, TileTool.resolutionToScale(resolution, 96, Unit.METER), 1e-15);
        assertEquals(resolution, TileTool.scaleToResolution(1 / 1000.0, 96, Unit.METER), 1e-12);
        assertEquals(96, TileTool.getDpiByScaleAndResolution(1 / 1000.0, resolution, Unit.METER), 1e-3);
        double degrees = TileTool.scaleToResolution(1 / 5000.0, 96, Unit.DEGREE);
        assertEquals(1 / 5000.0, TileTool.resolutionToScale(degrees, 96, Unit.DEGREE), 1e-15);
    }

    @Test
    public void levelsAndTileIndicesForAResolution() {
        MapParameter mapParam = new MapParameter();
        mapParam.visibleScalesEnabled = true;
        mapParam.visibleScales = new double[] {8, 4, 2};
        assertEquals(1, TileTool.getLevel(mapParam, 4));
        assertEquals(4, TileTool.getLevel(mapParam, 0.25));
        assertFalse(mapParam.visibleScalesEnabled);

        // tiles of 2 units grouped by 4: x = 20 lies in group 2 (16..24), x = -20 in group -3
        assertEquals(2, TileTool.getLeft(20, 0, 2, 4));
        assertEquals(3, TileTool.getRight(20, 0, 2, 4));
        assertEquals(-3, TileTool.getLeft(-20, 0, 2, 4));
        // within one tile of a group edge the index snaps to that edge
        assertEquals(2, TileTool.getTileIndex(17, 0, 8, 4, true));

        Rectangle2D bounds = TileTool.getBounds(2, 3, 10, 256, 256, new Point2D(0, 0));
        assertEquals(new Rectangle2D(5120, -10240, 7680, -7680), bounds);
    }

    @Test
    public void aDegreeViewIsRebuiltInMetresAtTheSameScale() {
        MapParameter srs = new MapParameter();
        srs.prjCoordSys = PrjCoordSysConversionTool.getPrjCoordSys(4326);
        srs.coordUnit = Unit.DEGREE;
        srs.scale = 1 / 5000000.0;
        srs.viewer = new Rectangle(0, 0, 256, 256);
        srs.bounds = new Rectangle2D(-10, -10, 10, 10);
        srs.viewBounds = new Rectangle2D(-1, -1, 1, 1);
        MapParameter request = new MapParameter(srs);
        request.prjCoordSys = PrjCoordSysConversionTool.getPrjCoordSys(3857);
        request.coordUnit = Unit.METER;
        request.dynamicProjection = true;
        request.rectifyType = RectifyType.BYCENTERANDMAPSCALE;
        request.center = new Point2D(0, 0);

        TileTool.rectifyMapParameter(request, srs);
        // two degrees of arc, about 222639 m
        assertEquals(2 * TileTool.getMeterPerMapUnit(Unit.DEGREE), request.viewBounds.width(), 1);
    }

    @Test
    public void splitCutsTheViewOutOfALargerImage() {
        BufferedImage source = ImageUtil.getPureColorNoAlphaImage(512, 512, Color.BLUE);
        Graphics g = source.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(256, 256, 256, 256);
        MapParameter mapParam = new MapParameter();
        mapParam.viewer = new Rectangle(0, 0, 256, 256);
        mapParam.viewBounds = new Rectangle2D(256, 0, 512, 256);

        BufferedImage tile = TileTool.spiltImage(mapParam, 1, 256, 256, source, true, false, new Point2D(0, 512), 512, 512);
        assertEquals(256, tile.getWidth());
        assertTrue(ImageUtil.isPure(tile));
        assertEquals(Color.RED.getRGB(), tile.getRGB(0, 0));
    }

    @Test
    public void blankImagesGoToBytesAndFilesAndBack() throws Exception {
        File missing = new File(tmp.getRoot(), "m/4/0/0.png");
        byte[] blank = TileTool.getMapImageData(missing.getPath(), 4, 3, true);
        assertTrue(missing.isFile());
        assertArrayEquals(blank, TileTool.getMapImageData(missing.getPath()));
        BufferedImage image = TileTool.getBufferedImageFromBytes(blank);
        assertEquals(4, image.getWidth());
        assertEquals(0, image.getRGB(1, 1) >>> 24);

        BufferedImage white = TileTool.getBufferedImageFromBytes(TileTool.getBytesFromBufferedImage(
                TileTool.getBlankImage(4, 3, false), "DEFAULT"));
        assertEquals(Color.WHITE.getRGB(), white.getRGB(3, 2));

        ImageOutputOption option = new ImageOutputOption();
        option.format = OutputFormat.JPG;
        File jpg = new File(tmp.getRoot(), "out/tile.jpg");
        TileTool.outputImageToFile(jpg.getPath(), white, option);
        assertEquals("JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(jpg)).next().getFormatName().toUpperCase());
    }
}
