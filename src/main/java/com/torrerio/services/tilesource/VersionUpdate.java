/*
 * Records a changed area and the levels it affects as bounds plus scale-denominator and resolution
 * arrays, all copied on construction. tileUpdated tells whether a given tile falls within that
 * change by matching the tile's resolution against the stored list and its box against bounds.
 * hashCode and equals treat the arrays by content.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.Rectangle2D;

import java.util.Arrays;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * <strong>内部类，请勿使用。</strong>
 * </p>
 *
 *
 */
public class VersionUpdate {
    /**
     * Tolerance for matching resolutions, because doubles produced by separate calculations seldom
     * agree exactly.
     */
    private static final double EPSILON = 1e-10;

    public Rectangle2D bounds;
    public double[] scaleDenominators;
    public double[] resolutions;

    public VersionUpdate() {

    }

    /**
     * A null source throws IllegalArgumentException. Fields are set through setFields, so the copy
     * shares no arrays or bounds object with its source.
     */
    public VersionUpdate(VersionUpdate modification) {
        if (modification == null) {
            throw new IllegalArgumentException();
        }

        setFields(modification.bounds, modification.scaleDenominators, modification.resolutions);
    }

    public VersionUpdate(Rectangle2D bounds, double[] scaleDenominators, double[] resolutions) {
        setFields(bounds, scaleDenominators, resolutions);
    }

    private void setFields(Rectangle2D bounds, double[] scaleDenominators, double[] resolutions) {
        // Null inputs stay null. Otherwise bounds and both arrays are copied, so later edits by
        // the caller do not change this update or its hash.
        this.bounds = bounds == null ? null : new Rectangle2D(bounds);
        this.scaleDenominators = scaleDenominators == null ? null : Arrays.copyOf(scaleDenominators,
                scaleDenominators.length);
        this.resolutions = resolutions == null ? null : Arrays.copyOf(resolutions, resolutions.length);
    }

    @Override
    public int hashCode() {
        // The seeds are odd, as HashCodeBuilder requires, and null fields are skipped.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(120000011, 120000013);
        if (this.bounds != null) {
            hashCodeBuilder.append(this.bounds);
        }
        if (this.scaleDenominators != null) {
            hashCodeBuilder.append(this.scaleDenominators);
        }
        if (this.resolutions != null) {
            hashCodeBuilder.append(this.resolutions);
        }

        return hashCodeBuilder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;

        if (this == obj) {
            ret = true;
        } else if (obj != null && obj instanceof VersionUpdate) {
            VersionUpdate version = (VersionUpdate)obj;
            ret = new EqualsBuilder().append(this.bounds, version.bounds).append(this.scaleDenominators,
                    version.scaleDenominators).append(this.resolutions, version.resolutions).isEquals();
        }

        return ret;
    }

    /**
     * Returns false at once if resolutions or bounds is null. For example, with resolutions {10.0,
     * 5.0} and a tile resolution of 5.00000000001, the difference is 1e-11, so the tile matches.
     * It then counts as updated only if its box from toBbox(originPoint, origin) intersects
     * bounds. scaleDenominators plays no part in this test.
     */
    public boolean tileUpdated(Point2D originPoint, int origin, Tile tile) {
        boolean ret = false;

        if (this.resolutions == null || this.bounds == null) {
            return ret;
        }

        for (double resolution : this.resolutions) {
            // A stored resolution counts as a match when it differs from the tile's by no more
            // than 1e-10 in either direction.
            if (Math.abs(resolution - tile.resolution) <= EPSILON) {
                ret = true;
                break;
            }
        }

        Rectangle2D tileBounds = tile.toBbox(originPoint, origin);
        // The non-short-circuit & means toBbox and the intersection test run even when no
        // resolution matched.
        return ret & Rectangle2D.isIntersected(this.bounds, tileBounds);
    }

}
