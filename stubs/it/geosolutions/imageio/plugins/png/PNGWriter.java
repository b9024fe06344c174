/*
 * Stand-in for it.geosolutions.imageio.plugins.png.PNGWriter (imageio-ext), which no registry
 * here serves. The encoding is handed to pngj (ar.com.hjg:pngj).
 */
package it.geosolutions.imageio.plugins.png;

import ar.com.hjg.pngj.FilterType;
import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.ImageLineInt;
import ar.com.hjg.pngj.PngWriter;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.OutputStream;

public class PNGWriter {

    /**
     * Writes the image as 8-bit RGB, or RGBA when it has alpha, and leaves the stream open.
     * quality (0..1) sets the deflate level 0..9.
     *
     * @return the image written
     */
    public RenderedImage writePNG(RenderedImage image, OutputStream out, float quality, FilterType filterType) {
        BufferedImage bi;
        if (image instanceof BufferedImage) {
            bi = (BufferedImage) image;
        } else {
            ColorModel cm = image.getColorModel();
            WritableRaster raster = cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight());
            image.copyData(raster);
            bi = new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null);
        }
        int w = bi.getWidth();
        boolean alpha = bi.getColorModel().hasAlpha();
        int channels = alpha ? 4 : 3;
        ImageInfo info = new ImageInfo(w, bi.getHeight(), 8, alpha);
        PngWriter writer = new PngWriter(out, info);
        writer.setShouldCloseStream(false);
        writer.setFilterType(filterType);
        writer.setCompLevel(Math.round(Math.max(0f, Math.min(1f, quality)) * 9));
        int[] argb = new int[w];
        for (int y = 0; y < bi.getHeight(); y++) {
            bi.getRGB(0, y, w, 1, argb, 0, w);
            ImageLineInt line = new ImageLineInt(info);
            int[] scan = line.getScanline();
            for (int x = 0; x < w; x++) {
                scan[x * channels] = (argb[x] >> 16) & 0xff;
                scan[x * channels + 1] = (argb[x] >> 8) & 0xff;
                scan[x * channels + 2] = argb[x] & 0xff;
                if (alpha) {
                    scan[x * channels + 3] = argb[x] >>> 24;
                }
            }
            writer.writeRow(line);
        }
        writer.end();
        return image;
    }
}
