/*
 * Runs the app's restaurant-choosing screens under Robolectric, from Splash onward, the way a user
 * taps through them, and checks what each screen shows and what it stores. Before launching, each
 * test edits the `server.store` config, restaurants and customers, since the app reads them once
 * it starts. The screens are chained by helpers: `open` waits for the app to start an activity and
 * builds it from that intent, `runGeocoder` runs queued geocoding services in place, and `waitFor`
 * moves the main looper's clock while polling. State shared across tests is the static
 * `DeviceGeocoder.places`, the `Constants` statics, preferences, and the default `TimeZone` and
 * `Locale`, which the tests that change them restore in `finally`.
 */
package com.garratra;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.garratra.activity.AddressBook;
import com.garratra.activity.BrandSelection;
import com.garratra.activity.FindRestaurant;
import com.garratra.activity.LoginRegister;
import com.garratra.activity.MainActivity;
import com.garratra.activity.OtpVerification;
import com.garratra.activity.RestaurentCategoryMenu;
import com.garratra.activity.Splash;
import com.garratra.activity.getlocation.GeocodeAddressIntentService;
import com.garratra.activity.getlocation.MarkerActivity;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the restaurant (brand, list), delivery or pick-up, the delivery address (GPS,
 * map, address book), the order time and the offers, run from Splash as a user runs them.
 */
@Config(shadows = RestaurantJobsTest.DeviceGeocoder.class)
public class RestaurantJobsTest extends AppTest {

    /**
     * The coordinates serve both as the GPS fix `deviceAt` sets and as what the shadow geocoder
     * matches, so a fix at one of these always reverse-geocodes to it; the tests read Lavelle Road
     * as 0.41 KM from Saffron Courtyard and Yelahanka as 14.36 KM.
     */
    static final Address LAVELLE_ROAD = place("Lavelle Road", "Ashok Nagar", 12.9700, 77.5980);
    static final Address CUNNINGHAM_ROAD = place("Cunningham Road", "Vasanth Nagar", 12.9810, 77.5905);
    static final Address YELAHANKA = place("Yelahanka Main Road", "Yelahanka", 13.1007, 77.5963);

    /**
     * Runs before each test; `places` is static and outlives a single test in the same JVM, so it
     * is emptied and refilled, and both location permissions are granted so screens skip the
     * prompt unless a test denies them.
     */
    @Before
    public void device() {
        DeviceGeocoder.places.clear();
        DeviceGeocoder.places.add(LAVELLE_ROAD);
        DeviceGeocoder.places.add(CUNNINGHAM_ROAD);
        DeviceGeocoder.places.add(YELAHANKA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void brandTileAndOfferBannerOpenTheBrandsRestaurants() {
        // Merchant id and the third brand's (index 2) merchant list are set before Splash starts,
        // because the app fetches this config on launch and later edits would not be seen.
        Constants.MERCHANT_ID_Major = "547";
        server.store.config("547", "android").brands.get(2).merchant_list = "614,615";
        Robolectric.buildActivity(Splash.class).setup();
        BrandSelection brands = open(BrandSelection.class).get();
        // `slides` collects distinct image URLs while cycling the slider, so two here means
        // exactly two different offer slides.
        assertEquals(2, slides(brands).size());
        assertTrue(slides(brands).contains(server.url() + "img/offer_brand3.png"));

        click(brands, R.id.imgBrand_1);
        open(FindRestaurant.class);
        MainActivity jade = open(MainActivity.class).get();
        assertEquals("Jade Lantern", text(jade, R.id.txtToolbarName));
        // Going back from the restaurant's screen starts the brand screen again, which `open`
        // picks up as a fresh instance.
        jade.onBackPressed();

        ActivityController<BrandSelection> again = open(BrandSelection.class);
        click(again.get(), R.id.imgGoToMap);
        MarkerActivity map = open(MarkerActivity.class).get();
        findPlace(map, "Cunningham Road");
        click(map, R.id.btnConfirmLocation);
        // Confirming finishes the map screen; the brand screen is then paused and resumed as the
        // system would do, and the reverse geocoding this queues is run before its address is
        // read.
        assertTrue(map.isFinishing());
        again.pause().resume();
        runGeocoder();
        assertEquals("Cunningham Road, Vasanth Nagar, Bengaluru, Karnataka, India", text(again.get(), R.id.txtShowAddress));

        tapSlide(again.get(), server.url() + "img/offer_brand3.png");
        open(FindRestaurant.class);
        assertEquals("Ember Grill", text(open(MainActivity.class).get(), R.id.txtToolbarName));

        click(again.get(), R.id.imgBrand_2);
        open(FindRestaurant.class);
        MainActivity copper = open(MainActivity.class).get();
        assertEquals("Copper Pot", text(copper, R.id.txtToolbarName));
        // The toggle switches to pick-up, so the menu can be reached without a delivery address.
        click(copper, R.id.switchToggle);
        rowWith(goToMenu(copper), "Masala Dosa");
    }

    @Test
    public void brandScreenKeepsTheSavedAddressWhenNoLocationIsKnown() {
        // A saved full address but no GPS fix: the screen must show the saved text, and running
        // the geocoder must not overwrite the preference.
        Constants.MERCHANT_ID_Major = "547";
        prefs().saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, "Cunningham Road, Vasanth Nagar, Bengaluru, Karnataka, India");
        Robolectric.buildActivity(Splash.class).setup();
        BrandSelection brands = open(BrandSelection.class).get();
        runGeocoder();
        assertEquals("Cunningham Road, Vasanth Nagar, Bengaluru, Karnataka, India", text(brands, R.id.txtShowAddress));
        assertEquals("Cunningham Road, Vasanth Nagar, Bengaluru, Karnataka, India", prefs().getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
    }

    @Test
    public void offerBannerBeforeAnyAddressListsTheBrandsRestaurants() {
        Constants.MERCHANT_ID_Major = "547";
        // Same brand edit as the first test, but here the slide is tapped before any address is
        // set, so the list is shown and a restaurant is picked from it.
        server.store.config("547", "android").brands.get(2).merchant_list = "614,615";
        Robolectric.buildActivity(Splash.class).setup();
        tapSlide(open(BrandSelection.class).get(), server.url() + "img/offer_brand3.png");
        pickRestaurant(open(FindRestaurant.class).get(), "Jade Lantern");
        assertEquals("Jade Lantern", text(open(MainActivity.class).get(), R.id.txtToolbarName));
    }

    @Test
    public void restaurantListShowsEachRestaurantAndPicksOne() {
        // The GPS fix makes the list show each restaurant's distance from Lavelle Road.
        deviceAt(LAVELLE_ROAD);
        FindRestaurant find = findRestaurant();
        View saffron = rowWith(find, "Saffron Courtyard");
        // Row texts in view order: name, street, area, cuisine, distance, open state,
        // cash-on-delivery note, delivery time and minimum delivery amount.
        assertEquals("[Saffron Courtyard, 12 Residency Road, Ashok Nagar, North Indian, 0.41 KM, open, COD\nAvailable, "
                + "Delivery Time\n30 min, Min Delivery\n200]", texts(saffron).toString());
        saffron.findViewById(R.id.imgShowOffer).performClick();
        assertEquals("[Offers, 10% off above 500, OK]", texts(dialog().getWindow().getDecorView()).toString());
        dialog().dismiss();
        // The call icon starts a dial intent with the restaurant's number as a tel: URI, which the
        // shadow application records instead of dialing.
        saffron.findViewById(R.id.imgCallRest).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0804060100", dial.getDataString());

        // A restaurant without offers hides the offer icon entirely (GONE), not just its content.
        assertEquals(View.GONE, rowWith(find, "Lakeview Table").findViewById(R.id.imgShowOffer).getVisibility());
        // Night Owl Diner shows "closed" and has no area line, so its row has one text fewer than
        // Saffron's.
        assertEquals("[Night Owl Diner, 88 Church Street, Snacks, 1.07 KM, closed, COD\nAvailable, "
                + "Delivery Time\n30 min, Min Delivery\n100]", texts(rowWith(find, "Night Owl Diner")).toString());
        // Picking this restaurant skips its home screen: the list finishes, the menu starts
        // directly and the order type is stored as dine-in.
        pickRestaurant(find, "Lakeview Table");
        assertTrue(find.isFinishing());
        assertEquals(RestaurentCategoryMenu.class.getName(), nextScreen());
        assertEquals(Constants.DINEIN, prefs().getStringData(PreferenceStorage.KEY_DELIVERY_TYPE));
    }

    @Test
    public void approximateLocationGrantedAtStartGivesTheDistances() {
        // Both permissions are denied first so Splash has to ask; the new login flow lets Splash
        // go on to the restaurant list.
        deviceAt(LAVELLE_ROAD);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.store.config("600", "android").new_login_flow = true;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash asks for permission after a delayed step, so the wait advances the looper clock
        // until a request is recorded.
        waitFor("the location permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Coarse is granted on the shadow before the callback, so any permission check made inside
        // the callback sees it allowed; the results array pairs with `requestedPermissions` by
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(texts(rowWith(open(FindRestaurant.class).get(), "Saffron Courtyard")).contains("0.41 KM"));
    }

    @Test
    public void pickUpAtTheRestaurantGoesToTheMenu() {
        // No GPS fix is set here, so delivery has no address and going to the menu is refused with
        // a toast.
        MainActivity screen = restaurant("Saffron Courtyard").get();
        assertEquals("Cuisine : North Indian", text(screen, R.id.txt_cuisine));
        click(screen, R.id.btnGoForMenu);
        assertEquals("Please correct the address first", toast());

        // In pick-up mode the restaurant's own street is shown as the address and there is no
        // minimum amount ("--").
        click(screen, R.id.switchToggle);
        assertEquals("12 Residency Road, Ashok Nagar", text(screen, R.id.txtShowAddress));
        assertEquals("Minimum Amount  \n --", text(screen, R.id.txtMinAmount));
        // With the network off, the menu step shows a no-connection dialog instead of starting the
        // menu; turning it back on lets the same tap through.
        online(false);
        click(screen, R.id.btnGoForMenu);
        assertEquals("[No Internet connection!!, OK]", texts(dialog().getWindow().getDecorView()).toString());
        online(true);
        click(screen, R.id.btnGoForMenu);
        assertEquals(RestaurentCategoryMenu.class.getName(), nextScreen());
        assertEquals(Constants.PICKUP, prefs().getStringData(PreferenceStorage.KEY_DELIVERY_TYPE));
    }

    @Test
    public void currentLocationBecomesTheDeliveryAddress() {
        // Without a fix, the address field shows the GPS error message from `Constants`.
        MainActivity screen = restaurant("Saffron Courtyard").get();
        assertEquals(Constants.gpsErrorMsg, text(screen, R.id.txtShowAddress));

        deviceAt(LAVELLE_ROAD);
        // The fix is set only now, and the location icon asks for it again; 1600 ms of looper time
        // lets the delayed location steps run before polling for the distance.
        click(screen, R.id.imgIcon);
        passTime(1600);
        waitFor("the address check", () -> text(screen, R.id.txtDist).contains("0.41"));
        runGeocoder();
        // The reverse-geocoded address is joined with bare commas, and the minimum amount of 200
        // appears once the address is accepted.
        assertEquals("Lavelle Road,Ashok Nagar,Bengaluru,Karnataka,India", text(screen, R.id.txtShowAddress));
        assertEquals("Minimum Amount  \n 200", text(screen, R.id.txtMinAmount));
        assertEquals("Distance \n 0.41 KM", text(screen, R.id.txtDist));
        click(screen, R.id.btnGoForMenu);
        assertEquals(RestaurentCategoryMenu.class.getName(), nextScreen());
        assertEquals(Constants.DELIVERY, prefs().getStringData(PreferenceStorage.KEY_DELIVERY_TYPE));
    }

    @Test
    public void pointPickedOnTheMapBecomesTheDeliveryAddress() {
        ActivityController<MainActivity> main = restaurant("Saffron Courtyard");
        MarkerActivity map = openMap(main);
        // The map starts at the restaurant's own point, so its first check reports 0.00 KM.
        waitFor("the restaurant's point checked", () -> text(map, R.id.txtValidationResult).startsWith("Deliverable, 0.00 KM"));

        // Lower-case input still finds the place, because the shadow geocoder compares
        // case-insensitively.
        findPlace(map, "lavelle road");
        assertEquals("Deliverable, 0.41 KM, minimum order \u20b9 200", text(map, R.id.txtValidationResult));
        confirmMap(main, map);
        // An address taken from the map carries a line break after the area, unlike the GPS one,
        // and the picked latitude is stored in `Constants.lat`.
        assertEquals("Lavelle Road,Ashok Nagar,\nBengaluru,Karnataka,India", text(main.get(), R.id.txtShowAddress));
        assertEquals("Distance \n 0.41 KM", text(main.get(), R.id.txtDist));
        assertEquals(12.9700, Constants.lat, 1e-9);
        click(main.get(), R.id.btnGoForMenu);
        assertEquals(RestaurentCategoryMenu.class.getName(), nextScreen());
    }

    @Test
    public void savedAddressBecomesTheDeliveryAddress() {
        // The saved address is added to the store after sign-in, with Lavelle Road's coordinates
        // so its distance is 0.41 KM; the book screen fetches it when opened.
        ActivityController<MainActivity> main = signIn("9876500001");
        Store.Address home = new Store.Address();
        home.id = "1";
        home.street = "12 Lavelle Road";
        home.address = "12 Lavelle Road, Ashok Nagar, Bengaluru";
        home.lat = 12.9700;
        home.lng = 77.5980;
        server.store.customer("600", "9876500001").addresses.add(home);

        AddressBook book = openAddressBook(main);
        // The list is filled after a server reply, so the wait polls until exactly one row exists.
        waitFor("the saved addresses", () -> ((RecyclerView) book.findViewById(R.id.recyclerViewAddressBook)).getChildCount() == 1);
        RecyclerView list = book.findViewById(R.id.recyclerViewAddressBook);
        assertEquals("12 Lavelle Road", ((TextView) list.getChildAt(0)).getText().toString().trim());
        list.getChildAt(0).performClick();
        click(book, R.id.btnSetDeliveryAddress);
        // The book finishes only after the chosen address has been checked, so waiting on
        // `isFinishing` also waits for that check.
        waitFor("the address check", book::isFinishing);

        // Resuming the restaurant screen makes it read the new address; the refusal stays hidden
        // and the address id "1" becomes the default.
        main.pause().resume();
        assertEquals(home.address, text(main.get(), R.id.txtShowAddress));
        assertEquals("Distance \n 0.41 KM", text(main.get(), R.id.txtDist));
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.txtIsOrderDeliverdToAddress).getVisibility());
        assertEquals("1", prefs().getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS));
    }

    @Test
    public void preOrderSlotOrNowBecomesTheOrderTime() {
        // The device's clock shows about noon whenever the test runs, so slots are left today.
        TimeZone zone = TimeZone.getDefault();
        // Offset = 12 minus the UTC hour, so local time is noon: at 07:xx UTC the offset is +5, at
        // 20:xx it is -8; the range 12 to -11 stays within what `ZoneOffset` accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        try {
            preOrderSlotOrNow();
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertions fail.
            TimeZone.setDefault(zone);
        }
    }

    private void preOrderSlotOrNow() {
        // Read after the zone change, so this is the shifted local hour, about 12.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        MainActivity screen = restaurant("Saffron Courtyard").get();
        click(screen, R.id.btnPreOrder);
        Dialog slots = dialog();
        // Confirming before choosing a slot is refused with a toast.
        click(slots, R.id.btnTimeSelected);
        assertEquals("Please select time", toast());

        RecyclerView list = slots.findViewById(R.id.recyclerViewShowOption);
        waitFor("the slots", () -> list.getChildCount() > 0);
        int slotsLeft = list.getAdapter().getItemCount();   // one an hour, from this hour to midnight
        // At hour 12 either 12 or 11 slots pass, so the check holds whether or not the current
        // hour is still offered.
        assertTrue(slotsLeft + " slots at " + hour, slotsLeft == 24 - hour || slotsLeft == 23 - hour);
        String slot = ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString();
        list.getChildAt(0).performClick();
        click(slots, R.id.btnTimeSelected);
        assertFalse(slots.isShowing());
        // After a slot is chosen the time line ends with " | " and that slot's text.
        assertTrue(text(screen, R.id.txtTime), text(screen, R.id.txtTime).endsWith(" | " + slot));

        click(screen, R.id.btnNow);
        // "Now" puts the current time back: two-digit day, month word, two-digit number, then " |
        // HH:mm" and more.
        assertTrue(text(screen, R.id.txtTime), text(screen, R.id.txtTime).matches("\\d\\d \\w+, \\d\\d \\| \\d\\d:\\d\\d .+"));
    }

    @Test
    public void offersShowOnOpeningAndFromTheMenu() {
        MainActivity screen = restaurant("Saffron Courtyard").get();
        // The offers dialog opens by itself when the restaurant screen starts; the toolbar's offer
        // action opens it again with the same content.
        assertEquals("[Offers, 10% off above 500, OK]", texts(dialog().getWindow().getDecorView()).toString());
        dialog().dismiss();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.actionOffer).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.actionOffer, 0);
        assertTrue(dialog().isShowing());
        assertEquals("[Offers, 10% off above 500, OK]", texts(dialog().getWindow().getDecorView()).toString());
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void restaurantListWithOneRestaurantOrNone() {
        // With one merchant the list is skipped and that restaurant's screen opens directly;
        // Splash is launched again for the second case.
        server.store.config("600", "android").merchant_list = "601";
        findRestaurant();
        assertEquals("Saffron Courtyard", text(open(MainActivity.class).get(), R.id.txtToolbarName));

        // A merchant id the store does not hold leaves nothing to list, so the app shows a refusal
        // dialog once the reply arrives.
        server.store.config("600", "android").merchant_list = "999";
        findRestaurant();
        waitFor("the refusal", () -> dialog() != null && dialog().isShowing());
        assertEquals("[No restaurant found, Please contact the admin, OK]", texts(dialog().getWindow().getDecorView()).toString());
    }

    @Test
    public void closedRestaurantWithoutOffersTakesNoOrders() {
        // With offers removed, no offer dialog opens on start and the toolbar's offer action is
        // hidden; closed with no pre-order, both time buttons are disabled.
        server.store.restaurant("603").offers = null;
        MainActivity screen = restaurant("Night Owl Diner").get();
        assertTrue(dialog() == null || !dialog().isShowing());
        assertEquals("Restaurant closed.\nPre-ordering is not available at this time", text(screen, R.id.txtRestStatus));
        assertFalse(screen.findViewById(R.id.btnNow).isEnabled());
        assertFalse(screen.findViewById(R.id.btnPreOrder).isEnabled());
        assertFalse(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.actionOffer).isVisible());
    }

    @Test
    public void restaurantClosedNowWithNoSlotsLeftToday() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Store.Restaurant saffron = server.store.restaurant("601");
        // Walks backwards so a removal only shifts items already visited; every day gets 10:00 for
        // 5 hours, and today's entry is dropped.
        for (int i = saffron.timings.size() - 1; i >= 0; i--) {
            saffron.timings.get(i).open_time = "10:00";
            saffron.timings.get(i).duration = "05:00";
            if (saffron.timings.get(i).day_of_week == today) {
                saffron.timings.remove(i);
            }
        }
        ZoneId zone = ZoneId.systemDefault();
        // The server's clock is fixed at 05:00 the next day, before that day's 10:00 opening, so
        // the restaurant is closed now.
        server.setClock(Clock.fixed(LocalDate.now(zone).plusDays(1).atTime(5, 0).atZone(zone).toInstant(), zone));

        MainActivity screen = restaurant("Saffron Courtyard").get();
        assertEquals("Restaurant closed.\nYou can select  Pre-Order", text(screen, R.id.txtRestStatus));
        assertFalse(screen.findViewById(R.id.btnNow).isEnabled());
        click(screen, R.id.switchToggle);
        click(screen, R.id.btnGoForMenu);
        // Closed with no slot chosen, the menu step asks for a pre-order time even in pick-up
        // mode.
        assertEquals("Please select Pre Order time", toast());

        assertTrue(screen.findViewById(R.id.btnPreOrder).isEnabled());
        click(screen, R.id.btnPreOrder);
        // Pre-order is offered at first but finds no slot; the button is then disabled, and the
        // menu step still asks for a time.
        assertEquals("No pre-order time available now", toast());
        assertFalse(screen.findViewById(R.id.btnPreOrder).isEnabled());
        click(screen, R.id.btnGoForMenu);
        assertEquals("Please select Pre Order time", toast());
    }

    @Test
    public void addressOutsideTheDeliveryAreaIsRefused() {
        // The fix is at Yelahanka, out of the delivery area: after the delayed location step and
        // geocoding, the refusal text becomes visible and the menu step is blocked.
        deviceAt(YELAHANKA);
        ActivityController<MainActivity> main = restaurant("Saffron Courtyard");
        TextView refusal = main.get().findViewById(R.id.txtIsOrderDeliverdToAddress);
        passTime(1600);
        runGeocoder();
        waitFor("the address check", () -> refusal.getVisibility() == View.VISIBLE);
        assertEquals("Sorry, we do not deliver here", refusal.getText().toString());
        click(main.get(), R.id.btnGoForMenu);
        assertEquals("We do not deliver here. Please change the address.", toast());

        // Moving the point to Lavelle Road hides the refusal; moving it back shows it again, with
        // the distance updated to 14.36 KM.
        MarkerActivity map = openMap(main);
        findPlace(map, "Lavelle Road");
        confirmMap(main, map);
        assertEquals(View.INVISIBLE, refusal.getVisibility());

        map = openMap(main);
        findPlace(map, "Yelahanka");
        assertEquals("Sorry, we do not deliver to this address", text(map, R.id.txtValidationResult));
        confirmMap(main, map);
        assertEquals("Sorry, we do not deliver here", refusal.getText().toString());
        assertEquals(View.VISIBLE, refusal.getVisibility());
        assertEquals("Distance \n 14.36 KM", text(main.get(), R.id.txtDist));
    }

    @Test
    public void unknownPlaceNameLeavesThePointWhereItWas() {
        ActivityController<MainActivity> main = restaurant("Saffron Courtyard");
        MarkerActivity map = openMap(main);
        findPlace(map, "Lavelle Road");
        // A name the shadow geocoder does not know returns an empty list, which the map reports as
        // "Not Found" while keeping the Lavelle Road point.
        type(map, R.id.etPlaceName, "Atlantis");
        click(map, R.id.btnFindPlace);
        runGeocoder();
        assertEquals("Not Found", toast());
        confirmMap(main, map);
        assertEquals(12.9700, Constants.lat, 1e-9);
        assertEquals("Lavelle Road,Ashok Nagar,\nBengaluru,Karnataka,India", text(main.get(), R.id.txtShowAddress));
    }

    @Test
    public void locationGrantedAtThePromptOpensTheMap() {
        ActivityController<MainActivity> main = restaurant("Saffron Courtyard");
        // The offers dialog that opens on start is dismissed first, so the dialog check below
        // refers to the permission prompt.
        dialog().dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With permissions denied, the map icon asks for them; the grant is made on the shadow
        // before calling back, and idling lets the app act on the result.
        click(main.get(), R.id.imgIcon_2);
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());
        open(MarkerActivity.class);
    }

    @Test
    public void restaurantListInACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // German formats decimals with a comma, so distances read "0,41 KM"; picking from the list
        // must still work, and the locale is restored in `finally`.
        Locale.setDefault(Locale.GERMANY);
        try {
            deviceAt(LAVELLE_ROAD);
            FindRestaurant find = findRestaurant();
            assertTrue(texts(rowWith(find, "Saffron Courtyard")).contains("0,41 KM"));
            pickRestaurant(find, "Night Owl Diner");
            assertEquals("Night Owl Diner", text(open(MainActivity.class).get(), R.id.txtToolbarName));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void emptyAddressBookSaysSo() {
        // This number has no saved addresses, so the book closes itself with a toast.
        AddressBook book = openAddressBook(signIn("9876500002"));
        waitFor("the address book", book::isFinishing);
        assertEquals("No saved address", toast());
    }

    // ------------------------------------------------------------------ routes

    /** Splash under the new login flow (no sign-in needed) to the restaurant list. */
    private FindRestaurant findRestaurant() {
        // The flag is set before Splash starts so the app reads it on launch.
        server.store.config("600", "android").new_login_flow = true;
        Robolectric.buildActivity(Splash.class).setup();
        return open(FindRestaurant.class).get();
    }

    /** Picks the restaurant from the list and opens its home screen. */
    private ActivityController<MainActivity> restaurant(String name) {
        // Every route to a restaurant's screen starts again from Splash.
        pickRestaurant(findRestaurant(), name);
        return open(MainActivity.class);
    }

    /** Signs in through the address-book icon (new flow: mobile, OTP, name) and comes back to Saffron Courtyard. */
    private ActivityController<MainActivity> signIn(String mobile) {
        // The address-book icon starts sign-in; after the OTP step the app returns to the
        // restaurant list and Saffron Courtyard is picked again.
        click(restaurant("Saffron Courtyard").get(), R.id.imgIcon_3);
        LoginRegister login = open(LoginRegister.class).get();
        type(login, R.id.etEnterMobile, mobile);
        click(login, R.id.btnProceedForLogin);
        OtpVerification verify = open(OtpVerification.class).get();
        type(verify, R.id.etOtpEntered, otp(mobile));
        type(verify, R.id.etUserName, "Asha");
        click(verify, R.id.btnOtpVerifying);
        pickRestaurant(open(FindRestaurant.class).get(), "Saffron Courtyard");
        return open(MainActivity.class);
    }

    private AddressBook openAddressBook(ActivityController<MainActivity> main) {
        click(main.get(), R.id.imgIcon_3);
        // The restaurant screen is paused as the system would when another screen comes in front;
        // later steps resume it.
        main.pause();
        return open(AddressBook.class).get();
    }

    private MarkerActivity openMap(ActivityController<MainActivity> main) {
        click(main.get(), R.id.imgIcon_2);
        main.pause();
        final MarkerActivity map = open(MarkerActivity.class).get();
        // The map reverse-geocodes its starting point, so the geocoder is run and the starting
        // point's check awaited before the map is handed back.
        runGeocoder();
        waitFor("the check of the starting point", () -> !text(map, R.id.txtValidationResult).isEmpty());
        return map;
    }

    /** Types a place name on the map screen, finds it and waits for its delivery check. */
    private void findPlace(final MarkerActivity map, String name) {
        type(map, R.id.etPlaceName, name);
        click(map, R.id.btnFindPlace);
        runGeocoder();
        // 100 ms of looper time lets delayed steps after the search run; a check result is awaited
        // only when `Constants.shouldValidate` is set, as otherwise no result text appears.
        passTime(100);
        if (Constants.shouldValidate) {
            waitFor("the check of " + name, () -> !text(map, R.id.txtValidationResult).isEmpty());
        }
    }

    /** Confirms the map's point and hands the result back to the screen that asked for it. */
    private void confirmMap(ActivityController<MainActivity> main, MarkerActivity map) {
        click(map, R.id.btnConfirmLocation);
        assertTrue(map.isFinishing());
        // Hands the map's result code and intent to the restaurant screen as its activity result,
        // then resumes it, as the system does when the map closes.
        shadowOf(main.get()).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        main.resume();
    }

    // ------------------------------------------------------------------ device

    /** The slides' image addresses, as the slider cycles through them. */
    private static List<String> slides(BrandSelection screen) {
        SliderLayout slider = screen.findViewById(R.id.sliderBrandsShow);
        List<String> urls = new ArrayList<>();
        // Four steps without animation cover up to four slides; URLs already seen are skipped, so
        // two slides give a list of two.
        for (int i = 0; i < 4; i++) {
            if (!urls.contains(slider.getCurrentSlider().getUrl())) {
                urls.add(slider.getCurrentSlider().getUrl());
            }
            slider.moveNextPosition(false);
        }
        return urls;
    }

    /** Cycles the slider to the slide showing the image and taps it. */
    private void tapSlide(BrandSelection screen, String url) {
        SliderLayout slider = screen.findViewById(R.id.sliderBrandsShow);
        // Steps the slider until the slide with this URL is current, then taps its view.
        while (!slider.getCurrentSlider().getUrl().equals(url)) {
            slider.moveNextPosition(false);
        }
        slider.getCurrentSlider().getView().performClick();
    }

    /** Location on, with a GPS fix at the place. */
    private static void deviceAt(Address place) {
        // The GPS provider is switched on and given a last-known fix at the place, stamped with
        // the current time.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(place.getLatitude());
        fix.setLongitude(place.getLongitude());
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the geocoding requests the app has started, as the system runs an IntentService. */
    private static void runGeocoder() {
        Intent intent;
        // Takes every service intent the app has started, runs the geocoding ones in place
        // (create, handle, destroy) and drops the others; idling then delivers the results the
        // service posted to the main thread.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(GeocodeAddressIntentService.class.getName())) {
                Robolectric.buildIntentService(GeocodeAddressIntentService.class, intent).create().handleIntent().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PreferenceStorage prefs() {
        // A new instance over the application context each time, so it reads the preferences the
        // app wrote.
        return new PreferenceStorage(RuntimeEnvironment.getApplication());
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's delayed steps run: the main looper's clock moves on by the time given. */
    private static void passTime(long millis) {
        // Runs every main-looper task that falls due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Like waitUntil, with the clock moving on, so that delayed steps (Splash's 1 s, the GPS poll) run too. */
    private void waitFor(String what, final Callable<Boolean> condition) {
        // Each poll moves looper time on by 50 ms and sleeps 5 ms of real time, so both delayed
        // main-thread steps and background threads make progress.
        waitUntil(what, () -> {
            passTime(50);
            Thread.sleep(5);
            return condition.call();
        });
    }

    /** The class of the next screen the app starts, without opening it. */
    private String nextScreen() {
        // One-slot array because the lambda can only capture an effectively final variable; this
        // takes the next started activity intent from the queue.
        final Intent[] started = new Intent[1];
        waitFor("a screen to start", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0].getComponent().getClassName();
    }

    /** Waits for the app to start the screen and creates it from the app's intent, keeping its lifecycle at hand. */
    private <T extends Activity> ActivityController<T> open(final Class<T> screen) {
        final Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            Intent intent;
            // Drains every started activity intent and keeps the last one for this class; the
            // others are dropped.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        // The activity is built from the app's own intent, so its extras reach it, and brought to
        // resumed by `setup`.
        return Robolectric.buildActivity(screen, found[0]).setup();
    }

    private static Address place(String road, String area, double lat, double lng) {
        // Every place gets the same city, state, country and postal code; the feature name is the
        // road, which name search matches on.
        Address a = new Address(Locale.ROOT);
        a.setFeatureName(road);
        a.setThoroughfare(road);
        a.setSubLocality(area);
        a.setLocality("Bengaluru");
        a.setAdminArea("Karnataka");
        a.setCountryName("India");
        a.setCountryCode("IN");
        a.setPostalCode("560001");
        a.setAddressLine(0, road + ", " + area + ", Bengaluru");
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    /** The device's geocoder (the host's part): answers from the places a test sets. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static so the shadow instances Robolectric creates all see the list `device()` fills
         * before each test.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address a : places) {
                if (Math.abs(a.getLatitude() - latitude) < 1e-4 && Math.abs(a.getLongitude() - longitude) < 1e-4) {
                    found.add(a);
                }
            }
            return found;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address a : places) {
                if (a.getFeatureName().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                    found.add(a);
                }
            }
            return found;
        }
    }
}
