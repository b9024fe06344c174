/*
 * Keeps one shared registry of open tile sources, keyed by name, and tracks who holds each one.
 * Each entry pairs a TileSourceInfo with an ObjectReferencePair that holds the connected
 * TileSource and its holders. put and get(info, reference) open and register sources: get reuses
 * an entry whose info is equal or adds one under a random untitled name. get(name, reference)
 * reopens a released entry. remove drops a holder and, when none are left, disconnects and
 * unregisters the source, while delete and destroy disconnect regardless of holders. Every change
 * runs under one lock; names and getTileSourceInfo read the concurrent map without it.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.cal10n.LocLogger;

/***************************
 * 管理连接各种TileSource的容器
 * <p>
 * 此类为单例模式
 *
 */
public class TileSourceContainer {


    /**
     * Prefix of names generated for sources registered without a name; isUntitledName tests for
     * it.
     */
    private static final String UNTITLED_PREFIX = "untitled_";

    private static ResourceManager resourceManager = new ResourceManager("resource/TileSource");
    private static LocLogger logger = LogUtil.getLocLogger(TileSourceContainer.class, resourceManager);

    /**
     * Created when the class loads; getInstance always returns this object.
     */
    private static TileSourceContainer instance = new TileSourceContainer();

    /**
     * Name to entity; entries are added only through createEntity.
     */
    private ConcurrentHashMap<String, TileSourceEntity> entities;
    /**
     * Held by every mutating method, so lookup, open and registration happen as one step.
     */
    private ReentrantLock lock;

    TileSourceContainer() {
        // 多线程安全
        lock = new ReentrantLock();
        entities = new ConcurrentHashMap<String, TileSourceEntity>();
    }

    /**
     * 得到本类对象
     *
     * @return the instance
     */
    public static TileSourceContainer getInstance() {
        return instance;
    }

    /**
     * Snapshot of the current names, in the map's iteration order, which is not defined.
     */
    public String[] names() {
        Set<String> keys = entities.keySet();

        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Returns null for an unknown name.
     */
    public TileSourceInfo getTileSourceInfo(String name) {
        TileSourceEntity entity = entities.get(name);

        return (entity == null) ? null : entity.tileSourceInfo;
    }

    /**
     * 删除TileSource,并disConnect
     *
     * @param name TileSource对应的Key名，不能为null
     */
    public void delete(String name) {
        if (name == null) {
            throw new IllegalArgumentException("TileSourceContainer name null");
        }

        // Removes the entry first, then disconnects its source however many holders remain; an
        // unknown name does nothing.
        lock.lock();
        try {
            TileSourceEntity entity = entities.remove(name);
            if (entity != null && entity.tileSourceRefPair != null && entity.tileSourceRefPair.obj != null) {
                entity.tileSourceRefPair.obj.disConnect();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 放入tileSourceInfo
     *
     * @param name           tileSourceInfo的Key名，不能为null
     * @param tileSourceInfo tileSource的数据源，不能为null
     */
    public void put(String name, TileSourceInfo tileSourceInfo) {
        if (name == null) {
            throw new IllegalArgumentException("TileSourceContainer name null");
        }

        if (tileSourceInfo == null) {
            throw new IllegalArgumentException("TileSourceContainer tileSourceInfo null");
        }

        lock.lock();
        try {
            // A name can be registered only once; a second put with the same name throws and
            // leaves the first entry untouched.
            if (entities.containsKey(name)) {
                throw new IllegalArgumentException("tilesource named " + name + " exists yet in TileSourceContainer");
            }
            // createEntity opens and connects the source before storing it, so a failed connect
            // throws IllegalStateException and adds nothing.
            TileSourceEntity entity = createEntity(name, tileSourceInfo);
            // The container itself is recorded as the first holder of a source registered by name.
            entity.tileSourceRefPair.add(this);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 根据name取得tilesource,并引用本对象
     *
     * @param name TileSource的数据源名，不能为null
     * @return tilesource 对象，找不到时为null
     */
    public TileSource<?> get(String name, Object reference) {
        if (name == null) {
            throw new IllegalArgumentException("tilesource name null");
        }

        lock.lock();

        try {
            // Returns null for an unknown name; otherwise adds the caller's reference to the
            // holders.
            return acquireTileSource(name, reference);
        } finally {
            lock.unlock();
        }
    }

    /**
     * @param tileSourceInfo TileSourceInfo的数据源，不能为null
     * @param reference      不能为null
     * @param <T>
     * @return TileSource 不能为null
     */
    public <T extends TileSourceInfo> TileSource<T> get(T tileSourceInfo, Object reference) {
        if (tileSourceInfo == null) {
            throw new IllegalArgumentException("tilesourceInfo  null");
        }

        if (tileSourceInfo.getType() == null) {
            throw new IllegalArgumentException("tilesourceInfo type null");
        }

        if (reference == null) {
            throw new IllegalArgumentException("reference  null");
        }

        lock.lock();
        try {
            // Matches on the info's equals, e.g. two calls with equal infos return the same
            // TileSource and leave two references on it.
            TileSourceEntity tileSourceEntity = findEntity(tileSourceInfo);
            if (tileSourceEntity == null) {
                // With no match, the source is opened and stored under a fresh untitled name.
                String name = newUntitledName();
                tileSourceEntity = createEntity(name, tileSourceInfo);
            }
            tileSourceEntity.tileSourceRefPair.add(reference);

            // Unchecked cast; the stored source was opened from an info equal to the argument.
            return (TileSource<T>) tileSourceEntity.tileSourceRefPair.obj;
        } finally {
            lock.unlock();
        }
    }



    /**
     * 判断tileSourceName是否是匿名TileSourceName
     */
    public static boolean isUntitledName(String tileSourceName) {
        // True for untitled_ followed by anything; false for null, empty and any other name.
        return !StringUtils.isEmpty(tileSourceName) && tileSourceName.startsWith(UNTITLED_PREFIX);
    }

    /**
     * @param tileSource 不能为null
     * @param reference  不能为null
     */
    public void remove(TileSource<?> tileSource, Object reference) {

        lock.lock();
        try {

            // Finds the entry by the TileSource object's identity, not by name.
            String name = findNameOf(tileSource);
            if (name == null) {
                logger.debug(resourceManager.getMessage("TileSourceContainer.remove.name.null"));
                return;
            }

            TileSourceEntity entity = entities.get(name);
            if (entity == null) {
                return;
            }

            ObjectReferencePair<TileSource<?>, Object> tileSourceRefPair = entity.tileSourceRefPair;
            // Drops only this caller's hold; other holders keep the source open.
            tileSourceRefPair.remove(reference);

            if (tileSourceRefPair.getReferenceSize() == 0) {
                // Once no holders remain the source is disconnected, and the finally block clears
                // and removes the entry even if disconnect throws.
                try {
                    tileSourceRefPair.obj.disConnect();
                } finally {
                    // 引用数为0时移除该条目
                    entity.tileSourceRefPair = null;
                    entities.remove(name);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Container销毁时关闭所有打开的资源
     */
    public void destroy() {
        lock.lock();
        try {
            // Disconnects every source whatever its holder count, then empties the map.
            for (Map.Entry<String, TileSourceEntity> entry: entities.entrySet()) {
                TileSourceEntity entity = entry.getValue();
                if (entity != null && entity.tileSourceRefPair != null && entity.tileSourceRefPair.obj != null) {
                    entity.tileSourceRefPair.obj.disConnect();
                }
            }

            entities.clear();
        } finally {
            lock.unlock();
        }
    }

    <T extends TileSourceInfo> TileSource<T> openTileSource(T tileSourceInfo) {

        try {
            TileSource<T> tileSource = new TileSource<T>();
            // A source that failed to connect is neither returned nor cached.
            if (!tileSource.connect(tileSourceInfo)) {
                // This exception is caught by the handler below and rethrown wrapped with the
                // localized message.
                throw new IllegalStateException(tileSourceInfo.getType() + " connect failed");
            }
            return tileSource;
        } catch (Exception e) {
            // Any failure is rethrown as IllegalStateException. The original exception is passed
            // on as the cause.
            throw new IllegalStateException(resourceManager.getMessage("TileSourceContainer.openTileSource.exception", e.getMessage()),
                                            e);
        }
    }

    /**
     * 通过tileSource对象找到tileSource 在map中对应的key名
     * 若返回null,说明找不到tileSource对应的key名
     *
     * @param tileSource TileSource，不能为null
     */
    private String findNameOf(TileSource<?> tileSource) {

        String name = null;
        // Linear scan comparing with ==; the first entry holding this very object wins, and null
        // means the object is not registered.
        for (Map.Entry<String, TileSourceEntity> entry : entities.entrySet()) {
            if (entry == null) {
                continue;
            }
            TileSourceEntity tileSourceEntity = entry.getValue();
            if (tileSourceEntity != null && tileSourceEntity.tileSourceRefPair != null && tileSourceEntity.tileSourceRefPair.obj == tileSource) {
                name = entry.getKey();
                break;
            }
        }

        return name;
    }

    /**
     * 根据tileSourceInfo 找到对应的tileSourceEntity
     * <p>
     * 找不到则返回null
     * 多个key名对应一个TileSourceEntity,只有第一个
     *
     * @param tileSourceInfo tileSourceInfo TileSourceInfo的子类，不能为null
     */
    private TileSourceEntity findEntity(TileSourceInfo tileSourceInfo) {
        // Linear scan; when several entries hold equal infos, which one is returned depends on the
        // map's iteration order.
        for (TileSourceEntity tileSourceEntity : entities.values()) {
            if (tileSourceEntity != null && tileSourceEntity.tileSourceInfo != null) {
                if (tileSourceInfo.equals(tileSourceEntity.tileSourceInfo)) {
                    return tileSourceEntity;
                }
            }
        }

        return null;
    }

    /**
     * Runs under the caller's lock. An entry with no reference pair gets a newly opened source
     * from its stored info before the reference is added; a failed open throws
     * IllegalStateException and leaves the entry without a pair.
     */
    private TileSource<?> acquireTileSource(String name, Object reference) {
        TileSourceEntity tileSourceEntity = entities.get(name);
        if (tileSourceEntity == null || tileSourceEntity.tileSourceInfo == null) {
            return null;
        }

        if (tileSourceEntity.tileSourceRefPair == null) { // tileSource引用对不存在，说明tileSource关闭了，需要重新打开
            TileSource<?> tileSource = openTileSource(tileSourceEntity.tileSourceInfo);
            tileSourceEntity.tileSourceRefPair = new ObjectReferencePair<TileSource<?>, Object>(tileSource);
        }
        tileSourceEntity.tileSourceRefPair.add(reference);
        return tileSourceEntity.tileSourceRefPair.obj;
    }

    private TileSourceEntity createEntity(String name, TileSourceInfo tileSourceInfo) {
        TileSourceEntity tileSourceEntity = new TileSourceEntity();
        tileSourceEntity.tileSourceInfo = tileSourceInfo;
        TileSource<?> tileSource = openTileSource(tileSourceInfo);
        tileSourceEntity.tileSourceRefPair = new ObjectReferencePair<TileSource<?>, Object>(tileSource);
        // Stored only after the open has succeeded, so a failure leaves the map as it was.
        entities.put(name, tileSourceEntity);
        return tileSourceEntity;
    }

    private String newUntitledName() {
        // The prefix followed by a random 36-character UUID, so generated names do not collide in
        // practice.
        return UNTITLED_PREFIX + UUID.randomUUID().toString();
    }

    /**
     * 一个tileSourceEntity绑定在tileSourceInfo的所有可以打开的数据源上
     * 只有一个真正使用上面的tileSource上的数据，当引用数为0,则释放tileSource
     * refs tilesource相关操作对象集合，用于提示用户释放tilesource,添加引用，移除引用
     */
    class TileSourceEntity {
        public TileSourceInfo tileSourceInfo;
        /**
         * Set to null when remove releases the source; acquireTileSource reopens the source when
         * it finds this null.
         */
        public ObjectReferencePair<TileSource<?>, Object> tileSourceRefPair;
    }

}
