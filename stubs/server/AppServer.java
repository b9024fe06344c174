/*
 * Stand-in for the app's servers that can't be had here, on 127.0.0.1 (JDK only):
 * - the REST API behind common/Constant.ROOTURL and PUSHLATLNG (form POST, "method" names the call):
 *   "<category>.list" answers the points of interest of that category from pois.txt beside this
 *   file, "mapUserTrack" prints the reported position;
 * - uploads (z.com.systemutils.Thread.AsynPostFiles / UploadUtil): a multipart POST to /upload is
 *   saved under a folder of its own and answered with the saved file's URL, which a GET serves;
 * - the version check (PhoneUtils.checkUpdate, versionserver + appserives/Services.aspx) with the
 *   version given on the command line, and the download it names (UpdateService);
 * - the push server (PushServer).
 * Start: java -cp target/classes server.AppServer [version] [httpPort] [pushPort]; each line typed on
 * standard input is pushed to every connected app.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {

    public static final int HTTP_PORT = 8091;
    public static final int PUSH_PORT = 9099;
    /** the version the version check answers */
    public static volatile String version = "1.0";
    static final Path UPLOADS = Paths.get(System.getProperty("java.io.tmpdir"), "sxlake-uploads");
    static final List<String[]> POIS = new ArrayList<String[]>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : version, args.length > 1 ? Integer.parseInt(args[1]) : HTTP_PORT,
                args.length > 2 ? Integer.parseInt(args[2]) : PUSH_PORT);
        System.out.println("REST http://127.0.0.1:" + (args.length > 1 ? args[1] : HTTP_PORT) + "/DIS/rest/app, push port "
                + (args.length > 2 ? args[2] : PUSH_PORT) + ", version " + version + "; type a line to push it");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            System.out.println("pushed to " + PushServer.send(line) + " app(s)");
        }
    }

    /** Starts the HTTP server and the push server in this JVM; both answer on their own threads. */
    public static synchronized void start(String ver, int httpPort, int pushPort) throws IOException {
        version = ver;
        if (POIS.isEmpty()) {
            BufferedReader r = new BufferedReader(new InputStreamReader(AppServer.class.getResourceAsStream("pois.txt"), StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null;) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    POIS.add(line.split("\t"));
                }
            }
            r.close();
        }
        Files.createDirectories(UPLOADS);
        final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/DIS/rest/", ex -> {
            Map<String, String> p = form(ex);
            String method = p.getOrDefault("method", "");
            if (method.equals("mapUserTrack")) {
                System.out.println("mapUserTrack: " + p);
                reply(ex, 200, "{\"result\":\"" + (coordinate(p.get("longitude"), 180) && coordinate(p.get("latitude"), 90) ? 1 : 0) + "\"}");
            } else if (method.endsWith(".list")) {
                reply(ex, 200, "{\"rows\":" + rows(method.substring(0, method.length() - 5), p.getOrDefault("name", "")) + "}");
            } else {
                reply(ex, 400, "{\"error\":\"unknown method " + esc(method) + "\"}");
            }
        });
        http.createContext("/appserives/Services.aspx", ex -> {
            Map<String, String> p = form(ex);
            if ("AppConfigInfo".equals(p.get("Method"))) {
                reply(ex, 200, "{\"_Version\":\"" + esc(version) + "\",\"_Downurl\":\"http://127.0.0.1:" + httpPort
                        + "/download/app-" + esc(version) + ".apk\"}");
            } else {
                reply(ex, 400, "{\"error\":\"unknown Method\"}");
            }
        });
        http.createContext("/download/", ex -> {
            byte[] body = ("app package, version " + version + "\n").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            send(ex, 200, body);
        });
        http.createContext("/upload", ex -> {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Path saved = null;
            if ("POST".equals(ex.getRequestMethod()) && type != null && type.contains("boundary=")) {
                saved = saveFile(read(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
            }
            if (saved == null) {
                reply(ex, 400, "error: no file in the request");
            } else {
                reply(ex, 200, "http://127.0.0.1:" + httpPort + "/files/" + saved.getFileName());
            }
        });
        http.createContext("/files/", ex -> {
            Path f = UPLOADS.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(f)) {
                send(ex, 200, Files.readAllBytes(f));
            } else {
                reply(ex, 404, "not found");
            }
        });
        try {
            PushServer.start(pushPort);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        http.start();
    }

    /** the rows of a category whose name holds the text, as JSON with the fields the map screen reads */
    static String rows(String category, String text) {
        boolean merchant = category.startsWith("jqMerchant");
        String nameKey = merchant ? "merchant_name" : "name";
        String textKey = category.equals("jqScenic") ? "address" : "introduction";
        StringBuilder sb = new StringBuilder("[");
        for (String[] poi : POIS) {
            if (poi[0].equals(category) && poi[2].contains(text)) {
                sb.append(sb.length() > 1 ? "," : "").append("{\"id\":\"").append(esc(poi[1])).append("\",\"").append(nameKey)
                        .append("\":\"").append(esc(poi[2])).append("\",\"").append(textKey).append("\":\"").append(esc(poi[3]))
                        .append("\",\"longitude\":").append(poi[4]).append(",\"latitude\":").append(poi[5]).append("}");
            }
        }
        return sb.append("]").toString();
    }

    /** saves the first part with a file name, returns where, or null */
    static Path saveFile(byte[] body, String boundary) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char a byte, so indexes are byte offsets
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int fn = part.indexOf("filename=\"");
            if (head < 0 || fn < 0 || fn > head) {
                continue;
            }
            String name = part.substring(fn + 10, part.indexOf('"', fn + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Path f = UPLOADS.resolve(System.currentTimeMillis() + "-" + name);
            Files.write(f, data.getBytes(StandardCharsets.ISO_8859_1));
            System.out.println("upload: saved " + f);
            return f;
        }
        return null;
    }

    /** a number within -limit..limit (degrees) */
    static boolean coordinate(String s, double limit) {
        try {
            return Math.abs(Double.parseDouble(s)) <= limit;
        } catch (Exception e) {
            return false;
        }
    }

    /** the form fields of a POST body (and the query of the URL) */
    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        String q = ex.getRequestURI().getRawQuery();
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : ((q == null ? "" : q) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void reply(HttpExchange ex, int status, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", (text.startsWith("{") ? "application/json" : "text/plain") + "; charset=UTF-8");
        send(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
