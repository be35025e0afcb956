/*
 * Stand-in backend (stubs/server): the shop's Siren server can't be had, so this small HTTP server
 * on 127.0.0.1 answers the app's requests with Siren JSON built from its own in-memory state
 * (State) and the data file stubs/server/data/shop.json. Started in-process by the tests and by
 * the start command: StubServer.start(), endpoint(), stop().
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private final HttpServer http;
    private HttpsServer https;
    private final ExecutorService executor;
    private volatile State state;
    private volatile Router router;
    private final String endpoint;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> queries = new HashMap<>();
    private final Map<String, Req> lastRequests = new HashMap<>();
    private final List<Req> served = new ArrayList<>();

    private StubServer(State state, int port) throws IOException {
        load(state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        endpoint = "http://127.0.0.1:" + http.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    private void load(State fresh) {
        Router routes = new Router();
        Shop shop = Shop.register(routes, fresh);
        Subscriptions.register(routes, fresh, Account.register(routes, fresh, shop));
        Locator.register(routes, fresh, shop);
        Web.register(routes, fresh);
        Bar.register(routes, fresh);
        Receipts.register(routes, fresh);
        MenuContexts.register(routes, fresh);
        router = routes;
        state = fresh;
    }

    /** Back to the data file's state, as a backend that has just started (each test starts from it). */
    public void reset() {
        load(State.load());
    }

    /** Starts a server on a free loopback port with the data from stubs/server/data (or -Dstubserver.data). */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(State.load(), port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stub server", e);
        }
    }

    /** Base URL the app resolves relative hrefs against, e.g. http://127.0.0.1:PORT. */
    public String endpoint() {
        return endpoint;
    }

    /** A live session token, as a login on the web site leaves it (the ticket of an SSO link); null if refused. */
    public String login(String username, String password) {
        synchronized (state) {
            return state.login(username, password);
        }
    }

    /**
     * Ends the user's live sessions as a password change on the web site does: their tokens then get the login
     * screen again (sessions that expire get 401, see expireSessions).
     */
    public void endSessions(String username) {
        synchronized (state) {
            state.endSessions(username);
        }
    }

    /**
     * The same server over TLS on another loopback port, presenting the certificate of another host
     * (data/other-host.p12, self-signed, CN=other-host.invalid): a client that trusts that certificate still
     * refuses the connection, because the name does not match, as it refuses a server that is not the shop's.
     */
    public synchronized String otherHostEndpoint() {
        if (https == null) {
            try {
                char[] password = "standin".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(otherHostKeyStore())) {
                    keys.load(in, password);
                }
                KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                managers.init(keys, password);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(managers.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                https.setExecutor(executor);
                https.createContext("/", this::handle);
                https.start();
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("Cannot start the TLS stand-in", e);
            }
        }
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** The key store of the other host's certificate, beside the data file. */
    public static Path otherHostKeyStore() {
        Path data = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        return (Files.isDirectory(data) ? data : data.getParent()).resolve("other-host.p12");
    }

    /** The query string of the last request to the path, as sent (null when none came or it had none). */
    public String lastQuery(String path) {
        synchronized (state) {
            return queries.get(path);
        }
    }

    /** A header of the last request to the path, as sent (null when none came or it lacked the header). */
    public String lastHeader(String path, String name) {
        synchronized (state) {
            Req r = lastRequests.get(path);
            return r == null ? null : r.header(name);
        }
    }

    /** A header of each request to the path since the first {@code from} requests, oldest first (null where it lacked it). */
    public List<String> headers(int from, String path, String name) {
        synchronized (state) {
            List<String> values = new ArrayList<>();
            for (Req r : served.subList(from, served.size())) {
                if (r.path.equals(path)) values.add(r.header(name));
            }
            return values;
        }
    }

    /** Ends the user's sessions, as the shop's server does when they expire: their tokens then get 401. */
    public void expireSessions(String username) {
        synchronized (state) {
            state.sessions.values().removeIf(username::equals);
        }
    }

    /** The requests served so far, oldest first, as "METHOD path" plus the username when the call came with a session. */
    public List<String> requests() {
        synchronized (state) {
            return new ArrayList<>(requests);
        }
    }

    /** The push tokens registered through POST /push/register, oldest first. */
    public List<String> pushTokens() {
        synchronized (state) {
            return new ArrayList<>(state.pushTokens);
        }
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.endpoint());
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = new Req(ex, endpoint);
            synchronized (state) {
                req.bindSession(state);
                requests.add(req.method + " " + req.path + (req.user == null ? "" : " " + req.user.username));
                queries.put(req.path, ex.getRequestURI().getRawQuery());
                lastRequests.put(req.path, req);
                served.add(req);
                res = router.dispatch(req);
                req.copyHeaders(res);
            }
        } catch (Unauthorized e) {
            res = Res.status(401, "unauthorized");
        } catch (IllegalArgumentException e) {
            res = Res.status(404, "not found: " + e.getMessage());
        } catch (com.google.gson.JsonParseException e) {
            res = Res.status(400, "bad json: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.status(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean noBody = "HEAD".equals(ex.getRequestMethod()) || res.body.length == 0;
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    /** Thrown by handlers when the call needs a session the request lacks. */
    static final class Unauthorized extends RuntimeException {
        Unauthorized() {
            super(null, null, false, false);
        }
    }

    /** A protected call with a token whose session a password change ended: answered with the legacy login screen. */
    static final class SessionEnded extends RuntimeException {
        SessionEnded() {
            super(null, null, false, false);
        }
    }

    /** A response: a Siren entity (application/json) or raw bytes. */
    static final class Res {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Res siren(Siren.Ent e) {
            Res r = new Res();
            r.body = e.json().toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res raw(String contentType, byte[] body) {
            Res r = new Res();
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        static Res status(int status, String text) {
            Res r = raw("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            r.status = status;
            return r;
        }
    }

    /** One request: method, path, merged query/body parameters, headers, session and guest cart. */
    static final class Req {
        final String method, path, endpoint;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> out = new LinkedHashMap<>();
        private final Map<String, List<String>> headers = new HashMap<>();
        String[] groups = new String[0];
        State.User user;
        String token, guest;
        /** The token names a session a password change ended. */
        boolean revoked;

        Req(HttpExchange ex, String endpoint) throws IOException {
            this.endpoint = endpoint;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue());
            }
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                parseJson(JsonParser.parseString(text).getAsJsonObject());
            } else if (!text.isEmpty()) {
                parseForm(text);
            }
        }

        String header(String name) {
            List<String> v = headers.get(name.toLowerCase());
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** A trimmed parameter value, "" when absent; the action's token field may also come as a header. */
        String p(String name) {
            String v = params.get(name);
            if (v == null) {
                v = header(name);
            }
            return v == null ? "" : v.trim();
        }

        String g(int i) {
            return groups[i];
        }

        State.User requireUser() {
            if (user == null && revoked) {
                throw new SessionEnded();
            }
            if (user == null) {
                throw new Unauthorized();
            }
            return user;
        }

        /** Key of the cart this request works on: the user's, else the guest trolley (made on demand). */
        String cartKey(boolean create) {
            if (user != null) {
                return "u:" + user.username;
            }
            if (guest == null && create) {
                guest = "g" + UUID.randomUUID().toString().substring(0, 8);
            }
            return guest == null ? "g:none" : "g:" + guest;
        }

        void bindSession(State state) {
            token = header("X-User-Token");
            user = state.userFor(token);
            revoked = token != null && state.revoked.contains(token);
            guest = header("X-Guest-Trolley");
            if (guest != null && guest.isEmpty()) {
                guest = null;
            }
        }

        /** Guest values are echoed back: the app clears a stored guest value that a response lacks. */
        void copyHeaders(Res res) {
            if (guest != null && user == null) {
                res.headers.put("X-Guest-Trolley", guest);
            }
            for (String h : new String[]{"X-Guest-Street-Id", "X-Navigation-Path"}) {
                String v = header(h);
                if (v != null && !v.isEmpty()) {
                    res.headers.put(h, v);
                }
            }
            res.headers.putAll(out);
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.merge(k, v, (a, b) -> a + "," + b);
            }
        }

        private void parseJson(JsonObject o) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive()) {
                    params.put(e.getKey(), v.getAsString());
                } else if (v.isJsonArray() && v.getAsJsonArray().size() > 0
                        && v.getAsJsonArray().get(0).isJsonPrimitive()) {
                    List<String> parts = new ArrayList<>();
                    v.getAsJsonArray().forEach(x -> parts.add(x.getAsString()));
                    params.put(e.getKey(), String.join(",", parts));
                } else if (!v.isJsonNull()) {
                    params.put(e.getKey(), v.toString());
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                return s; // the app appends GET action parameters unencoded
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return b.toByteArray();
        }
    }

    interface Handler {
        Object run(Req r);
    }

    /** Path patterns like /products/{id} mapped to handlers; GET routes also answer HEAD. */
    static final class Router {
        private final List<Object[]> routes = new ArrayList<>();
        private Handler sessionEnded;

        /** The answer to a protected call whose session has ended. */
        void onSessionEnded(Handler h) {
            sessionEnded = h;
        }

        void on(String method, String pattern, Handler h) {
            String regex = pattern.replaceAll("\\{[a-zA-Z]+}", "([^/]+)");
            routes.add(new Object[]{method, Pattern.compile(regex), h});
        }

        Res dispatch(Req r) {
            String m = "HEAD".equals(r.method) ? "GET" : r.method;
            boolean pathKnown = false;
            for (Object[] route : routes) {
                Matcher matcher = ((Pattern) route[1]).matcher(r.path);
                if (matcher.matches()) {
                    pathKnown = true;
                    if (route[0].equals(m)) {
                        r.groups = new String[matcher.groupCount()];
                        for (int i = 0; i < r.groups.length; i++) {
                            r.groups[i] = Req.decode(matcher.group(i + 1));
                        }
                        Object o;
                        try {
                            o = ((Handler) route[2]).run(r);
                        } catch (SessionEnded e) {
                            o = sessionEnded.run(r);
                        }
                        return o instanceof Res ? (Res) o : Res.siren((Siren.Ent) o);
                    }
                }
            }
            return pathKnown ? Res.status(405, "method not allowed") : Res.status(404, "not found: " + r.path);
        }
    }
}
