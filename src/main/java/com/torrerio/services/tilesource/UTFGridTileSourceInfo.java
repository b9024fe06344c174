/*
 * Describes a UTFGrid tile source found through an output path, with its source type fixed to
 * UTFGrid and UTFGrid as the only tile type it supports. Its identity rests on that path after it
 * passes through Tool.getUniqueAbsoluteFilePath. hashCode and equals both use that conversion, so
 * they agree on the converted path rather than on the raw string.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.TileType;
import com.torrerio.services.util.Tool;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * UTFGrid 切片源信息类
 */

public class UTFGridTileSourceInfo extends TileSourceInfo {
	private static final long serialVersionUID = 1L;

	public UTFGridTileSourceInfo() {

	}

	public UTFGridTileSourceInfo(String outputPath) {
		this.outputPath = outputPath;
	}

	private String outputPath;

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	@Override
	public TileSourceType getType() {
		return TileSourceType.UTFGrid;
	}

	@Override
	public void setType(TileSourceType type) {
		if (!TileSourceType.UTFGrid.equals(type)) {
			throw new IllegalArgumentException();
		}
		super.setType(type);
	}

	/**
	 * The seeds are odd, as HashCodeBuilder requires. A null path adds nothing, and getType here
	 * always returns UTFGrid.
	 */
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(120000031,
				120000033);
		if (outputPath != null) {
			hashCodeBuilder.append(Tool.getUniqueAbsoluteFilePath(outputPath));
		}
		if (getType() != null) {
			hashCodeBuilder.append(getType());
		}
		return hashCodeBuilder.toHashCode();
	}

	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj == null) {
			return ret;
		}
		if (obj == this) {
			ret = true;
		} else if (obj instanceof UTFGridTileSourceInfo) {
			UTFGridTileSourceInfo info = (UTFGridTileSourceInfo) obj;
			// Both paths go through the same Tool call that hashCode uses, so equal objects keep
			// equal hashes.
			ret = new EqualsBuilder().append(getType(), info.getType())
					.append(Tool.getUniqueAbsoluteFilePath(getOutputPath()),
							Tool.getUniqueAbsoluteFilePath(info.getOutputPath()))
					.isEquals();
		}
		return ret;
	}

	@Override
	public TileSourceInfo copy() {
		// The copy goes through setType, which accepts UTFGrid, and then shares the same
		// outputPath string.
		UTFGridTileSourceInfo info = new UTFGridTileSourceInfo();
		info.setType(TileSourceType.UTFGrid);
		info.outputPath = this.outputPath;
		return info;
	}

	@Override
	public TileType[] getSupportedTileTypes() {
		// A new array is built on each call, so a caller can change it without affecting later
		// results.
		return new TileType[] { TileType.UTFGrid };
	}
}
