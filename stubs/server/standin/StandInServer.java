package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own REST server: the endpoints the app's code calls under /rest_api/v2/, over data
 * it keeps in memory, seeded from seed.json next to this file. It listens on 127.0.0.1 only.
 *
 * Run: mvn -q -B -o test-compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.classpathScope=test -Dexec.arguments=8080
 * Tests: StandInServer.start(0), then app.network.ApiHost.url = StandInServer.url().
 */
public final class StandInServer {
    public static final String API_PATH = "/rest_api/v2/";
    public static final String ASSETS_PATH = "/assets/";

    private static HttpServer server;
    private static Store store;
    private static int lastPort;

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("stand-in server listening on " + apiUrl());
    }

    /**
     * Starts the server with fresh seed data on 127.0.0.1 and the given port. With 0 it takes a free port, the
     * same one again on each later start in this JVM, so an app that was pointed at it once stays pointed at it.
     * Returns url(), the value for app.network.ApiHost.url.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        store = new Store(readSeed());
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? lastPort : port), 0);
        } catch (BindException e) {
            if (port != 0 || lastPort == 0) {
                throw e;
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        lastPort = server.getAddress().getPort();
        server.createContext(API_PATH, StandInServer::handle);
        server.createContext(ASSETS_PATH, StandInServer::handleAsset);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return url();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    /** What the app's server setting (app.network.ApiHost.url) takes: http://127.0.0.1:PORT/ */
    public static String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static String apiUrl() {
        return "http://127.0.0.1:" + port() + API_PATH;
    }

    /** The data the server keeps, for tests that check what the app sent. */
    public static Store store() {
        return store;
    }

    /** seed.json in stubs/server/standin, found from the working directory or from where these classes were built. */
    private static Map<String, Object> readSeed() throws IOException {
        Path relative = Paths.get("stubs", "server", "standin", "seed.json");
        Path seed = null;
        Path[] starts = {Paths.get("").toAbsolutePath(), codeLocation()};
        for (Path start : starts) {
            for (Path dir = start; seed == null && dir != null; dir = dir.getParent()) {
                if (Files.exists(dir.resolve(relative))) {
                    seed = dir.resolve(relative);
                }
            }
        }
        if (seed == null) {
            throw new IOException("stubs/server/standin/seed.json not found; start from the project directory");
        }
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) Json.parse(text);
        return data;
    }

    private static Path codeLocation() {
        try {
            return Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            return null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = Request.read(exchange);
            synchronized (store) {
                response = new Api(store).route(request);
            }
        } catch (RuntimeException e) {
            response = Response.error(500, e.toString());
        }
        byte[] body = response.body == null ? new byte[0] : Json.ADAPTER.toJson(response.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || response.body == null;
        exchange.sendResponseHeaders(response.status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** GET assets/app/emojis/android/{size}/{name}.png (an image for each smiley of the configuration) and assets/uploads/{id}. */
    private static void handleAsset(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher matcher = Pattern.compile(ASSETS_PATH + "app/emojis/android/([^/]+)/([^/]+)\\.png").matcher(path);
        byte[] png = null;
        synchronized (store) {
            if (matcher.matches()) {
                png = store.smileyImage(matcher.group(2), matcher.group(1));
            } else if (path.startsWith(ASSETS_PATH + "uploads/")) {
                png = store.images.get(path.substring(ASSETS_PATH.length() + "uploads/".length()));
            }
        }
        if (png == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        }
        exchange.close();
    }

    /** JSON through Moshi's built-in adapter for maps, lists, strings, numbers and booleans. */
    static final class Json {
        static final JsonAdapter<Object> ADAPTER = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

        static Object parse(String text) {
            try {
                return ADAPTER.fromJson(text);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** One request: method, path below /rest_api/v2/, query and form fields, headers, the signed-in user. */
    static final class Request {
        private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, Object> json = new LinkedHashMap<>();
        String token;

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String fullPath = exchange.getRequestURI().getRawPath();
            request.path = decode(fullPath.substring(API_PATH.length()));
            while (request.path.endsWith("/")) {
                request.path = request.path.substring(0, request.path.length() - 1);
            }
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
            }
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = request.headers.getOrDefault("content-type", "");
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, request.params, request.files);
            } else if (contentType.startsWith("application/json") && body.length > 0) {
                // A JSON object body: its top-level values become fields, nested objects stay in json.
                request.json = (Map<String, Object>) Json.parse(new String(body, StandardCharsets.UTF_8));
                request.json.forEach((name, value) -> request.params.put(name, value instanceof Double && (Double) value % 1 == 0
                        ? String.valueOf(((Double) value).longValue()) : String.valueOf(value)));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            // OAuth 1.0 signs in the Authorization header (or, with the query-string strategy, in oauth_token).
            String authorization = request.headers.get("authorization");
            request.token = request.params.get("oauth_token");
            if (authorization != null) {
                Matcher matcher = OAUTH_TOKEN.matcher(authorization);
                if (matcher.find()) {
                    request.token = decode(matcher.group(1));
                }
            }
            return request;
        }

        String param(String name) {
            return params.get(name);
        }

        long longParam(String name, long fallback) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    into.put(decode(pair), "");
                } else {
                    into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        /** Text parts become fields; file parts become files (and a field with the file name). */
        private static void parseMultipart(byte[] body, String contentType, Map<String, String> into, Map<String, byte[]> files) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String partHeaders = part.substring(0, headerEnd);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
                if (!name.find()) {
                    continue;
                }
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(partHeaders);
                String value = part.substring(headerEnd + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName.find()) {
                    into.put(name.group(1), fileName.group(1));
                    files.put(name.group(1), bytes);
                } else {
                    into.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A status, a JSON body (null for none) and extra headers. */
    static final class Response {
        final int status;
        final Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        static Response ok(Object data) {
            return ok(data, null);
        }

        /** The envelope the parsers and the Retrofit representations read: data and additional_data. */
        static Response ok(Object data, Object additionalData) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", data);
            if (additionalData != null) {
                body.put("additional_data", additionalData);
            }
            return new Response(200, body);
        }

        static Response error(int status, String message) {
            return error(status, message, null);
        }

        /**
         * A validation error as the legacy REST calls read it (JsonParser.parseErrors): each entry of the validation
         * object holds an object that names the field and its message.
         */
        static Response legacyError(int status, String message, String field, String fieldMessage) {
            Response response = error(status, message);
            ((Map<String, Object>) response.body).put("validation", Map.of(field, Map.of(field, fieldMessage)));
            return response;
        }

        /** A sign-up-or-login refusal as the app reads it: each validation entry is an object with the field's message. */
        static Response mssuError(int status, String message, Map<String, String> validation) {
            Response response = error(status, message);
            Map<String, Object> fields = new LinkedHashMap<>();
            validation.forEach((field, fieldMessage) -> fields.put(field, Map.of("message", fieldMessage)));
            ((Map<String, Object>) response.body).put("validation", fields);
            return response;
        }

        /** The error body JsonParser.parseErrors and ApiErrorRepresentation read: messages and validation. */
        static Response error(int status, String message, Map<String, String> validation) {
            Map<String, Object> body = new LinkedHashMap<>();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("code", status);
            entry.put("message", message);
            body.put("messages", List.of(entry));
            if (validation != null) {
                body.put("validation", validation);
            }
            return new Response(status, body);
        }
    }
}
