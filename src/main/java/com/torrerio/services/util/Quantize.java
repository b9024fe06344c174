package com.torrerio.services.util;

import java.awt.image.BufferedImage;

/**
 * 图片像素工具。
 */
public final class Quantize {

    private Quantize() {
    }

    /**
     * 取图片全部像素，每个像素为一个打包的 ARGB 整数，按行排列。
     *
     * @param image 图片
     * @param pixels 存放结果的数组，长度不足 宽×高 或为 null 时新建
     * @return 像素数组
     */
    public static int[] getPixels(BufferedImage image, int[] pixels) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), pixels, 0, image.getWidth());
    }
}
