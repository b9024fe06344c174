/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). Codes and WKT are read by Apache SIS
 * (org.apache.sis.referencing.CRS, with the EPSG data of sis-embedded-data), transforms are found
 * by SIS, and each geographic, projected, geocentric or vertical CRS comes back wrapped in the
 * GeoTools class of its kind.
 */
package org.geotools.referencing;

import java.util.Set;

import org.apache.sis.referencing.IdentifiedObjects;
import org.apache.sis.referencing.crs.AbstractCRS;
import org.apache.sis.referencing.cs.AxesConvention;
import org.geotools.referencing.crs.AbstractSingleCRS;
import org.geotools.referencing.crs.DefaultGeocentricCRS;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.geotools.referencing.crs.DefaultProjectedCRS;
import org.geotools.referencing.crs.DefaultVerticalCRS;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeocentricCRS;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.crs.VerticalCRS;
import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.util.FactoryException;

public final class CRS {

    /** Order of the first two axes. */
    public enum AxisOrder {
        NORTH_EAST, EAST_NORTH
    }

    private CRS() {
    }

    public static CoordinateReferenceSystem decode(String code) throws NoSuchAuthorityCodeException, FactoryException {
        return decode(code, false);
    }

    /**
     * @param longitudeFirst true for east, north axis order whatever the authority says; the
     *            result keeps the authority's identifiers
     */
    public static CoordinateReferenceSystem decode(String code, boolean longitudeFirst)
            throws NoSuchAuthorityCodeException, FactoryException {
        CoordinateReferenceSystem crs = org.apache.sis.referencing.CRS.forCode(code);
        return wrap(longitudeFirst ? AbstractCRS.castOrCopy(crs).forConvention(AxesConvention.RIGHT_HANDED) : crs,
                crs.getIdentifiers());
    }

    /** A WKT 1 GEOGCS without AXIS elements is longitude first. */
    public static CoordinateReferenceSystem parseWKT(String wkt) throws FactoryException {
        CoordinateReferenceSystem crs = org.apache.sis.referencing.CRS.fromWKT(wkt);
        return wrap(crs, crs.getIdentifiers());
    }

    /** SIS always falls back on a transform without datum shift when none is known. */
    public static MathTransform findMathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target,
            boolean lenient) throws FactoryException {
        return org.apache.sis.referencing.CRS.findOperation(unwrap(source), unwrap(target), null).getMathTransform();
    }

    public static AxisOrder getAxisOrder(CoordinateReferenceSystem crs) {
        AxisDirection first = crs.getCoordinateSystem().getAxis(0).getDirection();
        return AxisDirection.NORTH.equals(first) || AxisDirection.SOUTH.equals(first) ? AxisOrder.NORTH_EAST
                : AxisOrder.EAST_NORTH;
    }

    /**
     * @param fullScan unused: SIS searches the EPSG data whenever the identifiers don't answer
     * @return the EPSG code, or null when none matches
     */
    public static Integer lookupEpsgCode(CoordinateReferenceSystem crs, boolean fullScan) throws FactoryException {
        return IdentifiedObjects.lookupEPSG(unwrap(crs));
    }

    private static CoordinateReferenceSystem wrap(CoordinateReferenceSystem crs, Set<ReferenceIdentifier> ids) {
        if (crs instanceof GeographicCRS) {
            return new DefaultGeographicCRS((GeographicCRS) crs, ids);
        } else if (crs instanceof ProjectedCRS) {
            return new DefaultProjectedCRS((ProjectedCRS) crs, ids);
        } else if (crs instanceof GeocentricCRS) {
            return new DefaultGeocentricCRS((GeocentricCRS) crs, ids);
        } else if (crs instanceof VerticalCRS) {
            return new DefaultVerticalCRS((VerticalCRS) crs, ids);
        }
        return crs;
    }

    private static CoordinateReferenceSystem unwrap(CoordinateReferenceSystem crs) {
        return crs instanceof AbstractSingleCRS ? ((AbstractSingleCRS) crs).getDelegate() : crs;
    }
}
