/*
 * Static helpers for map tiles. They crop a fetched image down to a tile, build cache paths from a
 * map name, resolution, row and column, and convert between resolution, scale and dpi through the
 * metres per map unit. They read tile bytes from disk, falling back to a blank PNG that is also
 * written to that path, and write images to files. They also turn coordinates into tile indices
 * and compare or rectify MapParameter objects. The two static blank images are shared state: every
 * caller that asks for the same transparency and size gets the same instance.
 */
package com.torrerio.services.util;

import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.RectifyType;
import com.torrerio.services.components.commontypes.ReturnType;
import com.torrerio.services.components.commontypes.Unit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 瓦片计算工具类.
 */
public final class TileTool {
    /**
     * Put in front of the failing path in the IllegalStateException messages thrown by the file
     * helpers, so the message shows which file failed.
     */
    private static final String ioExceptionPrefix = "IO_EXCEPTION ";

    /**
     * getBlankImage caches one blank image per transparency kind. It reuses the cached image only
     * while the requested width and height match, and replaces it otherwise, so asking for
     * alternating sizes rebuilds it every time.
     */
    private static BufferedImage opaqueBlankImage = null;
    private static BufferedImage transparentBlankImage = null;

    private TileTool() {
        // 工具类。隐藏构造函数。
    }

    /**
     * 根据地图参数从非标准瓦片图中裁剪得到标准尺寸的瓦片图.
     *
     * @param mapParam   地图参数
     * @param res        要求图片的分辨率
     * @param width      分辨率为res时瓦片图的长度
     * @param height     分辨率为res时瓦片图的高度
     * @param image      在请求范围内通过其他方式(URL)得到非标准瓦片图流
     * @param isOverLap  标志是否需要通过裁剪合并得到标准尺寸的瓦片图
     * @param returnImg  标志是否在无法得到非标准瓦片图时返回透明色图片
     * @param origin     分辨率为res时获取图片的原点
     * @param multiplesW 长度为width时瓦片图的倍数（width=multiplesW*百度地图基本瓦片图的宽度）
     * @param multiplesH 长度为height时瓦片图的倍数（height=multiplesH*百度地图基本瓦片图的高度）
     * @return 返回标准尺寸的瓦片图流
     */
    public static BufferedImage spiltImage(MapParameter mapParam, double res, int width, int height,
                                           BufferedImage image, boolean isOverLap, boolean returnImg,
                                           Point2D origin, int multiplesW, int multiplesH) {
        // The output size comes from the viewer. The crop is stretched to this size whenever it is
        // not returned as is.
        BufferedImage returnImage = null;
        int resultW = mapParam.viewer.getWidth();
        int resultH = mapParam.viewer.getHeight();
        // Ground length of one repeat of multiplesW pixels. Dividing it by multiplesW gives back
        // res, the one-pixel tolerance used in the tests below.
        double baiduW = res * multiplesW;
        double baiduH = res * multiplesH;

        // Distances from the origin are taken as absolute values. The side of the origin that the
        // view lies on is handled by the branches below.
        double dLeft = Math.abs(mapParam.viewBounds.getLeft() - origin.x);
        double dTop = Math.abs(origin.y - mapParam.viewBounds.getTop());
        int xImg = 0;
        int yImg = 0;
        // A view edge within one pixel of a repeat boundary snaps to offset 0. Otherwise the pixel
        // offset is the remainder divided by res. Example: res=2, multiplesW=4 gives baiduW=8.
        // With dLeft=13 the remainder is 5, which is not near a boundary, so xImg=(int)(5/2)=2.
        // With dLeft=15 the remainder is 7, and 8-7=1<2, so xImg=0.
        if ((dLeft % baiduW < baiduW / multiplesW) || (baiduW - dLeft % baiduW < baiduW / multiplesW)) {
            xImg = 0;
        } else if (mapParam.viewBounds.getLeft() < origin.x) {
            xImg = (int) ((baiduW - dLeft % baiduW) / res);
        } else {
            xImg = (int) ((dLeft % baiduW) / res);
        }

        if ((dTop % baiduH < baiduH / multiplesH) || (baiduH - dTop % baiduH < baiduH / multiplesH)) {
            yImg = 0;
        } else if (mapParam.viewBounds.getTop() > origin.y) {
            yImg = (int) ((baiduH - dTop % baiduH) / res);
        } else {
            yImg = (int) ((dTop % baiduH) / res);
        }

        // Set when either width or height had to shrink to fit the source image. Such a crop is
        // always scaled into a new viewer-sized canvas below.
        boolean isWidthGreater = false;
        if (width > image.getWidth()) {
            width = image.getWidth();
            isWidthGreater = true;
        }
        if (height > image.getHeight()) {
            height = image.getHeight();
            isWidthGreater = true;
        }

        //处理越界
        if (xImg + width > image.getWidth()) {
            xImg = image.getWidth() - width;
        }
        if (yImg + height > image.getHeight()) {
            yImg = image.getHeight() - height;
        }


        // getSubimage shares its pixel data with the source image, so drawing on splitImage would
        // also change image.
        BufferedImage splitImage = image.getSubimage(xImg, yImg, width, height);
        // Only an overlap request whose size fit the source returns the raw crop, at width x
        // height rather than at the viewer size.
        if (isOverLap && !isWidthGreater) {
            returnImage = splitImage;
        } else {
            // A new ARGB canvas starts fully transparent. When returnImg is false it is swapped
            // for an opaque RGB canvas painted white.
            returnImage = new BufferedImage(resultW, resultH, BufferedImage.TYPE_INT_ARGB);
            if (!returnImg) {
                returnImage = new BufferedImage(resultW, resultH, BufferedImage.TYPE_INT_RGB);
                Graphics g = returnImage.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, resultW, resultH);
                g.dispose();
            }
            Graphics g2 = returnImage.getGraphics();

            // Scales the crop to fill the whole canvas, stretching it when the aspect ratios
            // differ.
            g2.drawImage(splitImage, 0, 0, resultW, resultH, null);
        }
        return returnImage;
    }

    /**
     * 地图名称中可能存在需要编码的字符，如"/"，和一些特殊汉字，需要将地图名称编码
     *
     * @return 创建的分级目录的路径
     */
    public static String getTilePath(String mapName, int rowNumber, int colNumber, double resolution,
                                     String imageFormat) {
        // Resolutions above 1 become "N" plus the truncated integer, so 2.7 gives "N2". Others
        // become the rounded reciprocal, so 0.25 gives "4" and 0.3 gives "3". The "N" keeps
        // resolution 2 apart from resolution 0.5.
        String levelStr = "";
        if (resolution > 1) {
            levelStr = "N" + (long) resolution;
        } else {
            levelStr = String.valueOf(Math.round(1 / resolution));
        }

        // Example: map "A B", resolution 0.25, row 3, column 7, format png gives
        // "A%20B/4/3/7.png".
        String tilePath = encodeMapName(mapName) + "/" + levelStr + "/" + rowNumber + "/" + colNumber + "." + imageFormat;
        // The regex matches a single backslash, so any backslash, for example one coming from
        // imageFormat, becomes a forward slash.
        tilePath = tilePath.replaceAll("\\\\", "/");

        return tilePath;
    }


    /**
     * @param mapName     地图名称
     * @param rowNumber   地图行数
     * @param colNumber   地图列数
     * @param resolution  地图分辨率
     * @param hashCode    文件hashcode
     * @param imageFormat 地图格式
     * @return 返回hashcode生成的瓦片图路径
     */
    public static String getHashCodeTilePath(String mapName, int rowNumber, int colNumber, double resolution,
                                             int hashCode, String imageFormat) {
        // Same level naming as getTilePath, so both path kinds share the same level directories.
        String levelStr = "";
        if (resolution > 1) {
            levelStr = "N" + (long) resolution;
        } else {
            levelStr = String.valueOf(Math.round(1 / resolution));
        }

        // The hash code becomes the file name inside a directory named after the column. Example:
        // "A/4/3/7/12345.png". A negative hash keeps its minus sign.
        String tilePath = encodeMapName(mapName) + "/" + levelStr + "/" + rowNumber + "/" + colNumber + "/" + hashCode + "." + imageFormat;
        tilePath = tilePath.replaceAll("\\\\", "/");

        return tilePath;
    }

    /**
     * 地图名称中可能存在需要编码的字符，如"/"，和一些汉字，需要将地图名称编码
     *
     * @return 编码后的地图名称
     */
    public static String encodeMapName(String mapName) {
        // Stays null if encoding throws and the name contains no space.
        String encodeMapName = null;
        try {
            encodeMapName = encode(mapName);
            // Any '+' in the encoded text is rewritten as %20.
            if (encodeMapName.contains("+")) {
                encodeMapName = encodeMapName.replace("+", "%20");
            }
        } catch (UnsupportedEncodingException e) {
            // 编码失败时，直接将字符串中的空格转换为HTML中的空格标记
            if (mapName.contains(" ")) {
                // Fallback when encoding fails: only spaces are replaced, and every other
                // character is left as is.
                encodeMapName = mapName.replace(" ", "%20");
            }
        }
        return encodeMapName;
    }

    /**
     * 将字符串编码，特别是汉字
     *
     * @return 编码后的字符串
     * @throws UnsupportedEncodingException 不支持的编码格式
     */

    public static String encode(String subStr) throws UnsupportedEncodingException {
        String encodeStr = null;

        // Builds the result one code point at a time.
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < subStr.length(); i += Character.charCount(subStr.codePointAt(i))) {
            // Each step takes one whole code point, so characters outside the Basic Multilingual
            // Plane are encoded as a single unit.
            String tempStr = subStr.substring(i, subStr.offsetByCodePoints(i, 1));
            // Spaces are handled before URLEncoder, which would otherwise turn them into '+'.
            // Example: "A B/C" becomes "A%20B%2FC".
            if (" ".equals(tempStr)) {
                //将空格转化为空格的HTML编码
                buff.append("%20");
                continue;
            }
            // URLEncoder leaves letters, digits and ".-*_" unchanged and writes every other
            // character as %XX escapes of its UTF-8 bytes. UTF-8 is a charset every JVM must
            // support.
            buff.append(URLEncoder.encode(tempStr, "UTF-8"));
        }
        encodeStr = buff.toString();
        return encodeStr;
    }

    /**
     * 将分辨率转换为比例尺.
     *
     * @param resolution 分辨率
     * @param dpi        dpi
     * @param coordUnit  地图单位
     * @return 比例尺
     */
    public static double resolutionToScale(double resolution, double dpi, Unit coordUnit) {
        // The constant is inches per metre (1/0.0254). Scale is 1/(inches per metre x resolution x
        // dpi x metres per unit). Example: 1 m per pixel at 96 dpi in metres gives 1/3779.5, about
        // 0.000265.
        double tempp = resolution * dpi;
        return 1 / (39.37007874015748D * tempp * getMeterPerMapUnit(coordUnit));
    }


    /**
     * 比例尺转换为分辨率 (dpi既所谓的屏幕分辨率)
     *
     * @param scale     比例尺
     * @param dpi       dpi
     * @param coordUnit 地图单位
     * @return 分辨率
     */
    public static double scaleToResolution(double scale, double dpi, Unit coordUnit) {
        // The same formula with scale and resolution swapped. This works because scale x
        // resolution x dpi x inches per metre x metres per unit equals 1, so resolutionToScale and
        // scaleToResolution invert each other.
        double tempp = scale * dpi;
        return 1 / (39.37007874015748D * tempp * getMeterPerMapUnit(coordUnit));
    }

    /**
     * 获取当前单位 相对于米的比值。 1度= （2*PI*6378137）/360.0；此处假设为正圆。
     * <p>
     * 不支持的单位将抛出 IllegalStateException。
     *
     * @param unit 当前地图单位
     * @return 单位间的比值
     */
    public static double getMeterPerMapUnit(Unit unit) {

        double meterPerMapUnit = 0;
        // A null unit throws NullPointerException here, because equals is called on it.
        if (unit.equals(Unit.METER)) {
            meterPerMapUnit = 1;
        } else if (unit.equals(Unit.DEGREE)) {
            // One degree of a sphere with radius 6378137 m, about 111319.49 m.
            meterPerMapUnit = 2.0 * Math.PI * 6378137.0 / 360.0;
        } else if (unit.equals(Unit.KILOMETER)) {
            meterPerMapUnit = 1000;
        } else if (unit.equals(Unit.INCH)) {
            meterPerMapUnit = 0.0254;
        } else if (unit.equals(Unit.FOOT)) {
            // javadoc(1 foot = 0.3048米)
            meterPerMapUnit = 0.3048;
        } else {
            // Any unit other than the five listed fails here, and every scale or resolution
            // conversion that uses it fails too.
            throw new IllegalStateException("resolutionToScale.unit.notConvertToMeter");
        }
        return meterPerMapUnit;
    }


    /**
     * 根据输出图片格式返回图片文件后缀名(默认为png).
     *
     * @param format 输出图片格式
     * @return 图片后缀名
     */
    public static String getImageFilePostfix(OutputFormat format) {
        // Null and every format other than JPG, BMP and GIF map to "png". The equals calls are
        // made on the constants, so a null format is accepted.
        String pre = "png";
        if (OutputFormat.JPG.equals(format)) {
            pre = "jpg";
        } else if (OutputFormat.BMP.equals(format)) {
            pre = "bmp";
        } else if (OutputFormat.GIF.equals(format)) {
            pre = "gif";
        }
        return pre;
    }

    /**
     * 根据路径获取图片数据.
     *
     * @param imagePath 图片路径
     * @return 图片数据
     */
    public static byte[] getMapImageData(String imagePath) {
        // Reads the whole file into memory.
        InputStream in = null;
        try {
            in = new FileInputStream((imagePath));
            // 从流获取byte，
            byte[] data = IOUtils.toByteArray(in);
            return data;

        } catch (IOException ex) {
            // Any read failure, including a missing file, is raised as IllegalStateException
            // carrying the path.
            throw new IllegalStateException(ioExceptionPrefix + imagePath, ex);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // An exception thrown from finally replaces the pending return value or
                    // earlier exception.
                    throw new IllegalStateException(ioExceptionPrefix + imagePath, e);
                }
            }
        }
    }

    /**
     * 获取指定位置地图缓存图片的byte数组，若指定位置不存在则生成指定大小背景图片的byte数据
     *
     * @param imagePath   地图缓存图片所在路径
     * @param width       生成的空缺图片宽度
     * @param height      生成的空缺图片高度
     * @param transparent 是否透明
     * @return 地图缓存图片的byte数组
     */
    public static byte[] getMapImageData(String imagePath, int width, int height, boolean transparent) {
        // Same read as the one-argument overload, but a failed read is not raised.
        InputStream in = null;
        try {
            in = new FileInputStream((imagePath));
            // 从流获取byte，
            byte[] data = IOUtils.toByteArray(in);

            return data;

        } catch (IOException ex) {
            // Any IOException, including a missing file, yields blank PNG bytes. The path is
            // passed along, so the blank image is also written to imagePath and the next read
            // finds that file.
            byte[] data = getBlankImageByte(imagePath, width, height, transparent);
            return data;

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new IllegalStateException(ioExceptionPrefix + imagePath, e);
                }
            }
        }
    }

    /**
     * 获取空白图片的byte数组
     *
     * @param imagePath   如果路径不为空，将地图图片数据输出到指定文件
     * @param width       生成的空缺图片宽度
     * @param height      生成的空缺图片高度
     * @param transparent 是否透明
     * @return 空白图片的byte数组
     */
    public static byte[] getBlankImageByte(String imagePath, int width, int height, boolean transparent) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {

            // May be the shared cached instance; it is only read here.
            BufferedImage imageBlank = getBlankImage(width, height, transparent);

            // The returned bytes are always PNG, whatever the path's extension.
            ImageIO.write(imageBlank, "png", outputStream);
            ImageOutputOption option = new ImageOutputOption();
            option.format = OutputFormat.PNG;

            // A blank path skips writing to disk. Otherwise the blank image is saved as PNG.
            if (!StringUtils.isBlank(imagePath)) {
                outputImageToFile(imagePath, imageBlank, option);
            }
            return outputStream.toByteArray();
        } catch (IOException e) {
            // Failure to encode or to write the file both return an empty array, so bytes that
            // were already encoded are dropped when the file write fails.
            return new byte[0];
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * 将BufferedImage转换成byte数组
     *
     * @param image      BufferedImage
     * @param formatName 指定图片后缀格式名
     * @return 图片byte数组
     */
    public static byte[] getBytesFromBufferedImage(BufferedImage image, String formatName) {
        // 注意后缀格式名formatName输入为 default或者","DEFAULT"时需特殊处理，取"PNG"
        if (StringUtils.endsWithIgnoreCase(formatName, "DEFAULT")) {
            // Matching is case-insensitive and on the suffix only, so "default" and any name
            // ending in "DEFAULT" are written as PNG.
            formatName = "PNG";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // ImageIO.write returns false when no writer exists for formatName. The stream then
            // stays empty and an empty array is returned.
            ImageIO.write(image, formatName, baos);
            return baos.toByteArray();

        } catch (IOException e) {
            return new byte[0];
        } finally {
            IOUtils.closeQuietly(baos);
        }
    }

    /**
     * @param bytes 图片byte[]
     * @return BufferedImage
     */
    public static BufferedImage getBufferedImageFromBytes(byte[] bytes) {

        BufferedImage image = null;
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            // ImageIO.read returns null when no registered reader recognises the bytes, so callers
            // must check for null in both that case and the IOException case.
            return ImageIO.read(bais);

        } catch (IOException e) {
            return image;
        } finally {
            IOUtils.closeQuietly(bais);
        }
    }

    /**
     * 生成空白地图图片.
     *
     * @param width       图片宽度
     * @param height      图片高度
     * @param transparent 是否透明
     * @return 空白图片.
     */
    public static BufferedImage getBlankImage(int width, int height, boolean transparent) {
        BufferedImage imageBlank = null;
        if (transparent) {
            imageBlank = transparentBlankImage;
        } else {
            imageBlank = opaqueBlankImage;
        }
        // The cache is rebuilt when it is empty or its size differs from the request. The newest
        // size replaces the previous one for that kind.
        if (imageBlank == null || imageBlank.getWidth() != width || imageBlank.getHeight() != height) {
            if (!transparent) {
                // Opaque blanks are built by ImageUtil filled with white.
                imageBlank = ImageUtil.getPureColorNoAlphaImage(width, height, Color.WHITE);
                opaqueBlankImage = imageBlank;
            } else {
                // A new ARGB image starts with all pixels zero, which is fully transparent.
                imageBlank = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                transparentBlankImage = imageBlank;
            }
        }
        // The same instance goes to every caller with a matching size and kind, so drawing on it
        // changes what later calls return.
        return imageBlank;
    }

    /**
     * 将图片数据输出到指定路径下，图片格式根据使用者指定。
     *
     * @param absPath 地图图片保存绝对路径
     * @param imgData 地图图片数据
     * @param option  图片输出参数
     * @throws IOException 文件创建或写入失败
     */
    public static void outputImageToFile(String absPath, BufferedImage imgData, ImageOutputOption option)
            throws IOException {
        // A null image writes nothing and creates no file or directory.
        if (imgData == null) {
            return;
        }
        FileOutputStream os = null;
        try {
            File file = new File(absPath);
            // absPath must contain a parent directory; otherwise getParentFile returns null and
            // the next line fails.
            File parentFile = file.getParentFile();
            // 若目录不存在，创建目录并在目录下创建图片
            if (!parentFile.exists()) {
                // If the directories cannot be created, the method returns without writing and
                // without an error.
                if (!parentFile.mkdirs()) {
                    return;
                }
            }
            // 若图片文件已存在则删除并操作
            if (file.exists()) {
                // An existing file is deleted first so the image fully replaces it. If deletion
                // fails, the method quietly returns.
                if (!file.delete()) {
                    return;
                }
            }
            // If createNewFile returns false, for example because another writer created the file
            // just before, nothing is written.
            if (file.createNewFile()) {
                // The writer's format name comes from option.format, with png as the default. The
                // path's extension is not consulted.
                String prefix = getImageFilePostfix(option.format);

                os = new FileOutputStream(absPath);
                ImageIO.write(imgData, prefix, os);
            }
        } finally {
            if (os != null) {
                try {
                    // Flushes and closes the stream. A failure here is wrapped without the path,
                    // because only the prefix is passed.
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    throw new IllegalStateException(ioExceptionPrefix, e);
                }
            }
        }
    }

    /***
     * 获取当前比例尺对应的瓦片层级
     * @param mapParam 地图输出参数
     * @param resolution 当前比例尺对应的分辨率
     * @return 瓦片层级
     */
    public static int getLevel(MapParameter mapParam, double resolution) {
        // With custom scales enabled, the level is the index of the entry that equals resolution
        // within 1e-15. The list holds resolutions compared directly, despite its name.
        if (mapParam.visibleScalesEnabled) {
            double[] visibleScales = mapParam.visibleScales; // 自定义比例尺
            if (visibleScales != null && visibleScales.length > 0) {
                for (int i = 0; i < visibleScales.length; i++) {
                    if (Math.abs(visibleScales[i] - resolution) < 1e-15) {
                        return i;
                    }
                }
            }
            // This changes the caller's MapParameter, so later calls with the same object skip the
            // custom list and use the default rule.
            mapParam.visibleScalesEnabled = false; // 跟预先的比例尺不匹配时，使用默认的规则生成比例尺
        }
        // Default rule: resolutions above 1 truncate to an integer, and others round their
        // reciprocal. Example: 3.9 gives 3 and 0.25 gives 4. Resolution 2 and 0.5 both give level
        // 2.
        int level = 0;
        if (resolution > 1d) {
            level = (int) resolution;
        } else {
            level = (int) Math.round(1 / resolution);
        }
        return level;
    }

    /***
     * 根据输入坐标值获取坐标所在瓦片的行号、列号和左右边缘（或上下边缘）
     * @param value 要计算的坐标值
     * @param origin 全局原点  左上角
     * @param boundlength 坐标轴上的边界长度(左右边缘之间范围/上下边缘之间范围)
     * @param zoom 缩放系数
     * @param isEdge 是否用作边缘
     * @return 瓦片索引
     */
    public static int getTileIndex(double value, double origin, double boundlength, int zoom, boolean isEdge) {
        int index = 0;
        //去除边界值
        double dValue = Math.abs((value - origin) % boundlength);
        double scopeBoundlength = boundlength / zoom;
        // Values within boundlength/zoom of a boundary snap to the nearest boundary index.
        // Example: origin 0, boundlength 100, zoom 4 gives tolerance 25, and value 310 gives
        // round(3.1)=3.
        if ((dValue < scopeBoundlength) || (boundlength - dValue < scopeBoundlength)) {
            index = (int) Math.round((value - origin) / boundlength); //四舍五入
        } else {
            // The cast truncates toward zero. Example: value 350 gives 3, or 4 with isEdge. Value
            // -350 truncates to -3, is lowered to the floor -4, and becomes -3 with isEdge.
            index = (int) ((value - origin) / boundlength);
            if (value < origin) {
                index--;
            }
            if (isEdge) {
                index++;
            }
        }
        return index;
    }

    /***
     * 根据投影参数、输入坐标值获取坐标所在瓦片的左边缘
     * @param value 要计算的坐标值
     * @param origin 全局原点
     * @param boundlength 全局范围 tile的边界长度(左右边缘之间范围/上下边缘之间范围)
     * @param tileBig 全局倍数
     * @return 左边缘索引
     */
    public static int getLeft(double value, double origin, double boundlength, int tileBig) {
        // Passes the length of tileBig tiles with zoom tileBig, so the snapping tolerance is
        // exactly one tile. Example: value 350, boundlength 100, tileBig 4 gives group length 400,
        // and 400-350<100 rounds to 1.
        return getLeftIndex(value, origin, tileBig * boundlength, tileBig);
    }

    /***
     * 根据投影参数、输入坐标值获取坐标所在瓦片的左边缘
     * @param value 要计算的坐标值
     * @param origin 全局原点
     * @param boundlength 全局范围 tile的边界长度(左右边缘之间范围/上下边缘之间范围)
     * @param tileBig 全局倍数
     * @return 左边缘索引
     */
    public static int getLeftIndex(double value, double origin, double boundlength, int tileBig) {
        // Uses boundlength as given, without the tileBig multiple, and never adds the edge step.
        return getTileIndex(value, origin, boundlength, tileBig, false);
    }

    /***
     * 根据投影参数、输入坐标值获取坐标所在瓦片的右边缘
     * @param value 要计算的坐标值
     * @param origin 全局原点
     * @param boundlength 全局范围 tile的边界长度(左右边缘之间范围/上下边缘之间范围)
     * @param tileBig 全局倍数
     * @return 右边缘索引
     */
    public static int getRight(double value, double origin, double boundlength, int tileBig) {
        // Like getLeft, but a value that does not snap moves up one index, giving the far edge of
        // the group.
        return getTileIndex(value, origin, boundlength * tileBig, tileBig, true);
    }

    /***
     * 根据投影参数、输入坐标值获取坐标所在瓦片的上边缘，上边缘坐标数据计算需要翻转
     * @param value 要计算的坐标值
     * @param origin 全局原点
     * @param boundlength 全局范围 tile的边界长度(左右边缘之间范围/上下边缘之间范围)
     * @param tileBig 全局倍数
     * @return 上边缘索引
     */
    public static int getTopIndex(double value, double origin, double boundlength, int tileBig) {
        // The same calculation as getLeftIndex. Value and origin are used as given, and no sign
        // flip is applied here.
        return getTileIndex(value, origin, boundlength, tileBig, false);
    }

    /***
     * 根据投影参数、输入坐标值获取坐标所在瓦片的上边缘，上边缘坐标数据计算需要翻转
     * @param value 要计算的坐标值
     * @param origin 全局原点
     * @param boundlength 全局范围 tile的边界长度(左右边缘之间范围/上下边缘之间范围)
     * @param tileBig 全局倍数
     * @return 上边缘索引
     */
    public static int getTop(double value, double origin, double boundlength, int tileBig) {
        // Group length and tolerance are built as in getLeft.
        return getTopIndex(value, origin, tileBig * boundlength, tileBig);
    }

    /***
     * 根据投影参数、输入坐标值获取坐标所在瓦片的下边缘，边缘坐标数据计算需要翻转
     * @param value 要计算的坐标值
     * @param origin 全局原点
     * @param boundlength 全局范围 tile的边界长度(左右边缘之间范围/上下边缘之间范围)
     * @param tileBig 全局倍数
     * @return 下边缘索引
     */
    public static int getBottom(double value, double origin, double boundlength, int tileBig) {
        // Far-edge version of getTop, matching getRight.
        return getTileIndex(value, origin, boundlength * tileBig, tileBig, true);
    }

    /**
     * 对mapParam参数进行校正，标注出输出范围的实际值
     *
     * @param mapParam 输入地图参数
     * @param srs      校正地图参数
     */
    public static void rectifyMapParameter(MapParameter mapParam, MapParameter srs) {
        // 复制srs，以便不修改原值，同时解决源值是从缓存中读到的问题。
        MapParameter refSRS = new MapParameter(srs);
        // Reprojection happens only when dynamic projection is on and the coordinate systems
        // differ. Otherwise the untouched copy is passed to rectify.
        if (mapParam.dynamicProjection && !mapParam.prjCoordSys.equals(refSRS.prjCoordSys)) {
            refSRS.bounds = CoordinateConversionTool.convert(refSRS.bounds, refSRS.prjCoordSys, mapParam.prjCoordSys);
            // The converted view bounds are used below only for their center. The extent itself is
            // rebuilt from scale and pixel size.
            refSRS.viewBounds = CoordinateConversionTool.convert(refSRS.viewBounds, refSRS.prjCoordSys, mapParam.prjCoordSys);
            refSRS.prjCoordSys = new PrjCoordSys(mapParam.prjCoordSys);
            refSRS.coordUnit = refSRS.prjCoordSys.coordUnit;
            // 用srs的比例尺和分辨率计算dpi，再由比例尺重算分辨率
            double dpi = getDpiByScaleAndResolution(srs.scale, srs.viewBounds.width() / srs.viewer.getWidth(),
                    srs.coordUnit);
            double resolution = scaleToResolution(refSRS.scale, dpi, refSRS.coordUnit);
            double width = refSRS.viewer.getWidth() * resolution;
            double height = refSRS.viewer.getHeight() * resolution;
            Point2D center = refSRS.viewBounds.center();
            // The new view keeps the converted center and spans viewer pixels times the new
            // resolution in each direction.
            Rectangle2D newViewBounds = new Rectangle2D(center.x - width / 2, center.y - height / 2, center.x
                    + width / 2, center.y + height / 2);
            refSRS.viewBounds = newViewBounds;
            // Only the request's bounds are replaced here. Its other fields are left to rectify.
            mapParam.bounds = refSRS.bounds;
        }
        mapParam.rectify(refSRS, mapParam.rectifyType);
    }

    /**
     * 根据输入参数scale和resolution计算dpi
     *
     * @param scale      比例尺
     * @param resolution 分辨率
     * @param unit       地图单位类型.
     * @return dpi
     */
    public static double getDpiByScaleAndResolution(double scale, double resolution, Unit unit) {
        // 1 inch = 0.0254 m
        BigDecimal inchPerMeter = new BigDecimal("0.0254");
        // The result is 0.0254/(metres per unit x scale x resolution). The 4 is the rounding mode
        // HALF_UP, and the result keeps the 4 decimal places of "0.0254". Example: scale
        // 1/3779.5275590551, resolution 1, metres gives 96.0000. A zero product throws
        // ArithmeticException.
        return inchPerMeter.divide((new BigDecimal(getMeterPerMapUnit(unit))).multiply(new BigDecimal(scale))
                .multiply(new BigDecimal(resolution)), 4).doubleValue();
    }

    /**
     * 将数组降序排序
     *
     * @param scales 比例尺集合
     */
    public static void lower(double[] scales) {
        // In-place exchange sort, quadratic in length. Each pass moves the largest remaining value
        // to position i. Example: {1,3,2} becomes {3,2,1}.
        for (int i = 0; i < scales.length; i++) {
            for (int j = i + 1; j < scales.length; j++) {
                if (scales[i] < scales[j]) {
                    double cur = scales[j];
                    scales[j] = scales[i];
                    scales[i] = cur;
                }
            }
        }
    }


    /***
     * 根据行列号计算瓦片左上角点坐标
     * @param col 列号
     * @param row 行号
     * @param gridWidth 瓦片地理宽度
     * @param gridHeight 瓦片地理高度
     * @param origin 原点坐标
     * @return 地理坐标点
     */
    public static Point2D getPoint(long col, long row, double gridWidth, double gridHeight, Point2D origin) {
        // Columns grow to the right and rows grow downward from a top-left origin. Example: origin
        // (0,100), column 2, row 1, cells of 10 gives (20,90).
        double x = origin.x + col * gridWidth;
        double y = origin.y - row * gridHeight;
        return new Point2D(x, y);
    }

    /***
     * 根据行列计算该行列的地理范围
     * @param startX 列号
     * @param startY 行号
     * @param resolution 分辨率
     * @param tileWidth 图片像素宽度
     * @param tileHeight 图片像素高度
     * @param origin 原点坐标
     * @return 地理范围
     */
    public static Rectangle2D getBounds(long startX, long startY, double resolution, int tileWidth, int tileHeight, Point2D origin) {

        // Ground size of one tile. Example: resolution 2 and 256 pixels gives 512.
        double gridWidth = resolution * tileWidth;
        double gridHeight = resolution * tileHeight;

        // Example: startX 1, startY 0, origin (0,0), cell 512 gives left 512, top 0, right 1024,
        // bottom -512.
        Point2D leftTopPoint = getPoint(startX, startY, gridWidth, gridHeight, origin);

        // 左边界经度
        double longitudeleft = leftTopPoint.x;
        // 上边界纬度
        double latitudeTop = leftTopPoint.y;
        // 右边界经度
        double longitudeRight = leftTopPoint.x + gridWidth;
        // 下边界纬度
        double latitudeBottom = leftTopPoint.y - gridHeight;
        // 坐标范围顺序为 左 下 右 上
        Rectangle2D bounds = new Rectangle2D(longitudeleft, latitudeBottom, longitudeRight, latitudeTop);

        return bounds;
    }

    /**
     * Tells whether a request equals the service's default map parameters once view-dependent
     * fields are ignored. The request object is changed for the duration of the comparison and
     * restored afterwards.
     */
    public static boolean isDefaultMapStatus(MapParameter reqestMapParam, MapParameter mapParam) {
        Rectangle2D viewBounds = reqestMapParam.viewBounds;
        // A missing or invalid view extent never counts as the default status.
        if (viewBounds == null || !viewBounds.isValid()) {
            return false;
        }

        // Saves every field that is overwritten below, so the finally block can put them back.
        Rectangle vBounds = reqestMapParam.viewer;
        double scale = reqestMapParam.scale;
        boolean cacheEnabled = reqestMapParam.cacheEnabled;
        boolean dynamicProjection = reqestMapParam.dynamicProjection;
        ReturnType returnType = reqestMapParam.returnType;
        Point2D center = reqestMapParam.center;
        String tileversion = reqestMapParam.tileversion;
        RectifyType rectifyType = reqestMapParam.rectifyType;
        boolean returnImage = reqestMapParam.returnImage;

        // Copying the default values into the request makes equals ignore differences in return
        // type, cache flag, extent, viewer size, scale, center, tile version, rectify type and
        // returnImage.
        reqestMapParam.returnType = mapParam.returnType;
        reqestMapParam.cacheEnabled = mapParam.cacheEnabled;
        reqestMapParam.viewBounds = mapParam.viewBounds;
        reqestMapParam.viewer = mapParam.viewer;
        reqestMapParam.scale = mapParam.scale;
        reqestMapParam.center = mapParam.center;
        reqestMapParam.tileversion = mapParam.tileversion;
        reqestMapParam.rectifyType = mapParam.rectifyType;
        reqestMapParam.returnImage = mapParam.returnImage;

        // Dynamic projection is ignored only when both sides use the same EPSG code or equal
        // coordinate systems. A null prjCoordSys on either side throws here.
        if (reqestMapParam.prjCoordSys.epsgCode == mapParam.prjCoordSys.epsgCode
                || reqestMapParam.prjCoordSys.equals(mapParam.prjCoordSys)) {
            reqestMapParam.dynamicProjection = mapParam.dynamicProjection;
        }
        try {
            // The try/finally restores the request even if equals throws.
            return mapParam.equals(reqestMapParam);
        } finally {
            // 将部分可能被修改过的值复原
            reqestMapParam.cacheEnabled = cacheEnabled;
            reqestMapParam.viewBounds = viewBounds;
            reqestMapParam.viewer = vBounds;
            reqestMapParam.scale = scale;
            reqestMapParam.returnType = returnType;
            reqestMapParam.center = center;
            reqestMapParam.dynamicProjection = dynamicProjection;
            reqestMapParam.tileversion = tileversion;
            reqestMapParam.rectifyType = rectifyType;
            reqestMapParam.returnImage = returnImage;
        }
    }

}
