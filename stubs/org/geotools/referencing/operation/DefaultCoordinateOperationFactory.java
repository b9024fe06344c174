/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). Only its logger is used; it is the
 * logger of the Apache SIS coordinate operations.
 */
package org.geotools.referencing.operation;

import java.util.logging.Logger;

public final class DefaultCoordinateOperationFactory {

    public static final Logger LOGGER = Logger.getLogger("org.apache.sis.referencing.operation");

    private DefaultCoordinateOperationFactory() {
    }
}
