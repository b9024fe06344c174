/*
 * Identifies an SMTiles tile source by its output path. The type is fixed to SMTiles and only
 * image tiles are offered. equals and hashCode both work on the type and on the path as converted
 * by Tool.getUniqueAbsoluteFilePath, which keeps the two consistent.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.TileType;
import com.torrerio.services.util.Tool;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * SMTiles 瓦片文件所对应的 TileSourceInfo。
 */
public class SMTilesTileSourceInfo extends TileSourceInfo {

    private static final long serialVersionUID = 1L;

    private String outputPath;

    /**
     * 创建一个 SMTilesTileSourceInfo 实例。
     */
    public SMTilesTileSourceInfo() {

    }

    /**
     * 创建一个 SMTilesTileSourceInfo 实例。
     *
     * @param outputPath 瓦片文件所在目录。
     */
    public SMTilesTileSourceInfo(String outputPath) {
        this.outputPath = outputPath;
    }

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

    /**
     * Chained form of setOutputPath that returns this object.
     */
    public SMTilesTileSourceInfo outputPath(String outputPath) {
        this.setOutputPath(outputPath);
        return this;
    }

    @Override
    public TileSourceType getType() {
        return TileSourceType.SMTiles;
    }

    @Override
    public void setType(TileSourceType type) {
        // Throws for any type other than SMTiles, null included; a matching type is accepted
        // without calling the base setter, while setTypeUnchecked passes any value to it.
        if (!TileSourceType.SMTiles.equals(type)) {
            throw new IllegalArgumentException();
        }
    }

    void setTypeUnchecked(TileSourceType type) {
        super.setType(type);
    }
    
    @Override
    public TileType[] getSupportedTileTypes() {
        return new TileType[] { TileType.Image };
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(120000003, 120000005);
        // The path is hashed after the same Tool.getUniqueAbsoluteFilePath conversion that equals
        // compares; a null path is left out.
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
            } else if (rhs instanceof SMTilesTileSourceInfo) {
                SMTilesTileSourceInfo rht = (SMTilesTileSourceInfo) rhs;

                // Only another SMTilesTileSourceInfo can match, with the same type and converted
                // path.
                result = new EqualsBuilder().append(this.getType(), rht.getType())
                        .append(Tool.getUniqueAbsoluteFilePath(this.getOutputPath()), Tool.getUniqueAbsoluteFilePath(rht.getOutputPath()))
                        .isEquals();
            }
        }
        return result;
    }

    @Override
    public TileSourceInfo copy() {
        // New instance with the same path string; the type check passes because the value is
        // SMTiles.
        SMTilesTileSourceInfo tsi = new SMTilesTileSourceInfo();
        tsi.setType(TileSourceType.SMTiles);
        tsi.outputPath = this.outputPath;
        return tsi;
    }
    
}
