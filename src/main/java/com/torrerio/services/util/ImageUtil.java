/*
 * Helpers for BufferedImage. isPure tests whether every pixel equals the first one, and
 * getPureColorImage and its no-alpha variant build a filled image. getBufferedImageFromInputStream
 * decodes a stream with the first matching ImageIO reader. PNGs that carry an RGB tRNS colour are
 * turned into four-byte ABGR images in which that colour is made fully transparent through
 * applyTransparency.
 */
package com.torrerio.services.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

public class ImageUtil {
    /**
     * 判断图片是否为纯色
     * @param image
     * @return
     */
    public static boolean isPure(BufferedImage image) {
        boolean isPure = true;
        int w = image.getWidth();
        int h = image.getHeight();
        // The array type follows the raster's transfer type, so the three branches differ only in
        // element type. Each compares every pixel's samples with those of pixel 0 and returns
        // false at the first difference.
        Object dataElements = image.getRaster().getDataElements(0, 0, w, h, null);
        if (dataElements instanceof byte[]) {
            byte[] pixels = (byte[]) dataElements;
            int len = pixels.length;
            // Samples per pixel: a 256 by 256 TYPE_4BYTE_ABGR image gives 262144 bytes, so 4,
            // while TYPE_INT_RGB packs each pixel into one int, so 1.
            int channels = len / (w * h);
            int firstPixelBound = channels;
            for (int index = firstPixelBound; index < len; index += channels) {
                for (int subIndex = 0; subIndex < channels; subIndex++) {
                    if (pixels[subIndex] != pixels[index + subIndex]) {
                        return false;
                    }
                }
            }
        } else if (dataElements instanceof short[]) {
            short[] pixels = (short[]) dataElements;
            int len = pixels.length;
            int channels = len / (w * h);
            int firstPixelBound = channels;
            for (int index = firstPixelBound; index < len; index += channels) {
                for (int subIndex = 0; subIndex < channels; subIndex++) {
                    if (pixels[subIndex] != pixels[index + subIndex]) {
                        return false;
                    }
                }
            }
        } else if (dataElements instanceof int[]) {
            int[] pixels = (int[]) dataElements;
            int len = pixels.length;
            int channels = len / (w * h);
            int firstPixelBound = channels;
            for (int index = firstPixelBound; index < len; index += channels) {
                for (int subIndex = 0; subIndex < channels; subIndex++) {
                    if (pixels[subIndex] != pixels[index + subIndex]) {
                        return false;
                    }
                }
            }
        } else {
            // Other transfer types are compared as the packed values that Quantize.getPixels fills
            // in.
            int[] pixels = new int[w * h];
            pixels = Quantize.getPixels(image, pixels);
            int len = pixels.length;
            int startValue = pixels[0];
            for (int i = 0; i < len; i++) {
                if (startValue != pixels[i]) {
                    return false;
                }
            }
        }
        return isPure;
    }


    /**
     * 获取纯色图片
     *
     * @param width         图片宽度
     * @param height        图片高度
     * @param backgroudColor 背景色
     * @param isTransparent 是否需要透明
     * @return 纯色图片
     */
    public static BufferedImage getPureColorImage(int width, int height, Color backgroudColor, boolean isTransparent) {
        BufferedImage image;
        // ARGB keeps the colour's alpha in the pixels; RGB stores no alpha channel.
        int alpit_mask = isTransparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        image = new BufferedImage(width, height, alpit_mask);
        Graphics g = image.createGraphics();
        g.setColor(backgroudColor);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    /**
     * 获取不带透明通道的纯色图片
     *
     * @param width  图片宽度
     * @param height 图片高度
     * @param backgroudColor 背景色
     * @return 纯色图片
     */
    public static BufferedImage getPureColorNoAlphaImage(int width, int height, Color backgroudColor) {
        return getPureColorImage(width, height, backgroudColor, false);
    }

    /**
     * 从输入流中让javax.imageio获取bufferimage，以处理非标准的png协议（png8)
     *
     * @param is 一般为图片文件的输入流
     * @return PNG图片带有tRNS透明色时返回四字节图片，否则按照图片实际返回
     * @throws IOException
     * @see javax.imageio
     */
    public static BufferedImage getBufferedImageFromInputStream(InputStream is) throws IOException {
        BufferedImage bi;
        ImageInputStream stream = ImageIO.createImageInputStream(is);
        ImageReader reader = null;
        try {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
            // When there is no matching reader, ImageIO.read returns null, so this method returns
            // null rather than throwing.
            if (!readers.hasNext()) {
                bi = ImageIO.read(stream);
            } else {
                reader = readers.next();
                ImageReadParam param = reader.getDefaultReadParam();
                // The stream is set seek-forward-only; only image 0 and its metadata are read from
                // it.
                reader.setInput(stream, true);
                bi = reader.read(0, param);
                IIOMetadata meta = reader.getImageMetadata(0);
                // Read from the standard PNG metadata tree; only PNGs carrying an RGB tRNS chunk are converted.
                if (meta != null && "javax_imageio_png_1.0".equals(meta.getNativeMetadataFormatName())) {
                    org.w3c.dom.NodeList png = ((IIOMetadataNode) meta.getAsTree("javax_imageio_png_1.0")).getElementsByTagName("tRNS_RGB");
                    if (png.getLength() > 0) {
                        bi = applyTransparency(bi, (IIOMetadataNode) png.item(0));
                    }
                }
            }
        } finally {
            // Disposing the reader and closing the image stream happen even when decoding throws.
            if (reader != null) {
                reader.dispose();
            }
            if (stream != null) {
                stream.close();
            }
        }
        return bi;
    }

    private static BufferedImage applyTransparency(BufferedImage bi, IIOMetadataNode metadata) {
        // Drawing into a TYPE_4BYTE_ABGR copy gives an alpha channel and one byte per sample,
        // whatever the source layout.
        BufferedImage image = new BufferedImage(bi.getWidth(),bi.getHeight(),BufferedImage.TYPE_4BYTE_ABGR);
        image.getGraphics().drawImage(bi,0,0,bi.getWidth(),bi.getHeight(),null);
        // 获取要设置为透明色的颜色分量值
        byte tRNR = (byte) Integer.parseInt(metadata.getAttribute("red"));
        byte tRNG = (byte) Integer.parseInt(metadata.getAttribute("green"));
        byte tRNB = (byte) Integer.parseInt(metadata.getAttribute("blue"));
        //获取图片所有数据,byte[]格式，每个像素4个分量
        byte[] rgb = (byte[]) image.getRaster().getDataElements(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight(), null);
        //遍历循环图片，找到rgb与透明色一致的像素，将其透明度设置为0
        for (int i = 0; i < rgb.length; i += 4) {
            if (rgb[i] == tRNR && rgb[i + 1] == tRNG && rgb[i + 2] == tRNB) {
                rgb[i + 3] = (byte) 0;
            }
        }

        //设置修改后的数据
        image.getRaster().setDataElements(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight(), rgb);
        return image;
    }

}
