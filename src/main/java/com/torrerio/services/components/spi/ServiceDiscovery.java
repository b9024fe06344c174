/*
 * Finds every resource at a path through Tool.listResource. It opens each URL with caching off and
 * hands the stream to a Resolver, collecting non-null results in listing order. A resolver
 * returning null only drops that resource. An IOException from listing or from opening any URL
 * ends the whole scan with a warning, and the objects resolved before it are kept.
 */
package com.torrerio.services.components.spi;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.util.ResourceManager;
import com.torrerio.services.util.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

/**
 * 服务查找类
 */
public final class ServiceDiscovery {
    private static  ResourceManager resourceManager=new ResourceManager("resource/components_spi");
    private IMessageConveyor messageConveyor= new MessageConveyor(Locale.getDefault());
    private LocLoggerFactory loggerFactory = new LocLoggerFactory(messageConveyor);
    LocLogger logger =loggerFactory.getLocLogger(getClass()); 
    @SuppressWarnings("unchecked")
    public <T> List<T> discover(Resolver<T> resolver, String resourcePath) {
        List<T> objectList = new ArrayList<T>();
        try {
            for (URL url : Tool.listResource(resourcePath)) {
                T object = (T) resolveResource(url, resolver);
                if (object != null) {
                    objectList.add(object);
                }
            }
        } catch (IOException e) {
            logger.warn(resourceManager.getMessage("ServiceDiscovery.discover.foundObject.exc", e.getMessage()),e.getCause());
        }
        return objectList;
    }

    /**
     * Opens the connection inside AccessController.doPrivileged, so under a security manager it
     * runs with this code's permissions instead of its callers'.
     */
    private static class DefaultPrivilegedExceptionAction implements PrivilegedExceptionAction<InputStream> {
        private URL url;

        public DefaultPrivilegedExceptionAction(URL url) {
            this.url = url;
        }

        @Override
        public InputStream run() throws IOException {
            URLConnection conn = url.openConnection();
            // setDefaultUseCaches changes the default for later URLConnections as well. Both calls
            // together make the stream come from a fresh connection rather than a cached one.
            conn.setDefaultUseCaches(false);
            conn.setUseCaches(false);
            return conn.getInputStream();
        }
    }

    private <T> T resolveResource(URL url, Resolver<T> resolver) throws IOException {
        InputStream input = null;
        try {
            input = AccessController.doPrivileged(new DefaultPrivilegedExceptionAction(url));
            return resolver.resolve(input);
        } catch (PrivilegedActionException e) {
            // run only throws IOException, so the unwrapped exception can always be cast back to
            // it.
            throw (IOException) e.getException();
        } finally {
            try {
                // The stream is closed right after resolve returns, so a resolver must finish
                // reading inside resolve. input is still null if opening failed.
                IOUtils.closeQuietly(input);
            } catch (NullPointerException npe) {
                // ignored
            }
        }
    }
}
