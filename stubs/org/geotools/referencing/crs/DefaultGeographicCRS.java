/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). It wraps an Apache SIS geographic CRS.
 */
package org.geotools.referencing.crs;

import java.util.Set;

import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.cs.EllipsoidalCS;
import org.opengis.referencing.datum.GeodeticDatum;

public class DefaultGeographicCRS extends AbstractSingleCRS implements GeographicCRS {

    public DefaultGeographicCRS(GeographicCRS crs, Set<ReferenceIdentifier> identifiers) {
        super(crs, identifiers);
    }

    @Override
    public EllipsoidalCS getCoordinateSystem() {
        return (EllipsoidalCS) super.getCoordinateSystem();
    }

    @Override
    public GeodeticDatum getDatum() {
        return (GeodeticDatum) super.getDatum();
    }
}
