package com.torrerio.services.util;

import ar.com.hjg.pngj.FilterType;

import it.geosolutions.imageio.plugins.png.PNGWriter;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PngjWriter {
    /**
     *  将图像对象以Png格式写入到输出流
     */
    public static void write(RenderedImage renderedImage, OutputStream output) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            PNGWriter pngWriter = new PNGWriter();
            // A null result is a failure and is thrown as a checked Exception; only
            // RuntimeExceptions fall back to ImageIO.
            if (pngWriter.writePNG(renderedImage, buffer, 0.9f, FilterType.FILTER_NONE) == null) {
                throw new Exception("Encode png image failed!");
            }
        } catch (RuntimeException runtimeException) {
            // The encoder writes to a buffer first, so a partial failure leaves nothing in the
            // stream before the fallback output.
            ImageIO.write(renderedImage, "png", output);
            return;
        }
        buffer.writeTo(output);
    }
}
