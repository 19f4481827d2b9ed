// Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1
// answering the calls of rest_client/API.java from the in-memory Store. Every app call gets
// HTTP 200 with a JSON body carrying code/msg/details; OTPs are printed to the log instead of an SMS.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request is routed by serve() while holding the Store's lock, so handlers run one at a time:
 * POST /v1/version/get, the POST /mobileapp/api4/ calls, two GET api2 calls, and GET /pay/ pages.
 * Any other request gets a 404, and a RuntimeException becomes a code "9" reply. api4 refuses
 * calls whose api_key or hack_api_key differ from the Store's, using blank details, before
 * dispatching by name. Handlers share state kept in the Store and keyed by client_token. loadCart
 * records the delivery slot that placeOrder later reads to accept a pre-order, so loadCart must
 * come first. validateAddress records the point that keepAddress falls back on, and
 * verifyForgotPasswordCode issues the token that resetPassword consumes. Opening hours and offers
 * follow the clock given to setClock.
 */
public class BackendServer {

    static final String COD_PLACED = "Your order has been placed. Reference";
    static final Pattern LAT_LNG = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
    static final List<String> API4 = Arrays.asList("LoginorRegister/", "SendOtp/", "ValidateClient/", "ValidateCLient/",
            "resendMobileCode/", "Login/", "signup/", "ForgotPassword/", "VerifyForgotPasswordCode/", "ResetPassword/",
            "restaurantById", "menuCategory", "ValidateAddress", "loadCart", "placeOrder", "getOrderHistory");

    public final Store store;
    private final PrintStream log;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private volatile Clock clock = Clock.systemDefaultZone();

    private BackendServer(int port, Store store, PrintStream log) throws IOException {
        this.store = store;
        this.log = log;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port) seeded from the file (null: stubs/server/seed.json). */
    public static BackendServer start(int port, Path seed, PrintStream log) {
        try {
            return new BackendServer(port, Store.load(seed != null ? seed : Paths.get("stubs/server/seed.json")), log);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: server.BackendServer PORT [SEED_FILE]");
            System.exit(2);
        }
        BackendServer server = start(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : null, System.out);
        System.out.println("listening on " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Opening hours and special-offer windows are read from this clock. */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    ZonedDateTime now() {
        return ZonedDateTime.now(clock);
    }

    // ---------------------------------------------------------------- HTTP and routing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            log.println(method + " " + path);
            Object reply = null;
            synchronized (store) {
                if (method.equals("POST") && path.equals("/v1/version/get")) {
                    reply = versionGet(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                } else if (method.equals("POST") && path.startsWith("/mobileapp/api4/")) {
                    reply = api4(path.substring("/mobileapp/api4/".length()), form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                } else if (method.equals("GET") && path.equals("/mobileapp/api2/registerMobile")) {
                    reply = registerMobile(form(ex.getRequestURI().getRawQuery()));
                } else if (method.equals("GET") && path.equals("/mobileapp/api2/getAddressBookDialog")) {
                    reply = addressBook(form(ex.getRequestURI().getRawQuery()));
                } else if (method.equals("GET") && path.startsWith("/pay/")) {
                    payPage(ex, path.substring("/pay/".length()).split("/")[0]);
                    return;
                }
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found: " + method + " " + path);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace(log);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply("9", "Server error: " + e, obj())));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> api4(String name, Map<String, String> f) {
        if (!API4.contains(name)) return null;
        Map<String, Object> r;
        if (!store.api_key.equals(f.get("api_key")) || !store.hack_api_key.equals(f.get("hack_api_key"))) {
            r = reply("2", "Invalid API key", blank(name));
        } else {
            switch (name) {
                case "LoginorRegister/": r = loginOrRegister(f); break;
                case "SendOtp/": r = sendOtp(f); break;
                case "ValidateClient/": r = validateClient(f); break;
                case "ValidateCLient/": r = validateClientNewFlow(f); break;
                case "resendMobileCode/": r = resendMobileCode(f); break;
                case "Login/": r = login(f); break;
                case "signup/": r = signup(f); break;
                case "ForgotPassword/": r = forgotPassword(f); break;
                case "VerifyForgotPasswordCode/": r = verifyForgotPasswordCode(f); break;
                case "ResetPassword/": r = resetPassword(f); break;
                case "restaurantById": r = restaurantById(f); break;
                case "menuCategory": r = menuCategory(f); break;
                case "ValidateAddress": r = validateAddress(f); break;
                case "loadCart": r = loadCart(f); break;
                case "placeOrder": r = placeOrder(f); break;
                default: r = orderHistory(f); break;
            }
        }
        if (name.equals("signup/")) {
            Map<String, Object> request = new LinkedHashMap<String, Object>(f);
            request.keySet().removeAll(Arrays.asList("password", "api_key", "hack_api_key"));
            r.put("request", request);
        }
        return r;
    }

    /** The details of a refusal: the fields each endpoint's callers read, empty. */
    private Object blank(String name) {
        switch (name) {
            case "LoginorRegister/": return obj("client_id", "", "next_step", "");
            case "SendOtp/": return obj("client_id", "", "name", "");
            case "ValidateClient/": case "VerifyForgotPasswordCode/": return obj("token", "");
            case "ValidateCLient/": return obj("token", "", "is_checkout", "");
            case "Login/": return obj("token", "", "client_name_cookie", "", "client_id", "", "avatar", "");
            case "signup/": return obj("client_id", "", "next_steps", "");
            case "restaurantById": return obj("data", list());
            case "menuCategory": return obj("menu_category", list());
            case "ValidateAddress": return obj("min_order_amount", "0", "distance", "0");
            case "placeOrder": return orderDetails("", "", "", "");
            case "getOrderHistory": return list();
            default: return obj();
        }
    }

    // ---------------------------------------------------------------- app config

    private Map<String, Object> versionGet(String body) {
        String merchant = "", platform = "";
        try {
            JsonObject req = new JsonParser().parse(body).getAsJsonObject();
            merchant = Pricing.str(req, "merchant_id");
            platform = Pricing.str(req, "client_platform");
        } catch (RuntimeException e) {
            // unreadable body: answered as an unknown app
        }
        Store.AppConfig c = store.config(merchant, platform);
        if (c == null) {
            return reply("2", "This app is not registered", obj("version_code", "", "force_update", "0", "new_login_flow", false,
                    "area_wise", "0", "merchant_list", "", "brands", list(), "brand_banner_image", list()));
        }
        List<Object> brands = list();
        for (Store.Brand b : c.brands) brands.add(obj("brand_id", b.brand_id, "merchant_list", b.merchant_list));
        List<Object> banners = list();
        for (int i = 0; i < c.brand_banner_image.size(); i++) {
            Store.Banner b = c.brand_banner_image.get(i);
            banners.add(obj("banner_image_id", String.valueOf(i + 1), "brand_id", b.brand_id, "type", b.type,
                    "image", image(b.image, "img/banner" + (i + 1) + ".png"), "full_image", image(b.image, "img/banner" + (i + 1) + ".png")));
        }
        return reply("1", "OK", obj("version_code", c.version_code, "force_update", c.force_update, "new_login_flow", c.new_login_flow,
                "area_wise", c.area_wise, "merchant_list", c.merchant_list, "brands", brands, "brand_banner_image", banners));
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> loginOrRegister(Map<String, String> f) {
        String mobile = v(f, "mobile").trim();
        if (mobile.isEmpty()) return reply("2", "Please enter your mobile number", blank("LoginorRegister/"));
        Store.Customer c = store.customer(v(f, "main_merchant_id"), mobile);
        if (c == null) return reply("1", "Please register", obj("client_id", "", "next_step", "register"));
        if (c.verified && c.password_hash != null) {
            return reply("1", "Please log in with your password", obj("client_id", c.client_id, "next_step", "login"));
        }
        store.issueOtp(c, "mobile_verification", log);
        return reply("1", "A verification code was sent to your mobile", obj("client_id", c.client_id, "next_step", "mobile_verification"));
    }

    private Map<String, Object> sendOtp(Map<String, String> f) {
        String mobile = v(f, "mobile_no").trim();
        if (mobile.isEmpty()) return reply("2", "Please enter your mobile number", blank("SendOtp/"));
        Store.Customer c = store.customer(v(f, "main_merchant_id"), mobile);
        if (c == null) c = store.newCustomer(v(f, "main_merchant_id"), mobile);
        store.issueOtp(c, "mobile_verification", log);
        return reply("1", "A verification code was sent to your mobile", obj("client_id", c.client_id, "name", nz(c.first_name)));
    }

    /** Old flow. The app tells success from failure by the msg text only. */
    private Map<String, Object> validateClient(Map<String, String> f) {
        Store.Customer c = find(f);
        if (c == null || !store.useOtp(c, "mobile_verification", v(f, "code"))) {
            return reply("2", "verification code is invalid", blank("ValidateClient/"));
        }
        c.verified = true;
        return reply("1", "Your mobile number is verified", obj("token", store.newSession(c)));
    }

    /** New flow (capital L): no merchant or mobile, the customer comes by client_id; sets the name. */
    private Map<String, Object> validateClientNewFlow(Map<String, String> f) {
        if (!v(f, "validation_type").equals("mobile_verification")) {
            return reply("2", "validation type unrecognize", blank("ValidateCLient/"));
        }
        Store.Customer c = store.customerById(v(f, "client_id"));
        if (c == null || !store.useOtp(c, "mobile_verification", v(f, "code"))) {
            return reply("2", "verification code is invalid", blank("ValidateCLient/"));
        }
        if (!v(f, "name").trim().isEmpty()) c.first_name = v(f, "name").trim();
        c.verified = true;
        return reply("1", "Your mobile number is verified", obj("token", store.newSession(c), "is_checkout", ""));
    }

    private Map<String, Object> resendMobileCode(Map<String, String> f) {
        Store.Customer c = store.customer(v(f, "main_merchant_id"), v(f, "mobile").trim());
        Store.Otp pending = c == null ? null : store.latestOtp(c);
        if (pending == null) return reply("2", "No verification code is pending for this number", obj());
        store.issueOtp(c, pending.purpose, log);
        return reply("1", "A new verification code was sent to your mobile", obj());
    }

    private Map<String, Object> login(Map<String, String> f) {
        Store.Customer c = store.customer(v(f, "main_merchant_id"), v(f, "mobile").trim());
        if (c == null) return reply("2", "This mobile number is not registered", blank("Login/"));
        if (!c.verified) return reply("2", "mobile verification is required", blank("Login/"));
        if (!store.passwordMatches(c, v(f, "password"))) return reply("2", "Incorrect mobile number or password", blank("Login/"));
        return reply("1", "Login successful", obj("token", store.newSession(c), "client_name_cookie", nz(c.first_name),
                "client_id", c.client_id, "avatar", url() + "img/avatar.png"));
    }

    private Map<String, Object> signup(Map<String, String> f) {
        String main = v(f, "main_merchant_id"), mobile = v(f, "contact_phone").trim(), name = v(f, "first_name").trim();
        String email = v(f, "email_address").trim(), password = v(f, "password");
        if (mobile.isEmpty() || name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return reply("2", "Please fill in all the fields", blank("signup/"));
        }
        if (password.length() < 6) return reply("2", "The password needs at least 6 characters", blank("signup/"));
        Store.Customer c = store.customer(main, mobile);
        if (c != null && c.verified) return reply("2", "This mobile number is already registered. Please log in", blank("signup/"));
        for (Store.Customer other : store.customers) {
            if (other != c && other.main_merchant_id.equals(main) && email.equalsIgnoreCase(other.email_address)) {
                return reply("2", "This email address is already registered", blank("signup/"));
            }
        }
        if (c == null) c = store.newCustomer(main, mobile);
        c.first_name = name;
        c.email_address = email;
        store.setPassword(c, password);
        store.issueOtp(c, "mobile_verification", log);
        return reply("1", "Registration successful. Please verify your mobile number", obj("client_id", c.client_id,
                "next_steps", "mobile_verification", "next_step", "mobile_verification", "token", "", "is_checkout", "",
                "avatar", "", "client_name_cookie", name));
    }

    private Map<String, Object> forgotPassword(Map<String, String> f) {
        Store.Customer c = store.customer(v(f, "main_merchant_id"), v(f, "mobile").trim());
        if (c == null) return reply("2", "This mobile number is not registered", obj());
        store.issueOtp(c, "forgot_password", log);
        return reply("1", "A verification code was sent to your mobile", obj());
    }

    private Map<String, Object> verifyForgotPasswordCode(Map<String, String> f) {
        Store.Customer c = find(f);
        if (c == null || !store.useOtp(c, "forgot_password", v(f, "code"))) {
            return reply("2", "verification code is invalid", blank("VerifyForgotPasswordCode/"));
        }
        String token = store.randomHex(16);
        store.resetTokens.put(token, c.client_id);
        return reply("1", "Code verified. Please set a new password", obj("token", token));
    }

    private Map<String, Object> resetPassword(Map<String, String> f) {
        String id = store.resetTokens.get(v(f, "client_token"));
        Store.Customer c = id == null ? null : store.customerById(id);
        if (c == null) return reply("2", "This password reset has expired. Please start again", obj());
        if (v(f, "password").isEmpty()) return reply("2", "Please enter a new password", obj());
        store.resetTokens.remove(v(f, "client_token"));
        store.setPassword(c, v(f, "password"));
        c.verified = true;
        return reply("1", "Your password has been changed. Please log in", obj());
    }

    /** By mobile (with main_merchant_id) when sent, else by client_id. */
    private Store.Customer find(Map<String, String> f) {
        Store.Customer c = v(f, "mobile").trim().isEmpty() ? null : store.customer(v(f, "main_merchant_id"), v(f, "mobile").trim());
        return c != null ? c : store.customerById(v(f, "client_id"));
    }

    private Map<String, Object> registerMobile(Map<String, String> q) {
        Store.Customer c = store.customerByToken(q.get("client_token"));
        if (c == null) return reply("2", "Please log in", obj());
        store.devices.put(c.client_id + "|" + v(q, "merchant_id"), v(q, "registrationId"));
        return reply("1", "Device registered", obj());
    }

    // ---------------------------------------------------------------- restaurants and menus

    private Map<String, Object> restaurantById(Map<String, String> f) {
        ZonedDateTime now = now();
        List<Object> data = list();
        for (String id : v(f, "restaurantId").split(",")) {
            Store.Restaurant r = store.restaurant(id.trim());
            if (r != null) data.add(restaurant(r, now));
        }
        if (data.isEmpty()) return reply("2", "No restaurant found", obj("data", data));
        return reply("1", "OK", obj("data", data));
    }

    private Map<String, Object> restaurant(Store.Restaurant r, ZonedDateTime now) {
        boolean open = r.openAt(now);
        List<Object> payments = list();
        for (Store.PaymentOption p : r.payment_list) payments.add(obj("label", p.label, "value", p.value));
        List<Object> timings = list();
        for (Store.Timing t : r.timings) {
            timings.add(obj("day_of_week", String.valueOf(t.day_of_week), "open_time", t.open_time, "duration", t.duration));
        }
        return obj("merchant_id", r.merchant_id, "restaurant_name", nz(r.restaurant_name), "address", nz(r.address),
                "cuisine", nz(r.cuisine), "delivery_fee", String.valueOf(r.delivery_fee), "minimum_order", String.valueOf(r.minimum_order),
                "phone_number", nz(r.phone_number), "delivery_est", nz(r.delivery_est), "is_open", open ? "open" : "closed",
                "logo", image(r.logo, "img/logo" + r.merchant_id + ".png"), "offers", r.offers,
                "payment_list", payments, "payment_options", obj("cod", "Cash on delivery"), "dine_in", String.valueOf(r.dine_in),
                "order_now", String.valueOf(open), "order_for_later", String.valueOf(r.slotsLeftToday(now)),
                "menu_screen", "", "category_screen", "", "delivery_distance", num(r.delivery_radius_km),
                "city", nz(r.city), "state", nz(r.state), "pincode", nz(r.pincode), "preorder_day_count", "0",
                "show_category_image_menuscreen", "true", "bogo_offer_is_active", "0", "minimum_order_amount_for_bogo_offer", "0",
                "map_coordinates", obj("latitude", num(r.latitude), "lontitude", num(r.longitude)), "timings_new", timings);
    }

    private Map<String, Object> menuCategory(Map<String, String> f) {
        Store.Restaurant r = store.restaurant(v(f, "merchant_id"));
        if (r == null) return reply("2", "No menu found for this restaurant", blank("menuCategory"));
        ZonedDateTime now = now();
        List<Object> categories = list();
        for (Store.Category c : r.categories) {
            categories.add(obj("cat_id", c.cat_id, "category_name", nz(c.category_name),
                    "photo", image(c.photo, "img/cat" + c.cat_id + ".png"), "items", items(c.items)));
        }
        Map<String, Object> d = obj("merchant_id", r.merchant_id, "restaurant_name", nz(r.restaurant_name), "address", nz(r.address),
                "cuisine", nz(r.cuisine), "contact_phone", nz(r.phone_number), "minimum_order", String.valueOf(r.minimum_order),
                "delivery_fee", String.valueOf(r.delivery_fee), "logo", image(r.logo, "img/logo" + r.merchant_id + ".png"),
                "menu_category", categories);
        Store.SpecialOffer live = r.liveSpecial(now);
        if (live != null) {
            d.put("special_offer", obj("cat_id", live.cat_id, "category_name", nz(live.category_name), "items", items(live.items)));
        } else {
            Store.SpecialOffer next = r.nextSpecial(now);
            d.put("next_offer_starting_at", next == null ? 0 : Store.Restaurant.nextStart(next, now).toEpochSecond());
            d.put("next_offer_starting_image", image(next == null ? null : next.image, "img/special" + r.merchant_id + ".png"));
        }
        return reply("1", "OK", d);
    }

    private List<Object> items(List<Store.Item> items) {
        List<Object> out = list();
        for (Store.Item i : items) {
            List<Object> groups = list();
            for (Store.AddonGroup g : i.addons) {
                List<Object> subs = list();
                for (Store.SubItem s : g.sub_item) {
                    subs.add(obj("sub_item_id", s.sub_item_id, "sub_item_name", s.sub_item_name, "price", String.valueOf(s.price)));
                }
                groups.add(obj("subcat_id", g.subcat_id, "subcat_name", g.subcat_name, "selection_min", g.selection_min,
                        "selection_max", g.selection_max, "sub_item", subs));
            }
            String unit = String.valueOf(i.unitPrice());
            Map<String, Object> price = obj("price", String.valueOf(i.price), "price_pretty", Pricing.money(i.price),
                    "price_discount", unit, "price_discount_pretty", Pricing.money(i.unitPrice()), "size", "", "size_id", "",
                    "add_on_item", groups);
            out.add(obj("item_id", i.item_id, "item_name", i.item_name, "item_description", nz(i.item_description),
                    "discount", Pricing.discountLabel(i), "dish", i.veg ? "[\"1\"]" : "[\"2\"]", "is_bogo_offer", String.valueOf(i.bogo),
                    "addon_item_exists", String.valueOf(!i.addons.isEmpty()), "photo", image(i.photo, "img/item" + i.item_id + ".png"),
                    "single_details", obj("price", unit, "size", ""), "prices", list(price)));
        }
        return out;
    }

    // ---------------------------------------------------------------- addresses

    private Map<String, Object> validateAddress(Map<String, String> f) {
        Map<String, Object> none = obj("min_order_amount", "0", "distance", "0");
        Store.Restaurant r = store.restaurant(v(f, "merchant_id"));
        if (r == null) return reply("2", "Unknown restaurant", none);
        Store.Customer c = store.customerByToken(f.get("client_token"));
        double[] p = latLng(v(f, "search_address"));
        if (p == null && c != null) {
            for (Store.Address a : c.addresses) {
                if (a.address.equalsIgnoreCase(v(f, "search_address").trim())) p = new double[]{a.lat, a.lng};
            }
        }
        if (p == null) return reply("2", "We could not find this address. Please pick it on the map", none);
        if (c != null) store.lastPoint.put(f.get("client_token"), p);
        double km = km(p[0], p[1], r.latitude, r.longitude);
        Map<String, Object> d = obj("min_order_amount", String.valueOf(r.minimum_order), "distance", Pricing.money(km));
        if (km <= r.delivery_radius_km) return reply("1", "We deliver to this address", d);
        return reply("2", "Sorry, we do not deliver to this address", d);
    }

    private Map<String, Object> addressBook(Map<String, String> q) {
        Store.Customer c = store.customerByToken(q.get("client_token"));
        if (c == null) return reply("2", "Please log in", list());
        List<Object> out = list();
        for (int i = 0; i < c.addresses.size(); i++) {
            Store.Address a = c.addresses.get(i);
            out.add(obj("id", a.id, "street", nz(a.street), "city", "", "zipcode", "", "state", "", "address", a.address,
                    "location_name", nz(a.location_name), "contact_phone", nz(a.contact_phone),
                    "as_default", i == c.addresses.size() - 1 ? "1" : "0", "country_code", "IN"));
        }
        if (out.isEmpty()) return reply("2", "No saved address", out);
        return reply("1", "OK", out);
    }

    /** Keeps a delivery order's address in the customer's address book (the app has no other way to add one). */
    private void keepAddress(Store.Customer c, Store.Order o, String searchAddress, String token) {
        double[] p = latLng(searchAddress);
        if (p == null) p = store.lastPoint.get(token);
        String text = nz(o.street).trim();
        if (p == null || text.isEmpty()) return;   // without coordinates it could not be validated later
        Store.Address a = null;
        for (Store.Address x : c.addresses) if (x.address.equalsIgnoreCase(text)) a = x;
        if (a == null) {
            a = new Store.Address();
            a.id = String.valueOf(c.addresses.size() + 1);
            c.addresses.add(a);
        }
        a.street = o.street;
        a.address = text;
        a.location_name = o.location_name;
        a.contact_phone = o.contact_phone;
        a.lat = p[0];
        a.lng = p[1];
    }

    static double[] latLng(String text) {
        Matcher m = LAT_LNG.matcher(text == null ? "" : text);
        if (!m.matches()) return null;
        double lat = Double.parseDouble(m.group(1)), lng = Double.parseDouble(m.group(2));
        return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- cart and orders

    private Map<String, Object> loadCart(Map<String, String> f) {
        Store.Customer c = store.customerByToken(f.get("client_token"));
        if (c == null) return reply("3", "Please log in again", obj());
        Store.Restaurant r = store.restaurant(v(f, "merchant_id"));
        if (r == null) return reply("2", "Unknown restaurant", obj());
        Pricing.Bill b = Pricing.price(store, r, f.get("cart"), v(f, "transaction_type"), f.get("voucher_code"), now());
        if (b.error != null) return reply("2", b.error, obj());
        store.lastSlot.put(f.get("client_token"), v(f, "delivery_time"));

        List<Object> lines = list();
        for (Store.Line l : b.lines) {
            List<Object> subs = list();
            for (Store.Addon a : l.addons) subs.add(obj("sub_item_name", a.name, "price_pretty", Pricing.money(a.price)));
            boolean discounted = l.unit < l.price;
            lines.add(obj("item_id", l.item_id, "item_name", l.item_name, "qty", String.valueOf(l.qty),
                    "price", String.valueOf(l.price), "price_pretty", Pricing.money(l.price),
                    "total", String.valueOf(l.qty * l.unit), "total_pretty", Pricing.money(l.qty * l.unit),
                    "discount", l.discount, "discounted_price", discounted ? String.valueOf(l.unit) : "",
                    "discounted_price_pretty", discounted ? Pricing.money(l.unit) : "0",
                    "order_notes", nz(l.notes), "sub_item", obj("sub_item_content", subs)));
        }
        List<Object> discount = list();
        if (b.voucher != null) discount.add(money("Voucher " + b.voucher, b.discount));
        return reply("1", "OK", obj("cart", obj("cart_content", lines, "sub_total", money(null, b.subtotal),
                "extra", charges(b.extra), "discount", discount, "grand_total", money(null, b.total))));
    }

    private Map<String, Object> placeOrder(Map<String, String> f) {
        String token = v(f, "client_token");
        Store.Customer c = store.customerByToken(token);
        if (c == null) return refuse("Please log in to place your order");
        Store.Restaurant r = store.restaurant(v(f, "merchant_id"));
        if (r == null) return refuse("Unknown restaurant");
        String type = v(f, "transaction_type");
        if (!type.equals("delivery") && !type.equals("pick_up") && !type.equals("dine_in")) {
            return refuse("Please choose delivery or pick-up");
        }
        ZonedDateTime now = now();
        String slot = store.lastSlot.get(token);
        boolean preorder = slot != null && slot.contains(" - ");   // a pre-order slot priced by the last loadCart
        if (!r.openAt(now) && !(preorder && r.slotsLeftToday(now))) return refuse("The restaurant is closed now. Please try later");
        Pricing.Bill b = Pricing.price(store, r, f.get("cart"), type, f.get("voucher_code"), now);
        if (b.error != null) return refuse(b.error);
        if (type.equals("delivery") && b.subtotal < r.minimum_order) {
            return refuse("The minimum order for delivery is " + Pricing.money(r.minimum_order));
        }

        Store.Order o = new Store.Order();
        int id = 1001;
        for (Store.Order other : store.orders) id = Math.max(id, Integer.parseInt(other.order_id) + 1);
        o.order_id = String.valueOf(id);
        o.client_id = c.client_id;
        o.merchant_id = r.merchant_id;
        o.trans_type = type;
        boolean cod = v(f, "payment_list").equalsIgnoreCase("cod");
        o.payment_type = cod ? "cod" : paymentValue(r, v(f, "payment_list"));
        o.status = cod ? "Pending" : "Pending payment";
        o.date = now.toLocalDate().toString();
        o.transaction_date = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        o.delivery_date = preorder ? o.date : v(f, "delivery_date");
        o.delivery_time = preorder ? slot : v(f, "delivery_time");
        o.street = v(f, "street");
        o.location_name = v(f, "location_name").trim();
        o.contact_phone = v(f, "contact_phone").trim().isEmpty() ? c.mobile : v(f, "contact_phone").trim();
        o.delivery_instruction = v(f, "delivery_instruction");
        o.voucher_code = b.voucher;
        o.lines = b.lines;
        o.extra = b.extra;
        o.subtotal = b.subtotal;
        o.discount = b.discount;
        o.tax = b.tax;
        o.delivery_charge = b.delivery;
        o.total = b.total;
        store.orders.add(o);
        if (type.equals("delivery")) keepAddress(c, o, v(f, "search_address"), token);

        Map<String, Object> d = orderDetails(o.order_id, o.payment_type,
                cod ? "" : url() + "pay/" + o.order_id, cod ? "" : url() + "pay/" + o.order_id + "/success");
        d.put("payment_details", obj("total_w_tax", Pricing.money(o.total), "currency_code", "INR",
                "paymet_desc", "Order #" + o.order_id, "total_w_tax_pretty", Pricing.money(o.total)));
        return reply("1", cod ? COD_PLACED + " # " + o.order_id : "Please complete the payment", d);
    }

    /** The app sends the label of the chosen payment option; the order keeps its value. */
    private static String paymentValue(Store.Restaurant r, String label) {
        for (Store.PaymentOption p : r.payment_list) if (p.label.equalsIgnoreCase(label)) return p.value;
        return label;
    }

    private Map<String, Object> refuse(String msg) {
        return reply("2", msg, blank("placeOrder"));
    }

    private static Map<String, Object> orderDetails(String orderId, String paymentType, String nextStep, String successUrl) {
        return obj("order_id", orderId, "payment_type", paymentType, "next_step", nextStep, "success_url", successUrl, "failure_url", "");
    }

    private Map<String, Object> orderHistory(Map<String, String> f) {
        Store.Customer c = store.customerByToken(f.get("client_token"));
        if (c == null) return reply("2", "Please log in", list());
        List<Object> out = list();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Store.Order o = store.orders.get(i);
            if (o.client_id.equals(c.client_id) && o.merchant_id.equals(v(f, "merchant_id"))) out.add(order(o, c));
        }
        if (out.isEmpty()) return reply("2", "You have not ordered here yet", out);
        return reply("1", "OK", out);
    }

    private Map<String, Object> order(Store.Order o, Store.Customer c) {
        List<Object> items = list();
        for (Store.Line l : o.lines) {
            int unit = l.unit + l.addonsPrice();
            List<Object> subs = list();
            for (Store.Addon a : l.addons) {
                subs.add(obj("addon_name", a.name, "addon_category", a.group, "addon_qty", String.valueOf(l.qty), "addon_price", Pricing.money(a.price)));
            }
            items.add(obj("item_id", l.item_id, "item_name", l.item_name, "qty", String.valueOf(l.qty),
                    "normal_price", Pricing.money(unit), "discounted_price", l.unit < l.price ? Pricing.money(l.unit) : "",
                    "total_price", Pricing.money(l.qty * unit), "order_notes", nz(l.notes), "sub_item", subs));
        }
        String address = o.trans_type.equals("delivery")
                ? (nz(o.location_name).isEmpty() ? "" : o.location_name + ", ") + nz(o.street) : "";
        Map<String, Object> total = obj("subtotal", Pricing.money(o.subtotal), "taxable_total", Pricing.money(o.tax),
                "tax", Pricing.money(o.tax), "delivery_charges", Pricing.money(o.delivery_charge),
                "less_voucher", Pricing.money(o.discount), "total", Pricing.money(o.total), "curr", "INR", "extra", charges(o.extra));
        return obj("order_id", o.order_id, "date", o.date, "total", Pricing.money(o.total), "status", o.status,
                "trans_type", o.trans_type, "payment_type", o.payment_type, "title", "Order #" + o.order_id, "remarks", "",
                "order_detail", obj("transaction_date", o.transaction_date, "status", o.status, "trans_type", o.trans_type,
                        "payment_type", o.payment_type, "delivery_date", nz(o.delivery_date), "delivery_time", nz(o.delivery_time),
                        "client_info", obj("full_name", nz(c.first_name), "email_address", nz(c.email_address), "address", address,
                                "location_name", nz(o.location_name), "contact_phone", nz(o.contact_phone)),
                        "item", items, "total", total));
    }

    /** The online-payment page: a billing stand-in that takes no payment, so the order stays unpaid. */
    private void payPage(HttpExchange ex, String orderId) throws IOException {
        Store.Order order = null;
        for (Store.Order o : store.orders) if (o.order_id.equals(orderId)) order = o;
        if (order == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><p>No such order.</p></body></html>");
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>Payment</title></head><body><h1>Payment</h1>"
                + "<p>This payment page is a stand-in and cannot take payments.</p>"
                + "<p>Order #" + order.order_id + " (" + Pricing.money(order.total) + ") stays unpaid: " + order.status + ".</p>"
                + "</body></html>");
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> reply(String code, String msg, Object details) {
        return obj("code", code, "msg", msg, "details", details);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** {"type": ..., "amount": "23", "amount_pretty": "23.00"}; no type when type is null. */
    static Map<String, Object> money(String type, double amount) {
        Map<String, Object> m = type == null ? obj() : obj("type", type);
        m.put("amount", num(amount));
        m.put("amount_pretty", Pricing.money(amount));
        return m;
    }

    static List<Object> charges(List<Store.Charge> charges) {
        List<Object> out = list();
        for (Store.Charge ch : charges) out.add(money(ch.type, ch.amount));
        return out;
    }

    /** A plain number: 30, 12.9716. */
    static String num(double x) {
        return new BigDecimal(String.valueOf(x)).stripTrailingZeros().toPlainString();
    }

    /** An image URL on this server (it answers 404 for them; the app shows its placeholder). */
    private String image(String path, String fallback) {
        String p = path == null || path.isEmpty() ? fallback : path;
        return p.startsWith("http") ? p : url() + p;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String v(Map<String, String> f, String key) {
        return nz(f.get(key));
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return m;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
