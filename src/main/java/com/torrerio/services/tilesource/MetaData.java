/*
 * Base description of a tile set: map name, tile size in pixels, paired lists of resolutions and
 * scale denominators, origin, coordinate system, bounds and the map request it came from.
 * Subclasses supply getTilesetId and copy; isCompatible compares ids, and appendMetaData works on
 * a copy so the receiver is left as it was. The geometry methods place view or visible rectangles
 * on the tile grid measured from originalPoint, with column numbers growing rightward and row
 * numbers growing downward from the origin's Y. The lookup methods rely on resolutions and
 * scaleDenominators being paired by index, and toMapParameter turns the description back into a
 * map request.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.PrjCoordSysType;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.TileMatrix;
import com.torrerio.services.components.commontypes.TileType;
import com.torrerio.services.components.commontypes.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 瓦片源元数据信息。<br/>
 * 瓦片数据提供者相关的信息。类中的每个成员都是一个用来描述瓦片数据元数据的信息集合。
 *
 */
public abstract class MetaData {

    /** 待访问的地图名称。 */
    public String mapName;

    /** 瓦片的宽度，单位为像素。*/
    public int tileWidth;

    /** 瓦片的高度，单位为像素。*/
    public int tileHeight;

    /** 瓦片所对应的分辨率列表。*/
    public double[] resolutions;

    /** 瓦片所对应的比例尺分母列表。*/
    public double[] scaleDenominators;

    /** 瓦片原点坐标。 */
    public Point2D originalPoint;

    /** 投影坐标信息。 */
    public PrjCoordSys prjCoordSys;

    /** 地图状态的hashcode值。*/
    public String mapStatusHashCode;
    
    /** 地图的外包矩形。*/
    public Rectangle2D bounds;
    
    /**
     * setCommonFields replaces this only with a non-null value; ImageMetaData compares it in
     * equals.
     */
    public String tileRuleVersion;

    /**
     * Set through setTileType; subclasses may override both accessors to fix the type.
     */
    private TileType tileType;

    /**
     * setCommonFields stores the given request object itself, not a new one.
     */
    public MapParameter mapParameter;

    /**
     * Two descriptions are compatible when their tileset ids are equal text; a null argument gives
     * false.
     */
    public boolean isCompatible(MetaData rht) {
        boolean result = false;
        if(rht != null) {
            result = this.getTilesetId().equals(rht.getTilesetId());
        }
        return result;
    }

    /**
     * 获取指定视图边框对应的瓦片信息。
     *
     * @param viewBounds 指定的视图边框。
     * @param viewer 指定的视图大小。
     * @param timeStamp 请求时间。
     * @return 返回视图边框对应的瓦片。
     */
    public Tile tile(Rectangle2D viewBounds, Rectangle viewer, String timeStamp) {
        // Returns a tile only when the view's top-left corner lands on the tile grid within a
        // tenth of a pixel; otherwise returns null. The grid steps are the view width and height,
        // with Y counted downward from the origin. Example: origin x 0, view left 512.00001,
        // width 256 gives index 2.
        Tile tile = null;
        // 先计算瓦片宽度对应的分辨率
        double tileBoundsWidth = viewBounds.width();
        double tileBoundsHeight = viewBounds.height();
        // Map units per pixel of this view; it becomes the tile's resolution and also scales the
        // match tolerance below.
        double viewBoundsResolution = tileBoundsWidth / viewer.getWidth();
        // 计算浮点数
        double absoluteIndexX = (viewBounds.getLeft() - (double) originalPoint.x) / tileBoundsWidth;
        double absoluteIndexY = ((double) originalPoint.y - viewBounds.getTop()) / tileBoundsHeight;
        // Math.round picks the nearest grid index; the corner recomputed from it shows how far the
        // view lies from that grid point.
        long retinaIndexX = Math.round(absoluteIndexX);
        long retinaIndexY = Math.round(absoluteIndexY);
        double retinaX = (double) originalPoint.x + retinaIndexX * tileBoundsWidth;
        double retinatY = (double) originalPoint.y - retinaIndexY * tileBoundsHeight;
        // Example: width 256 over 256 pixels gives resolution 1 and tolerance 0.1, so with the top
        // on the grid, left 512.05 matches index 2 while left 512.2 returns null.
        if (!(Math.abs(viewBounds.getLeft()-retinaX) > viewBoundsResolution*0.1)
                && !(Math.abs(viewBounds.getTop()-retinatY) > viewBoundsResolution*0.1)) {
            // The returned tile also keeps the requested view bounds.
            tile = new Tile(retinaIndexX, retinaIndexY, viewBoundsResolution, timeStamp);
            tile.viewBounds = viewBounds;
        }
        return tile;
    }

    /**
     * 根据指定的分辨率获取对应的比例尺分母。
     * 
     * @param resolution 指定的分辨率。
     * @return 返回相应的比例尺分母。
     */
    public double findScaleDenominatorByResolution(double resolution) {
        // Returns -1 when there are no resolutions or none lies within MathUtil's default
        // tolerance of 1.0E-10 of the argument.
        double scaleDenominator = -1;
        if (resolutions != null && resolutions.length != 0) {
            int index = MathUtil.getMatchedIndex(resolutions, resolution);
            // The index must also exist in scaleDenominators, so a shorter paired array gives -1
            // instead of an index error.
            if (index != -1 && index < scaleDenominators.length) {
                scaleDenominator = scaleDenominators[index];
            }
        }
        return scaleDenominator;
    }

    /**
     * 根据指定的比例尺分母获取对应的分辨率。
     * 
     * @param scaleDenominator 指定的比例尺分母。
     * @return 返回相应的分辨率。
     */
    public double findResolutionByScaleDenominator(double scaleDenominator) {
        // Mirror of the lookup above: search scaleDenominators and read the resolution at the same
        // index, or -1 when none matches.
        double resolution = -1;
        if (scaleDenominators != null && scaleDenominators.length != 0) {
            int index = MathUtil.getMatchedIndex(scaleDenominators, scaleDenominator);
            if (index != -1 && index < resolutions.length) {
                resolution = resolutions[index];
            }
        }
        return resolution;
    }

    /**
     * 获取比例尺下的瓦片矩阵信息。
     *
     * @param resolution 分辨率信息。
     * @param visibleBounds 显示范围的边界。
     * @return 返回指定范围内的瓦片矩阵信息。
     */
    public TileMatrix getTileMatrix(double resolution, Rectangle2D visibleBounds) {
        TileMatrix tileMatrix = null;
        // 分辨率过小时不计算瓦片矩阵
        if (resolution < 1.0E-20) {
            // A zero, negative or tiny resolution returns null, which also keeps the divisions
            // below away from zero.
            return tileMatrix;
        }
        double tileBoundsWidth = tileWidth * resolution;
        double tileBoundsHeight = tileHeight * resolution;
        // 计算浮点数
        int startX = (int) Math.floor((visibleBounds.getLeft() - (double) originalPoint.x) / tileBoundsWidth);
        int startY = (int) Math.floor((originalPoint.y - visibleBounds.getTop()) / tileBoundsHeight);
        int endX = (int) Math.ceil((visibleBounds.getRight() - (double) originalPoint.x) / tileBoundsWidth);
        int endY = (int) Math.ceil(((double) originalPoint.y - visibleBounds.getBottom()) / tileBoundsHeight);
        tileMatrix = new TileMatrix(startX, startY, endX - startX, endY - startY);
        return tileMatrix;
    }

    public TileType getTileType() {
        return tileType;
    }

    public void setTileType(TileType tileType) {
        this.tileType = tileType;
    }

    /**
     * Key used by isCompatible; each subclass chooses which fields feed it.
     */
    public abstract String getTilesetId();

    public MetaData appendMetaData(double[] scaleDenominators,
                                   double[] resolutions, Rectangle2D rect) {
        // ArrayUtils.getLength treats null as length 0, so two null arrays pass this check.
        if (ArrayUtils.getLength(scaleDenominators) != ArrayUtils.getLength(resolutions)) {
            throw new IllegalArgumentException("Both of toAppendScaleDenominators array length and toAppendResolutions array length "
                    + "must be same");
        }
        // All changes go to the copy, so this object is unchanged.
        MetaData result = this.copy();
        List<Double> mergedResolutionList = new ArrayList<Double>();
        List<Double> mergeScaleDenominatorList = new ArrayList<Double>();
        if (ArrayUtils.isNotEmpty(result.resolutions)) {
            mergedResolutionList.addAll(Arrays.asList(ArrayUtils.toObject(result.resolutions)));
            mergeScaleDenominatorList.addAll(Arrays.asList(ArrayUtils.toObject(result.scaleDenominators)));
        }
        // A pair whose scale denominator is already listed, by exact Double equality rather than
        // tolerance, is skipped with its resolution, and repeats inside the appended arrays are
        // skipped too. Example: scales [1000, 2000] with resolutions [1, 2], appending [2000,
        // 4000] with [2, 4], gives [1000, 2000, 4000] and [1, 2, 4].
        if (ArrayUtils.isNotEmpty(scaleDenominators)) {
            for (int i = 0; i < scaleDenominators.length; i++) {
                if (mergeScaleDenominatorList.contains(scaleDenominators[i])) {
                    continue;
                }
                mergedResolutionList.add(resolutions[i]);
                mergeScaleDenominatorList.add(scaleDenominators[i]);
            }
        }
        // Even when both sides are empty, the result gets empty arrays rather than null.
        result.scaleDenominators = MathUtil.doubleListToArray(mergeScaleDenominatorList);
        result.resolutions = MathUtil.doubleListToArray(mergedResolutionList);
        if (rect != null) {
            // The new bounds cover both the old bounds and the given rectangle; a null rect keeps
            // the old bounds.
            Rectangle2D newBounds = Rectangle2D.union(new Rectangle2D[]{result.bounds, rect});
            result.bounds = newBounds;
        }
        return result;
    }

    /**
     * Must return an object of the subclass's own type that appendMetaData can change without
     * touching this one.
     */
    public abstract MetaData copy();

    /**
     * Package-private helper for subclass constructors. Null arrays, origin, coordinate system,
     * bounds and rule version are skipped and leave the current value; non-null ones are stored as
     * new arrays or new objects built from the arguments. mapStatusHashCode and mapParameter are
     * assigned as given, null included.
     */
    void setCommonFields(String mapName,
                         int tileWidth,
                         int tileHeight,
                         double[] resolutions,
                         double[] scaleDenominators,
                         Point2D originalPoint,
                         PrjCoordSys prjCoordSys,
                         String mapStatusHashCode,
                         Rectangle2D bounds,
                         MapParameter mapParameter,
                         String tileRuleVersion) {
        this.mapName = mapName;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        if (resolutions != null) {
            this.resolutions = Arrays.copyOf(resolutions, resolutions.length);
        }
        if (scaleDenominators != null) {
            this.scaleDenominators = Arrays.copyOf(scaleDenominators, scaleDenominators.length);
        }
        if (originalPoint != null) {
            this.originalPoint = new Point2D(originalPoint);
        }
        if (prjCoordSys != null) {
            this.prjCoordSys = new PrjCoordSys(prjCoordSys);
        }
        if (bounds != null) {
            this.bounds = new Rectangle2D(bounds);
        }
        if (tileRuleVersion != null) {
            this.tileRuleVersion = tileRuleVersion;
        }
        this.mapStatusHashCode = mapStatusHashCode;
        this.mapParameter = mapParameter;
    }

 // BEGIN 元数据类型代码转换
    /**
     * 将元数据信息转换成MapParameter对象。
     *
     * @return 根据元数据信息生成的MapParameter对象。
     */
    public MapParameter toMapParameter() {
        // Builds a new request; caching is turned off and no image is requested.
        MapParameter mp = new MapParameter(mapName);

        mp.bounds = new Rectangle2D(bounds);

        //坐标系信息
        mp.center = mp.bounds.center();
        // Without a coordinate system, a plane system in meters is used, and the request's unit
        // follows whichever system is set.
        if (null != prjCoordSys) {
            mp.prjCoordSys = new PrjCoordSys(prjCoordSys);
        } else {
            PrjCoordSys defaultCoodSys = new PrjCoordSys();
            defaultCoodSys.name = "Plane coordinate system---m";
            defaultCoodSys.coordUnit = Unit.METER;
            defaultCoodSys.type = PrjCoordSysType.PCS_NON_EARTH;
            mp.prjCoordSys = defaultCoodSys;
        }
        mp.coordUnit = mp.prjCoordSys.coordUnit;

        //缓存信息
        mp.cacheEnabled = false;

        //出图比例尺范围
        mp.visibleScalesEnabled = true;
        mp.center = bounds.center();
        // Levels are filled only when both arrays have entries. Each scale is the reciprocal of
        // its denominator, so 5000 gives 0.0002. The viewer is one tile, and the view is centered
        // on the bounds and sized by the first resolution, so 256 by 256 pixels at resolution 2
        // spans 512 by 512 units. The request's scale is the first level's.
        if (ArrayUtils.isNotEmpty(scaleDenominators)
                && ArrayUtils.isNotEmpty(resolutions)) {
            mp.visibleScales = new double[scaleDenominators.length];
            for (int j = 0; j < scaleDenominators.length; j++) {
                mp.visibleScales[j] = 1 / scaleDenominators[j];
            }
            mp.viewer = new Rectangle(0, 0, tileWidth, tileHeight);
            double viewerWidth = tileWidth * resolutions[0];
            double viewerHeight = tileHeight * resolutions[0];
            mp.viewBounds = new Rectangle2D(mp.center.x - viewerWidth / 2, mp.center.y - viewerHeight / 2,
                    mp.center.x + viewerWidth / 2, mp.center.y + viewerHeight / 2);
            mp.scale = mp.visibleScales[0];
        }
        mp.returnImage = false;
        return mp;
    }
    // END 元数据类型代码转换


}
