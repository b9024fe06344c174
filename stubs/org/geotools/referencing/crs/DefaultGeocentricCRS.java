/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). It wraps an Apache SIS geocentric CRS.
 */
package org.geotools.referencing.crs;

import java.util.Set;

import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.GeocentricCRS;
import org.opengis.referencing.datum.GeodeticDatum;

public class DefaultGeocentricCRS extends AbstractSingleCRS implements GeocentricCRS {

    public DefaultGeocentricCRS(GeocentricCRS crs, Set<ReferenceIdentifier> identifiers) {
        super(crs, identifiers);
    }

    @Override
    public GeodeticDatum getDatum() {
        return (GeodeticDatum) super.getDatum();
    }
}
