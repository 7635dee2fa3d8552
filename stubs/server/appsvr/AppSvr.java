/*
 * Stand-in for the estate's server, which the app reaches as
 * http://<host>.example:8001/AppSvr/get.ashx?action=..., and for the door-lock cloud at
 * https://www.doormaster.me:9099/doormaster/... . It listens on 127.0.0.1 (stubs/hosts maps every
 * host name of the app there) and keeps its records in memory, loaded at start from the JSON data
 * file named by the system property appsvr.data (default stubs/server/data.json). Every reply is
 * computed from those records and from what the app sent.
 */
package appsvr;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AppSvr {

    /** One action of get.ashx, or one path of the door-lock cloud; returns the reply's result. */
    public interface Action {
        Object run(Req req) throws Exception;
    }

    /** A refusal: its message is what the app shows. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Action> ACTIONS = new HashMap<String, Action>();
    private static final Map<String, Action> PAGES = new HashMap<String, Action>();
    private static final Map<String, Action> DOOR = new HashMap<String, Action>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
    private static JsonObject data;
    private static boolean started = false;

    static {
        Account.register();
        News.register();
        Repair.register();
        Water.register();
        Household.register();
        My.register();
        Circle.register();
        CircleSocial.register();
    }

    public static void action(String name, Action action) {
        ACTIONS.put(name, action);
    }

    /** A page the app opens in a WebView, by its file name, e.g. NewsView.aspx; returns HTML. */
    public static void page(String name, Action page) {
        PAGES.put(name, page);
    }

    /** A path of the door-lock cloud below /doormaster/; its reply is sent as it is. */
    public static void door(String path, Action action) {
        DOOR.put(path, action);
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        File dataFile = new File(System.getProperty("appsvr.data", "stubs/server/data.json"));
        FileReader reader = new FileReader(dataFile);
        data = JsonParser.parseReader(reader).getAsJsonObject();
        reader.close();
        // The pictures the data file names (upload/...) lie in the upload folder beside it.
        File[] pictures = new File(dataFile.getAbsoluteFile().getParentFile(), "upload").listFiles();
        for (File picture : pictures == null ? new File[0] : pictures) {
            FileInputStream in = new FileInputStream(picture);
            FILES.put("/upload/" + picture.getName(), readAll(in));
            in.close();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8001), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9099), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/doormaster/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveDoor(exchange);
            }
        });
        https.start();
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("AppSvr on 127.0.0.1:8001 and 127.0.0.1:9099");
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore", "stubs/server/appsvr.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "appsvr").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(path);
        keyStore.load(in, password);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (name.equals("get.ashx")) {
                Req req = new Req(exchange);
                Action action = ACTIONS.get(req.get("action"));
                JsonObject reply = new JsonObject();
                try {
                    if (action == null) {
                        throw new Fail("未知的操作：" + req.get("action"));
                    }
                    reply.addProperty("error", "0");
                    reply.add("result", GSON.toJsonTree(action.run(req)));
                    if (req.totalPage != null) {
                        reply.addProperty("totalPage", String.valueOf(req.totalPage));
                    }
                } catch (Fail fail) {
                    reply = new JsonObject();
                    reply.addProperty("error", fail.getMessage());
                    reply.addProperty("msg", fail.getMessage()); // the upload tasks show "msg"
                }
                send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (PAGES.containsKey(name)) {
                String html = String.valueOf(PAGES.get(name).run(new Req(exchange)));
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (FILES.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", FILES.get(path));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Fail fail) {
            send(exchange, 404, "text/plain", fail.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void serveDoor(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/doormaster/".length());
        Action action = DOOR.get(path);
        try {
            if (action == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String reply = GSON.toJson(action.run(new Req(exchange)));
            send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Keeps an uploaded file and returns the path it is served at, on any of the app's hosts. */
    public static String store(String fileName, byte[] content) {
        String path = "/upload/" + UUID.randomUUID().toString().replace("-", "") + "-" + fileName.replaceAll("[^A-Za-z0-9._]", "_");
        FILES.put(path, content);
        return path;
    }

    // ---- records: the data file's top-level keys are tables, each an array of objects ----

    public static synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonArray array = data.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement e : array) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Adds a row with the next free "id", which it returns as a string. */
    public static synchronized String insert(String name, JsonObject row) {
        JsonArray array = data.getAsJsonArray(name);
        if (array == null) {
            array = new JsonArray();
            data.add(name, array);
        }
        long id = 0;
        for (JsonElement e : array) {
            id = Math.max(id, e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsLong() : 0);
        }
        row.addProperty("id", String.valueOf(id + 1));
        array.add(row);
        return String.valueOf(id + 1);
    }

    public static synchronized void remove(String name, JsonObject row) {
        data.getAsJsonArray(name).remove(row);
    }

    /** The rows whose field equals the value, in the table's order. */
    public static List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table(name)) {
            if (value != null && value.equals(str(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public static JsonObject find(String name, String field, String value) {
        List<JsonObject> rows = where(name, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row with this id, or a refusal naming what is missing. */
    public static JsonObject byId(String name, String id, String missing) {
        JsonObject row = find(name, "id", id);
        if (row == null) {
            throw new Fail(missing);
        }
        return row;
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of the row holding only the named fields, for replies. */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                copy.add(field, row.get(field));
            }
        }
        return copy;
    }

    /** A request's parameters (query, form or multipart fields; names in any case) and files. */
    public static class Req {
        private final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        /** Uploaded files: field name to the path they are served at. */
        public final Map<String, String> files = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        /** The body, when it was JSON (the door-lock cloud's requests). */
        public JsonObject json;

        Req(HttpExchange exchange) throws IOException {
            parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The user whose login token came with the request, or a refusal. */
        public JsonObject user() {
            JsonObject user = find("users", "loginToken", get("Token"));
            if (get("Token").isEmpty() || user == null) {
                throw new Fail("请先登录");
            }
            return user;
        }

        /** The page count of the last page() call, sent as the reply's "totalPage". */
        Integer totalPage;

        /** The page of the rows that pageindex (from 1) and pagecount ask for; all rows if not asked. */
        public <T> List<T> page(List<T> rows) {
            int size = get("pagecount").isEmpty() ? rows.size() : Integer.parseInt(get("pagecount"));
            int index = get("pageindex").isEmpty() ? 1 : Math.max(1, Integer.parseInt(get("pageindex")));
            totalPage = size == 0 ? 1 : Math.max(1, (rows.size() + size - 1) / size);
            int from = Math.min(rows.size(), (index - 1) * size);
            return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s; // the app's GET requests send values unencoded
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> starts = new ArrayList<Integer>();
            for (int i = 0; i + delimiter.length <= body.length; i++) {
                int j = 0;
                while (j < delimiter.length && body[i + j] == delimiter[j]) {
                    j++;
                }
                if (j == delimiter.length) {
                    starts.add(i);
                    i += delimiter.length - 1;
                }
            }
            for (int k = 0; k + 1 < starts.size(); k++) {
                int from = starts.get(k) + delimiter.length + 2;
                int to = starts.get(k + 1) - 2;
                String part = new String(body, from, Math.max(0, to - from), StandardCharsets.ISO_8859_1);
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    files.put(name, store(fileName, content));
                }
            }
        }

        private static String attribute(String headers, String key) {
            int at = headers.indexOf(";" + key + "=\"");
            if (at < 0) {
                at = headers.indexOf("; " + key + "=\"");
                if (at < 0) {
                    return null;
                }
                at++;
            }
            int from = at + key.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
