/*
 * Checked exception without extra fields, for a failed attempt to store a tile.
 */
package com.torrerio.services.tilesource;

/**
 * 瓦片放置失败时抛出的异常。
 */
public class PutTileFailedException extends Exception {

    private static final long serialVersionUID = -1449985651588286320L;

}
