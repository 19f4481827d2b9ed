// Stand-in for the app's backend: the data it keeps (app configs, restaurants with their menus and
// hours, vouchers, customers, sessions, OTPs, orders), held in memory and seeded from one data file.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public String api_key;
    public String hack_api_key;
    public List<AppConfig> configs = new ArrayList<>();
    public List<Restaurant> restaurants = new ArrayList<>();
    public List<Voucher> vouchers = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();

    // Runtime state (never in the seed).
    public transient Map<String, String> sessions = new HashMap<>();      // session token -> client_id
    public transient List<Otp> otps = new ArrayList<>();
    public transient Map<String, String> resetTokens = new HashMap<>();   // reset token -> client_id
    public transient Map<String, String> devices = new HashMap<>();       // client_id|merchant_id -> registrationId
    public transient Map<String, double[]> lastPoint = new HashMap<>();   // session token -> last validated lat,lng
    public transient Map<String, String> lastSlot = new HashMap<>();      // session token -> delivery_time of the last priced cart
    private transient SecureRandom random = new SecureRandom();

    public static class AppConfig {
        public String merchant_id, client_platform, version_code, force_update, area_wise, merchant_list;
        public boolean new_login_flow;
        public List<Brand> brands = new ArrayList<>();
        public List<Banner> brand_banner_image = new ArrayList<>();
    }

    public static class Brand {
        public String brand_id, merchant_list;
    }

    public static class Banner {
        public String brand_id, type, image;
    }

    public static class Restaurant {
        public String merchant_id, restaurant_name, address, cuisine, phone_number, delivery_est, city, state, pincode, logo;
        public double latitude, longitude, delivery_radius_km;
        public int delivery_fee, minimum_order;
        public boolean dine_in;
        public List<String> offers = new ArrayList<>();
        public List<PaymentOption> payment_list = new ArrayList<>();
        public List<Tax> taxes = new ArrayList<>();
        public List<Timing> timings = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();
        public List<SpecialOffer> special_offers = new ArrayList<>();

        /** Inside one of its opening windows (a window may run past midnight). */
        public boolean openAt(ZonedDateTime now) {
            for (Timing t : timings) {
                for (int back = 0; back <= 1; back++) {
                    LocalDate day = now.toLocalDate().minusDays(back);
                    if (appDay(day) != t.day_of_week) continue;
                    LocalDateTime start = day.atTime(LocalTime.parse(t.open_time));
                    if (within(now.toLocalDateTime(), start, duration(t.duration))) return true;
                }
            }
            return false;
        }

        /** The app lists one-hour pre-order slots of today's window whose start hour is not past. */
        public boolean slotsLeftToday(ZonedDateTime now) {
            for (Timing t : timings) {
                if (appDay(now.toLocalDate()) != t.day_of_week) continue;
                int startHr = Integer.parseInt(t.open_time.substring(0, 2));
                int endHr = startHr + Integer.parseInt(t.duration.substring(0, 2));
                if (endHr > startHr && endHr - 1 >= now.getHour()) return true;
            }
            return false;
        }

        public SpecialOffer liveSpecial(ZonedDateTime now) {
            for (SpecialOffer s : special_offers) {
                for (int back = 0; back <= 1; back++) {
                    LocalDate day = now.toLocalDate().minusDays(back);
                    if (s.valid_from != null && day.isBefore(LocalDate.parse(s.valid_from))) continue;
                    if (within(now.toLocalDateTime(), day.atTime(LocalTime.parse(s.start)), duration(s.duration))) return s;
                }
            }
            return null;
        }

        /** The special window that starts next, or null when there is none. */
        public SpecialOffer nextSpecial(ZonedDateTime now) {
            SpecialOffer next = null;
            for (SpecialOffer s : special_offers) {
                if (next == null || nextStart(s, now).isBefore(nextStart(next, now))) next = s;
            }
            return next;
        }

        public static ZonedDateTime nextStart(SpecialOffer s, ZonedDateTime now) {
            LocalDate day = now.toLocalDate();
            if (s.valid_from != null && LocalDate.parse(s.valid_from).isAfter(day)) day = LocalDate.parse(s.valid_from);
            ZonedDateTime start = day.atTime(LocalTime.parse(s.start)).atZone(now.getZone());
            return start.isAfter(now) ? start : start.plusDays(1);
        }

        /** A menu item by id, from the categories or the special windows. */
        public Item item(String id) {
            for (Category c : categories) for (Item i : c.items) if (i.item_id.equals(id)) return i;
            for (SpecialOffer s : special_offers) for (Item i : s.items) if (i.item_id.equals(id)) return i;
            return null;
        }

        public SpecialOffer specialOf(Item item) {
            for (SpecialOffer s : special_offers) if (s.items.contains(item)) return s;
            return null;
        }
    }

    public static class Timing {
        public int day_of_week;   // 1 = Sunday ... 7 = Saturday, as the app counts
        public String open_time, duration;   // "HH:mm"
    }

    public static class PaymentOption {
        public String label, value;
    }

    public static class Tax {
        public String name;
        public double percent;
    }

    public static class Category {
        public String cat_id, category_name, photo;
        public List<Item> items = new ArrayList<>();
    }

    public static class Item {
        public String item_id, item_name, item_description, photo;
        public int price;
        public Integer discount_price;   // null: no discount
        public boolean veg, bogo;
        public List<AddonGroup> addons = new ArrayList<>();

        public int unitPrice() {
            return discount_price != null ? discount_price : price;
        }
    }

    public static class AddonGroup {
        public String subcat_id, subcat_name;
        public int selection_min, selection_max;
        public List<SubItem> sub_item = new ArrayList<>();
    }

    public static class SubItem {
        public String sub_item_id, sub_item_name;
        public int price;
    }

    public static class SpecialOffer {
        public String cat_id, category_name, image;
        public String start, duration;   // daily window, "HH:mm"
        public String valid_from;        // optional "yyyy-MM-dd": no window before that day
        public List<Item> items = new ArrayList<>();
    }

    public static class Voucher {
        public String code, merchant_id, type;   // type "fixed" or "percent"
        public double amount;
        public int min_order;
        public String expires;                   // optional "yyyy-MM-dd", last valid day
    }

    public static class Customer {
        public String client_id, main_merchant_id, mobile, first_name = "", email_address = "";
        public String salt, password_hash;       // null hash: no password set yet
        public boolean verified;
        public List<Address> addresses = new ArrayList<>();
    }

    public static class Address {
        public String id, street, location_name, contact_phone, address;
        public double lat, lng;
    }

    public static class Otp {
        public String client_id, purpose, code;
    }

    public static class Charge {
        public String type;
        public double amount;

        public Charge(String type, double amount) {
            this.type = type;
            this.amount = amount;
        }
    }

    public static class Line {
        public String item_id, item_name, item_description, photo, discount, notes;
        public int qty, price, unit;   // price: the menu price, unit: what one costs before add-ons
        public List<Addon> addons = new ArrayList<>();

        public int addonsPrice() {
            int sum = 0;
            for (Addon a : addons) sum += a.price;
            return sum;
        }
    }

    public static class Addon {
        public String name, group, group_id;
        public int price;
    }

    public static class Order {
        public String order_id, client_id, merchant_id, trans_type, payment_type, status;
        public String date, transaction_date, delivery_date, delivery_time;
        public String street, location_name, contact_phone, delivery_instruction, voucher_code;
        public List<Line> lines = new ArrayList<>();
        public List<Charge> extra = new ArrayList<>();
        public double subtotal, discount, tax, delivery_charge, total;
    }

    public static Store load(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        }
    }

    public AppConfig config(String merchantId, String platform) {
        for (AppConfig c : configs) {
            if (c.merchant_id.equals(merchantId) && c.client_platform.equalsIgnoreCase(platform)) return c;
        }
        return null;
    }

    public Restaurant restaurant(String merchantId) {
        for (Restaurant r : restaurants) if (r.merchant_id.equals(merchantId)) return r;
        return null;
    }

    public Voucher voucher(String code) {
        for (Voucher v : vouchers) if (v.code.equalsIgnoreCase(code.trim())) return v;
        return null;
    }

    public Customer customer(String mainMerchantId, String mobile) {
        for (Customer c : customers) {
            if (c.mobile.equals(mobile) && c.main_merchant_id.equals(mainMerchantId)) return c;
        }
        return null;
    }

    public Customer customerById(String clientId) {
        for (Customer c : customers) if (c.client_id.equals(clientId)) return c;
        return null;
    }

    public Customer customerByToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : customerById(id);
    }

    public Customer newCustomer(String mainMerchantId, String mobile) {
        Customer c = new Customer();
        int id = 1;
        for (Customer other : customers) id = Math.max(id, Integer.parseInt(other.client_id) + 1);
        c.client_id = String.valueOf(id);
        c.main_merchant_id = mainMerchantId;
        c.mobile = mobile;
        customers.add(c);
        return c;
    }

    public String newSession(Customer c) {
        String token = randomHex(16);
        sessions.put(token, c.client_id);
        return token;
    }

    /** Issues a fresh 6-digit code for the customer and purpose, replacing any earlier one; the log plays the SMS. */
    public void issueOtp(Customer c, String purpose, PrintStream log) {
        Otp old = otp(c, purpose);
        if (old != null) otps.remove(old);
        Otp otp = new Otp();
        otp.client_id = c.client_id;
        otp.purpose = purpose;
        otp.code = String.format("%06d", random.nextInt(1000000));
        otps.add(otp);
        log.println("OTP " + otp.code + " for " + c.mobile + " (" + purpose + ")");
    }

    public Otp otp(Customer c, String purpose) {
        for (Otp o : otps) if (o.client_id.equals(c.client_id) && o.purpose.equals(purpose)) return o;
        return null;
    }

    /** The code pending last for this customer, or null. */
    public Otp latestOtp(Customer c) {
        Otp last = null;
        for (Otp o : otps) if (o.client_id.equals(c.client_id)) last = o;
        return last;
    }

    /** True (and the code is used up) when the code matches the pending one. */
    public boolean useOtp(Customer c, String purpose, String code) {
        Otp o = otp(c, purpose);
        if (o == null || code == null || !o.code.equals(code.trim())) return false;
        otps.remove(o);
        return true;
    }

    public void setPassword(Customer c, String password) {
        c.salt = randomHex(8);
        c.password_hash = hash(c.salt, password);
    }

    public boolean passwordMatches(Customer c, String password) {
        return c.password_hash != null && password != null && c.password_hash.equals(hash(c.salt, password));
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The app's day numbering: 1 = Sunday ... 7 = Saturday. */
    static int appDay(LocalDate day) {
        return day.getDayOfWeek() == DayOfWeek.SUNDAY ? 1 : day.getDayOfWeek().getValue() + 1;
    }

    static Duration duration(String hhmm) {
        String[] p = hhmm.split(":");
        return Duration.ofHours(Integer.parseInt(p[0])).plusMinutes(p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    static boolean within(LocalDateTime now, LocalDateTime start, Duration length) {
        return !now.isBefore(start) && now.isBefore(start.plus(length));
    }
}
