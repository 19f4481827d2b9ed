package com.garratra;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garratra.activity.ConfirmAddress;
import com.garratra.activity.FinalCartItems;
import com.garratra.activity.FindRestaurant;
import com.garratra.activity.LoginRegister;
import com.garratra.activity.MainActivity;
import com.garratra.activity.OtpVerification;
import com.garratra.activity.RestaurentCategoryMenu;
import com.garratra.activity.SearchMenu;
import com.garratra.activity.ShowCartItems;
import com.garratra.activity.SignIn;
import com.garratra.activity.Splash;
import com.garratra.sqlite_database.SqLiteDatabaseHandler;
import com.garratra.utils.Constants;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing the menu, add-ons, dine-in table and specials, search and the cart, run from
 * Splash as a user runs them against the stand-in server.
 */
public class MenuJobsTest extends AppTest {

    private static final String MOBILE = "9812345670";
    private static final String PASSWORD = "secret12";

    /**
     * Frames come only as the clock runs, as on a device. By default each frame moves the clock on
     * by itself, and the image spin of the special-offer rows, which restarts itself when it ends,
     * would keep the looper busy for ever.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    // ---------------------------------------------------------------------------------- jobs

    /** One tab per category, prices and icons on the rows, + and - kept in the cart. */
    @Test
    public void browseAndAddPlainItems() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        assertTrue(texts(menu.findViewById(R.id.tabLayout_2)).containsAll(Arrays.asList("Starters", "Mains")));
        View paneer = rowWith(menu, "Paneer Tikka");
        assertEquals(Arrays.asList("Paneer Tikka", "Cottage cheese grilled in the tandoor", "\u20b9 180", "\u20b9 200", "0"),
                texts(paneer));
        TextView struck = paneer.findViewById(R.id.txtCancledItemPrice);
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(R.drawable.icon_veg, icon(paneer));
        assertEquals(R.drawable.icon_nonveg, icon(rowWith(menu, "Chicken Wings")));

        tap(menu, "Paneer Tikka", R.id.imgIncrease);
        tap(menu, "Paneer Tikka", R.id.imgIncrease);
        tap(menu, "Chicken Wings", R.id.imgIncrease);
        tap(menu, "Paneer Tikka", R.id.imgDecrease);
        cartBarShows(menu, "2", "\u20b9 400");
        assertEquals("1", ((TextView) rowWith(menu, "Paneer Tikka").findViewById(R.id.txtItemCount)).getText().toString());
        assertEquals(Arrays.asList("Paneer Tikka x1 = 180", "Chicken Wings x1 = 220"), cart());

        click(menu, R.id.imgBackBtn);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("All items added in cart will be cleared!"));
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        assertEquals(Collections.emptyList(), cart());
    }

    /** The add-on dialog prices the choice and stores the item with its add-ons. */
    @Test
    public void customiseAnItemWithAddOns() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        tap(menu, "Build Your Own Wrap", R.id.layoutCustom);
        Dialog addOns = dialog();
        assertEquals("Build Your Own Wrap Base Price ", text(addOns, R.id.txtCustomItemName));
        addOn(addOns, "Spinach");
        addOn(addOns, "Extras");
        addOn(addOns, "Cheese");
        addOns.findViewById(R.id.imgIncrease).performClick();
        assertEquals("Total Price : \u20b9 400", text(addOns, R.id.txtCustomItemTotlaPrice));
        addOns.findViewById(R.id.btnAddCustonItem).performClick();
        assertFalse(addOns.isShowing());
        cartBarShows(menu, "2", "\u20b9 400");
        assertEquals(Arrays.asList("Build Your Own Wrap x2 = 400"), cart());
        assertEquals(Arrays.asList("Bread: Spinach 20", "Extras: Cheese 30"), addOnsKept());
    }

    /** A dine-in table is picked before the first item, and shows on the order summary. */
    @Test
    public void dineInTableNumberShowsOnTheOrderSummary() {
        pickRestaurant(signedIn(), "Lakeview Table");
        RestaurentCategoryMenu menu = next(RestaurentCategoryMenu.class);
        rowWith(menu, "Masala Fries");
        click(menu, R.id.txtTab2);
        tap(menu, "Tomato Soup", R.id.imgIncrease);
        pickTable(7);
        assertEquals("Table Num : 7", text(menu, R.id.txtTableNumber));
        assertEquals(Collections.emptyList(), cart());
        tap(menu, "Tomato Soup", R.id.imgIncrease);
        cartBarShows(menu, "1", "\u20b9 120");

        optionsItem(menu, R.id.actionTableNumSelection);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Your table number is 7"));
        button(DialogInterface.BUTTON_NEGATIVE);

        click(menu, R.id.btnShowCartItems);
        ShowCartItems cart = next(ShowCartItems.class);
        click(cart, R.id.btnShowCartItems);
        FinalCartItems summary = next(FinalCartItems.class);
        assertTrue(text(summary, R.id.txtorderAddress).endsWith("Table Number : 7"));
    }

    /** The live special's items go into the cart once a table is set. */
    @Test
    public void dineInSpecialOffersCanBeAdded() {
        RestaurentCategoryMenu menu = openMenu("Lakeview Table");
        View fries = rowWith(menu, "Masala Fries");
        assertEquals(Arrays.asList("Masala Fries", "Crisp fries with spice mix", "\u20b9 99", "\u20b9 120.00", "0"), texts(fries));
        tap(menu, "Masala Fries", R.id.increaseCount);
        pickTable(3);
        tap(menu, "Masala Fries", R.id.increaseCount);
        tap(menu, "Chicken Sliders", R.id.increaseCount);
        tap(menu, "Chicken Sliders", R.id.decreaseCount);
        cartBarShows(menu, "1", "\u20b9 99");
        assertEquals(Arrays.asList("Masala Fries x1 = 99"), cart());
        tap(menu, "Chicken Sliders", R.id.increaseCount);
        tap(menu, "Chicken Sliders", R.id.increaseCount);
        assertEquals(Arrays.asList("Masala Fries 1", "Chicken Sliders 2"), rows("SELECT KEY_ITEM_NAME || ' ' || KEY_DISH_ICON FROM CART_ITEMS"));
        click(menu, R.id.btnShowCartItems);
        ShowCartItems cart = next(ShowCartItems.class);
        assertEquals(R.drawable.icon_veg, icon(rowWith(cart, "Masala Fries")));
        assertEquals(R.drawable.icon_nonveg, icon(rowWith(cart, "Chicken Sliders")));
    }

    /**
     * The search screen from the options menu shows each item's veg or non-veg icon, filters the
     * plain items and changes the cart.
     */
    @Test
    public void searchFiltersTheMenuAndChangesTheCart() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        optionsItem(menu, R.id.searchView);
        SearchMenu search = next(SearchMenu.class);
        assertEquals(R.drawable.icon_veg, icon(rowWith(search, "Paneer Tikka")));
        assertEquals(R.drawable.icon_nonveg, icon(rowWith(search, "Butter Chicken")));
        type(search, R.id.etSearchedMenu, "BUTTER chicken");
        settle();
        assertEquals(Arrays.asList("Butter Chicken"), names(search));
        type(search, R.id.etSearchedMenu, "chicken");
        settle();
        assertEquals(Arrays.asList("Chicken Wings", "Butter Chicken"), names(search));
        tap(search, "Butter Chicken", R.id.imgIncrease);
        tap(search, "Butter Chicken", R.id.imgIncrease);
        tap(search, "Butter Chicken", R.id.imgDecrease);
        assertEquals("1", ((TextView) rowWith(search, "Butter Chicken").findViewById(R.id.txtItemCount)).getText().toString());
        assertEquals(Arrays.asList("Butter Chicken x1 = 320"), cart());
    }

    /** A count raised on the search screen is still counted on after the search text changes. */
    @Test
    public void searchCountsOnFromACountRaisedBeforeTyping() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        optionsItem(menu, R.id.searchView);
        SearchMenu search = next(SearchMenu.class);
        tap(search, "Paneer Tikka", R.id.imgIncrease);
        type(search, R.id.etSearchedMenu, "paneer");
        tap(search, "Paneer Tikka", R.id.imgIncrease);
        assertEquals(Arrays.asList("Paneer Tikka x2 = 360"), cart());
    }

    /**
     * On a search list longer than the screen, a row bound again after it showed a discounted item
     * shows no struck-through price for an item without discount.
     */
    @Test
    public void searchRowsShowOnlyTheirOwnPrices() {
        List<Store.Item> mains = server.store.restaurant("601").categories.get(1).items;
        for (int n = 1; n <= 6; n++) {
            Store.Item thali = new Store.Item();
            thali.item_id = "121" + n;
            thali.item_name = "Thali " + n;
            thali.price = 150;
            mains.add(thali);
        }
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        optionsItem(menu, R.id.searchView);
        SearchMenu search = next(SearchMenu.class);
        rowWith(search, "Thali 6");
        tap(search, "Butter Chicken", R.id.imgIncrease);
        assertEquals(Arrays.asList("Veg Biryani", "Basmati rice with vegetables", "\u20b9 250", "0"),
                texts(rowWith(search, "Veg Biryani")));
    }

    /**
     * + and - in the cart change and remove rows, the chef's note is kept, "Proceed To Pay"
     * asks a guest to log in and comes back to the cart, then goes on; an emptied cart closes.
     */
    @Test
    public void cartChangesRowsKeepsTheNoteAndProceedsAfterLogin() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        tap(menu, "Paneer Tikka", R.id.imgIncrease);
        tap(menu, "Chicken Wings", R.id.imgIncrease);
        click(menu, R.id.btnShowCartItems);
        ShowCartItems cart = next(ShowCartItems.class);
        tap(cart, "Chicken Wings", R.id.imgDecrease);
        assertFalse(texts(cart.getWindow().getDecorView()).contains("Chicken Wings"));
        ((TextView) rowWith(cart, "Paneer Tikka").findViewById(R.id.etShefsInstruction)).setText("Less spicy");
        tap(cart, "Paneer Tikka", R.id.imgIncrease);
        assertEquals("Total = \u20b9 360", ((TextView) rowWith(cart, "Paneer Tikka").findViewById(R.id.txtItem_PriceOffer)).getText().toString());
        assertEquals(Arrays.asList("Paneer Tikka x2 = 360 (Less spicy)"), cartWithNotes());

        click(cart, R.id.btnShowCartItems);
        LoginRegister login = next(LoginRegister.class);
        type(login, R.id.etEnterMobile, MOBILE);
        click(login, R.id.btnProceedForLogin);
        final OtpVerification otp = next(OtpVerification.class);
        type(otp, R.id.etOtpEntered, otp(MOBILE));
        type(otp, R.id.etUserName, "Asha");
        click(otp, R.id.btnOtpVerifying);
        waitUntil("the OTP screen to close", new Callable<Boolean>() {
            public Boolean call() {
                return otp.isFinishing();
            }
        });
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(cart, R.id.btnShowCartItems);
        next(FinalCartItems.class);
        tap(cart, "Paneer Tikka", R.id.imgDecrease);
        tap(cart, "Paneer Tikka", R.id.imgDecrease);
        assertTrue(cart.isFinishing());
        assertEquals(Collections.emptyList(), cart());
    }

    /** Scrolling a cart longer than the screen keeps the chef's note on the row it was written for. */
    @Test
    public void scrollingTheCartKeepsTheNoteOnItsRow() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        for (String item : Arrays.asList("Paneer Tikka", "Chicken Wings", "Veg Biryani", "Butter Chicken")) {
            tap(menu, item, R.id.imgIncrease);
        }
        for (String bread : Arrays.asList("Wheat", "Spinach", "Wheat", "Spinach")) {
            customiseWrap(menu, bread);
        }
        click(menu, R.id.btnShowCartItems);
        ShowCartItems cart = next(ShowCartItems.class);
        ((TextView) rowWith(cart, "Paneer Tikka").findViewById(R.id.etShefsInstruction)).setText("Less spicy");
        android.support.v7.widget.RecyclerView list = cart.findViewById(R.id.recyclerViewShowCartItems);
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, 60);
            settle();
        }
        assertEquals(Arrays.asList("Paneer Tikka"), rows("SELECT KEY_ITEM_NAME FROM CART_ITEMS WHERE KEY_ORDER_NOTES = 'Less spicy'"));
    }

    // --------------------------------------------------------------------------------- rules

    /** A group below its minimum stops the add; a group at its maximum refuses one more. */
    @Test
    public void addOnDialogEnforcesEachGroupsMinimumAndMaximum() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        tap(menu, "Build Your Own Wrap", R.id.layoutCustom);
        Dialog addOns = dialog();
        addOns.findViewById(R.id.btnAddCustonItem).performClick();
        assertEquals("Select minimun 1 for Bread", toast());
        addOn(addOns, "Wheat");
        addOn(addOns, "Spinach");
        assertEquals("Maximum selection for Bread is : 1", toast());
        addOn(addOns, "Extras");
        addOn(addOns, "Cheese");
        addOn(addOns, "Jalapenos");
        addOn(addOns, "Olives");
        assertEquals("Maximum selection for Extras is : 2", toast());
        assertEquals("Total Price : \u20b9 210", text(addOns, R.id.txtCustomItemTotlaPrice));
        addOns.findViewById(R.id.btnAddCustonItem).performClick();
        assertEquals(Arrays.asList("Build Your Own Wrap x1 = 210"), cart());
        assertEquals(Arrays.asList("Bread: Wheat 10", "Extras: Cheese 30", "Extras: Jalapenos 20"), addOnsKept());
    }

    /** The add-on dialog closes with the menu page it was opened from, here when the menu resumes. */
    @Test
    public void addOnDialogClosesWithItsMenuPage() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        tap(menu, "Build Your Own Wrap", R.id.layoutCustom);
        Dialog addOns = dialog();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        settle();
        assertFalse(addOns.isShowing());
    }

    /** A closed restaurant's menu shows, but its items do not go into the cart. */
    @Test
    public void closedRestaurantRefusesItems() {
        RestaurentCategoryMenu menu = openMenu("Night Owl Diner");
        tap(menu, "Samosa", R.id.imgIncrease);
        assertEquals("Restaurant is closed. Please try later", toast());
        assertEquals("0", ((TextView) rowWith(menu, "Samosa").findViewById(R.id.txtItemCount)).getText().toString());
        assertFalse(menu.findViewById(R.id.showCartItemLayout).isShown());
        assertEquals(Collections.emptyList(), cart());
    }

    /** A menu that fails to load on the network says so, and the empty menu screen closes. */
    @Test
    public void aMenuThatFailsOnTheNetworkSaysSo() {
        pickRestaurant(signedIn(), "Saffron Courtyard");
        MainActivity main = next(MainActivity.class);
        click(main, R.id.switchToggle);
        server.stop();
        click(main, R.id.btnGoForMenu);
        RestaurentCategoryMenu menu = next(RestaurentCategoryMenu.class);
        waitForToast(Constants.errorMessage);
        assertTrue(menu.isFinishing());
    }

    /** Delivery below the restaurant's minimum is refused; at the minimum it goes to ConfirmAddress. */
    @Test
    public void deliveryBelowTheMinimumOrderIsRefused() {
        pickRestaurant(signedIn(), "Saffron Courtyard");
        MainActivity main = next(MainActivity.class);
        click(main, R.id.switchToggle);
        click(main, R.id.switchToggle);
        RestaurentCategoryMenu menu = goToMenu(main);
        tap(menu, "Paneer Tikka", R.id.imgIncrease);
        click(menu, R.id.btnShowCartItems);
        ShowCartItems cart = next(ShowCartItems.class);
        click(cart, R.id.btnShowCartItems);
        assertEquals("Minium order is 200", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(cart, "Paneer Tikka", R.id.imgIncrease);
        click(cart, R.id.btnShowCartItems);
        next(ConfirmAddress.class);
    }

    /**
     * The same plain item, added from the menu and from search, is one cart row; each customisation
     * of an item is a row of its own, and the cart's + changes only that row.
     */
    @Test
    public void samePlainItemMergesAndEachCustomisationKeepsItsRow() {
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        tap(menu, "Paneer Tikka", R.id.imgIncrease);
        optionsItem(menu, R.id.searchView);
        SearchMenu search = next(SearchMenu.class);
        type(search, R.id.etSearchedMenu, "paneer");
        assertEquals("1", ((TextView) rowWith(search, "Paneer Tikka").findViewById(R.id.txtItemCount)).getText().toString());
        tap(search, "Paneer Tikka", R.id.imgIncrease);
        assertEquals(Arrays.asList("Paneer Tikka x2 = 360"), cart());

        customiseWrap(menu, "Wheat");
        customiseWrap(menu, "Spinach");
        click(menu, R.id.btnShowCartItems);
        ShowCartItems cart = next(ShowCartItems.class);
        tap(cart, "Spinach", R.id.imgIncrease);
        assertEquals(Arrays.asList("Paneer Tikka x2 = 360", "Build Your Own Wrap x1 = 160", "Build Your Own Wrap x2 = 340"), cart());
    }

    /** Each customisation of a buy-one-get-one item is a cart row of its own too. */
    @Test
    public void eachCustomisationOfABogoItemKeepsItsRow() {
        server.store.restaurant("601").item("1103").bogo = true;
        RestaurentCategoryMenu menu = openMenu("Saffron Courtyard");
        customiseWrap(menu, "Wheat");
        customiseWrap(menu, "Spinach");
        assertEquals(Arrays.asList("Build Your Own Wrap x1 = 160", "Build Your Own Wrap x1 = 170"), cart());
    }

    /**
     * With no special live, the specials tab counts down to the next one, second by second, also
     * after the menu comes back from another screen.
     */
    @Test
    public void dineInSpecialsCountDownWhenNoneIsLive() {
        RestaurentCategoryMenu menu = lakeviewWithSpecialIn(62);
        assertTrue(menu.findViewById(R.id.layoutNoOffers).isShown());
        optionsItem(menu, R.id.searchView);
        comeBackFrom(SearchMenu.class, menu);
        assertEquals(1, ((ViewGroup) menu.findViewById(R.id.layoutContainer)).getChildCount());
        String shown = text(menu, R.id.txtCountDown);
        // Between one hour and 62 minutes away, whichever second the minute had when the test set it.
        int left = seconds(shown);
        assertTrue(shown, left > 3600 && left <= 62 * 60 && shown.equals(countdown(left)));
        tickSeconds(61);
        assertEquals(countdown(left - 61), text(menu, R.id.txtCountDown));
    }

    /** Once the countdown runs out, a tap on it refreshes the menu, which then shows the live special. */
    @Test
    public void finishedCountdownRefreshesTheMenuWithTheNewSpecial() {
        RestaurentCategoryMenu menu = lakeviewWithSpecialIn(2);
        assertTrue(menu.findViewById(R.id.layoutNoOffers).isShown());
        tickSeconds(125);
        assertEquals(countdown(0), text(menu, R.id.txtCountDown));
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(3)));
        click(menu, R.id.txtCountDown);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("New offers available"));
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        RestaurentCategoryMenu refreshed = next(RestaurentCategoryMenu.class);
        rowWith(refreshed, "Masala Fries");
        assertFalse(refreshed.findViewById(R.id.layoutNoOffers).isShown());
    }

    // --------------------------------------------------------------------------------- steps

    /** Splash on the old login flow, signed in with a password, to FindRestaurant. */
    private FindRestaurant signedIn() {
        Store.Customer customer = server.store.newCustomer("600", MOBILE);
        customer.verified = true;
        server.store.setPassword(customer, PASSWORD);
        Robolectric.buildActivity(Splash.class).setup();
        LoginRegister login = next(LoginRegister.class);
        type(login, R.id.etEnterMobile, MOBILE);
        click(login, R.id.btnProceedForLogin);
        SignIn signIn = next(SignIn.class);
        type(signIn, R.id.etUserPass, PASSWORD);
        click(signIn, R.id.btnSignIn);
        return next(FindRestaurant.class);
    }

    private void tap(Activity screen, String item, int id) {
        rowWith(screen, item).findViewById(id).performClick();
        settle();
    }

    /** Lets the app's posted steps and the next frames run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay().multipliedBy(3));
    }

    /** Lakeview Table's menu, with its special starting the given number of minutes after this minute. */
    private RestaurentCategoryMenu lakeviewWithSpecialIn(int minutes) {
        Store.SpecialOffer special = server.store.restaurant("602").special_offers.get(0);
        special.start = LocalTime.now().truncatedTo(ChronoUnit.MINUTES).plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm"));
        special.duration = "01:00";
        return openMenu("Lakeview Table");
    }

    /** Runs the main looper on, one second at a time, so a countdown ticks each second. */
    private static void tickSeconds(int seconds) {
        for (int second = 0; second < seconds; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Picks an item of the options menu the screen built, as a device's menu key shows it. */
    private void optionsItem(Activity screen, int id) {
        Toolbar bar = screen.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(bar.getMenu().findItem(id).isVisible());
        bar.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /** Adds the wrap with just this bread. */
    private void customiseWrap(RestaurentCategoryMenu menu, String bread) {
        tap(menu, "Build Your Own Wrap", R.id.layoutCustom);
        addOn(dialog(), bread);
        dialog().findViewById(R.id.btnAddCustonItem).performClick();
        settle();
    }

    /** Opens the screen the app started and goes back from it to the one below, which resumes. */
    private void comeBackFrom(Class<? extends Activity> screen, Activity below) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(below);
        next(screen).onBackPressed();
        instrumentation.callActivityOnResume(below);
        settle();
    }

    /** Sets the table picker that is showing to the number and confirms it. */
    private void pickTable(int number) {
        Dialog picker = dialog();
        ((NumberPicker) picker.findViewById(R.id.tableNumPicker)).setValue(number);
        picker.findViewById(R.id.btnTableSelectOK).performClick();
        settle();
    }

    private void button(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        settle();
    }

    /** Taps a group (opening it) or an add-on in the add-on dialog's list, scrolling it into view. */
    private void addOn(Dialog dialog, final String text) {
        final ExpandableListView list = dialog.findViewById(R.id.listViewExpandable);
        final View[] row = new View[1];
        waitUntil(text + " in the add-on list", new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
                list.setSelection((list.getLastVisiblePosition() + 1) % list.getCount());
                return false;
            }
        });
        int position = list.getPositionForView(row[0]);
        if (ExpandableListView.getPackedPositionType(list.getExpandableListPosition(position))
                == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
        } else {
            row[0].findViewById(R.id.txt_child_title).performClick();
        }
        settle();
    }

    private void cartBarShows(final RestaurentCategoryMenu menu, final String count, final String total) {
        waitUntil("the cart bar to show " + count + " items for " + total, new Callable<Boolean>() {
            public Boolean call() {
                return menu.findViewById(R.id.showCartItemLayout).isShown()
                        && text(menu, R.id.txtCartItemCount).equals(count) && text(menu, R.id.btnTotleItemsPrice).equals(total);
            }
        });
    }

    /** The seconds a countdown text "Next offer starts in h:m:s" stands for, and back. */
    private static int seconds(String countdown) {
        String[] hms = countdown.substring(countdown.lastIndexOf(' ') + 1).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    private static String countdown(int seconds) {
        return "Next offer starts in " + seconds / 3600 + ":" + seconds / 60 % 60 + ":" + seconds % 60;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgVegNonvegIcon)).getDrawable()).getCreatedFromResId();
    }

    /** The item names listed on the search screen. */
    private static List<String> names(SearchMenu search) {
        List<String> names = new ArrayList<>();
        android.support.v7.widget.RecyclerView list = search.findViewById(R.id.recyclerViewSearchMenu);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtItemName)).getText().toString());
        }
        return names;
    }

    /** The local cart as the app keeps it: "name xqty = total" per CART_ITEMS row. */
    private static List<String> cart() {
        return rows("SELECT KEY_ITEM_NAME || ' x' || KEY_ITEM_QUANTITY || ' = ' || KEY_ITEM_TOTAL_PRICE FROM CART_ITEMS");
    }

    private static List<String> cartWithNotes() {
        return rows("SELECT KEY_ITEM_NAME || ' x' || KEY_ITEM_QUANTITY || ' = ' || KEY_ITEM_TOTAL_PRICE"
                + " || ' (' || KEY_ORDER_NOTES || ')' FROM CART_ITEMS");
    }

    /** The add-ons kept with the cart's customised items: "group: add-on price". */
    private static List<String> addOnsKept() {
        return rows("SELECT KEY_ADDON_NAME || ': ' || KEY_ADDON_SUBITEM_NAME || ' ' || KEY_ADDON_SUBITEM_PRICE FROM CART_SUBITEMS");
    }

    private static List<String> rows(String query) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = new SqLiteDatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery(query + " ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0));
        }
        cursor.close();
        return rows;
    }
}
