/*
 * Serves a local HTTP imitation of the app's backend, answering from an in-memory State rather
 * than a real service. At construction, each route's path template becomes a regex whose groups
 * fill Request.params. For every exchange, read() parses the path, the doubly decoded query keys,
 * a JSON or multipart body, the Bearer customer and the Arabic flag. dispatch() then runs the
 * first route whose pattern and method both match, while holding the lock on state. A Reply sets a
 * non-200 status, ApiException sets its own status, IllegalArgumentException becomes 400, other
 * runtime errors become 500, and a null body is sent with no content.
 */
package backend;

import backend.State.Address;
import backend.State.ApiException;
import backend.State.Car;
import backend.State.Customer;
import backend.State.Device;
import backend.State.Favorite;
import backend.State.Feedback;
import backend.State.Order;
import backend.State.Totals;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.State.firstStr;
import static backend.State.list;
import static backend.State.map;
import static backend.State.maps;
import static backend.State.num;
import static backend.State.str;

/**
 * Stand-in for the app's REST backend and its content server (translations and menu files),
 * which cannot be reached here. It answers, on 127.0.0.1 only, each endpoint of
 * solosdk/api/handlers that the app calls, from the in-memory State seeded by seed.json.
 *
 * <p>Run: {@code java -cp <classes> backend.BackendServer [port]} (or -Dbackend.port=N; default
 * 8099), from the project root so that stubs/backend/seed.json is found (or -Dbackend.seed=path).
 * Tests: {@code BackendServer server = BackendServer.start(0); ... server.stop();}. Point
 * EnvUtil.customEnvUrl at {@code server.baseUrl()}; the content hosts are served under the same
 * paths as in SplashPresenter and MenuPresenter.
 *
 * <p>Errors answer {@code {"status": 404, "error": [{"status": "404", "title": "Not Found",
 * "detail": "..."}]}}, the "error" key the presenters read; validation failures add
 * {@code "messages": {"field": ["..."]}}, which the cart and payment screens list.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8099;

    /** One route: method, path pattern with {name} parts, and its handler. */
    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{([^}]+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private interface Handler {
        Object handle(Request r);
    }

    /** An answer with a status other than 200. */
    private static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** What a handler reads: path parameters, query, headers, the JSON body or multipart parts. */
    static final class Request {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        Headers headers;
        Map<String, Object> body = new LinkedHashMap<>();
        final Map<String, String> parts = new LinkedHashMap<>();
        final List<String> files = new ArrayList<>();
        Customer customer;
        boolean arabic;

        String param(String name) {
            return params.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The body's fields, flat or inside a JSON:API "data.attributes". */
        Map<String, Object> fields() {
            Map<String, Object> data = map(body, "data");
            if (!data.isEmpty()) {
                Map<String, Object> merged = new LinkedHashMap<>(map(data, "attributes"));
                if (data.get("id") != null) {
                    merged.putIfAbsent("id", data.get("id"));
                }
                return merged;
            }
            Map<String, Object> merged = new LinkedHashMap<>(body);
            merged.putAll(parts);
            return merged;
        }
    }

    private final HttpServer http;
    public final State state;
    private final Render render;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        this.render = new Render(state);
        addRoutes();
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one), seeded from seed.json. */
    public static BackendServer start(int port) {
        return start(port, loadSeed());
    }

    public static BackendServer start(int port, Map<String, Object> seed) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, new State(seed));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for EnvUtil.customEnvUrl, ending in "/". */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("backend.port", DEFAULT_PORT);
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }
        BackendServer server = start(port);
        System.out.println("[backend] listening on " + server.baseUrl());
    }

    /** The seed: -Dbackend.seed, else backend/seed.json on the class path, else under the working folder. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> loadSeed() {
        try {
            String path = System.getProperty("backend.seed");
            if (path != null) {
                return (Map<String, Object>) Json.parse(Files.readString(Paths.get(path)));
            }
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
                if (in != null) {
                    return (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            for (String candidate : new String[]{"stubs/backend/seed.json", "backend/seed.json", "seed.json"}) {
                Path p = Paths.get(candidate);
                if (Files.exists(p)) {
                    return (Map<String, Object>) Json.parse(Files.readString(p));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read the seed", e);
        }
        throw new IllegalStateException("backend: seed.json not found (set -Dbackend.seed=path)");
    }

    // --- HTTP ------------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Request r = read(ex);
            // one request at a time: the state is small and every answer sees a settled state
            synchronized (state) {
                body = dispatch(r);
            }
            if (body instanceof Reply) {
                status = ((Reply) body).status;
                body = ((Reply) body).body;
            }
        } catch (ApiException e) {
            status = e.status;
            body = error(e);
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error(new ApiException(400, "Bad Request", e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(new ApiException(500, "Internal Server Error", String.valueOf(e)));
        }
        byte[] bytes = (body == null ? "" : Json.write(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> error(ApiException e) {
        Map<String, Object> body = Json.obj("status", e.status, "error", Json.arr(Json.obj(
                "status", String.valueOf(e.status), "title", e.title, "detail", e.getMessage())));
        if (e.messages != null) {
            Map<String, Object> messages = new LinkedHashMap<>();
            e.messages.forEach((k, v) -> messages.put(k, new ArrayList<Object>(v)));
            body.put("messages", messages);
        }
        return body;
    }

    private Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod().toUpperCase();
        r.headers = ex.getRequestHeaders();
        String rawPath = ex.getRequestURI().getRawPath();
        r.path = URLDecoder.decode(rawPath.replaceAll("^/+|/+$", "").replaceAll("/+", "/"), StandardCharsets.UTF_8);
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // a key sent pre-encoded and encoded again ("filter%255Bid%255D") decodes twice
                String key = decode(decode(eq < 0 ? pair : pair.substring(0, eq)));
                r.query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = r.headers.getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            readMultipart(r, raw, type);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> json = (Map<String, Object>) Json.parse(text);
                r.body = json;
            } else if (!text.isEmpty() && !text.equals("null")) {
                throw new IllegalArgumentException("The body must be a JSON object.");
            }
        }
        String auth = r.headers.getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            r.customer = state.byToken(auth.substring(7).trim());
        }
        String language = r.headers.getFirst("Accept-Language");
        r.arabic = language != null && language.toLowerCase().startsWith("ar");
        return r;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Multipart form: text parts by name; file parts only noted by name. */
    private static void readMultipart(Request r, byte[] raw, String type) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) {
            throw new IllegalArgumentException("The multipart body has no boundary.");
        }
        byte[] boundary = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + boundary.length <= raw.length; i++) {
            if (Arrays.equals(raw, i, i + boundary.length, boundary, 0, boundary.length)) {
                marks.add(i);
                i += boundary.length - 1;
            }
        }
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + boundary.length;
            int end = marks.get(k + 1);
            String part = new String(raw, start, end - start, StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                r.files.add(name.group(1));
            } else {
                r.parts.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private Object dispatch(Request r) {
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathFound = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                r.params.put(route.names.get(i), m.group(i + 1));
            }
            return route.handler.handle(r);
        }
        if (pathFound) {
            throw new ApiException(405, "Method Not Allowed", r.method + " is not served on /" + r.path + ".");
        }
        throw new ApiException(404, "Not Found", "No endpoint /" + r.path + ".");
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    // --- routes ----------------------------------------------------------------------------------

    private void addRoutes() {
        // content host (translations and menu files), same paths as the app's fixed URLs
        route("GET", "content/mobile-apps2.json", r -> render.translationsFile());
        route("GET", "apps/{env}/{file}", this::menuFile);

        // concept and application
        route("GET", "applications", this::application);
        route("GET", "concepts/{key}", r -> Json.obj("data", render.concept(conceptByKey(r.param("key")))));
        route("GET", "concepts/{key}/financials", r -> {
            conceptByKey(r.param("key"));
            return Json.obj("data", render.financials());
        });
        route("GET", "integration-options/checkout/public_key", r -> Json.obj("data", render.integration("checkout")));
        route("GET", "sliders/{id}/slides", this::slides);
        route("POST", "devices", this::postDevice);
        route("PATCH", "devices/{id}", this::patchDevice);

        // customers
        route("POST", "customers", this::postCustomer);
        route("POST", "login", this::login);
        route("POST", "login/guest", this::loginGuest);
        route("POST", "forgotPassword", this::forgotPassword);
        route("POST", "resendsms", this::resendSms);
        route("POST", "customers/{id}/verify", this::verify);
        route("GET", "customers/{id}", r -> Json.obj("data", render.customer(self(r), null)));
        route("PATCH", "customers/{id}", this::patchCustomer);
        route("GET", "customers/{id}/addresses", this::addresses);
        route("POST", "customers/{id}/addresses", this::postAddress);
        route("GET", "customers/{id}/addresses/{aid}", r -> Json.obj("data", render.address(address(r))));
        route("PATCH", "customers/{id}/addresses/{aid}", this::patchAddress);
        route("DELETE", "customers/{id}/addresses/{aid}", this::deleteAddress);
        route("GET", "customers/{id}/addresses/{aid}/locations", this::storeForAddress);
        route("GET", "customers/{id}/favorites/items", this::favorites);
        route("POST", "customers/{id}/favorites/items", this::postFavorite);
        route("DELETE", "customers/{id}/favorites/items", this::deleteFavorites);
        route("GET", "customers/{id}/cars", r -> Json.obj("data", render.cars(self(r))));
        route("POST", "customers/{id}/cars", this::postCar);
        route("PATCH", "customers/{id}/cars/{cid}", this::patchCar);
        route("DELETE", "customers/{id}/cars/{cid}", this::deleteCar);
        route("GET", "cars/makers", r -> Json.obj("data", render.carMakers()));
        route("GET", "cars/colors", r -> Json.obj("data", new ArrayList<>(list(state.seed, "car-colors"))));
        route("GET", "customers/{id}/loyalty", r -> Json.obj("data", render.loyalty(self(r))));

        // stores
        route("GET", "locations", this::locations);
        route("GET", "locations/{id}", this::location);

        // menu
        route("GET", "menus/{menu}/categories", this::categories);
        route("GET", "menus/{menu}/categories/{cat}", this::category);
        route("GET", "menus/{menu}/categories/{cat}/items", this::categoryItems);
        route("GET", "menus/{menu}/items", this::menuItems);
        route("GET", "items", this::menuItems);
        route("GET", "reports/top-performing-products", this::bestSellers);
        route("GET", "reports/recent-ordered-products", this::recentItems);

        // promotions
        route("POST", "campaigns", this::campaigns);
        route("GET", "coupons", this::coupons);
        route("POST", "promotions/validation", this::validate);

        // orders
        route("GET", "orders", this::orders);
        route("POST", "orders", this::postOrder);
        route("GET", "orders/{id}", this::order);
        route("GET", "orders/{id}/statuses", this::statuses);
        route("POST", "orders/{id}/statuses", this::postStatus);
        route("PATCH", "orders/{id}/cancellation", this::cancel);
        route("GET", "orders/{id}/employees", this::orderEmployees);
        route("GET", "employees/{id}/bearings", this::bearings);
        route("GET", "orders/{id}/feedback-topics", r -> {
            order(r.param("id"), r);
            return Json.obj("data", render.topics("order"));
        });
        route("GET", "orders/{id}/feedbacks", this::orderFeedbacks);
        route("POST", "orders/{id}/feedbacks", this::postOrderFeedback);
        route("POST", "orders/{id}/upsells", this::postUpsell);
        route("POST", "feedbacks", this::postFeedback);

        // payment providers: no provider here, so every payment is declined
        route("POST", "payments/providers/tap/verify", this::verifyTap);
        route("POST", "payments/providers/checkout/authorize", this::checkoutAuthorize);
    }

    // --- content -----------------------------------------------------------------------------------

    private Object menuFile(Request r) {
        Matcher m = Pattern.compile(".+-menu-([^.]+)\\.json").matcher(r.param("file"));
        if (!m.matches() || !m.group(1).equals(str(state.menu, "id"))) {
            throw new ApiException(404, "Not Found", "No menu file " + r.param("file") + ".");
        }
        return render.menuFile();
    }

    // --- concept and application ---------------------------------------------------------------

    private Map<String, Object> conceptByKey(String key) {
        if (!key.equals(str(state.concept, "key")) && !key.equals(str(state.concept, "id"))) {
            throw new ApiException(404, "Not Found", "No concept " + key + ".");
        }
        return state.concept;
    }

    private Object application(Request r) {
        String app = r.headers.getFirst("Solo-App");
        if (app == null || !app.equals(str(state.application, "key"))) {
            throw new ApiException(404, "Not Found", "No application for the key " + app + ".");
        }
        return Json.obj("data", render.application(), "included", Json.arr(render.concept(state.concept)));
    }

    private Object slides(Request r) {
        Map<String, Object> slider = state.sliders.get(r.param("id"));
        if (slider == null) {
            throw new ApiException(404, "Not Found", "No slider " + r.param("id") + ".");
        }
        return Json.obj("data", render.slides(slider, r.arabic));
    }

    private Object postDevice(Request r) {
        Map<String, Object> f = r.fields();
        String uniqueId = firstStr(f, "unique-id");
        if (State.blank(firstStr(f, "token")) || State.blank(uniqueId)) {
            throw new ApiException(422, "Unprocessable Entity", "The push token and the installation id are required.");
        }
        Device device = null;
        for (Device d : state.devices.values()) {
            if (uniqueId.equals(str(d.attributes, "unique-id"))) {
                device = d;
            }
        }
        boolean created = device == null;
        if (created) {
            device = new Device();
            device.id = state.newId();
            device.createdAt = state.now();
            state.devices.put(device.id, device);
        }
        for (String key : new String[]{"token", "unique-id", "mobile", "customer"}) {
            if (f.get(key) != null) {
                device.attributes.put(key, str(f, key));
            }
        }
        device.updatedAt = state.now();
        return new Reply(created ? 201 : 200, Json.obj("data", render.device(device)));
    }

    private Object patchDevice(Request r) {
        Device device = state.devices.get(r.param("id"));
        if (device == null) {
            throw new ApiException(404, "Not Found", "No device " + r.param("id") + ".");
        }
        String language = firstStr(r.fields(), "language");
        if (language == null || !list(state.concept, "languages").contains(language.toLowerCase())) {
            throw new ApiException(422, "Unprocessable Entity", "Unsupported language " + language + ".");
        }
        device.attributes.put("language", language.toLowerCase());
        device.updatedAt = state.now();
        return Json.obj("data", render.device(device));
    }

    // --- customers -------------------------------------------------------------------------------

    /** The signed-in customer, who must be the one in the path. */
    private Customer self(Request r) {
        if (r.customer == null) {
            throw new ApiException(401, "Unauthorized", "Please sign in.");
        }
        String id = r.param("id");
        if (id != null && !id.equals(r.customer.id)) {
            throw new ApiException(403, "Forbidden", "This is not your account.");
        }
        return r.customer;
    }

    private Customer customerInPath(Request r) {
        Customer c = state.customers.get(r.param("id"));
        if (c == null) {
            throw new ApiException(404, "Not Found", "No customer " + r.param("id") + ".");
        }
        return c;
    }

    private Object postCustomer(Request r) {
        Map<String, Object> f = r.fields();
        String first = firstStr(f, "first-name");
        String last = firstStr(f, "last-name");
        String mobile = firstStr(f, "mobile");
        String password = firstStr(f, "password");
        Customer c;
        // a guest sends only names and a number; a full account comes with a password
        if (password == null && !"full".equals(firstStr(f, "account-type"))) {
            c = state.createGuest(first, last, mobile);
        } else {
            c = state.register(firstStr(f, "username"), password, first, last, mobile, firstStr(f, "email"));
        }
        return new Reply(201, Json.obj("data", render.customer(c, null)));
    }

    private Object login(Request r) {
        Map<String, Object> f = r.fields();
        if (f.get("provider") != null || f.get("token") != null && f.get("password") == null) {
            // Google, Facebook and Twitter tokens could only be checked with those services
            throw new ApiException(401, "Unauthorized", "Sign-in with this provider is not available. Please sign in with your email or mobile number.");
        }
        Customer c = state.login(firstStr(f, "username"), firstStr(f, "password"));
        return Json.obj("data", render.customer(c, state.issueToken(c)));
    }

    private Object loginGuest(Request r) {
        Map<String, Object> f = r.fields();
        // the guest's number, and the SMS code in the password's place
        Customer c = state.loginGuest(firstStr(f, "username"), firstStr(f, "password"));
        return Json.obj("data", render.customer(c, state.issueToken(c)));
    }

    private Object forgotPassword(Request r) {
        Map<String, Object> f = r.fields();
        state.forgotPassword(firstStr(f, "mobile"));
        return Json.obj("data", Json.obj("type", "password-reset", "attributes", Json.obj("sent", true)));
    }

    private Object resendSms(Request r) {
        Map<String, Object> f = r.fields();
        String id = firstStr(f, "customer-id");
        Customer c = id == null ? null : state.customers.get(id);
        if (c == null) {
            throw new ApiException(404, "Not Found", "No customer " + id + ".");
        }
        if ("verified".equals(c.status) && !"guest".equals(c.accountType) && (r.customer == null || r.customer != c)) {
            throw new ApiException(422, "Unprocessable Entity", "This account is already verified.");
        }
        state.resend(c, firstStr(f, "mobile"));
        return Json.obj("data", render.customer(c, null));
    }

    private Object verify(Request r) {
        Customer c = customerInPath(r);
        state.verify(c, firstStr(r.fields(), "code"));
        return Json.obj("data", render.customer(c, state.issueToken(c)));
    }

    private Object patchCustomer(Request r) {
        Customer c = self(r);
        Map<String, Object> f = r.fields();
        // "password" (profile form) is set as it is; "new-password" needs the right "current-password"
        String newPassword = firstStr(f, "new-password");
        String current = firstStr(f, "current-password");
        if (newPassword == null) {
            newPassword = firstStr(f, "password");
        } else if (current == null) {
            current = "";
        }
        state.updateProfile(c, firstStr(f, "first-name"), firstStr(f, "last-name"), firstStr(f, "email"),
                firstStr(f, "mobile"));
        if (newPassword != null) {
            state.changePassword(c, current, newPassword);
        }
        return Json.obj("data", render.customer(c, null));
    }

    private Address address(Request r) {
        Address a = self(r).addresses.get(r.param("aid"));
        if (a == null) {
            throw new ApiException(404, "Not Found", "No address " + r.param("aid") + ".");
        }
        return a;
    }

    private Object addresses(Request r) {
        List<Object> all = new ArrayList<>();
        for (Address a : self(r).addresses.values()) {
            all.add(render.address(a));
        }
        return render.paged(all, r.page(), 20);
    }

    private Object postAddress(Request r) {
        Address a = state.saveAddress(self(r), null, r.fields());
        return new Reply(201, Json.obj("data", render.address(a)));
    }

    private Object patchAddress(Request r) {
        Address a = address(r);
        state.saveAddress(self(r), a, r.fields());
        return Json.obj("data", render.address(a));
    }

    private Object deleteAddress(Request r) {
        Address a = address(r);
        self(r).addresses.remove(a.id);
        return new Reply(204, null);
    }

    private Object storeForAddress(Request r) {
        Address a = address(r);
        List<Map<String, Object>> near = state.deliveringTo(a.lat, a.lng);
        if (near.isEmpty()) {
            throw new ApiException(404, "Not Found", "We do not deliver to this address yet.");
        }
        return Json.obj("data", render.store(near.get(0), r.arabic, state.now(), a.lat, a.lng));
    }

    private Object favorites(Request r) {
        List<Object> all = new ArrayList<>();
        for (Favorite f : self(r).favorites.values()) {
            all.add(render.favorite(f, r.arabic));
        }
        return render.paged(all, r.page(), 20);
    }

    private Object postFavorite(Request r) {
        Favorite f = state.addFavorite(self(r), r.fields());
        return new Reply(201, Json.obj("data", render.favorite(f, r.arabic)));
    }

    private Object deleteFavorites(Request r) {
        String item = r.query("filter[item]");
        if (State.blank(item)) {
            throw new ApiException(422, "Unprocessable Entity", "Say which item to remove (filter[item]).");
        }
        if (state.removeFavoriteItems(self(r), item) == 0) {
            throw new ApiException(404, "Not Found", "The item " + item + " is not in your favourites.");
        }
        return new Reply(204, null);
    }

    private Car car(Request r) {
        Car car = self(r).cars.get(r.param("cid"));
        if (car == null) {
            throw new ApiException(404, "Not Found", "No car " + r.param("cid") + ".");
        }
        return car;
    }

    private Object postCar(Request r) {
        Car car = state.saveCar(self(r), null, r.fields());
        return new Reply(201, Json.obj("data", render.car(car)));
    }

    private Object patchCar(Request r) {
        Car car = state.saveCar(self(r), car(r), r.fields());
        return Json.obj("data", render.car(car));
    }

    private Object deleteCar(Request r) {
        Car car = car(r);
        self(r).cars.remove(car.id);
        return new Reply(204, null);
    }

    // --- stores ----------------------------------------------------------------------------------

    /**
     * Branches: all (paged, with facilities), pickup ones (filter[pickup]=1), those delivering to a
     * point (filter[delivery-area.lat/long], nearest first) or all by distance (_lat/_long).
     */
    private Object locations(Request r) {
        List<Map<String, Object>> list = new ArrayList<>(state.stores.values());
        Double lat = null;
        Double lng = null;
        if (r.query.containsKey("filter[delivery-area.lat]") || r.query.containsKey("filter[delivery-area.long]")) {
            lat = parseDouble(r.query("filter[delivery-area.lat]"));
            lng = parseDouble(r.query("filter[delivery-area.long]"));
            if (lat == null || lng == null) {
                throw new ApiException(422, "Unprocessable Entity", "We do not deliver to your area.");
            }
            list = state.deliveringTo(lat, lng);
        } else if (r.query.containsKey("_lat") && r.query.containsKey("_long")) {
            lat = parseDouble(r.query("_lat"));
            lng = parseDouble(r.query("_long"));
            if (lat != null && lng != null) {
                final double la = lat;
                final double lo = lng;
                list.sort((a, b) -> Double.compare(State.distanceKm(a, la, lo), State.distanceKm(b, la, lo)));
            }
        }
        if ("1".equals(r.query("filter[pickup]"))) {
            list.removeIf(s -> num(s, "pickup-enabled", 0) != 1);
        }
        List<Map<String, Object>> page = State.page(list, r.page(), 20);
        List<Object> data = new ArrayList<>();
        List<Object> included = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> s : page) {
            data.add(render.store(s, r.arabic, state.now(), lat, lng));
            for (String id : State.strings(s, "facilities")) {
                if (!seen.contains(id) && state.facilities.containsKey(id)) {
                    seen.add(id);
                    included.add(render.facility(state.facilities.get(id), r.arabic));
                }
            }
        }
        Map<String, Object> answer = Json.obj("data", data, "meta", render.pagination(list.size(), r.page(), 20));
        if (String.valueOf(r.query("include")).contains("facilities")) {
            answer.put("included", included);
        }
        return answer;
    }

    private static Double parseDouble(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One branch, open or not now or at _time-utc ("yyyy-MM-dd HH:mm" UTC). */
    private Object location(Request r) {
        Map<String, Object> s = state.stores.get(r.param("id"));
        if (s == null) {
            throw new ApiException(404, "Not Found", "No branch " + r.param("id") + ".");
        }
        Instant at = state.now();
        if (r.query("_time-utc") != null) {
            at = State.parseTime(r.query("_time-utc"));
            if (at == null) {
                throw new ApiException(422, "Unprocessable Entity", "The time " + r.query("_time-utc") + " is not valid.");
            }
        }
        return Json.obj("data", render.store(s, r.arabic, at, null, null));
    }

    // --- menu ------------------------------------------------------------------------------------

    private void menu(Request r) {
        if (!r.param("menu").equals(str(state.menu, "id"))) {
            throw new ApiException(404, "Not Found", "No menu " + r.param("menu") + ".");
        }
    }

    private Map<String, Object> categoryOf(Request r) {
        menu(r);
        Map<String, Object> c = state.categories.get(r.param("cat"));
        if (c == null) {
            throw new ApiException(404, "Not Found", "No category " + r.param("cat") + ".");
        }
        return c;
    }

    private Object categories(Request r) {
        menu(r);
        List<Object> data = new ArrayList<>();
        List<Map<String, Object>> excluded = new ArrayList<>();
        for (Map<String, Object> c : state.categories.values()) {
            data.add(render.category(c, r.arabic));
            excluded.add(c);
        }
        return Json.obj("data", data, "included", render.excludedStores(excluded, r.arabic));
    }

    private Object category(Request r) {
        Map<String, Object> c = categoryOf(r);
        return Json.obj("data", render.category(c, r.arabic), "included", render.excludedStores(List.of(c), r.arabic));
    }

    /** A category with its items in attributes.menuItems (the form MenuPresenter reads), paged. */
    private Object categoryItems(Request r) {
        Map<String, Object> c = categoryOf(r);
        List<Map<String, Object>> inCategory = new ArrayList<>();
        for (Map<String, Object> item : state.items.values()) {
            if (str(item, "category").equals(str(c, "id"))) {
                inCategory.add(item);
            }
        }
        inCategory.sort((a, b) -> Double.compare(num(a, "display-order", 0), num(b, "display-order", 0)));
        List<Map<String, Object>> page = State.page(inCategory, r.page(), 50);
        Map<String, Object> data = render.category(c, r.arabic);
        List<Object> menuItems = new ArrayList<>();
        for (Map<String, Object> item : page) {
            menuItems.add(render.item(item, r.arabic));
        }
        map(data, "attributes").put("menuItems", menuItems);
        Map<String, Object> answer = Json.obj("data", data, "included", render.itemIncludes(page, r.query("include"), r.arabic));
        answer.put("meta", render.pagination(inCategory.size(), r.page(), 50));
        return answer;
    }

    /** Items by filter[id] (comma separated), filter[code], filter[name] (search) or filter[upsell]. */
    private Object menuItems(Request r) {
        if (r.param("menu") != null) {
            menu(r);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        List<String> ids = r.query("filter[id]") == null ? null : Arrays.asList(r.query("filter[id]").split(","));
        String code = r.query("filter[code]");
        String name = r.query("filter[name]");
        boolean upsell = "1".equals(r.query("filter[upsell]"));
        for (Map<String, Object> item : state.items.values()) {
            if (ids != null && !ids.contains(str(item, "id"))) {
                continue;
            }
            if (code != null && !code.equalsIgnoreCase(str(item, "code"))) {
                continue;
            }
            if (name != null && !(str(item, "name") + " " + str(item, "name-ar")).toLowerCase().contains(name.trim().toLowerCase())) {
                continue;
            }
            if (upsell && num(item, "upsell", 0) != 1) {
                continue;
            }
            if (num(item, "enabled", 1) != 1 && ids == null) {
                continue;
            }
            found.add(item);
        }
        if (ids != null && r.param("menu") == null && found.isEmpty()) {
            throw new ApiException(404, "Not Found", "No item " + r.query("filter[id]") + ".");
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> item : found) {
            data.add(render.item(item, r.arabic));
        }
        Object single = r.param("menu") == null && ids != null && ids.size() == 1 ? data.get(0) : data;
        return Json.obj("data", single, "included", render.itemIncludes(found, r.query("include"), r.arabic));
    }

    private Object bestSellers(Request r) {
        List<Object> data = new ArrayList<>();
        for (String id : state.bestSellers()) {
            Map<String, Object> item = state.items.get(id);
            if (num(item, "enabled", 1) == 1) {
                data.add(render.item(item, r.arabic));
            }
        }
        return Json.obj("data", data);
    }

    private Object recentItems(Request r) {
        List<Object> data = new ArrayList<>();
        if (r.customer != null) {
            for (String id : state.recentlyOrdered(r.customer)) {
                data.add(render.item(state.items.get(id), r.arabic));
            }
        }
        return Json.obj("data", data);
    }

    // --- promotions ------------------------------------------------------------------------------

    /** Campaigns with "eligible" worked out for the cart in the body (all eligible for an empty body). */
    private Object campaigns(Request r) {
        Map<String, Object> cart = r.fields();
        Totals totals = null;
        if (!list(cart, "items").isEmpty()) {
            try {
                Map<String, Object> plain = new LinkedHashMap<>(cart);
                plain.remove("campaign-id");
                plain.remove("coupons");
                totals = state.price(r.customer, plain, false);
            } catch (ApiException e) {
                totals = null;
            }
        }
        List<Object> data = new ArrayList<>();
        List<Object> included = new ArrayList<>();
        for (Map<String, Object> campaign : state.campaigns.values()) {
            Map<String, Object> promotion = state.promotions.get(str(campaign, "promotion"));
            boolean eligible = true;
            if (totals != null) {
                eligible = totals.subtotal >= num(promotion, "minimum-subtotal", 0)
                        && (!"delivery".equals(str(promotion, "type")) || "deliver".equals(totals.type));
            } else if (!list(cart, "items").isEmpty()) {
                eligible = false;
            }
            data.add(render.campaign(campaign, eligible, r.arabic));
            included.add(render.promotion(promotion, r.arabic));
        }
        return Json.obj("data", data, "included", included);
    }

    private Object coupons(Request r) {
        String code = r.query("filter[code]");
        List<Object> data = new ArrayList<>();
        List<Object> included = new ArrayList<>();
        Map<String, Object> coupon = code == null ? null : state.couponByCode(code);
        Instant expires = coupon == null ? null : State.parseTime(str(coupon, "expires-at"));
        if (coupon != null && (expires == null || state.now().isBefore(expires))) {
            data.add(render.coupon(coupon));
            if (String.valueOf(r.query("include")).contains("promotion")) {
                included.add(render.promotion(state.promotions.get(str(coupon, "promotion")), r.arabic));
            }
        }
        return Json.obj("data", data, "included", included);
    }

    /** The cart priced by the server; an offer that does not apply comes back in "error". */
    private Object validate(Request r) {
        Totals t = state.price(r.customer, r.fields(), false);
        state.checkMinimum(t);
        return render.orderData(t, r.arabic);
    }

    // --- orders ----------------------------------------------------------------------------------

    private Order order(String id, Request r) {
        if (r.customer == null) {
            throw new ApiException(401, "Unauthorized", "Please sign in.");
        }
        Order o = state.orders.get(id);
        if (o == null || !o.customerId.equals(r.customer.id)) {
            throw new ApiException(404, "Not Found", "No order " + id + ".");
        }
        return o;
    }

    private Object orders(Request r) {
        if (r.customer == null) {
            throw new ApiException(401, "Unauthorized", "Please sign in.");
        }
        String customer = r.query("filter[customer]");
        if (customer != null && !customer.equals(r.customer.id)) {
            throw new ApiException(403, "Forbidden", "These are not your orders.");
        }
        String status = r.query("filter[status]");
        List<Object> data = new ArrayList<>();
        for (Order o : state.ordersOf(r.customer)) {
            if (status == null || Arrays.asList(status.split(",")).contains(state.currentStatus(o).code)) {
                data.add(render.order(o, r.arabic));
            }
        }
        int size = 20;
        try {
            size = r.query("size") == null ? 20 : Math.max(1, Integer.parseInt(r.query("size")));
        } catch (NumberFormatException ignored) {
            // keep 20
        }
        return render.paged(data, r.page(), size);
    }

    private Object postOrder(Request r) {
        if (r.customer == null) {
            throw new ApiException(401, "Unauthorized", "Please sign in.");
        }
        Map<String, Object> f = r.fields();
        String customer = firstStr(f, "customer");
        if (customer != null && !customer.equals(r.customer.id)) {
            throw new ApiException(403, "Forbidden", "An order can only be placed for yourself.");
        }
        Order o = state.placeOrder(r.customer, f);
        return new Reply(201, Json.obj("data", render.order(o, r.arabic)));
    }

    private Object order(Request r) {
        Order o = order(r.param("id"), r);
        Map<String, Object> answer = Json.obj("data", render.order(o, r.arabic));
        answer.put("included", render.orderIncludes(o, r.query("include"), r.arabic));
        return answer;
    }

    private Object statuses(Request r) {
        Order o = order(r.param("id"), r);
        return Json.obj("data", render.statuses(o, r.arabic));
    }

    private Object postStatus(Request r) {
        Order o = order(r.param("id"), r);
        String code = firstStr(r.fields(), "order-status");
        state.addStatus(o, code == null ? "" : code);
        return new Reply(201, Json.obj("data", render.statuses(o, r.arabic)));
    }

    private Object cancel(Request r) {
        Order o = order(r.param("id"), r);
        state.cancel(o);
        return Json.obj("data", render.order(o, r.arabic));
    }

    private Object orderEmployees(Request r) {
        Order o = order(r.param("id"), r);
        List<Object> data = new ArrayList<>();
        Map<String, Object> driver = state.driverOf(o);
        String function = r.query("filter[function]");
        if (driver != null && (function == null || State.strings(driver, "roles").contains(function))) {
            data.add(render.employee(driver));
        }
        return Json.obj("data", data);
    }

    /** Where the driver is, for the customer whose delivery that driver carries now. */
    private Object bearings(Request r) {
        if (r.customer == null) {
            throw new ApiException(401, "Unauthorized", "Please sign in.");
        }
        Map<String, Object> employee = state.employees.get(r.param("id"));
        if (employee == null) {
            throw new ApiException(404, "Not Found", "No employee " + r.param("id") + ".");
        }
        for (Order o : state.ordersOf(r.customer)) {
            Map<String, Object> driver = state.driverOf(o);
            if (driver == employee && !state.isFinished(o)) {
                return Json.obj("data", render.bearing(employee, state.driverPosition(o)));
            }
        }
        throw new ApiException(404, "Not Found", "This driver is not carrying any of your orders.");
    }

    private Object orderFeedbacks(Request r) {
        Order o = order(r.param("id"), r);
        List<Object> data = new ArrayList<>();
        List<Object> included = new ArrayList<>();
        for (Feedback f : o.feedbacks) {
            data.add(render.feedback(f));
            included.addAll(render.ratings(f));
        }
        return Json.obj("data", data, "included", included);
    }

    private Object postOrderFeedback(Request r) {
        Order o = order(r.param("id"), r);
        Feedback f = state.addFeedback(r.customer, o, null, r.fields(), maps(list(map(state.seed, "feedback-topics"), "order")), !r.files.isEmpty());
        return new Reply(201, Json.obj("data", render.feedback(f), "included", render.ratings(f)));
    }

    private Object postFeedback(Request r) {
        Map<String, Object> f = r.fields();
        if (State.blank(firstStr(f, "name")) || State.blank(firstStr(f, "body"))) {
            throw new ApiException(422, "Unprocessable Entity", "Your name and your message are required.");
        }
        String email = firstStr(f, "email");
        if (State.blank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException(422, "Unprocessable Entity", "A valid email address is required.");
        }
        Feedback feedback = state.addFeedback(r.customer, null, null, f, List.of(), !r.files.isEmpty());
        return new Reply(201, Json.obj("data", render.feedback(feedback)));
    }

    /** Upsell items accepted with the order: recorded against items the order really holds. */
    private Object postUpsell(Request r) {
        Order o = order(r.param("id"), r);
        Map<String, Object> f = r.fields();
        List<Object> accepted = new ArrayList<>();
        double value = 0;
        for (Map<String, Object> u : maps(list(f, "items"))) {
            String id = firstStr(u, "id");
            int quantity = (int) num(u, "quantity", 1);
            State.OrderLine line = null;
            for (State.OrderLine l : o.totals.lines) {
                if (str(l.item, "id").equals(id)) {
                    line = l;
                }
            }
            if (line == null || num(line.item, "upsell", 0) != 1) {
                throw new ApiException(422, "Unprocessable Entity", "The item " + id + " is not an upsell of this order.");
            }
            quantity = Math.min(quantity, line.quantity);
            value += line.unitPrice * quantity;
            Map<String, Object> entry = Json.obj("id", id, "quantity", quantity, "value", State.round(line.unitPrice * quantity));
            o.upsells.add(entry);
            accepted.add(entry);
        }
        return new Reply(201, Json.obj("data", Json.obj("id", o.id, "type", "order-upsell",
                "attributes", Json.obj("value", State.round(value), "items", accepted))));
    }

    /** No payment provider can be reached from here: the charge is declined and recorded so. */
    private Object verifyTap(Request r) {
        Map<String, Object> f = r.fields();
        Order o = order(firstStr(f, "order-id"), r);
        return decline(o, "tap", firstStr(f, "charge-id"));
    }

    private Object checkoutAuthorize(Request r) {
        Map<String, Object> f = r.fields();
        Order o = order(firstStr(f, "order"), r);
        return decline(o, "checkout", firstStr(f, "token"));
    }

    private Object decline(Order o, String provider, String reference) {
        o.paymentStatus = "declined";
        o.payments.add(Json.obj("provider", provider, "reference", reference, "status", "declined",
                "at", State.formatTime(state.now())));
        o.updatedAt = state.now();
        throw new ApiException(402, "Payment Required", "The payment was declined.");
    }
}
