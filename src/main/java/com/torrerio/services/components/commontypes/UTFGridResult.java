/*
 * Holds a built UTFGrid: the grid rows, the keys that grid cells point to, and the interaction
 * data for each key. grid and keys are copied on the way in but returned directly, while data is
 * stored and returned by reference.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title: UTFGrid构建结果集
 * </p>
 */
public class UTFGridResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 网格数据
     */
    private String[] grid = null;

    /**
     * 网格中出现的键，用于指向下面的数据
     */
    private String[] keys = null;

    /**
     * 各键对应的交互数据
     */
    private Map<String, Map<String, String>> data = null;

    /**
     * Returns the internal array itself, so changes made through it alter this result.
     */
    public String[] getGrid()
    {
        return grid;
    }

    /**
     * 设置网格数据，保存传入数组的副本；为 null 时不做修改。
     */
    public void setGrid(String[] grid)
    {
        // Because null is ignored, grid cannot be reset to null through this setter once it has
        // been set.
        if (grid != null)
        {
            this.grid = new String[grid.length];
            // Copying here means later edits to the caller's array don't reach this result.
            System.arraycopy(grid, 0, this.grid, 0, grid.length);
        }
    }

    public String[] getKeys()
    {
        return keys;
    }

    /**
     * 设置键，保存传入数组的副本；为 null 时不做修改。
     */
    public void setKeys(String[] keys)
    {
        if (keys != null)
        {
            this.keys = new String[keys.length];
            System.arraycopy(keys, 0, this.keys, 0, keys.length);
        }
    }

    public Map<String, Map<String, String>> getData()
    {
        return data;
    }

    /**
     * Keeps the caller's map, so later edits to it or to its nested maps show up here and in
     * equals.
     */
    public void setData(Map<String, Map<String, String>> data)
    {
        this.data = data;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof UTFGridResult))
        {
            return false;
        }

        UTFGridResult param = (UTFGridResult)obj;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.grid, param.grid);
        builder.append(this.keys, param.keys);
        // Map.equals compares the nested maps entry by entry, so insertion order does not matter.
        builder.append(this.data, param.data);

        return builder.isEquals();
    }

    @Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder(321, 323);
        builder.append(this.grid);
        builder.append(this.keys);
        builder.append(this.data);

        return builder.toHashCode();
    }
}
