package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class LZWEncoderTest {

    @Test
    public void encodedPixelsMakeAGifThatReadsBack() throws Exception {
        int w = 40;
        int h = 30;
        byte[] pixels = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (byte) ((i / 7 + i % 3) % 4);
        }
        int[] palette = {0x000000, 0xff0000, 0x00ff00, 0x0000ff};
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write("GIF89a".getBytes("US-ASCII"));
        gif.write(new byte[] {(byte) w, 0, (byte) h, 0, (byte) 0xF1, 0, 0});
        for (int rgb : palette) {
            gif.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        gif.write(new byte[] {0x2C, 0, 0, 0, 0, (byte) w, 0, (byte) h, 0, 0});
        new LZWEncoder(w, h, pixels, 2).encodeImage(gif);
        gif.write(0x3B);

        BufferedImage image = ImageIO.read(new ByteArrayInputStream(gif.toByteArray()));
        for (int i = 0; i < pixels.length; i++) {
            assertEquals("pixel " + i, palette[pixels[i]], image.getRGB(i % w, i / w) & 0xffffff);
        }
    }
}
