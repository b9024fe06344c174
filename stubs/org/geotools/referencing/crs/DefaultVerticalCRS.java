/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). It wraps an Apache SIS vertical CRS.
 */
package org.geotools.referencing.crs;

import java.util.Set;

import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.VerticalCRS;
import org.opengis.referencing.cs.VerticalCS;
import org.opengis.referencing.datum.VerticalDatum;

public class DefaultVerticalCRS extends AbstractSingleCRS implements VerticalCRS {

    public DefaultVerticalCRS(VerticalCRS crs, Set<ReferenceIdentifier> identifiers) {
        super(crs, identifiers);
    }

    @Override
    public VerticalCS getCoordinateSystem() {
        return (VerticalCS) super.getCoordinateSystem();
    }

    @Override
    public VerticalDatum getDatum() {
        return (VerticalDatum) super.getDatum();
    }
}
