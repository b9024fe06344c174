/*
 * Stand-in for the device map SDK's spatial-analysis message constants
 * (com.torrerio.android.resources.SpatialAnalystCommon): the one the services put in their warning.
 */
package com.torrerio.android.resources;

public class SpatialAnalystCommon {
    public static final String SPATIALANALYST_EXCEPTION = "spatial analysis failed";
}
