// Stand-in for the app's REST backend (AppServers.apiServer()): a small HTTP server on loopback
// answering every endpoint the app's *Client classes request, from an in-memory Store.
package stubserver;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.ResponseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start: {@code java -cp ... stubserver.Server [port]} (port also from -Dstubserver.port, default
 * 8089), or {@code Server.start(port)} in-process. The app reaches it through -Dapi.server=baseUrl().
 */
public class Server {
    public static final int DEFAULT_PORT = 8089;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static Server current;

    private final Store store;
    private final Http http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> routesLower = new HashMap<>();
    private final AtomicInteger busy = new AtomicInteger();

    private Server(int port) throws IOException {
        http = new Http(port);
        File dir = Files.createTempDirectory("stubserver-files").toFile();
        dir.deleteOnExit();
        store = new Store(dir);
        Users.routes(routes);
        Laws.routes(routes);
        Contents.routes(routes);
        Activities.routes(routes);
        Videos.routes(routes);
        Messages.routes(routes);
        Money.routes(routes);
        Misc.routes(routes);
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            routesLower.put(e.getKey().toLowerCase(), e.getValue());
        }
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with freshly seeded data. */
    public static synchronized Server start(int port) throws IOException {
        Server s = new Server(port);
        synchronized (s.store) {
            // requests wait for the seed: every handler runs under the store's lock
            s.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            s.store.baseUrl = s.baseUrl();
            Seed.fill(s.store);
        }
        current = s;
        return s;
    }

    /** The server started last in this JVM (null before the first start). */
    public static synchronized Server current() {
        return current;
    }

    /** Stops listening; the store stays readable. */
    public void stop() {
        http.stop();
        synchronized (Server.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    public Store store() {
        return store;
    }

    /** How many requests are being answered right now. */
    public int busy() {
        return busy.get();
    }

    /** "http://127.0.0.1:<port>/": the value for -Dapi.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getListeningPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        Server s = start(port);
        System.out.println("Backend stand-in listening at " + s.baseUrl()
                + "  (run the app with -Dapi.server=" + s.baseUrl() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private final class Http extends NanoHTTPD {
        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            busy.incrementAndGet();
            try {
                return Server.this.serve(session);
            } finally {
                busy.decrementAndGet();
            }
        }
    }

    private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        String path = session.getUri() == null ? "" : session.getUri().trim();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        path = path.trim();
        if (path.startsWith("files/")) {
            return serveFile(path.substring("files/".length()));
        }
        Map<String, String> tmp = new LinkedHashMap<>();
        boolean get = session.getMethod() == Method.GET || session.getMethod() == Method.HEAD;
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                String ct = session.getHeaders().get("content-type");
                if (ct != null && !ct.toLowerCase().contains("charset")) {
                    // multipart text parts are UTF-8; without a charset they would be read as ASCII
                    session.getHeaders().put("content-type", ct + "; charset=UTF-8");
                }
                session.parseBody(tmp);
            }
        } catch (IOException | ResponseException e) {
            return json(J.err("1000", "bad request: " + e.getMessage()));
        }
        Req r = new Req(store, path, get);
        Map<String, List<String>> parms = session.getParameters();
        // NanoHTTPD 2.3.1 saves every multipart part that has a Content-Type as a file (the app's
        // HTTP library gives text parts "text/plain; charset=UTF-8"): a part without a file name
        // is read back as text. It also appends a running number to the name of every part with
        // a file name after the first ("filename2" arrives as "filename21"); tmp keeps the part
        // order, so that is undone here.
        Map<String, String> realName = new HashMap<>();
        int n = 0;
        for (Map.Entry<String, String> e : tmp.entrySet()) {
            String key = e.getKey();
            if ("postData".equals(key)) {
                continue;
            }
            List<String> names = parms.get(key);
            String fileName = names == null || names.isEmpty() ? null : names.get(0);
            if (fileName == null || fileName.isEmpty()) {
                try {
                    // an empty part is saved as no file at all (path "")
                    r.params.put(key, e.getValue().isEmpty() ? "" : Req.decode(new String(
                            Files.readAllBytes(new File(e.getValue()).toPath()), StandardCharsets.UTF_8)));
                } catch (IOException ex) {
                    return json(J.err("1000", "bad request: " + ex.getMessage()));
                }
                realName.put(key, null);
                continue;
            }
            String suffix = String.valueOf(n);
            String name = n > 0 && key.endsWith(suffix) ? key.substring(0, key.length() - suffix.length()) : key;
            n++;
            realName.put(key, name);
            r.files.put(name, new File(e.getValue()));
            r.fileNames.put(name, fileName);
        }
        for (Map.Entry<String, List<String>> e : parms.entrySet()) {
            if (!realName.containsKey(e.getKey()) && !e.getValue().isEmpty() && e.getValue().get(0) != null) {
                r.params.put(e.getKey(), Req.decode(e.getValue().get(0)));
            }
        }
        if (path.startsWith(Videos.UPLOAD_PATH)) {
            String slot = path.substring(Videos.UPLOAD_PATH.length());
            return json(guard(r, rr -> Videos.receiveUpload(rr, slot)));
        }
        Handler h = routes.get(path);
        if (h == null) {
            h = routesLower.get(path.toLowerCase());
        }
        if (h == null) {
            Response res = NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json; charset=utf-8",
                    J.json(J.err("404", "no such endpoint: " + path)));
            return res;
        }
        return json(guard(r, h));
    }

    private Object guard(Req r, Handler h) {
        synchronized (store) {
            try {
                return h.handle(r);
            } catch (J.Fail f) {
                return f.body;
            } catch (Exception e) {
                e.printStackTrace();
                return J.err("1000", "server error: " + e);
            }
        }
    }

    private static Response json(Object body) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", J.json(body));
    }

    private Response serveFile(String name) {
        Store.FileRec f = null;
        synchronized (store) {
            for (Store.FileRec x : store.files.values()) {
                if (x.name.equals(name) || String.valueOf(x.id).equals(name)) {
                    f = x;
                    break;
                }
            }
        }
        if (f == null || !f.file.isFile()) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        try {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, f.mime, new FileInputStream(f.file), f.file.length());
        } catch (IOException e) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }
    }
}
