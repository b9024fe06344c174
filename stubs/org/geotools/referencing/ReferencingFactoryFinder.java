/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). The EPSG factory of Apache SIS serves
 * the datums.
 */
package org.geotools.referencing;

import java.util.Map;

import org.geotools.factory.FactoryNotFoundException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.datum.DatumAuthorityFactory;
import org.opengis.util.FactoryException;

public final class ReferencingFactoryFinder {

    private ReferencingFactoryFinder() {
    }

    /**
     * @param hints unused
     * @throws FactoryNotFoundException when SIS has no datum factory for the authority
     */
    public static DatumAuthorityFactory getDatumAuthorityFactory(String authority, Map<?, ?> hints) {
        CRSAuthorityFactory factory;
        try {
            factory = org.apache.sis.referencing.CRS.getAuthorityFactory(authority);
        } catch (FactoryException e) {
            throw new FactoryNotFoundException(e.getMessage());
        }
        if (factory instanceof DatumAuthorityFactory) {
            return (DatumAuthorityFactory) factory;
        }
        throw new FactoryNotFoundException("No datum factory for " + authority);
    }
}
