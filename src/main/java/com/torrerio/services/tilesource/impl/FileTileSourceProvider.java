package com.torrerio.services.tilesource.impl;

import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.tilesource.MetaData;
import com.torrerio.services.tilesource.RemoteTileSourceAvailableListener;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TileSourceProvider;
import com.torrerio.services.tilesource.Tileset;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

/**
 * 文件型瓦片数据源提供者的基类。
 * <p>
 * 瓦片集存放在 outputPath/&lt;数据源类型&gt;/&lt;tilesetId&gt; 目录下，目录中的 metadata.json 记录瓦片集元数据。
 * </p>
 *
 * @param <T> 相应的TileSourceInfo的子类
 */
public abstract class FileTileSourceProvider<T extends TileSourceInfo> implements TileSourceProvider<T> {
    static final String METADATA_FILE = "metadata.json";

    private final Class<? extends MetaData> metaDataClass;
    private final Map<String, FileTileset<?, ?>> tilesets = new ConcurrentHashMap<String, FileTileset<?, ?>>();
    private File outputDir;

    protected FileTileSourceProvider(Class<? extends MetaData> metaDataClass) {
        this.metaDataClass = metaDataClass;
    }

    /**
     * 获取数据源的瓦片文件目录。
     */
    protected abstract String getOutputPath(T tileSourceInfo);

    /**
     * 在指定目录上新建瓦片集对象。
     */
    protected abstract FileTileset<?, ?> newTileset(File dir, MetaData metaData);

    @Override
    public synchronized boolean connect(T tileSourceInfo) {
        String outputPath = getOutputPath(tileSourceInfo);
        if (StringUtils.isBlank(outputPath)) {
            return false;
        }
        File dir = new File(outputPath, tileSourceInfo.getType().name());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        this.outputDir = dir;
        refresh();
        return true;
    }

    @Override
    public synchronized boolean disConnect() {
        for (FileTileset<?, ?> tileset : tilesets.values()) {
            tileset.close();
        }
        tilesets.clear();
        outputDir = null;
        return true;
    }

    @Override
    public Tileset<?, ?>[] getTilesets() {
        return tilesets.values().toArray(new Tileset<?, ?>[0]);
    }

    @Override
    public synchronized Tileset<?, ?> getTileset(MetaData metaData, boolean createNewFlag) {
        String name = metaData.getTilesetId();
        FileTileset<?, ?> tileset = tilesets.get(name);
        if (tileset == null && createNewFlag && outputDir != null) {
            File dir = new File(outputDir, name);
            try {
                FileUtils.writeStringToFile(new File(dir, METADATA_FILE), JsonConverter.toJson(metaData), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            tileset = newTileset(dir, metaData.copy());
            tilesets.put(name, tileset);
        }
        return tileset;
    }

    /**
     * 重新扫描目录，读入各瓦片集。
     */
    @Override
    public synchronized void refresh() {
        tilesets.clear();
        File[] dirs = outputDir == null ? null : outputDir.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            File metaDataFile = new File(dir, METADATA_FILE);
            if (metaDataFile.isFile()) {
                try {
                    MetaData metaData = JsonConverter.parseJson(FileUtils.readFileToString(metaDataFile, StandardCharsets.UTF_8), metaDataClass);
                    tilesets.put(dir.getName(), newTileset(dir, metaData));
                } catch (IOException | JSONException e) {
                    throw new IllegalStateException(e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public Tileset<?, ?> getTileset(String tilesetName) {
        return tilesets.get(tilesetName);
    }

    @Override
    public boolean isConnected() {
        return outputDir != null;
    }

    /**
     * 本地文件数据源不会变为不可用，不发出通知。
     */
    @Override
    public void addAvailableListener(RemoteTileSourceAvailableListener availableListener) {
    }

    @Override
    public void removeAvailableListener(RemoteTileSourceAvailableListener availableListener) {
    }
}
