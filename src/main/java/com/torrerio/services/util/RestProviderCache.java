package com.torrerio.services.util;

import com.torrerio.services.components.commontypes.RestProviderCacheConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.restlet.Request;
import org.restlet.representation.Representation;

/**
 * REST 承载服务的应答缓存：按请求方法、完整地址与请求体缓存应答字节。
 * <p>
 * Entries live in memory, at most maxElementsInMemory of them, least recently used first out;
 * timeToLiveSeconds and timeToIdleSeconds expire them (0 means never). A request whose body can be
 * read only once is neither looked up nor cached.
 */
public class RestProviderCache {

    private final RestProviderCacheConfig config;

    private final Map<String, Entry> entries;

    private static class Entry {
        final byte[] data;
        final long created = System.currentTimeMillis();
        long lastAccess = created;

        Entry(byte[] data) {
            this.data = data;
        }
    }

    public RestProviderCache(String restServiceRootURL, RestProviderCacheConfig cacheConfig) {
        this.config = cacheConfig == null ? new RestProviderCacheConfig() : cacheConfig;
        this.entries = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
                return size() > Math.max(1, config.maxElementsInMemory);
            }
        };
    }

    /**
     * @return 缓存的应答，未命中或已过期时为 null
     */
    public synchronized byte[] getCache(Request request) {
        String key = key(request);
        Entry entry = key == null ? null : entries.get(key);
        if (entry == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if ((config.timeToLiveSeconds > 0 && now - entry.created > config.timeToLiveSeconds * 1000L)
                || (config.timeToIdleSeconds > 0 && now - entry.lastAccess > config.timeToIdleSeconds * 1000L)) {
            entries.remove(key);
            return null;
        }
        entry.lastAccess = now;
        return entry.data;
    }

    public synchronized void cache(Request request, byte[] data) {
        String key = key(request);
        if (key != null && data != null) {
            entries.put(key, new Entry(data));
        }
    }

    public synchronized void clearCache() {
        entries.clear();
    }

    public void close() {
        clearCache();
    }

    private static String key(Request request) {
        Representation entity = request.getEntity();
        if (entity != null && entity.isTransient()) {
            return null;
        }
        try {
            return request.getMethod() + " " + request.getResourceRef() + "\n" + (entity == null ? "" : entity.getText());
        } catch (IOException e) {
            return null;
        }
    }
}
