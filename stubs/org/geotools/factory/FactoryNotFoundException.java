/*
 * Stand-in for the GeoTools class of this name (not served by any registry here).
 */
package org.geotools.factory;

public class FactoryNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FactoryNotFoundException(String message) {
        super(message);
    }
}
