/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). Only its logger is used; it is the
 * logger of the Apache SIS authority factories.
 */
package org.geotools.referencing.factory;

import java.util.logging.Logger;

public final class PropertyAuthorityFactory {

    public static final Logger LOGGER = Logger.getLogger("org.apache.sis.referencing.factory");

    private PropertyAuthorityFactory() {
    }
}
