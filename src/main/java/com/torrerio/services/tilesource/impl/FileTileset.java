package com.torrerio.services.tilesource.impl;

import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.tilesource.MathUtil;
import com.torrerio.services.tilesource.MetaData;
import com.torrerio.services.tilesource.PutTileFailedException;
import com.torrerio.services.tilesource.Tile;
import com.torrerio.services.tilesource.TileInfo;
import com.torrerio.services.tilesource.TileVersion;
import com.torrerio.services.tilesource.Tileset;
import com.torrerio.services.tilesource.TilesetDesc;
import com.torrerio.services.tilesource.VersionUpdate;
import com.torrerio.services.util.TileTool;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;

/**
 * 以文件存放瓦片的瓦片集。
 * <p>
 * 每个瓦片一个文件，文件名为 Tile.computeTileID（列_行_分辨率_版本）加后缀；版本列表存于 versions.json。
 * </p>
 *
 * @param <T> 瓦片集元数据
 * @param <V> 瓦片类型
 */
public abstract class FileTileset<T extends MetaData, V extends TileInfo<?>> implements Tileset<T, V> {
    private static final String VERSIONS_FILE = "versions.json";

    private final File dir;
    private final T metaData;
    private final String suffix;
    private final List<TileVersion> versions = new ArrayList<TileVersion>();

    protected FileTileset(File dir, T metaData, String suffix) {
        this.dir = dir;
        this.metaData = metaData;
        this.suffix = suffix;
        File versionsFile = new File(dir, VERSIONS_FILE);
        if (versionsFile.isFile()) {
            try {
                versions.addAll(JsonConverter.parseJsonToList(FileUtils.readFileToString(versionsFile, StandardCharsets.UTF_8),
                        TileVersion.class));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /**
     * 瓦片数据转为文件内容。
     */
    protected abstract byte[] toBytes(V tileInfo);

    /**
     * 由文件内容生成瓦片。
     */
    protected abstract V newTileInfo(Tile tile, byte[] data) throws JSONException;

    @Override
    public String getName() {
        return dir.getName();
    }

    @Override
    public TilesetDesc getTilesetDesc() {
        TilesetDesc desc = new TilesetDesc();
        desc.name = getName();
        return desc;
    }

    @Override
    public T getMetaData() {
        return metaData;
    }

    @Override
    public synchronized List<TileVersion> getVersions() {
        return new ArrayList<TileVersion>(versions);
    }

    @Override
    public V get(Tile tile) {
        File file = fileOf(tile);
        try {
            V tileInfo = newTileInfo(tile, FileUtils.readFileToByteArray(file));
            tileInfo.createTime = file.lastModified();
            return tileInfo;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    @Override
    public void put(V tileInfo) throws PutTileFailedException {
        try {
            FileUtils.writeByteArrayToFile(fileOf(tileInfo), toBytes(tileInfo));
        } catch (IOException e) {
            throw new PutTileFailedException();
        }
    }

    @Override
    public boolean exists(Tile tile) {
        return fileOf(tile).isFile();
    }

    /**
     * 新版本的父版本为当前最新的版本。
     */
    @Override
    public synchronized TileVersion createTileVersion(String name, String desc, VersionUpdate baseVer) {
        for (TileVersion version : versions) {
            if (version.name.equals(name)) {
                return null;
            }
        }
        String parent = versions.isEmpty() ? null : versions.get(versions.size() - 1).name;
        TileVersion version = new TileVersion(name, desc, parent, baseVer, System.currentTimeMillis());
        versions.add(version);
        try {
            FileUtils.writeStringToFile(new File(dir, VERSIONS_FILE), JsonConverter.toJson(versions), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return version;
    }

    @Override
    public void clear(Rectangle2D bounds) {
        for (Tile tile : listTiles()) {
            if (Rectangle2D.isIntersected(bounds, boundsOf(tile))) {
                fileOf(tile).delete();
            }
        }
    }

    @Override
    public void delete(List<Tile> tiles) {
        for (Tile tile : tiles) {
            fileOf(tile).delete();
        }
    }

    @Override
    public void deleteAll() {
        for (Tile tile : listTiles()) {
            fileOf(tile).delete();
        }
    }

    /**
     * 瓦片都在文件中，没有要释放的资源。
     */
    @Override
    public void close() {
    }

    @Override
    public double findResolutionByScaleDenominator(double desiredScale) {
        return metaData.findResolutionByScaleDenominator(desiredScale);
    }

    /**
     * 把当前版本中分辨率属于 levels、且与 updatedTileRef 相交的瓦片复制到旧版本 oldVersionName 下。
     */
    @Override
    public boolean append(double[] levels, double[] levelsCount, Rectangle2D updatedTileRef, String oldVersionName) {
        List<TileVersion> current = getVersions();
        String currentName = current.isEmpty() ? LATESTVERSIONNAME : current.get(current.size() - 1).name;
        try {
            for (Tile tile : listTiles()) {
                if (currentName.equals(tile.version) && MathUtil.containsDouble(levels, tile.resolution)
                        && Rectangle2D.isIntersected(updatedTileRef, boundsOf(tile))) {
                    FileUtils.copyFile(fileOf(tile), fileOf(new Tile(tile.x, tile.y, tile.resolution, oldVersionName)));
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    private File fileOf(Tile tile) {
        return new File(dir, Tile.computeTileID(tile) + suffix);
    }

    private Rectangle2D boundsOf(Tile tile) {
        return TileTool.getBounds(tile.x, tile.y, tile.resolution, metaData.tileWidth, metaData.tileHeight, metaData.originalPoint);
    }

    /**
     * 由文件名还原目录中的瓦片。
     */
    private List<Tile> listTiles() {
        List<Tile> tiles = new ArrayList<Tile>();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            String[] parts = name.substring(0, Math.max(name.length() - suffix.length(), 0)).split("_", 4);
            if (name.endsWith(suffix) && parts.length == 4) {
                try {
                    tiles.add(new Tile(Long.parseLong(parts[0]), Long.parseLong(parts[1]), Double.parseDouble(parts[2]), parts[3]));
                } catch (NumberFormatException e) {
                    // 不是瓦片文件
                }
            }
        }
        return tiles;
    }
}
