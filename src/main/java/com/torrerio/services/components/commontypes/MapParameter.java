/*
 * Describes one map output request: which map, which area and scale, viewer size, layers and many
 * drawing switches. The no-argument constructor fills working defaults, the copy constructor
 * rebuilds the mutable members, and hashCode and equals cover every field. standardize fills
 * missing values from a reference parameter. rectify recomputes scale, center and view bounds
 * against a reference of known scale, so that view bounds, scale and viewer size stay consistent.
 * toMapStatusHashCode hashes only drawing-related state.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * Description: 地图参数类, 该类用于表示地图输出参数,包括地图窗口大小、指定地图显示图层及图层顺序、地图显示空间范围等.
 * </p>
 */
public class MapParameter implements Serializable {
	private static final long serialVersionUID = 8603980644085238039L;
	/**
	 * Supplies localized texts for the exceptions thrown by the copy constructor and rectify.
	 */
	private static final ResourceManager resource = ResourceManager.getCommontypesResource();

	/** 指定此地图的唯一标识 */
	public String name;
	/** 地图的中心点 */
	public Point2D center;
	/** 地图显示视野范围 */
	public Rectangle2D viewBounds;
	/** 地图的最大范围 */
	public Rectangle2D bounds;
	/** 地图显示图层集合 */
	public List<Layer> layers;
	/** 追踪图层 */
	public TrackingLayer trackingLayer;
	/** 是否返回地图图片 */
	public boolean returnImage;
	/** 地图显示比例尺 */
	public double scale;
	/** 允许地图显示的最大比例尺 */
	public double maxScale;
	/** 允许地图显示的最小比例尺 */
	public double minScale;
	/** 地图的投影坐标系统 */
	public PrjCoordSys prjCoordSys;
	/** 用于请求参数与返回参数 */
	public String customParams;
	/** 是否启用缓存 */
	public boolean cacheEnabled;
	/** 地图窗口大小 */
	public Rectangle viewer;
	/** 地图描述 */
	public String description;
	/** 用户的验证信息 */
	public UserInfo userToken;
	/** 指定地图输出结果信息是采用URL方式提供或还是采用二进制编码方式提供 */
	public ReturnType returnType;

	/** 切片版本 */
	public String tileversion;

	/** 服务端自动适配策略类型 */
	public RectifyType rectifyType;
	/** 是否启用裁剪区域 */
	public boolean clipRegionEnabled;
	/** 输出区域范围的裁剪区域 */
	public Geometry clipRegion;

	/** 地图旋转角度 */
	public double angle;

	/** 背景样式 */
	public Style backgroundStyle;
	/** 绘制输出的图片色彩模式 */
	public MapColorMode colorMode;
	/** 距离单位 */
	public Unit distanceUnit;
	/** 坐标单位 */
	public Unit coordUnit;
	/** 是否绘制地图背景 */
	public boolean paintBackground;
	/** 是否启用自定义全幅范围 **/
	public boolean customEntireBoundsEnabled;
	/** 自定义全幅范围 */
	public Rectangle2D customEntireBounds;
	/** 是否使用抗锯齿功能 */
	public boolean antialias;
	/** 是否启用自动避让效果 */
	public boolean autoAvoidEffectEnabled = false;
	/** 标注图层是否开启重叠文本显示 */
	public boolean overlapDisplayed;
	/** 标注图层重叠文本显示的一些设置 */
	public OverlapDisplayedOptions overlapDisplayedOptions;
	/** 所有标注图层内标签参数是否动态投影 */
	public boolean dynamicProjection;
	/** If true, return the label angle fixed, or return the label with the angle */
	public boolean textAngleFixed;
	/** If true, return a normal label, or return a reverse label */
	public boolean textOrientationFixed;
	/** If true, markers do not rotate with the map. */
	public boolean markerAngleFixed;
	/** The smallest text size to display in the map. */
	public double minVisibleTextSize;
	/** The largest text size to display in the map. */
	public double maxVisibleTextSize;
	/** The largest number of point, line and region node to display in the map. */
	public int maxVisibleVertex;
	/** 是否启用可见比例尺 */
	public boolean visibleScalesEnabled;
	/** 地图可见比例尺集合 */
	public double[] visibleScales;

	/**
	 * 创建一个 <code>MapParameter</code> 对象，并对其中的字段进行初始化。
	 */
	public MapParameter() {
		// Defaults are an empty name and custom parameters, zero scales, a 256 by 256 viewer at
		// 0,0, an empty layer list, URL return type and center-and-scale rectification. Fields not
		// set here keep Java's defaults; for example, colorMode stays null.
		this.name = "";
		this.center = new Point2D();
		this.viewBounds = new Rectangle2D();
		this.bounds = new Rectangle2D();
		this.trackingLayer = new TrackingLayer();
		this.returnImage = true;
		this.cacheEnabled = true;
		this.prjCoordSys = null;
		this.customParams = "";
		// A scale of 0 means no scale yet. standardize replaces any scale at or below 0, and
		// rectify then derives the scale from the view bounds.
		this.scale = 0;
		this.maxScale = 0;
		this.minScale = 0;
		this.viewer = new Rectangle( 0, 0, 256, 256 );
		this.userToken = new UserInfo();
		this.layers = new ArrayList<Layer>();
		this.rectifyType = RectifyType.BYCENTERANDMAPSCALE;
		this.returnType = ReturnType.URL;
	}

	/**
	 * 根据已有 <code>MapParameter</code> 对象，构造一个相同的 <code>MapParameter</code> 对象。
	 *
	 * @param mapParam 已有 <code>MapParameter</code> 对象。
	 */
	public MapParameter( MapParameter mapParam ) {
		// The no-argument constructor is not called, so a member that is null in the source stays
		// null here instead of taking a default.
		if ( mapParam == null ) {
			throw new IllegalArgumentException( resource.getMessage( "constructor.argument.null", MapParameter.class
					.getName() ) );
		}

		this.minScale = mapParam.minScale;
		this.scale = mapParam.scale;
		this.maxScale = mapParam.maxScale;
		this.name = mapParam.name;
		if ( mapParam.center != null ) {
			this.center = new Point2D( mapParam.center );
		}
		if ( mapParam.viewBounds != null ) {
			this.viewBounds = new Rectangle2D( mapParam.viewBounds );
		}
		if ( mapParam.bounds != null ) {
			this.bounds = new Rectangle2D( mapParam.bounds );
		}
		if ( mapParam.viewer != null ) {
			this.viewer = new Rectangle( mapParam.viewer );
		}
		this.returnImage = mapParam.returnImage;
		if ( mapParam.trackingLayer != null ) {
			this.trackingLayer = new TrackingLayer( mapParam.trackingLayer );
		}
		if ( mapParam.prjCoordSys != null ) {
			this.prjCoordSys = new PrjCoordSys( mapParam.prjCoordSys );
		}
		this.cacheEnabled = mapParam.cacheEnabled;
		this.customParams = mapParam.customParams;
		if ( mapParam.userToken != null ) {
			this.userToken = new UserInfo( mapParam.userToken );
		}
		this.rectifyType = mapParam.rectifyType;
		if ( mapParam.clipRegion != null ) {
			this.clipRegion = new Geometry( mapParam.clipRegion );
		}
		this.clipRegionEnabled = mapParam.clipRegionEnabled;
		if ( mapParam.customEntireBounds != null ) {
			this.customEntireBounds = new Rectangle2D( mapParam.customEntireBounds );
		}
		this.customEntireBoundsEnabled = mapParam.customEntireBoundsEnabled;
		this.angle = mapParam.angle;

		this.antialias = mapParam.antialias;

		if ( mapParam.backgroundStyle != null ) {
			this.backgroundStyle = new Style( mapParam.backgroundStyle );
		}
		this.colorMode = mapParam.colorMode;
		this.coordUnit = mapParam.coordUnit;
		this.distanceUnit = mapParam.distanceUnit;

		this.description = mapParam.description;

		this.dynamicProjection = mapParam.dynamicProjection;

		this.markerAngleFixed = mapParam.markerAngleFixed;
		this.maxVisibleTextSize = mapParam.maxVisibleTextSize;
		this.maxVisibleVertex = mapParam.maxVisibleVertex;
		this.minVisibleTextSize = mapParam.minVisibleTextSize;
		this.overlapDisplayed = mapParam.overlapDisplayed;
		if ( mapParam.overlapDisplayedOptions != null ) {
			this.overlapDisplayedOptions = new OverlapDisplayedOptions( mapParam.overlapDisplayedOptions );
		}
		this.paintBackground = mapParam.paintBackground;
		this.textAngleFixed = mapParam.textAngleFixed;
		this.textOrientationFixed = mapParam.textOrientationFixed;

		this.tileversion = mapParam.tileversion;

		// Each layer is copied through Layer.copy and null entries are kept as null. Positions
		// therefore match the source, and compareLayerQueryable and compareLayerVisible compare by
		// position.
		if ( mapParam.layers != null ) {
			this.layers = new ArrayList<Layer>();
			for ( int i = 0; ( mapParam.layers != null ) && ( i < mapParam.layers.size() ); i++ ) {
				Layer layer = mapParam.layers.get( i );
				if ( layer != null ) {
					this.layers.add( layer.copy() );
				} else {
					this.layers.add( null );
				}
			}
		}

		this.returnType = mapParam.returnType;

		this.visibleScalesEnabled = mapParam.visibleScalesEnabled;
		// The scales array is shared with the source, not copied, so changing an element shows in
		// both objects.
		this.visibleScales = mapParam.visibleScales;
		this.autoAvoidEffectEnabled = mapParam.autoAvoidEffectEnabled;
	}

	/**
	 * 根据地图名称构造一个 <code>MapParameter</code> 对象。
	 *
	 * @param mapName 地图名称。
	 */
	public MapParameter( String mapName ) {
		this();
		this.name = mapName;
	}

	@Override
	public int hashCode() {
		// The seeds are odd, as HashCodeBuilder needs. Every field takes part, and equals compares
		// the same set, so a new field belongs in both methods.
		HashCodeBuilder builder = new HashCodeBuilder( 321, 323 );
		builder.append( this.minScale );
		builder.append( this.scale );
		builder.append( this.maxScale );
		builder.append( this.name );
		builder.append( this.center );
		builder.append( this.viewBounds );
		builder.append( this.bounds );
		builder.append( this.viewer );
		builder.append( this.returnImage );
		builder.append( this.layers );
		builder.append( this.trackingLayer );
		builder.append( this.prjCoordSys );
		builder.append( this.cacheEnabled );
		builder.append( this.customParams );
		builder.append( this.userToken );
		builder.append( this.clipRegion );
		builder.append( this.clipRegionEnabled );
		builder.append( this.customEntireBounds );
		builder.append( this.customEntireBoundsEnabled );
		builder.append( this.angle );
		builder.append( this.antialias );
		builder.append( this.backgroundStyle );
		builder.append( this.description );
		builder.append( this.dynamicProjection );
		builder.append( this.markerAngleFixed );
		builder.append( this.maxVisibleTextSize );
		builder.append( this.maxVisibleVertex );
		builder.append( this.minVisibleTextSize );
		builder.append( this.overlapDisplayed );
		builder.append( this.overlapDisplayedOptions );
		builder.append( this.paintBackground );
		builder.append( this.textAngleFixed );
		builder.append( this.textOrientationFixed );
		builder.append( this.visibleScales );
		builder.append( this.visibleScalesEnabled );
		builder.append( this.tileversion );
		builder.append( this.autoAvoidEffectEnabled );
		// colorMode is a MapColorMode enum, whose own hashCode is identity-based and differs
		// between JVM runs. Hashing name() keeps the code stable. The other fields hashed through
		// name() follow the same pattern, and each is skipped when null.
		if ( this.colorMode != null ) {
			builder.append( this.colorMode.name() );
		}
		if ( this.rectifyType != null ) {
			builder.append( this.rectifyType.name() );
		}
		if ( this.returnType != null ) {
			builder.append( this.returnType.name() );
		}
		if ( this.coordUnit != null ) {
			builder.append( this.coordUnit.name() );
		}
		if ( this.distanceUnit != null ) {
			builder.append( this.distanceUnit.name() );
		}
		return builder.toHashCode();
	}

	/**
	 * 判断当前对象是否和给定的对象相等。
	 * 
	 * @return 如果指定的对象与此对象相等，则返回 <code>true</code>； 否则返回 <code>false</code>。
	 * @param o 给定的对象。
	 */
	@Override
	public boolean equals( Object o ) {
		boolean isEquals = false;
		if ( o == null ) {
			return isEquals;
		} else if ( o == this ) {
			return true;
		} else if ( o instanceof MapParameter ) {
			MapParameter otherMapParam = (MapParameter) o;
			EqualsBuilder builder = new EqualsBuilder();
			builder.append( this.minScale, otherMapParam.minScale );
			builder.append( this.scale, otherMapParam.scale );
			builder.append( this.maxScale, otherMapParam.maxScale );
			builder.append( this.name, otherMapParam.name );
			builder.append( this.center, otherMapParam.center );
			builder.append( this.viewBounds, otherMapParam.viewBounds );
			builder.append( this.bounds, otherMapParam.bounds );
			builder.append( this.viewer, otherMapParam.viewer );
			builder.append( this.returnImage, otherMapParam.returnImage );
			// Lists are compared with their own equals, so order matters and each Layer must equal
			// its counterpart.
			builder.append( this.layers, otherMapParam.layers );
			builder.append( this.trackingLayer, otherMapParam.trackingLayer );
			builder.append( this.prjCoordSys, otherMapParam.prjCoordSys );
			builder.append( this.cacheEnabled, otherMapParam.cacheEnabled );
			builder.append( this.customParams, otherMapParam.customParams );
			builder.append( this.userToken, otherMapParam.userToken );
			builder.append( this.rectifyType, otherMapParam.rectifyType );
			builder.append( this.clipRegion, otherMapParam.clipRegion );
			builder.append( this.clipRegionEnabled, otherMapParam.clipRegionEnabled );
			builder.append( this.customEntireBounds, otherMapParam.customEntireBounds );
			builder.append( this.customEntireBoundsEnabled, otherMapParam.customEntireBoundsEnabled );
			builder.append( this.angle, otherMapParam.angle );
			builder.append( this.antialias, otherMapParam.antialias );
			builder.append( this.backgroundStyle, otherMapParam.backgroundStyle );
			builder.append( this.colorMode, otherMapParam.colorMode );
			builder.append( this.coordUnit, otherMapParam.coordUnit );
			builder.append( this.distanceUnit, otherMapParam.distanceUnit );
			builder.append( this.description, otherMapParam.description );
			builder.append( this.dynamicProjection, otherMapParam.dynamicProjection );

			builder.append( this.markerAngleFixed, otherMapParam.markerAngleFixed );
			builder.append( this.maxVisibleTextSize, otherMapParam.maxVisibleTextSize );
			builder.append( this.maxVisibleVertex, otherMapParam.maxVisibleVertex );
			builder.append( this.minVisibleTextSize, otherMapParam.minVisibleTextSize );
			builder.append( this.overlapDisplayed, otherMapParam.overlapDisplayed );
			builder.append( this.overlapDisplayedOptions, otherMapParam.overlapDisplayedOptions );

			builder.append( this.paintBackground, otherMapParam.paintBackground );
			builder.append( this.textAngleFixed, otherMapParam.textAngleFixed );
			builder.append( this.textOrientationFixed, otherMapParam.textOrientationFixed );

			builder.append( this.returnType, otherMapParam.returnType );

			builder.append( this.visibleScales, otherMapParam.visibleScales );
			builder.append( this.visibleScalesEnabled, otherMapParam.visibleScalesEnabled );
			builder.append( this.tileversion, otherMapParam.tileversion );
			builder.append( this.autoAvoidEffectEnabled, otherMapParam.autoAvoidEffectEnabled );

			return builder.isEquals();
		}
		return isEquals;
	}

	@Override
	public String toString() {
		// Reflection lists every field, layers included, in the form
		// MapParameter[field=value,...].
		return ToStringBuilder.reflectionToString( this, ToStringStyle.SHORT_PREFIX_STYLE );
	}

	/**
	 * 返回不包含图层信息的字符串表示。
	 *
	 * @return 不包含 <code>layers</code> 的字符串。
	 */
	public String toStringSimple() {
		// Works on a copy so that nulling layers leaves this object untouched. The copy still
		// clones every layer before they are dropped.
		MapParameter simpleParam = new MapParameter( this );
		simpleParam.layers = null;
		return simpleParam.toString();
	}

	/**
	 * 判定两个地图参数对象内图层参数集合的queryable信息是否一致
	 * 
	 * @param layers 被比较对象
	 * @return 若两个图层集合非空、长度相同且各图层的 queryable 一致则返回true，否则返回false
	 */
	public boolean compareLayerQueryable( List<Layer> layers ) {
		boolean isEquals = false;
		// Returns false when either list is null, the sizes differ or this list is empty, so two
		// empty lists count as not matching.
		if ( layers == null || this.layers == null || this.layers.size() != layers.size()
				|| this.layers.size() == 0 ) {
			return isEquals;
		}
		int lsize = layers.size();
		// Compares by position, so [true, false] against [false, true] gives false even though
		// both hold the same values. A null layer entry throws NullPointerException here.
		for ( int i = 0; i < lsize; i++ ) {
			if ( layers.get( i ).queryable != this.layers.get( i ).queryable ) {
				return isEquals;
			}
		}
		return true;
	}

	/**
	 * 判定两个地图参数对象内图层参数集合的Visible信息是否一致
	 * 
	 * @param layers 被比较对象
	 * @return 若两个图层集合非空、长度相同且各图层的 visible 一致则返回true，否则返回false
	 */
	public boolean compareLayerVisible( List<Layer> layers ) {
		boolean isEquals = false;
		// Uses the same rules as compareLayerQueryable, applied to each layer's visible flag.
		if ( layers == null || this.layers == null || this.layers.size() != layers.size()
				|| this.layers.size() == 0 ) {
			return isEquals;
		}
		int lsize = layers.size();
		for ( int i = 0; i < lsize; i++ ) {
			if ( layers.get( i ).visible != this.layers.get( i ).visible ) {
				return isEquals;
			}
		}
		return true;
	}

	/**
	 * 对MapParameter进行参数标准化，未设置的参数从给定的地图参数中补齐。
	 */
	public void standardize( MapParameter mapParam ) {
		// Each check returns true when its value is missing, and only then is the value taken from
		// mapParam. A null mapParam is therefore never read when nothing is missing, but throws
		// NullPointerException as soon as something is.
		if ( this.checkName() ) {
			this.name = mapParam.name;
		}

		if ( this.checkViewer() ) {
			// Viewer and bounds get new objects. The name and, further down, the layer list are
			// taken by reference.
			this.viewer = new Rectangle( mapParam.viewer );
		}

		if ( this.checkBounds() ) {
			this.bounds = new Rectangle2D( mapParam.bounds );
		}

		if ( this.checkViewBounds() ) {
			this.viewBounds = new Rectangle2D( mapParam.viewBounds );
		}

		// Unlike the size checks, which look for exactly 0, a negative scale also counts as
		// missing.
		if ( this.scale <= 0 ) {
			this.scale = mapParam.scale;
		}

		// Layers are taken only when this has no layers and its tracking layer has no highlight
		// targets. The list is then shared with mapParam, not copied.
		if ( this.checkLaters() && this.checkTrackingLayer() ) {
			this.layers = mapParam.layers;
		}

	}

	/**
	 * 以地图中心和比例尺方式，参照给定的地图参数校正地图参数。
	 * 
	 * @param mapParam 参照地图参数。
	 */
	public void rectify( MapParameter mapParam ) {
		// Uses BYCENTERANDMAPSCALE, so this.scale must be above 0 or an IllegalArgumentException
		// is thrown.
		this.rectify( mapParam, RectifyType.BYCENTERANDMAPSCALE );
	}

	/**
	 * 参照给定的地图参数校正地图参数（比例尺、视野范围、地图中心）。
	 * <p>
	 * 请参考 {@link RectifyType}
	 * </p>
	 * 
	 * @param mapParam 参照地图参数。
	 * @param rectifyType 校正类型。
	 */
	public void rectify( MapParameter mapParam, RectifyType rectifyType ) {
		// Nothing changes when mapParam is null or the projections differ, and no error is raised.
		// A null prjCoordSys on this side counts as matching any reference.
		if ( mapParam != null && ( this.prjCoordSys == null || this.prjCoordSys.equals( mapParam.prjCoordSys ) ) ) {
			// These are the ratios of this viewer to the reference viewer in pixels; for viewers
			// 512 and 256 wide, widthRatio is 2.
			double widthRatio = this.viewer.getWidth() * 1.0 / mapParam.viewer.getWidth();
			double heightRatio = this.viewer.getHeight() * 1.0 / mapParam.viewer.getHeight();
			// Without a center, the middle of bounds is used, so bounds must then be set.
			if ( this.center == null ) {
				this.center = this.bounds.getCenter();
			}
			// BYVIEWBOUNDS takes the center from the view bounds and sets scale to 0, so the
			// branch below derives the scale from those bounds.
			if ( RectifyType.BYVIEWBOUNDS.equals( rectifyType ) ) {
				if ( this.viewBounds == null || this.viewBounds.getWidth() <= 0
						|| this.viewBounds.getHeight() <= 0 ) {
					throw new IllegalArgumentException( resource.getMessage( "MapParameter.rectify.viewbounds.illegal" ) );
				}
				this.center.x = ( this.viewBounds.leftBottom.x + this.viewBounds.rightTop.x ) / 2;
				this.center.y = ( this.viewBounds.leftBottom.y + this.viewBounds.rightTop.y ) / 2;
				this.scale = 0;
			} else if ( RectifyType.BYCENTERANDMAPSCALE.equals( rectifyType ) && this.scale <= 0 ) {
				throw new IllegalArgumentException( resource.getMessage( "MapParameter.rectify.scale.illegal" ) );
			}

			double maxWidth;
			double maxHeight;
			// With a known scale, the reference view width scales with the pixel ratio and
			// inversely with the scale ratio, and the bounds are then laid out around center.
			// Example: the reference shows 1000 units over 256 pixels at 1/10000. This viewer is
			// 512 pixels at 1/5000, giving widthRatio 2, scaleRatio 2 and a width of 1000 * 2 / 2
			// = 1000.
			if ( this.scale > 0 ) {
				double scaleRatio = this.scale / mapParam.scale;
				maxWidth = mapParam.viewBounds.getWidth() * widthRatio / scaleRatio;
				maxHeight = mapParam.viewBounds.getHeight() * heightRatio / scaleRatio;
				this.viewBounds.leftBottom.x = this.center.x - maxWidth / 2;
				this.viewBounds.leftBottom.y = this.center.y - maxHeight / 2;
				this.viewBounds.rightTop.x = maxWidth / 2 + this.center.x;
				this.viewBounds.rightTop.y = maxHeight / 2 + this.center.y;
			} else {
				// With no scale, the view bounds are widened in one direction to match the
				// viewer's aspect ratio and are never shrunk. Example: a viewer of 256 by 128 and
				// bounds of 100 by 100 give minHeight 50, which is not above 100, so the width
				// becomes 100 * 256 / 128 = 200.
				double minHeight = this.viewBounds.getWidth() * this.viewer.getHeight() / this.viewer.getWidth();
				if ( minHeight > this.viewBounds.getHeight() ) {
					this.viewBounds.leftBottom.y = this.center.y - minHeight / 2;
					this.viewBounds.rightTop.y = minHeight / 2 + this.center.y;
				} else {
					double minWidth = this.viewBounds.getHeight() * this.viewer.getWidth() / this.viewer.getHeight();
					this.viewBounds.leftBottom.x = this.center.x - minWidth / 2;
					this.viewBounds.rightTop.x = minWidth / 2 + this.center.x;
				}
				this.viewBounds.moveToCenter( this.center );
				// The scale follows from how many map units each pixel covers compared with the
				// reference. Example: a reference width of 1000 over 256 pixels at scale s, and
				// this width of 200 over 256 pixels, give 1000 * 256 / (200 * 256) * s = 5s.
				this.scale = mapParam.viewBounds.getWidth() * this.viewer.getWidth()
						/ ( this.viewBounds.getWidth() * mapParam.viewer.getWidth() ) * mapParam.scale;
			}
			// 比例尺超出允许范围时，限制到边界值并重新计算视野范围
			boolean scaleSet = false;
			// Clamping applies only while maxScale is not below minScale, and a limit of 0 or less
			// is ignored. The defaults of 0 and 0 therefore never clamp.
			if ( this.maxScale >= this.minScale ) {
				if ( this.maxScale > 0 && this.scale > this.maxScale ) {
					this.scale = this.maxScale;
					scaleSet = true;
				} else if ( this.minScale > 0 && this.scale < this.minScale ) {
					this.scale = this.minScale;
					scaleSet = true;
				}
			}
			// A clamped scale needs new view bounds, computed as in the known-scale branch. For
			// example, a computed 1/2000 with maxScale 1/5000 becomes 1/5000, and the bounds grow
			// to match.
			if ( scaleSet ) {
				double scaleRatio = this.scale / mapParam.scale;
				maxWidth = widthRatio * mapParam.viewBounds.getWidth() / scaleRatio;
				maxHeight = heightRatio * mapParam.viewBounds.getHeight() / scaleRatio;
				this.viewBounds.leftBottom.x = this.center.x - maxWidth / 2;
				this.viewBounds.leftBottom.y = this.center.y - maxHeight / 2;
				this.viewBounds.rightTop.x = maxWidth / 2 + this.center.x;
				this.viewBounds.rightTop.y = maxHeight / 2 + this.center.y;
			}
		}
	}

	/**
	 * 生成基于地图状态的 hashCode
	 *
	 * @return 基于地图状态的 hash 码
	 */
	public int toMapStatusHashCode() {
		// Hashes only drawing state such as style switches, color mode and layers, leaving out
		// name, center, scale, view bounds and viewer. Parameters that differ only in those fields
		// get the same code. The seeds match hashCode but the field set does not, so the two codes
		// generally differ.
		HashCodeBuilder builder = new HashCodeBuilder( 321, 323 );
		builder.append( this.angle );
		builder.append( this.antialias );
		builder.append( this.backgroundStyle );
		if ( this.colorMode != null ) {
			builder.append( this.colorMode.name() );
		}
		builder.append( this.customEntireBoundsEnabled );
		builder.append( this.customEntireBounds );
		builder.append( this.markerAngleFixed );
		builder.append( this.maxVisibleTextSize );
		builder.append( this.maxVisibleVertex );
		builder.append( this.minVisibleTextSize );
		builder.append( this.overlapDisplayed );
		builder.append( this.overlapDisplayedOptions );
		builder.append( this.paintBackground );
		builder.append( this.textAngleFixed );
		builder.append( this.textOrientationFixed );
		builder.append( this.layers );

		return builder.toHashCode();
	}

	/**
	 * Returns true when there are no highlight targets to keep; standardize replaces layers only
	 * in that case.
	 */
	private boolean checkTrackingLayer() {
		if ( ( trackingLayer == null )
				|| ( ( trackingLayer.highlightTargets == null ) || ( trackingLayer.highlightTargets.size() == 0 ) ) ) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true when this has no layers of its own, either a null or an empty list.
	 */
	private boolean checkLaters() {
		if ( ( this.layers == null ) || ( this.layers.size() == 0 ) ) {
			return true;
		}
		return false;
	}

	private boolean checkViewBounds() {
		// Zero width or height counts as missing, but negative sizes do not.
		if ( ( this.viewBounds == null ) || ( this.viewBounds.getWidth() == 0 )
				|| ( this.viewBounds.getHeight() == 0 ) ) {
			return true;
		}
		return false;
	}

	private boolean checkBounds() {
		if ( ( this.bounds == null ) || ( this.bounds.getWidth() == 0 ) || ( this.bounds.getHeight() == 0 ) ) {
			return true;
		}
		return false;
	}

	/**
	 * As with the bounds checks, a zero-sized viewer counts as missing, so standardize replaces it
	 * with a copy of the reference viewer.
	 */
	private boolean checkViewer() {
		if ( ( this.viewer == null ) || ( this.viewer.getWidth() == 0 ) || ( this.viewer.getHeight() == 0 ) ) {
			return true;
		}
		return false;
	}

	private boolean checkName() {
		if ( ( this.name == null ) || ( this.name.length() == 0 ) ) {
			return true;
		}
		return false;
	}

}
