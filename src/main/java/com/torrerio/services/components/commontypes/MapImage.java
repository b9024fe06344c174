/*
 * Holds one rendered map: the MapParameter that produced it, where the image is stored, its
 * modification time, custom output, and the picture both as bytes and as a BufferedImage. The copy
 * constructor gives the copy its own MapParameter and byte array but leaves image null. hashCode
 * and equals likewise ignore image and compare the other five fields.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.Arrays;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Description: 地图图片对象.
 * </p>
 */
public class MapImage implements Serializable {

	private static final long serialVersionUID = -3043077803433525459L;
	/**
	 * Supplies the localized message text for the null-argument error.
	 */
	private static final ResourceManager resource = ResourceManager.getCommontypesResource();

	/** 生成该地图图片所用的地图参数 */
	public MapParameter mapParam;

	/** 地图图片存储的位置的 URL */
	public String imageUrl;

	/** 图片的最后修改时间 */
	public long lastModified;

	/** 自定义输出的返回结果 */
	public String customResponse;

	/** 地图图片数据 */
	public byte[] imageData;

	/** 地图图片 */
	public BufferedImage image;

	public MapImage() {
	}

	/**
	 * 根据已有 <code>MapImage</code> 对象，构造一个相同的 <code>MapImage</code> 对象。
	 * <p>
	 * 此构造函数不复制 <code>image</code> 字段，创建的对象内的 <code>image</code> 字段为空，
	 * 图片数据可通过 <code>imageData</code> 字段获取。
	 * 
	 * @param mapImage 已有 <code>MapImage</code> 对象。
	 */
	public MapImage( MapImage mapImage ) {
		// A null source is rejected here with a message from the commontypes resource bundle,
		// rather than failing later on a field access.
		if ( mapImage == null ) {
			throw new IllegalArgumentException( resource.getMessage( "constructor.argument.null", MapImage.class
					.getName() ) );
		}
		// The parameter goes through MapParameter's copy constructor, so the copy holds its own
		// MapParameter object.
		if ( mapImage.mapParam != null ) {
			this.mapParam = new MapParameter( mapImage.mapParam );
		}
		this.imageUrl = mapImage.imageUrl;
		this.lastModified = mapImage.lastModified;
		this.customResponse = mapImage.customResponse;
		// Only non-empty data is copied. A null or zero-length array leaves imageData null in the
		// copy.
		if ( mapImage.imageData != null && mapImage.imageData.length > 0 ) {
			this.imageData = Arrays.copyOf( mapImage.imageData, mapImage.imageData.length );
		}
	}

	/**
	 * Keeps the given parameter object itself; no copy is made.
	 */
	public MapImage( MapParameter mapParam ) {
		this.mapParam = mapParam;
	}

	@Override
	public int hashCode() {
		// The seeds are odd, as HashCodeBuilder needs. image is not hashed, and imageData counts
		// by content.
		HashCodeBuilder builder = new HashCodeBuilder( 59, 61 );
		builder.append( this.customResponse );
		builder.append( this.imageUrl );
		builder.append( this.imageData );
		builder.append( this.lastModified );
		builder.append( this.mapParam );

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
		} else if ( o instanceof MapImage ) {
			MapImage otherMapImage = (MapImage) o;
			EqualsBuilder builder = new EqualsBuilder();
			builder.append( this.customResponse, otherMapImage.customResponse );
			builder.append( this.imageUrl, otherMapImage.imageUrl );
			builder.append( this.lastModified, otherMapImage.lastModified );
			// Byte arrays are compared by length and content, not by reference.
			builder.append( this.imageData, otherMapImage.imageData );
			builder.append( this.mapParam, otherMapImage.mapParam );
			return builder.isEquals();
		}
		return isEquals;
	}
}
