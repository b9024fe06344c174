/*
 * Identifies an SVTiles tile source, which offers vector tiles, by its output path. The type is
 * fixed to SVTiles. equals and hashCode both use the type and the path converted by
 * Tool.getUniqueAbsoluteFilePath, which keeps the two consistent.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.TileType;
import com.torrerio.services.util.Tool;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * SVTiles 瓦片文件所对应的 TileSourceInfo。
 */
public class SVTilesTileSourceInfo extends TileSourceInfo {

    private static final long serialVersionUID = -4229375402674169361L;

    private String outputPath;

    /**
     * 获取瓦片文件所在目录。
     *
     * @return 表示瓦片文件所在目录的字符串。
     */
    public String getOutputPath() {
        return this.outputPath;
    }

    /**
     * 设置瓦片文件所在的路径。
     *
     * @param outputPath 待设置的瓦片文件所在路径。
     */
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    public TileSourceType getType() {
        return TileSourceType.SVTiles;
    }

    @Override
    public void setType(TileSourceType type) {
        // Any other type, null included, throws; SVTiles is passed on to the base class.
        if (!TileSourceType.SVTiles.equals(type)) {
            throw new IllegalArgumentException();
        }
        super.setType(type);
    }

    @Override
    public TileType[] getSupportedTileTypes() {
        return new TileType[] { TileType.Vector };
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(120000027, 120000029);
        // A null path is left out of the hash; the seeds differ from those in
        // SMTilesTileSourceInfo.
        if (this.outputPath != null) {
            builder.append(Tool.getUniqueAbsoluteFilePath(this.outputPath));
        }
        if(getType() != null) {
            builder.append(getType());
        }
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object rhs) {

        boolean result = false;
        if (rhs != null) {

            if (rhs == this) {
                result = true;
            } else if (rhs instanceof SVTilesTileSourceInfo) {
                SVTilesTileSourceInfo rht = (SVTilesTileSourceInfo) rhs;

                // Only another SVTilesTileSourceInfo can match, and paths are compared after the
                // same conversion used in hashCode.
                result = new EqualsBuilder().append(this.getType(), rht.getType())
                        .append(Tool.getUniqueAbsoluteFilePath(this.getOutputPath()), Tool.getUniqueAbsoluteFilePath(rht.getOutputPath()))
                        .isEquals();

            }
        }
        return result;

    }

    @Override
    public TileSourceInfo copy() {
        // Copies the path string and sets the type through the checked setter, which accepts
        // SVTiles.
        SVTilesTileSourceInfo tsi = new SVTilesTileSourceInfo();
        tsi.setType(TileSourceType.SVTiles);
        tsi.outputPath = this.outputPath;
        return tsi;
    }

}
