package com.garratra;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garratra.activity.ConfirmAddress;
import com.garratra.activity.FinalCartItems;
import com.garratra.activity.FindRestaurant;
import com.garratra.activity.LoginRegister;
import com.garratra.activity.MainActivity;
import com.garratra.activity.OrderHistory;
import com.garratra.activity.OtpVerification;
import com.garratra.activity.PaymentWebActivity;
import com.garratra.activity.RestaurentCategoryMenu;
import com.garratra.activity.ShowCartItems;
import com.garratra.activity.ShowReceipt;
import com.garratra.activity.Splash;
import com.garratra.activity.getlocation.GeocodeAddressIntentService;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pricing the cart with vouchers, paying and placing the order with its receipt, order history
 * and the device registration of the order flow's sign-in, run
 * from Splash through restaurant 601, its menu and the cart; then the rules they rest on. On a
 * phone-sized screen: the order details' items only get the room left on it.
 */
@Config(qualifiers = "w360dp-h800dp", shadows = RestaurantJobsTest.DeviceGeocoder.class)
public class OrderJobsTest extends AppTest {

    private static final String MOBILE = "9876543210";

    /** The server's pricing on the order summary; a voucher applied and removed; pull to refresh. */
    @Test
    public void pricesTheCartWithAndWithoutAVoucher() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        plus(menu, "Paneer Tikka");
        plus(menu, "Paneer Tikka");
        customise(menu, "Build Your Own Wrap", "Wheat", "Cheese");
        FinalCartItems summary = summary(cart(menu));
        List<String> screen = texts(summary.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Pick Up \nAddress", "12 Residency Road, Ashok Nagar",
                "Paneer Tikka\n", "180.0", "360.0", "Build Your Own Wrap\nWheat, Cheese", "190.0", "GST 5%  : ", "\u20b9 27.50",
                "\u20b9 550.00", "\u20b9 577.50")));
        assertFalse(screen.contains("Delivery charge  : "));
        String clientId = server.store.customer("600", MOBILE).client_id;
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.store.devices.get(clientId + "|600"));

        type(summary, R.id.etCouponCodeText, "SAVE50");
        click(summary, R.id.btnCardViewVoucherCheck);
        waitUntil("the voucher's price", () -> texts(summary.getWindow().getDecorView()).contains("\u20b9 525.00"));
        screen = texts(summary.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Voucher SAVE50: ", "\u20b9 50.00", "\u20b9 25.00", "Remove")));

        click(summary, R.id.btnCardViewVoucherCheck);
        waitUntil("the price without voucher", () -> texts(summary.getWindow().getDecorView()).contains("\u20b9 577.50"));
        assertFalse(texts(summary.getWindow().getDecorView()).contains("Voucher SAVE50: "));

        server.store.restaurant("601").item("1101").discount_price = 170;
        pull(summary.findViewById(R.id.refreshLayoutFinalCart));
        waitUntil("the new price", () -> texts(summary.getWindow().getDecorView()).contains("\u20b9 556.50"));
    }

    /** No payment option is refused; cash on delivery places the order; leaving the receipt clears the cart. */
    @Test
    public void paysCashAndShowsTheReceipt() {
        FinalCartItems summary = summary();
        Dialog payment = paymentOptions(summary);
        click(payment, R.id.btnPaymentModeSelected);
        assertEquals("Please select payment type", toast());
        assertTrue(server.store.orders.isEmpty());

        choose(payment, "Cash On Delivery");
        click(payment, R.id.btnPaymentModeSelected);
        ShowReceipt receipt = next(ShowReceipt.class);
        assertEquals("Your order id is : 1001", text(receipt, R.id.txtOrderId));
        assertEquals("Payment type : cod", text(receipt, R.id.txtPaymentType));
        assertEquals("Total payable : \u20b9 378.00", text(receipt, R.id.txtAmoutPayable));
        Store.Order order = server.store.orders.get(0);
        assertEquals(Arrays.asList("pick_up", "cod", "Pending", "12 Residency Road, Ashok Nagar"),
                Arrays.asList(order.trans_type, order.payment_type, order.status, order.street));
        assertEquals(378.0, order.total, 0);

        receipt.findViewById(R.id.cardViewHomeBtn).performClick();
        next(FindRestaurant.class);
        assertTrue(ConstantMethods.GetItemsFromTable(receipt, "").isEmpty());
    }

    /** An online option opens the payment page of the order, which stays unpaid. */
    @Test
    public void anOnlineOptionOpensThePaymentPage() {
        Dialog payment = paymentOptions(summary());
        choose(payment, "Online Payment");
        click(payment, R.id.btnPaymentModeSelected);
        PaymentWebActivity page = next(PaymentWebActivity.class);
        assertEquals(server.url() + "pay/1001",
                shadowOf((WebView) page.findViewById(R.id.webViewPayment)).getLastLoadedUrl());
        assertEquals("Pending payment", server.store.orders.get(0).status);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An order that fails on the network says so, and no next screen opens. */
    @Test
    public void anOrderThatFailsOnTheNetworkSaysSo() {
        FinalCartItems summary = summary();
        server.stop();
        Dialog payment = paymentOptions(summary);
        choose(payment, "Online Payment");
        click(payment, R.id.btnPaymentModeSelected);
        waitForToast(Constants.errorMessage);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The options offered are those of the restaurant picked, not of the first one listed. */
    @Test
    public void offersThePickedRestaurantsPaymentOptions() {
        server.store.config("600", "android").merchant_list = "603,601";
        server.store.restaurant("603").payment_list.clear();
        Dialog payment = paymentOptions(summary());
        assertTrue(texts(payment.getWindow().getDecorView()).contains("Online Payment"));
    }

    /** Logged out goes to login first; no orders shows the server's message; an order and its details. */
    @Test
    public void showsTheOrderHistory() {
        drawer(restaurantHome(), R.id.nav_orderHistory);
        signIn();
        pickRestaurant(next(FindRestaurant.class), "Saffron Courtyard");
        MainActivity home = next(MainActivity.class);
        drawer(home, R.id.nav_orderHistory);
        OrderHistory none = next(OrderHistory.class);
        waitUntil("the server's answer", none::isFinishing);
        assertEquals("You have not ordered here yet", toast());

        Store.Order order = new Store.Order();
        order.order_id = "1042";
        order.client_id = server.store.customer("600", MOBILE).client_id;
        order.merchant_id = "601";
        order.trans_type = "delivery";
        order.payment_type = "cod";
        order.status = "Pending";
        order.date = "2026-12-17";
        order.transaction_date = "2026-12-17 13:05";
        order.street = "MG Road, Ashok Nagar";
        order.location_name = "Flat 4";
        order.contact_phone = MOBILE;
        Store.Line line = new Store.Line();
        line.item_id = "1201";
        line.item_name = "Veg Biryani";
        line.qty = 2;
        line.price = line.unit = 250;
        order.lines.add(line);
        order.subtotal = 500;
        order.tax = 25;
        order.delivery_charge = 30;
        order.total = 555;
        server.store.orders.add(order);

        drawer(home, R.id.nav_orderHistory);
        OrderHistory history = next(OrderHistory.class);
        View row = rowWith(history, "Order id : 1042");
        assertTrue(texts(row).containsAll(Arrays.asList("Asha", "DAte : 2026-12-17", "\u20b9 555.00", "Pending")));
        row.performClick();
        waitUntil("the order's lines", () -> texts(dialog().getWindow().getDecorView()).contains("Veg Biryani"));
        List<String> details = texts(dialog().getWindow().getDecorView());
        assertTrue(details.toString(), details.containsAll(Arrays.asList(": 1042", ": Asha", ": " + MOBILE, ": delivery",
                ": cod", "Address :  Flat 4, MG Road, Ashok Nagar", "2 X 250.00", "500.00", "\u20b9 500.00", "\u20b9 25.00", "\u20b9 555.00")));
    }

    /** Order history with the server out of reach: an error, and the spinner stops for another pull. */
    @Test
    public void orderHistoryReportsANetworkFailure() {
        drawer(restaurantHome(), R.id.nav_orderHistory);
        signIn();
        pickRestaurant(next(FindRestaurant.class), "Saffron Courtyard");
        MainActivity home = next(MainActivity.class);
        server.stop();
        drawer(home, R.id.nav_orderHistory);
        OrderHistory history = next(OrderHistory.class);
        waitForToast(Constants.errorMessage);
        assertFalse(((SwipeRefreshLayout) history.findViewById(R.id.refreshLayoutOrderHistory)).isRefreshing());
        assertFalse(history.isFinishing());
    }

    /** An unknown voucher: the server's message, the code is open to change again, and the order goes without it. */
    @Test
    public void refusesAnUnknownVoucher() {
        FinalCartItems summary = summary();
        type(summary, R.id.etCouponCodeText, "FREEFOOD");
        click(summary, R.id.btnCardViewVoucherCheck);
        waitUntil("the server's message",
                () -> texts(dialog().getWindow().getDecorView()).contains("The voucher FREEFOOD is not valid"));
        assertTrue(summary.findViewById(R.id.etCouponCodeText).isEnabled());
        assertEquals("Apply", text(summary, R.id.txtVocherButtonText));
        assertTrue(texts(summary.getWindow().getDecorView()).contains("\u20b9 378.00"));

        Dialog payment = paymentOptions(summary);
        choose(payment, "Cash On Delivery");
        click(payment, R.id.btnPaymentModeSelected);
        next(ShowReceipt.class);
        assertEquals(378.0, server.store.orders.get(0).total, 0);
    }

    /** A reload the server refuses (the applied voucher has expired since): its message, and the spinner stops. */
    @Test
    public void aRefusedReloadStopsTheSpinner() {
        FinalCartItems summary = summary();
        type(summary, R.id.etCouponCodeText, "SAVE50");
        click(summary, R.id.btnCardViewVoucherCheck);
        waitUntil("the voucher's price", () -> texts(summary.getWindow().getDecorView()).contains("Voucher SAVE50: "));

        server.store.voucher("SAVE50").expires = "2020-01-01";
        SwipeRefreshLayout layout = summary.findViewById(R.id.refreshLayoutFinalCart);
        pull(layout);
        waitUntil("the server's message",
                () -> texts(dialog().getWindow().getDecorView()).contains("The voucher SAVE50 has expired"));
        assertFalse(layout.isRefreshing());
    }

    /** A reload while offline: Stay Here stops the spinner, so the list can be pulled again. */
    @Test
    public void stayingOfflineStopsTheSpinner() {
        FinalCartItems summary = summary();
        online(false);
        SwipeRefreshLayout layout = summary.findViewById(R.id.refreshLayoutFinalCart);
        pull(layout);
        find(dialog().getWindow().getDecorView(), "Stay Here").performClick();
        waitUntil("the tap", () -> true);
        assertFalse(layout.isRefreshing());
    }

    /** A reload that fails on the network stops the spinner, so the list can be pulled again. */
    @Test
    public void aReloadThatFailsStopsTheSpinner() {
        FinalCartItems summary = summary();
        SwipeRefreshLayout layout = summary.findViewById(R.id.refreshLayoutFinalCart);
        server.stop();
        pull(layout);
        waitUntil("the spinner stops", () -> !layout.isRefreshing());
    }

    /** A voucher applied while offline: nothing is sent, so the code stays open to apply again. */
    @Test
    public void aVoucherAppliedOfflineStaysUnapplied() {
        FinalCartItems summary = summary();
        online(false);
        type(summary, R.id.etCouponCodeText, "SAVE50");
        click(summary, R.id.btnCardViewVoucherCheck);
        assertEquals("No Internet connection!!", toast());
        assertTrue(summary.findViewById(R.id.etCouponCodeText).isEnabled());
        assertEquals("Apply", text(summary, R.id.txtVocherButtonText));
    }

    /**
     * Delivery: a cart below the minimum is refused; the apartment is required, the landmark not;
     * the summary shows all five lines and both charges, and the order keeps the chosen address.
     */
    @Test
    public void deliversAboveTheMinimumWithTheChargeToTheConfirmedAddress() {
        RestaurentCategoryMenu menu = deliveryMenu();
        plus(menu, "Paneer Tikka");
        ShowCartItems cart = cart(menu);
        click(cart, R.id.btnShowCartItems);
        signIn();
        click(cart, R.id.btnShowCartItems);
        assertEquals("Minium order is 200", toast());

        click(cart, R.id.imgBackBtn);
        for (String dish : Arrays.asList("Butter Chicken", "Chicken Wings", "Veg Biryani")) {
            plus(menu, dish);
        }
        customise(menu, "Build Your Own Wrap", "Wheat", "Cheese");
        click(cart(menu), R.id.btnShowCartItems);
        ConfirmAddress address = next(ConfirmAddress.class);
        assertEquals("MG Road,Ashok Nagar,Bengaluru,Karnataka,India", text(address, R.id.txtStreet));
        click(address, R.id.btnConfirmAddress);
        assertEquals("Please enter Apartment", toast());
        org.robolectric.shadows.ShadowToast.reset();
        type(address, R.id.txtApartment, "   ");
        click(address, R.id.btnConfirmAddress);
        assertEquals("Please enter Apartment", toast());
        type(address, R.id.txtApartment, "Flat 4");
        click(address, R.id.btnConfirmAddress);

        FinalCartItems summary = priced(next(FinalCartItems.class));
        List<String> screen = texts(summary.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Delivery \nAddress",
                "Flat 4, , MG Road,Ashok Nagar,Bengaluru,Karnataka,India", "Butter Chicken\n", "Chicken Wings\n", "Veg Biryani\n",
                "Paneer Tikka\n", "Build Your Own Wrap\nWheat, Cheese", "GST 5%  : ", "Delivery charge  : ", "\u20b9 30.00", "\u20b9 1248.00")));
        Dialog payment = paymentOptions(summary);
        choose(payment, "Cash On Delivery");
        click(payment, R.id.btnPaymentModeSelected);
        next(ShowReceipt.class);
        Store.Order order = server.store.orders.get(0);
        assertEquals(Arrays.asList("delivery", "MG Road,Ashok Nagar,Bengaluru,Karnataka,India", "Flat 4", ""),
                Arrays.asList(order.trans_type, order.street, order.location_name, order.delivery_instruction));
        assertEquals(30.0, order.delivery_charge, 0);
    }

    // ------------------------------------------------------------------ the route

    /** Splash (new login flow, location permitted) to restaurant 601's home, its offers closed. */
    private MainActivity restaurantHome() {
        server.store.config("600", "android").new_login_flow = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(Splash.class).setup();
        pickRestaurant(next(FindRestaurant.class), "Saffron Courtyard");
        MainActivity home = next(MainActivity.class);
        click(dialog(), android.R.id.button1);
        return home;
    }

    /**
     * Restaurant 601's menu for delivery to where the device is: its GPS fix is a place the
     * geocoder knows, 1.3 km from the restaurant, which the app looks up and the server validates.
     */
    private RestaurentCategoryMenu deliveryMenu() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.975);
        fix.setLongitude(77.606);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address place = new Address(Locale.ENGLISH);
        place.setLatitude(12.975);
        place.setLongitude(77.606);
        place.setThoroughfare("MG Road");
        place.setSubLocality("Ashok Nagar");
        place.setLocality("Bengaluru");
        place.setAdminArea("Karnataka");
        place.setCountryName("India");
        RestaurantJobsTest.DeviceGeocoder.places.clear();
        RestaurantJobsTest.DeviceGeocoder.places.add(place);
        MainActivity home = restaurantHome();
        waitUntil("the device's address", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(GeocodeAddressIntentService.class, lookup).create().handleIntent();
        waitUntil("the address checked", () -> text(home, R.id.txtDist).contains("1.29 KM"));
        return goToMenu(home);
    }

    /** The cart bar's price opens the cart. */
    private ShowCartItems cart(RestaurentCategoryMenu menu) {
        click(menu, R.id.btnTotleItemsPrice);
        return next(ShowCartItems.class);
    }

    /** New-flow sign-in with the OTP the server sent, from the LoginRegister the app opened. */
    private void signIn() {
        LoginRegister login = next(LoginRegister.class);
        type(login, R.id.etEnterMobile, MOBILE);
        click(login, R.id.btnProceedForLogin);
        OtpVerification otp = next(OtpVerification.class);
        type(otp, R.id.etOtpEntered, otp(MOBILE));
        type(otp, R.id.etUserName, "Asha");
        click(otp, R.id.btnOtpVerifying);
        waitUntil("the sign-in", otp::isFinishing);
    }

    /** Two Paneer Tikka to pick up, priced on the order summary. */
    private FinalCartItems summary() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        plus(menu, "Paneer Tikka");
        plus(menu, "Paneer Tikka");
        return summary(cart(menu));
    }

    /** Proceed To Pay, signed in on the way, and the cart priced on the order summary. */
    private FinalCartItems summary(ShowCartItems cart) {
        click(cart, R.id.btnShowCartItems);
        signIn();
        click(cart, R.id.btnShowCartItems);
        return priced(next(FinalCartItems.class));
    }

    private FinalCartItems priced(FinalCartItems summary) {
        waitUntil("the priced cart", () -> summary.findViewById(R.id.btnCardViewConfirmOrder).isEnabled());
        return summary;
    }

    private Dialog paymentOptions(FinalCartItems summary) {
        click(summary, R.id.btnCardViewConfirmOrder);
        return dialog();
    }

    /** Customises an item with the add-ons named, each group opened as a user opens it. */
    private void customise(RestaurentCategoryMenu menu, String item, String... addOns) {
        rowWith(menu, item).findViewById(R.id.layoutCustom).performClick();
        Dialog dialog = dialog();
        ExpandableListView groups = dialog.findViewById(R.id.listViewExpandable);
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            groups.expandGroup(g);
        }
        for (String addOn : addOns) {
            waitUntil(addOn, () -> {
                if (find(groups, addOn) != null) {
                    return true;
                }
                groups.scrollListBy(groups.getHeight() / 2);   // scrolled down as a user does
                return false;
            });
            find(groups, addOn).performClick();
        }
        click(dialog, R.id.btnAddCustonItem);
    }

    private void plus(Activity screen, String item) {
        rowWith(screen, item).findViewById(R.id.imgIncrease).performClick();
        waitUntil("the tap", () -> true);
    }

    /** Taps a navigation drawer item as the drawer's menu does. */
    private void drawer(MainActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        waitUntil("the tap", () -> true);
    }

    /** Pulls the list down by a thumb's length, as a user asks for a reload. */
    private void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, 100, 600, 0));
        for (int i = 0; i < layout.getChildCount(); i++) {
            View spinner = layout.getChildAt(i);
            if (spinner.getAnimation() != null) {
                // The spinner's animation ends as a device's frame ends it (no frames are drawn here).
                try {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(spinner);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        waitUntil("the tap", () -> true);
    }

    /** Taps a payment option of the dialog by its label. */
    private void choose(Dialog payment, String label) {
        View option = find(payment.getWindow().getDecorView(), label);
        while (option.getId() != R.id.cardViewSelectPayType) {
            option = (View) option.getParent();
        }
        option.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
