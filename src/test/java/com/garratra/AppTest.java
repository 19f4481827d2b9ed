package com.garratra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garratra.utils.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app the way a user does: the stand-in server on a free loopback port, screens started
 * from the intents the app fires, clicks on the views the code wires, waiting for Retrofit's
 * callbacks by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.DeviceNetworkInfo.class)
public abstract class AppTest {

    protected BackendServer server;
    protected final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0, Paths.get("stubs/server/seed.json"),
                new PrintStream(serverLog, true, "UTF-8"));
        Constants.baseUrl = server.url();
        Constants.baseUrlNewV1 = server.url() + "v1/";
        freshProcess();
        online(true);
    }

    /**
     * The device's networks as a phone reports them: with their type names ("WIFI", "MOBILE"),
     * which Robolectric's own leave out, and all of them down while {@link #offline} is set.
     */
    @Implements(NetworkInfo.class)
    public static class DeviceNetworkInfo extends ShadowNetworkInfo {
        static boolean offline;

        @Implementation
        protected String getTypeName() {
            return getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        }

        @Implementation
        protected boolean isConnected() {
            return !offline && super.isConnected();
        }
    }

    protected static void online(boolean connected) {
        DeviceNetworkInfo.offline = !connected;
    }

    /** The app's shared state as a new process starts with it (tests of a class share one JVM). */
    private static void freshProcess() {
        Constants.MERCHANT_ID_Major = "600";
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
        Constants.lat = null;
        Constants.lng = null;
        Constants.shouldValidate = false;
        Constants.mapAddress = null;
        Constants.mapApartment = null;
        Constants.mapLandmark = null;
        Constants.SHOW_OFFERS = new String[0];
        Constants.listRestTimings = new ArrayList<>();
        Constants.TABLE_NUM_SELECTED = 0;
        Constants.allMenuOriginalData = null;
        Constants.normalMenu = null;
        Constants.specialOfferMenu = null;
        Constants.isMenuLoadedFirstTime = false;
        Constants.isSpecialMenuAvailable = false;
        Constants.tabLastClicked = false;
        Constants.number = 0;
        Constants.priceOfCartItems = 0;
    }

    /**
     * Idles the main looper until the condition holds (network replies arrive on other threads); its
     * clock runs with the wait, so the app's delayed steps (Splash's 1 s) come due as on a device.
     */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start the given screen, and creates it from the app's own intent. */
    protected <T extends Activity> T next(final Class<T> screen) {
        final Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName() + " to start", new Callable<Boolean>() {
            public Boolean call() {
                Intent intent;
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null
                            && intent.getComponent().getClassName().equals(screen.getName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text on a view tree, as a user reads the screen. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The last OTP the server "sent" to this mobile, read from its log as a user reads an SMS. */
    protected String otp(String mobile) {
        Matcher m = Pattern.compile("OTP (\\d+) for " + mobile)
                .matcher(new String(serverLog.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        if (code == null) {
            fail("no OTP for " + mobile + " in the server log");
        }
        return code;
    }

    // ------------------------------------------------------------ route to a restaurant's menu

    /**
     * Splash to a restaurant's menu as a guest: the server's config switched to the new login flow
     * (FindRestaurant without signing in, the location permission already granted), the restaurant
     * picked by name from the list. A dine-in restaurant opens its menu straight away; any other opens
     * MainActivity, which is switched to pick-up (it needs no address) before "Go to menu".
     * Returns the menu once it is built. A live special's rows (dine-in, first tab) start an image
     * spin that restarts itself: let frames follow the clock first (ShadowChoreographer.setPaused(true))
     * or idle() never returns once they are bound.
     */
    protected com.garratra.activity.RestaurentCategoryMenu openMenu(String restaurant) {
        for (server.Store.AppConfig config : server.store.configs) {
            if (config.merchant_id.equals(Constants.MERCHANT_ID_Major)) {
                config.new_login_flow = true;
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(com.garratra.activity.Splash.class).setup();
        pickRestaurant(next(com.garratra.activity.FindRestaurant.class), restaurant);
        final Intent[] opened = new Intent[1];
        waitUntil(restaurant + " to open", new Callable<Boolean>() {
            public Boolean call() {
                opened[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return opened[0] != null;
            }
        });
        if (opened[0].getComponent().getClassName().equals(com.garratra.activity.MainActivity.class.getName())) {
            com.garratra.activity.MainActivity main = next(com.garratra.activity.MainActivity.class);
            click(main, R.id.switchToggle);
            return goToMenu(main);
        }
        return menuShown(next(com.garratra.activity.RestaurentCategoryMenu.class));
    }

    /** Taps the restaurant's row in FindRestaurant's list. */
    protected void pickRestaurant(com.garratra.activity.FindRestaurant find, String restaurant) {
        rowWith(find, restaurant).findViewById(R.id.layoutFindRestCardView).performClick();
    }

    /** MainActivity's "Go to menu", and the menu once it is built. */
    protected com.garratra.activity.RestaurentCategoryMenu goToMenu(com.garratra.activity.MainActivity main) {
        click(main, R.id.btnGoForMenu);
        return menuShown(next(com.garratra.activity.RestaurentCategoryMenu.class));
    }

    private com.garratra.activity.RestaurentCategoryMenu menuShown(final com.garratra.activity.RestaurentCategoryMenu menu) {
        waitUntil("the menu", new Callable<Boolean>() {
            public Boolean call() {
                ViewGroup container = menu.findViewById(R.id.layoutContainer);
                return container.getChildCount() > 0;
            }
        });
        return menu;
    }

    /**
     * The row of a list on the screen (a RecyclerView's child) that shows this text, e.g. a restaurant
     * or a menu item by name; lists are scrolled, as a user does, until it shows.
     */
    protected View rowWith(final Activity screen, final String text) {
        final View[] row = new View[1];
        waitUntil("a row with " + text, new Callable<Boolean>() {
            public Boolean call() {
                row[0] = rowWith(screen.getWindow().getDecorView(), text);
                return row[0] != null;
            }
        });
        return row[0];
    }

    private static View rowWith(View view, String text) {
        if (view.getParent() instanceof android.support.v7.widget.RecyclerView && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            int last = list.getChildCount() == 0 ? -1 : list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(last + 1 < list.getAdapter().getItemCount() ? last + 1 : 0);
            }
        }
        return null;
    }
}
