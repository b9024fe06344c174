/*
 * Stand-in for the push server that z.com.systemutils.Thread.SocketClient connects to
 * ("socketip":"socketport" in assets/sets.properties), on 127.0.0.1 (JDK only): it keeps each
 * connection, prints and keeps what the app sends, and sends a message (a JSON line such as
 * {"notify_title":..,"notify_content":..,"from":..,"notify_pic":..,"notify_url":..}) to every
 * connected app. Started by AppServer.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class PushServer {

    static final List<Socket> APPS = new CopyOnWriteArrayList<Socket>();
    /** what the apps sent, in the order it came */
    public static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<String>();

    static void start(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread("push-accept") {
            public void run() {
                while (true) {
                    try {
                        final Socket app = server.accept();
                        APPS.add(app);
                        System.out.println("push: app connected from " + app.getRemoteSocketAddress());
                        new Thread("push-read") {
                            public void run() {
                                read(app);
                            }
                        }.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }.start();
    }

    static void read(Socket app) {
        try {
            InputStream in = app.getInputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) {
                String text = new String(buf, 0, n, StandardCharsets.UTF_8);
                System.out.println("push: from " + app.getRemoteSocketAddress() + ": " + text);
                RECEIVED.add(text);
            }
        } catch (IOException e) {
            // the app went away
        }
        APPS.remove(app);
    }

    /** Sends the message to every connected app; answers how many it reached. */
    public static int send(String message) {
        int count = 0;
        for (Socket app : APPS) {
            try {
                app.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
                app.getOutputStream().flush();
                count++;
            } catch (IOException e) {
                APPS.remove(app);
            }
        }
        return count;
    }
}
