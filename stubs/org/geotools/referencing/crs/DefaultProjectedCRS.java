/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). It wraps an Apache SIS projected CRS.
 */
package org.geotools.referencing.crs;

import java.util.Set;

import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.cs.CartesianCS;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.operation.Projection;

public class DefaultProjectedCRS extends AbstractSingleCRS implements ProjectedCRS {

    public DefaultProjectedCRS(ProjectedCRS crs, Set<ReferenceIdentifier> identifiers) {
        super(crs, identifiers);
    }

    @Override
    public GeographicCRS getBaseCRS() {
        return ((ProjectedCRS) getDelegate()).getBaseCRS();
    }

    @Override
    public Projection getConversionFromBase() {
        return ((ProjectedCRS) getDelegate()).getConversionFromBase();
    }

    @Override
    public CartesianCS getCoordinateSystem() {
        return (CartesianCS) super.getCoordinateSystem();
    }

    @Override
    public GeodeticDatum getDatum() {
        return (GeodeticDatum) super.getDatum();
    }
}
