package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.junit.Test;

public class ImageUtilTest {

    @Test
    public void pureColourImagesAreRecognised() {
        BufferedImage image = ImageUtil.getPureColorImage(5, 5, new Color(255, 0, 0, 0), true);
        assertEquals(0, image.getRGB(2, 2) >>> 24);
        assertTrue(ImageUtil.isPure(image));
        image.setRGB(4, 4, Color.GREEN.getRGB());
        assertFalse(ImageUtil.isPure(image));
        assertTrue(ImageUtil.isPure(new BufferedImage(3, 3, BufferedImage.TYPE_3BYTE_BGR)));
    }

    @Test
    public void aPngWithATransparentColourIsReadWithAlpha() throws Exception {
        BufferedImage rgb = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        rgb.setRGB(0, 0, 0xffffff);
        rgb.setRGB(1, 0, 0xc80000);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier(rgb), null);
        IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
        IIOMetadataNode tRNS = new IIOMetadataNode("tRNS");
        IIOMetadataNode white = new IIOMetadataNode("tRNS_RGB");
        white.setAttribute("red", "255");
        white.setAttribute("green", "255");
        white.setAttribute("blue", "255");
        tRNS.appendChild(white);
        root.appendChild(tRNS);
        meta.mergeTree("javax_imageio_png_1.0", root);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.setOutput(ImageIO.createImageOutputStream(out));
        writer.write(new IIOImage(rgb, null, meta));

        BufferedImage image = ImageUtil.getBufferedImageFromInputStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(0, image.getRGB(0, 0) >>> 24);
        assertEquals(0xffc80000, image.getRGB(1, 0));
    }

    @Test
    public void pngjWriterWritesAPngImageIoReads() throws Exception {
        BufferedImage image = ImageUtil.getPureColorImage(3, 2, new Color(10, 20, 30, 40), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PngjWriter.write(image, out);
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(image.getRGB(2, 1), back.getRGB(2, 1));
    }
}
