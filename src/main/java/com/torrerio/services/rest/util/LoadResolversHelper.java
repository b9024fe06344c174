/*
 * Finds JSON encoder and decoder resolver classes listed in text resources and registers an
 * instance of each in maps the caller supplies. Every line of the resources found under the
 * jsonencoder and jsondecoder folders below extensionsPath is taken as a class name, created
 * through its no-argument constructor and stored keyed by that name. A class that fails to load or
 * build is logged and skipped without stopping the others.
 */
package com.torrerio.services.rest.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.util.Tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

class LoadResolversHelper {

    private static IMessageConveyor messageConveyor = new MessageConveyor(Locale.getDefault());
    private static LocLoggerFactory locLoggerFactory = new LocLoggerFactory(messageConveyor);
    private static LocLogger logger = locLoggerFactory.getLocLogger(LoadResolversHelper.class);
    private static String extensionsPath = "META-INF/extensions/services/rest";


    /**
     * Encoders are read and registered before decoders; the maps are filled in place, and entries
     * already in them stay unless a listed name repeats their key.
     */
    void loadResolvers(Map<String, JsonEncoderResolver> encoders, Map<String, JsonDecoderResolver> decoders) {
        List<String> encorderList = listEncoderResources();
        List<String> decoderList = listDecoderResources();
        registerResolvers(encorderList, encoders);
        registerResolvers(decoderList, decoders);
    }

    List<String> listDecoderResources() {
        return readResourceLines(extensionsPath + "/jsondecoder/");
    }

    List<String> listEncoderResources() {
        return readResourceLines(extensionsPath + "/jsonencoder/");
    }

    <T> void registerResolvers(List<String> listResource, Map<String, T> map) {

        if (listResource.size() > 0) {
            for (String className : listResource) {
                try {
                    // Each line must name a class with an accessible no-argument constructor; a
                    // blank line or a trailing space makes forName throw and lands in the catch
                    // below. The cast to T is unchecked, so an object of another type is stored
                    // here without error.
                    Object resolver = Class.forName(className).newInstance();
                    if (resolver != null) {
                        // A class listed twice, in one resource or across several, keeps only the
                        // later instance.
                        map.put(className, (T) resolver);
                    }
                } catch (Exception e) {
                    logger.info(e.getMessage(), e.getCause());
                }
            }
        }
    }

    private List<String> readResourceLines(String lineResource) {
        List<String> listLine = new ArrayList<>();
        InputStream inputStream = null;
        InputStreamReader reader = null;
        BufferedReader breader = null;
        try {
            // Lines from all found resources are joined in the order Tool.listResource returns
            // them, with no trimming or filtering.
            List<URL> listURL = Tool.listResource(lineResource);
            if (listURL.size() > 0) {
                for (URL url : listURL) {
                    inputStream = url.openStream();
                    reader = new InputStreamReader(inputStream, "utf-8");
                    breader = new BufferedReader(reader);
                    String line;
                    while ((line = breader.readLine()) != null) {
                        listLine.add(line);
                    }
                    breader.close();
                    breader = null;
                    reader = null;
                    inputStream = null;
                }
            }
        } catch (IOException e) {
            // The loop sits inside this try, so an IOException on one resource ends reading for
            // all that follow; lines already gathered are still returned.
            logger.info(e.getMessage(), e.getCause());
        } finally {
            // Only the streams of a URL whose reading did not complete are still open here; each
            // loop pass closes its own streams when it finishes.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.info(e.getMessage(), e.getCause());
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.info(e.getMessage(), e.getCause());
                }
            }
            if (breader != null) {
                try {
                    breader.close();
                } catch (IOException e) {
                    logger.info(e.getMessage(), e.getCause());
                }
            }
        }
        return listLine;
    }

}
