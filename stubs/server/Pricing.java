// Stand-in for the app's backend: prices a cart sent by the app (loadCart, placeOrder) from the
// menu kept in the Store, never from the prices the app sends.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Pricing {

    public static class Bill {
        public String error;           // non-null: the cart is refused with this message
        public List<Store.Line> lines = new ArrayList<>();
        public List<Store.Charge> extra = new ArrayList<>();   // taxes, then the delivery charge
        public String voucher;         // the applied voucher's code, or null
        public double subtotal, discount, tax, delivery, total;
    }

    /** Prices the app's cart JSON (one row per cart line; see FinalCartItems.getCartItemsInJsonArray). */
    public static Bill price(Store store, Store.Restaurant r, String cartJson, String transactionType,
                             String voucherCode, ZonedDateTime now) {
        Bill b = new Bill();
        JsonArray rows;
        try {
            rows = new JsonParser().parse(cartJson == null ? "" : cartJson).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail(b, "Your cart could not be read. Please try again");
        }
        if (rows.size() == 0) return fail(b, "Your cart is empty");
        for (JsonElement e : rows) {
            JsonObject row = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Store.Item item = r.item(str(row, "item_id"));
            if (item == null) return fail(b, str(row, "item_name") + " is no longer on the menu");
            Store.SpecialOffer window = r.specialOf(item);
            if (window != null && r.liveSpecial(now) != window) return fail(b, item.item_name + " is no longer on offer");
            Store.Line line = new Store.Line();
            line.item_id = item.item_id;
            line.item_name = item.item_name;
            line.item_description = item.item_description;
            line.photo = item.photo;
            line.notes = str(row, "order_notes");
            line.price = item.price;
            line.unit = item.unitPrice();
            line.discount = line.unit < line.price ? discountLabel(item) : "";
            try {
                line.qty = (int) Double.parseDouble(str(row, "qty"));
            } catch (NumberFormatException x) {
                line.qty = 0;
            }
            if (line.qty < 1) return fail(b, "Please check the quantity of " + item.item_name);
            JsonElement subs = row.get("sub_item");
            if (subs != null && subs.isJsonArray()) {
                for (JsonElement s : subs.getAsJsonArray()) {
                    String value = s.isJsonObject() ? str(s.getAsJsonObject(), "value") : "";
                    Store.Addon addon = addon(item, value.split("\\|")[0]);
                    if (addon == null) return fail(b, "An add-on of " + item.item_name + " is no longer available");
                    line.addons.add(addon);
                }
            }
            for (Store.AddonGroup g : item.addons) {
                int n = 0;
                for (Store.Addon a : line.addons) if (a.group_id.equals(g.subcat_id)) n++;
                if (n < g.selection_min) return fail(b, "Select at least " + g.selection_min + " for " + g.subcat_name + " (" + item.item_name + ")");
                if (g.selection_max > 0 && n > g.selection_max) return fail(b, "Select at most " + g.selection_max + " for " + g.subcat_name + " (" + item.item_name + ")");
            }
            b.lines.add(line);
            b.subtotal += line.qty * (line.unit + line.addonsPrice());
        }

        if (voucherCode != null && !voucherCode.trim().isEmpty()) {
            Store.Voucher v = store.voucher(voucherCode);
            if (v == null || !v.merchant_id.equals(r.merchant_id)) return fail(b, "The voucher " + voucherCode.trim() + " is not valid");
            if (v.expires != null && now.toLocalDate().isAfter(LocalDate.parse(v.expires))) return fail(b, "The voucher " + v.code + " has expired");
            if (b.subtotal < v.min_order) return fail(b, "The voucher " + v.code + " needs a minimum order of " + money(v.min_order));
            b.voucher = v.code;
            b.discount = "percent".equals(v.type) ? round(b.subtotal * v.amount / 100) : Math.min(v.amount, b.subtotal);
        }
        double taxable = b.subtotal - b.discount;
        for (Store.Tax t : r.taxes) {
            double amount = round(taxable * t.percent / 100);
            b.extra.add(new Store.Charge(t.name, amount));
            b.tax += amount;
        }
        if ("delivery".equals(transactionType)) {
            b.delivery = r.delivery_fee;
            b.extra.add(new Store.Charge("Delivery charge", b.delivery));
        }
        b.total = round(taxable + b.tax + b.delivery);
        return b;
    }

    static Store.Addon addon(Store.Item item, String subItemId) {
        for (Store.AddonGroup g : item.addons) {
            for (Store.SubItem s : g.sub_item) {
                if (s.sub_item_id.equals(subItemId)) {
                    Store.Addon a = new Store.Addon();
                    a.name = s.sub_item_name;
                    a.group = g.subcat_name;
                    a.group_id = g.subcat_id;
                    a.price = s.price;
                    return a;
                }
            }
        }
        return null;
    }

    /** The menu's "discount" text: "" without a discount, else e.g. "10% off". */
    static String discountLabel(Store.Item item) {
        if (item.discount_price == null || item.discount_price >= item.price) return "";
        return Math.round(100.0 * (item.price - item.discount_price) / item.price) + "% off";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static Bill fail(Bill b, String msg) {
        b.error = msg;
        return b;
    }

    static double round(double x) {
        return Math.round(x * 100) / 100.0;
    }

    /** "463.00": always two decimals, no grouping, so the app can parse it as a double. */
    static String money(double x) {
        return String.format(Locale.ROOT, "%.2f", x);
    }
}
