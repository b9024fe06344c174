/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). The citation is the one of Apache SIS.
 */
package org.geotools.metadata.iso.citation;

import org.opengis.metadata.citation.Citation;

public final class Citations {

    public static final Citation EPSG = org.apache.sis.metadata.iso.citation.Citations.EPSG;

    private Citations() {
    }
}
