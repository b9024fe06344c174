package com.dravevel.android.sxlake;

import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import server.AppServer;

/**
 * Starts the app's stand-in servers (stubs/server: REST API, uploads, version check, push) once per
 * JVM, on the ports that the shipped assets/sets.properties names ("rooturl", "socketport").
 */
public class StandInServers {

    public static void start() throws Exception {
        // the system properties are shared by all class loaders (Robolectric's sandboxes too)
        synchronized (System.getProperties()) {
            if (System.getProperty("sxlake.standins") != null) {
                return;
            }
            Properties sets = new Properties();
            InputStream in = StandInServers.class.getResourceAsStream("/assets/sets.properties");
            sets.load(in);
            in.close();
            AppServer.start(AppServer.version, URI.create(sets.getProperty("rooturl").trim()).getPort(),
                    Integer.parseInt(sets.getProperty("socketport").trim()));
            System.setProperty("sxlake.standins", "started");
        }
    }
}
