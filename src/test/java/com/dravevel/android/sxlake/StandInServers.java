package com.dravevel.android.sxlake;

import java.io.InputStream;
import java.net.BindException;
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
            // the ports may be held for a while by a test run of another checkout on this machine
            for (int wait = 0;; wait++) {
                try {
                    AppServer.start(AppServer.version, URI.create(sets.getProperty("rooturl").trim()).getPort(),
                            Integer.parseInt(sets.getProperty("socketport").trim()));
                    break;
                } catch (BindException e) {
                    if (wait == 180) {
                        throw e;
                    }
                    Thread.sleep(1000);
                }
            }
            System.setProperty("sxlake.standins", "started");
        }
    }
}
