/*
 * Stand-in for the device map SDK's overlay item (com.torrerio.android.maps.OverlayItem): a point
 * with a title and a snippet.
 */
package com.torrerio.android.maps;

public class OverlayItem {
    private final Point2D point;
    private final String title;
    private final String snippet;

    public OverlayItem(Point2D point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public Point2D getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
