/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). It wraps a coordinate reference system
 * made by Apache SIS and hands every call on to it. The identifiers may be those of another CRS: a
 * longitude-first copy keeps the EPSG identifiers of the CRS it was made from, as in GeoTools.
 */
package org.geotools.referencing.crs;

import java.util.Collection;
import java.util.Set;

import org.apache.sis.metadata.iso.citation.Citations;
import org.opengis.metadata.citation.Citation;
import org.opengis.metadata.extent.Extent;
import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.SingleCRS;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.datum.Datum;
import org.opengis.util.GenericName;
import org.opengis.util.InternationalString;

public abstract class AbstractSingleCRS implements SingleCRS {
    private final SingleCRS crs;
    private final Set<ReferenceIdentifier> identifiers;

    AbstractSingleCRS(SingleCRS crs, Set<ReferenceIdentifier> identifiers) {
        this.crs = crs;
        this.identifiers = identifiers;
    }

    /** The wrapped SIS object. */
    public SingleCRS getDelegate() {
        return crs;
    }

    /** The first identifier of the given authority, or null. */
    public ReferenceIdentifier getIdentifier(Citation authority) {
        for (ReferenceIdentifier id : identifiers) {
            if (Citations.identifierMatches(authority, id.getAuthority())) {
                return id;
            }
        }
        return null;
    }

    @Override
    public Set<ReferenceIdentifier> getIdentifiers() {
        return identifiers;
    }

    @Override
    public Datum getDatum() {
        return crs.getDatum();
    }

    @Override
    public CoordinateSystem getCoordinateSystem() {
        return crs.getCoordinateSystem();
    }

    @Override
    public ReferenceIdentifier getName() {
        return crs.getName();
    }

    @Override
    public Collection<GenericName> getAlias() {
        return crs.getAlias();
    }

    @Override
    public InternationalString getRemarks() {
        return crs.getRemarks();
    }

    @Override
    public Extent getDomainOfValidity() {
        return crs.getDomainOfValidity();
    }

    @Override
    public InternationalString getScope() {
        return crs.getScope();
    }

    @Override
    public String toWKT() {
        return crs.toWKT();
    }
}
