/*
 * Stand-in for the device map SDK's service helper (com.torrerio.android.commons.utils.ServicesUtil):
 * only the base-URL formatting that the spatial-analysis services call.
 */
package com.torrerio.android.commons.utils;

public class ServicesUtil {

    /**
     * The services append "/geometry/..." or "/datasets/..." to the base URL, so it loses its
     * surrounding blanks and trailing slashes here.
     */
    public static String getFormatUrl(String url) {
        if (url == null) {
            return null;
        }
        String formatted = url.trim();
        while (formatted.endsWith("/")) {
            formatted = formatted.substring(0, formatted.length() - 1);
        }
        return formatted;
    }
}
