/*
 * Describes a vector tileset through its map, tile size, spatial frame and the layers it cuts,
 * along with the expands, containAttributes, containCutEdges, compressTolerance and coordinateType
 * settings. Metadata is built from a VectorTileParameter, from explicit values, or by deep copy,
 * which copy() uses. hashCode and equals cover every field, while getTilesetId hashes a subset
 * whose layer part depends on containAttributes. isCompatible decides whether two metadata
 * describe interchangeable tilesets: it uses a key that leaves out style when either side carries
 * rule version "201310", and the tileset id otherwise. getStatusHashCode gives a separate hash
 * over layers, origin and settings.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.CoordinateType;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.TileType;
import com.torrerio.services.components.commontypes.VectorTileLayer;
import com.torrerio.services.components.commontypes.VectorTileParameter;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * vector 切片集的元信息类。
 */
public class VectorMetaData extends MetaData {
    /**
     * The rule version that switches isCompatible over to compatibilityKey.
     */
    private static final String TILE_RULE_VERSION = "201310";

    /**
     * getTilesetId and getStatusHashCode call toString on this field, so it must not be null when
     * they run.
     */
    public CoordinateType coordinateType = CoordinateType.Pixel;
    public String expands;
    public VectorTileLayer[] layers;
    public boolean containAttributes;
    public int compressTolerance;
    // 是否有裁剪边
    public boolean containCutEdges;

    public VectorMetaData() {
        super();
    }

    /**
     * A null param leaves every field at its default. Otherwise param.viewer must be non-null. The
     * single resolution is the view-bounds width over the viewer width, so 5120 / 512 gives 10,
     * and the single scale denominator is 1/scale.
     */
    public VectorMetaData(VectorTileParameter param) {
        if (param != null) {
            this.mapName = param.name;
            this.tileWidth = param.viewer.getWidth();
            this.tileHeight = param.viewer.getHeight();
            this.resolutions = new double[] {
                    (param.viewBounds.width() / param.viewer.getWidth())
            };
            this.scaleDenominators = new double[] {
                1.0 / param.scale
            };
            // bounds, originPoint and prjCoordSys keep the parameter's own objects rather than
            // copies, while layers are copied element by element.
            this.bounds = param.bounds;
            this.originalPoint = param.originPoint;
            this.prjCoordSys = param.prjCoordSys;
            this.expands = param.expands;
            this.layers = copyLayers(param.layers);
            this.containAttributes = param.returnAttributes;
            this.compressTolerance = param.compressTolerance;
            this.coordinateType = param.coordinateType;
            this.containCutEdges = param.returnCutEdges;
        }
    }

    /**
     * Copies every field this class declares along with the inherited ones listed here.
     * mapParameter is deep-copied through its copy constructor and layers through copyLayers.
     * tileRuleVersion is carried over, so the copy answers isCompatible the same way as its
     * source.
     */
    public VectorMetaData(VectorMetaData metaData) {
        super();
        this.mapName = metaData.mapName;
        this.expands = metaData.expands;
        this.tileWidth = metaData.tileWidth;
        this.tileHeight = metaData.tileHeight;
        this.tileRuleVersion = metaData.tileRuleVersion;
        this.mapStatusHashCode = metaData.mapStatusHashCode;
        if (metaData.bounds != null) {
            this.bounds = new Rectangle2D(metaData.bounds);
        }
        if (metaData.mapParameter != null) {
            this.mapParameter = new MapParameter(metaData.mapParameter);
        }
        if (metaData.resolutions != null) {
            this.resolutions = metaData.resolutions.clone();
        }
        if (metaData.scaleDenominators != null) {
            this.scaleDenominators = metaData.scaleDenominators.clone();
        }
        if (metaData.originalPoint != null) {
            this.originalPoint = new Point2D(metaData.originalPoint);
        }
        if (metaData.prjCoordSys != null) {
            this.prjCoordSys = new PrjCoordSys(metaData.prjCoordSys);
        }
        this.layers = copyLayers(metaData.layers);
        this.coordinateType = metaData.coordinateType;
        this.containCutEdges = metaData.containCutEdges;
        this.containAttributes = metaData.containAttributes;
        this.compressTolerance = metaData.compressTolerance;
        // getTileType always returns Vector, so this call always passes the check in setTileType.
        this.setTileType(metaData.getTileType());
    }

    /**
     * 构造函数。
     * <P>
     *
     * @param mapName 地图名称
     * @param tileWidth 切片的宽度
     * @param tileHeight 切片的高度
     * @param bounds 元数据中 bounds 属性
     * @param resolutions 元数据中 resolutions 属性
     * @param scaleDenominators 元数据中 scaleDenominators 属性
     * @param originalPoint 原点
     * @param prjCoordSys 坐标系统
     * @param mapStatusHashCode 地图状态 hash 码
     * @param vectorTileParam 矢量切片参数，用于取得扩展
     */
    public VectorMetaData(String mapName, int tileWidth, int tileHeight, Rectangle2D bounds, double[] resolutions,
            double[] scaleDenominators, Point2D originalPoint, PrjCoordSys prjCoordSys, String mapStatusHashCode,
            VectorTileParameter vectorTileParam) {
        // Arrays, bounds, origin and coordinate system are copied, so the caller's objects stay
        // separate. Only expands is read from vectorTileParam. layers, the boolean settings and
        // compressTolerance keep their defaults, and tileRuleVersion is not set.
        this.mapName = mapName;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.mapStatusHashCode = mapStatusHashCode;
        if (resolutions != null) {
            this.resolutions = resolutions.clone();
        }
        if (scaleDenominators != null) {
            this.scaleDenominators = scaleDenominators.clone();
        }
        if (bounds != null) {
            this.bounds = new Rectangle2D(bounds);
        }
        if (originalPoint != null) {
            this.originalPoint = new Point2D(originalPoint);
        }
        if (prjCoordSys != null) {
            this.prjCoordSys = new PrjCoordSys(prjCoordSys);
        }
        // A null parameter leaves expands null.
        if (vectorTileParam != null) {
            this.expands = vectorTileParam.expands;
        }
    }

    /**
     * 构造函数。
     * <P>
     *
     * @param mapName 地图名称
     * @param tileWidth 切片的宽度
     * @param tileHeight 切片的高度
     * @param bounds 元数据中 bounds 属性
     * @param resolutions 元数据中 resolutions 属性
     * @param scaleDenominators 元数据中 scaleDenominators 属性
     * @param originalPoint 原点
     * @param prjCoordSys 坐标系统
     * @param mapStatusHashCode 地图状态 hash 码
     * @param expands 扩展
     */
    public VectorMetaData(String mapName, int tileWidth, int tileHeight, Rectangle2D bounds, double[] resolutions,
            double[] scaleDenominators, Point2D originalPoint, PrjCoordSys prjCoordSys, String mapStatusHashCode,
            String expands) {
        this.mapName = mapName;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.mapStatusHashCode = mapStatusHashCode;
        if (resolutions != null) {
            this.resolutions = resolutions.clone();
        }
        if (scaleDenominators != null) {
            this.scaleDenominators = scaleDenominators.clone();
        }
        if (bounds != null) {
            this.bounds = new Rectangle2D(bounds);
        }
        if (originalPoint != null) {
            this.originalPoint = new Point2D(originalPoint);
        }
        if (prjCoordSys != null) {
            this.prjCoordSys = new PrjCoordSys(prjCoordSys);
        }
        if (expands != null) {
            this.expands = expands;
        }
    }

    /**
     * 返回 hash 值
     *
     * @return hash 值
     */
    public int hashCode() {
        // The seeds are odd, as HashCodeBuilder requires. layers is appended element by element
        // through each layer's hashCode. Null reference fields guarded above are skipped, while
        // mapStatusHashCode, coordinateType and layers are appended even when null and add the
        // builder's null contribution.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(120000023, 120000025);
        hashCodeBuilder.append(mapName);
        hashCodeBuilder.append(tileWidth);
        hashCodeBuilder.append(tileHeight);

        if (this.scaleDenominators != null) {
            hashCodeBuilder.append(this.scaleDenominators);
        }
        if (this.resolutions != null) {
            hashCodeBuilder.append(this.resolutions);
        }
        if (this.bounds != null) {
            hashCodeBuilder.append(this.bounds);
        }
        if (this.originalPoint != null) {
            hashCodeBuilder.append(this.originalPoint);
        }
        if (this.prjCoordSys != null) {
            hashCodeBuilder.append(this.prjCoordSys);
        }
        hashCodeBuilder.append(mapStatusHashCode);
        if (this.mapParameter != null) {
            hashCodeBuilder.append(this.mapParameter);
        }
        if (this.tileRuleVersion != null) {
            hashCodeBuilder.append(this.tileRuleVersion);
        }
        if (this.expands != null) {
            hashCodeBuilder.append(this.expands);
        }
        hashCodeBuilder.append(this.coordinateType);

        hashCodeBuilder.append(layers);
        hashCodeBuilder.append(containCutEdges);
        hashCodeBuilder.append(containAttributes);
        hashCodeBuilder.append(compressTolerance);

        return hashCodeBuilder.toHashCode();
    }

    /**
     * 比较方法
     *
     * @return 若相同返回值为 true 反之为 false
     */
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj != null && obj instanceof VectorMetaData) {
            VectorMetaData metaData = (VectorMetaData)obj;
            // Arrays, layers included, are compared element by element, and getTileType is Vector
            // on both sides. The fields compared match those hashed in hashCode, so equal metadata
            // hash alike.
            ret = new EqualsBuilder().append(this.mapName, metaData.mapName).append(this.tileWidth, metaData.tileWidth)
                    .append(this.tileHeight, metaData.tileHeight).append(this.scaleDenominators, metaData.scaleDenominators)
                    .append(this.resolutions, metaData.resolutions).append(this.bounds, metaData.bounds).append(this.originalPoint,
                            metaData.originalPoint).append(this.prjCoordSys, metaData.prjCoordSys).append(this.mapStatusHashCode,
                            metaData.mapStatusHashCode).append(this.mapParameter, metaData.mapParameter).append(this.tileRuleVersion,
                            metaData.tileRuleVersion).append(this.expands, metaData.expands).append(coordinateType, metaData.coordinateType)
                    .append(this.containCutEdges, metaData.containCutEdges).append(this.layers,
                            metaData.layers).append(this.containAttributes, metaData.containAttributes).append(
                            this.compressTolerance, metaData.compressTolerance).append(this.getTileType(),
                            metaData.getTileType()).isEquals();
        }
        return ret;
    }

    /**
     * 返回一个 id 号。
     * <p>
     * 切片标识（id 号）是以 VectorMetaData 中的参数按一定规则形成的 hash 码。规则为：mapName、tileWidth、tileHeight、
     * layers、containAttributes、compressTolerance、coordinateType、containCutEdges。
     * </p>
     *
     * @return 切片 id 号
     */
    @Override
    public String getTilesetId() {
        // When containAttributes is true each whole layer enters the hash; otherwise only its
        // name, expandPixels and scale range do. expands, resolutions, scales, bounds, origin and
        // coordinate system are left out, so tilesets that differ only in those share an id. The
        // int hash is returned as decimal text and may be negative.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(110000001, 110000003);
        hashCodeBuilder.append(mapName);
        hashCodeBuilder.append(tileWidth);
        hashCodeBuilder.append(tileHeight);
        appendLayers(hashCodeBuilder);
        hashCodeBuilder.append(containAttributes);
        hashCodeBuilder.append(compressTolerance);
        // Throws NullPointerException if coordinateType is null.
        hashCodeBuilder.append(coordinateType.toString());
        hashCodeBuilder.append(containCutEdges);
        return String.valueOf(hashCodeBuilder.toHashCode());
    }

    // 去掉layer中的style、filter等信息，用于判断版本更新时，切片集是否兼容。
    private static String compatibilityKey(VectorMetaData metaData) {
        // The key leaves out each layer's style and filter, so changes to a layer's style or
        // filter keep tilesets compatible.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(110000001, 110000003);
        // Unlike getTilesetId, this key includes expands and always takes only the four layer
        // fields, whatever containAttributes is. It uses String.valueOf, so a null coordinateType
        // hashes as "null" instead of throwing.
        hashCodeBuilder.append(metaData.mapName);
        hashCodeBuilder.append(metaData.tileWidth);
        hashCodeBuilder.append(metaData.tileHeight);
        hashCodeBuilder.append(metaData.expands);
        hashCodeBuilder.append(metaData.containAttributes);
        if (metaData.layers != null) {
            // Layers are hashed in array order, so the same layers in a different order give a
            // different key.
            for (VectorTileLayer layer : metaData.layers) {
                hashCodeBuilder.append(layer.name);
                hashCodeBuilder.append(layer.expandPixels);
                hashCodeBuilder.append(layer.minScale);
                hashCodeBuilder.append(layer.maxScale);
            }
        }
        hashCodeBuilder.append(String.valueOf(metaData.coordinateType));
        hashCodeBuilder.append(metaData.compressTolerance);
        hashCodeBuilder.append(metaData.containCutEdges);
        return String.valueOf(hashCodeBuilder.toHashCode());
    }

    @Override
    public boolean isCompatible(MetaData whiteBoard) {
        // Only another VectorMetaData, or a subclass, can be compatible, and null returns false.
        if (whiteBoard == null || !(whiteBoard instanceof VectorMetaData)) {
            return false;
        }

        VectorMetaData data = (VectorMetaData)whiteBoard;
        String key1 = null;
        String key2 = null;

        // If either side carries "201310", both sides are compared by compatibilityKey, so this
        // side at "201310" and the other with no version still use the keys. When neither side
        // carries it, the tileset ids are compared.
        if (TILE_RULE_VERSION.equals(data.tileRuleVersion) || TILE_RULE_VERSION.equals(this.tileRuleVersion)) {
            key1 = compatibilityKey(this);
            key2 = compatibilityKey(data);
        }

        // compatibilityKey always returns a non-null string, so the id comparison is reached only
        // when the rule-version test failed.
        boolean ret = (key1 != null && key2 != null) ? key1.equals(key2) : getTilesetId().equals(data.getTilesetId());
        return ret;
    }

    /**
     * A null parameter yields metadata with default fields rather than an exception.
     */
    public static VectorMetaData from(VectorTileParameter tileStatus) {
        return new VectorMetaData(tileStatus);
    }

    @Override
    public TileType getTileType() {
        return TileType.Vector;
    }

    @Override
    public void setTileType(TileType type) {
        // Null and any type other than Vector throw IllegalArgumentException.
        if (!TileType.Vector.equals(type)) {
            throw new IllegalArgumentException();
        }
        super.setTileType(type);
    }

    @Override
    public MetaData copy() {
        return new VectorMetaData(this);
    }

    /**
     * Returns null for null input. Otherwise it returns a new array of the same length and order,
     * where each element is a new object built by the VectorTileLayer copy constructor.
     */
    private static VectorTileLayer[] copyLayers(VectorTileLayer[] sourceLayers) {
        VectorTileLayer[] ret = null;
        if (sourceLayers == null) {
            ret = null;
        } else {
            ret = new VectorTileLayer[sourceLayers.length];
            for (int i = 0; i < sourceLayers.length; i++) {
                ret[i] = new VectorTileLayer(sourceLayers[i]);
            }
        }
        return ret;
    }

    public int getStatusHashCode() {
        // Uses HashCodeBuilder's default seeds, 17 and 37. Unlike hashCode, it leaves out map
        // name, tile size and the spatial frame except originalPoint. A null expands adds nothing,
        // and a null coordinateType throws.
        HashCodeBuilder hashBuilder = new HashCodeBuilder();

        hashBuilder.append(layers);
        hashBuilder.append(originalPoint);

        if (expands != null) {
            hashBuilder.append(expands);
        }

        hashBuilder.append(containAttributes);
        hashBuilder.append(compressTolerance);
        hashBuilder.append(coordinateType.toString());
        hashBuilder.append(String.valueOf(containCutEdges));
        return hashBuilder.toHashCode();
    }

    /**
     * Called only from getTilesetId, and a null layers array adds nothing to the hash.
     */
    private void appendLayers(HashCodeBuilder builder) {
        if (layers == null) {
            return;
        }
        for (VectorTileLayer layer : layers) {
            if (containAttributes) {
                // 返回属性时，图层的全部字段参与hash运算。
                builder.append(layer);
            } else {
                // 不返回属性时，只有名称、扩展像素和比例尺范围参与hash运算。
                builder.append(layer.name);
                builder.append(layer.expandPixels);
                builder.append(layer.minScale);
                builder.append(layer.maxScale);
            }
        }
    }
}
