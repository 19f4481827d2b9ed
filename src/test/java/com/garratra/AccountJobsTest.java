/*
 * Drives the account screens end to end under Robolectric. Each test builds Splash or another
 * activity, then types into and clicks views through helpers inherited from AppTest. It checks the
 * screen that opens, the toasts and dialogs shown, the preferences file, and the server's store
 * and request log. Results that depend on the server are awaited with waitUntil or waitForToast
 * instead of being read at once. The private helpers at the end chain steps into routes: start
 * reaches LoginRegister, proceed submits a mobile number, signIn adds a password, and customer
 * seeds a verified account of merchant 600.
 */
package com.garratra;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garratra.FireBase.MyFirebaseInstanceIDService;
import com.garratra.activity.BrandSelection;
import com.garratra.activity.FindRestaurant;
import com.garratra.activity.ForgotPassword;
import com.garratra.activity.LoginRegister;
import com.garratra.activity.MainActivity;
import com.garratra.activity.OtpVerification;
import com.garratra.activity.ResetPassword;
import com.garratra.activity.RestaurentCategoryMenu;
import com.garratra.activity.ShowCartItems;
import com.garratra.activity.SignIn;
import com.garratra.activity.SignUp;
import com.garratra.activity.Splash;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, sign in, register, OTP, password reset and log out, run from Splash as a user
 * runs them against the stand-in server.
 */
public class AccountJobsTest extends AppTest {

    /**
     * Ten digits, the length LoginRegister accepts; mobileNumberMustHaveTenDigits drops one digit
     * to get the refused case.
     */
    private static final String MOBILE = "9876543210";
    /**
     * Eight characters, above the short-password limit that signInRefusesBadPasswords probes with
     * five and signInTakesASixCharacterPassword meets with six.
     */
    private static final String PASSWORD = "secret12";

    // ------------------------------------------------------------------------------------ jobs

    /** The version check of an up-to-date app on the old login flow leads to sign-in. */
    @Test
    public void startChecksTheVersionAndAsksToSignIn() {
        // setup() takes Splash through create, start and resume, which is enough for it to make
        // its version request.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        LoginRegister login = next(LoginRegister.class);
        // Splash must finish after handing over, leaving LoginRegister as the screen the user
        // returns to.
        assertTrue(splash.isFinishing());
        assertEquals("Sign In Or Register", text(login, R.id.txtToolbarTitle));
        // The request log records method and path, so this proves the version check used the v1
        // prefix built in Constants.baseUrlNewV1.
        assertTrue(log().contains("POST /v1/version/get"));
        // False is also what a missing key reads as, so this holds whether Splash wrote false or
        // nothing at all.
        assertFalse(prefs().getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    /** The number decides: a customer with a password signs in, an unverified one gets an OTP, a new one registers. */
    @Test
    public void mobileNumberLeadsToSignInOtpOrSignUp() {
        // Three numbers cover the three routes: MOBILE is verified with a password, 9876500001
        // exists but newCustomer leaves it unverified, and 9876500002 is unknown to the server.
        customer(MOBILE, PASSWORD);
        server.store.newCustomer("600", "9876500001");

        LoginRegister login = start();
        SignIn signIn = proceed(login, MOBILE, SignIn.class);
        assertEquals(MOBILE, text(signIn, R.id.etUserMobile));
        // The number is carried over and locked, so the next screen cannot act on a different
        // number than the one the server checked.
        assertFalse(signIn.findViewById(R.id.etUserMobile).isEnabled());

        // Going back leads to LoginRegister again, and that screen is awaited before the second
        // number is typed.
        click(signIn, R.id.imgBackBtn);
        OtpVerification otp = proceed(next(LoginRegister.class), "9876500001", OtpVerification.class);
        // otp() reads the code the server holds for the number, so a non-null result shows that a
        // code was issued.
        assertNotNull(otp("9876500001"));

        click(otp, R.id.imgBackBtn);
        SignUp signUp = proceed(next(LoginRegister.class), "9876500002", SignUp.class);
        assertEquals("9876500002", text(signUp, R.id.etUserMobile));
        assertFalse(signUp.findViewById(R.id.etUserMobile).isEnabled());
    }

    /** A password sign-in keeps the session, registers the device token and opens the restaurants. */
    @Test
    public void signInKeepsTheSessionAndRegistersTheDevice() {
        Store.Customer customer = customer(MOBILE, PASSWORD);
        signIn(start(), PASSWORD);
        next(FindRestaurant.class);

        assertTrue(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));
        // The saved token must map, in the server's sessions, to this customer's id, which proves
        // the token came from this sign-in.
        assertEquals(customer.client_id, server.store.sessions.get(prefs().getStringData(PreferenceStorage.KEY_CLIENT_TOKEN)));
        // Device registration can finish after FindRestaurant opens, so the test polls until
        // exactly one device is stored.
        waitUntil("the device to be registered", new Callable<Boolean>() {
            public Boolean call() {
                return server.store.devices.size() == 1;
            }
        });
        // Devices are keyed by client id and merchant id joined with a bar, as in
        // "<client_id>|600".
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.store.devices.get(customer.client_id + "|600"));

        // The next launch goes straight to the restaurants.
        Robolectric.buildActivity(Splash.class).setup();
        next(FindRestaurant.class);
    }

    /** Asked to sign in at the cart, the customer is taken back to the cart. */
    @Test
    public void signInAskedForAtTheCartGoesBackToIt() {
        customer(MOBILE, PASSWORD);
        // An unknown number reaches SignUp, and its later button leads to the restaurants without
        // creating a session.
        click(proceed(start(), "9876500002", SignUp.class), R.id.btnGoForSignup);
        MainActivity main = restaurant601(next(FindRestaurant.class));
        click(main, R.id.switchToggle);
        RestaurentCategoryMenu menu = goToMenu(main);
        // Adding one item makes the cart non-empty, so its checkout button has something to order.
        rowWith(menu, "Paneer Tikka").findViewById(R.id.imgIncrease).performClick();
        click(menu, R.id.btnTotleItemsPrice);
        ShowCartItems cart = next(ShowCartItems.class);
        // Checking out while signed out leads to LoginRegister; SignIn compares
        // KEY_LOGIN_CHECKPOINT with Constants.checkPoint to decide where to go afterwards.
        click(cart, R.id.btnShowCartItems);

        // The helper always signs in as MOBILE, the customer seeded at the top of this test.
        final SignIn signIn = signIn(next(LoginRegister.class), PASSWORD);
        // SignIn closes only once the server answers, so the test waits for isFinishing instead of
        // a new screen.
        waitUntil("the sign-in to close", new Callable<Boolean>() {
            public Boolean call() {
                return signIn.isFinishing();
            }
        });
        assertTrue(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));
        // No app screen may start, because finishing SignIn uncovers the cart already on the
        // stack.
        assertNoScreenStarted();
        // The checkpoint is cleared after use and reads back as the empty string.
        assertEquals("", prefs().getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT));
    }

    /** A new customer registers and is asked for the OTP sent to the number. */
    @Test
    public void signUpOpensTheOtpScreen() {
        SignUp signUp = proceed(start(), MOBILE, SignUp.class);
        fillSignUp(signUp, "Asha", "asha@example.com", PASSWORD, PASSWORD);
        click(signUp, R.id.btnSignupLater);
        next(OtpVerification.class);

        // The sign-up is stored under merchant 600 and stays unverified until the OTP is checked.
        Store.Customer customer = server.store.customer("600", MOBILE);
        assertEquals("Asha", customer.first_name);
        assertEquals("asha@example.com", customer.email_address);
        assertFalse(customer.verified);
        // The new client id is saved locally even though the customer is not yet verified.
        assertEquals(customer.client_id, prefs().getStringData(PreferenceStorage.KEY_CLIENT_ID));
        assertNotNull(otp(MOBILE));
    }

    /** An unverified customer asks for a new OTP, types it and is signed in, and the session token is not logged. */
    @Test
    public void otpVerifiesTheMobileAndSignsIn() {
        Store.Customer customer = server.store.newCustomer("600", MOBILE);
        OtpVerification screen = proceed(start(), MOBILE, OtpVerification.class);
        click(screen, R.id.btnResendOtp);
        waitForToast("A new verification code was sent to your mobile");
        // Each code sent writes a "for <mobile>" line to the server log; splitting on that text
        // gives one more piece than there are matches, so 2 means the first code plus the resend.
        assertEquals(2, log().split("for " + MOBILE).length - 1);

        type(screen, R.id.etOtpEntered, otp(MOBILE));
        click(screen, R.id.btnOtpVerifying);
        next(FindRestaurant.class);
        assertTrue(customer.verified);
        assertTrue(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));
        assertEquals(customer.client_id, server.store.sessions.get(prefs().getStringData(PreferenceStorage.KEY_CLIENT_TOKEN)));
        // Every captured log line of the run is searched, so the token must not appear in any
        // message under any tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse("session token logged", item.msg.contains(prefs().getStringData(PreferenceStorage.KEY_CLIENT_TOKEN)));
        }
    }

    /** On the new login flow the customer signs in from the restaurant screen with an OTP and a name. */
    @Test
    public void newLoginFlowSignsInWithOtpAndName() {
        // Switching the server's first app config to the new flow changes what the next Splash
        // start does.
        server.store.configs.get(0).new_login_flow = true;
        // On this flow Splash reaches the restaurants without a session, and login is opened from
        // the restaurant screen's menu.
        MainActivity main = restaurant601(newFlowStart());
        menu(main, R.id.actionLogIn);
        OtpVerification otp = proceed(next(LoginRegister.class), MOBILE, OtpVerification.class);
        // On the new flow the OTP screen also asks for a name, and that field starts empty.
        assertEquals(View.VISIBLE, otp.findViewById(R.id.etUserName).getVisibility());
        assertEquals("", text(otp, R.id.etUserName));

        type(otp, R.id.etUserName, "Asha");
        type(otp, R.id.etOtpEntered, otp(MOBILE));
        click(otp, R.id.btnOtpVerifying);
        next(FindRestaurant.class);

        final Store.Customer customer = server.store.customer("600", MOBILE);
        assertEquals("Asha", customer.first_name);
        assertTrue(customer.verified);
        assertEquals("Asha", prefs().getStringData(PreferenceStorage.KEY_CLIENT_NAME));
        assertEquals(customer.client_id, server.store.sessions.get(prefs().getStringData(PreferenceStorage.KEY_CLIENT_TOKEN)));
        // Compares the stored device token itself, since registration may finish after
        // FindRestaurant opens.
        waitUntil("the device to be registered", new Callable<Boolean>() {
            public Boolean call() {
                return FirebaseInstanceId.getInstance().getToken().equals(server.store.devices.get(customer.client_id + "|600"));
            }
        });
    }

    /** A forgotten password is reset with an OTP, and the new one signs in. */
    @Test
    public void forgottenPasswordIsResetWithAnOtp() {
        customer(MOBILE, "oldpass1");
        SignIn signIn = proceed(start(), MOBILE, SignIn.class);
        click(signIn, R.id.btnForgotPassword);
        ForgotPassword forgot = next(ForgotPassword.class);
        // The number typed at LoginRegister is carried into the reset screen.
        assertEquals(MOBILE, text(forgot, R.id.etUserMobile));

        click(forgot, R.id.btnRequestOtp);
        OtpVerification otp = next(OtpVerification.class);
        type(otp, R.id.etOtpEntered, otp(MOBILE));
        click(otp, R.id.btnOtpVerifying);
        ResetPassword reset = next(ResetPassword.class);
        type(reset, R.id.etPassword_1, "newpass1");
        type(reset, R.id.etPassword_2, "newpass1");
        click(reset, R.id.btnResetPassword);
        waitForToast("Your password has been changed. Please log in");
        assertTrue(reset.isFinishing());
        // A reset does not sign the customer in; the new password has to be used on SignIn.
        assertFalse(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));

        // The earlier SignIn instance is reused, which shows it stayed open beneath the reset
        // screens.
        type(signIn, R.id.etUserPass, "newpass1");
        click(signIn, R.id.btnSignIn);
        next(FindRestaurant.class);
    }

    /** Log out from the restaurant screen's menu clears the session and starts over. */
    @Test
    public void logOutClearsTheSessionAndRestarts() {
        customer(MOBILE, PASSWORD);
        signIn(start(), PASSWORD);
        MainActivity main = restaurant601(next(FindRestaurant.class));

        menu(main, R.id.actionLogOut);
        // The dialog is cast to AlertDialog to reach its buttons, and its text is matched exactly
        // as the app shows it.
        AlertDialog confirm = (AlertDialog) dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Do yo want to log out?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming restarts at Splash, which with the session cleared routes to LoginRegister.
        next(Splash.class);
        assertFalse(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));
        // A removed key reads as the empty string, so this shows logOut removed the token.
        assertEquals("", prefs().getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        next(LoginRegister.class);
    }

    /** A refreshed push token is kept on the device. */
    @Test
    public void refreshedPushTokenIsKept() {
        // Builds the service with create() and calls onTokenRefresh directly, as the messaging
        // library does after a token change.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs().getStringData(PreferenceStorage.KEY_DEVICE_TOKEN));
    }

    // ----------------------------------------------------------------- branches and error paths

    /** Unknown app, forced update and optional update. */
    @Test
    public void startStopsForUnknownAppAndUpdates() {
        // The same config is changed before each of three Splash starts, and splashDialog awaits
        // each start's dialog.
        Store.AppConfig config = server.store.configs.get(0);
        // A config merchant id of 999, not the app's 600, yields the not-registered dialog.
        config.merchant_id = "999";
        assertTrue(texts(splashDialog().getWindow().getDecorView()).contains("App is not registered.\nPlease contact provider."));

        config.merchant_id = "600";
        // Server version 1.1 is above Constants.APP_VERSION 1.0, so an update is offered;
        // force_update "1" makes it mandatory.
        config.version_code = "1.1";
        config.force_update = "1";
        AlertDialog forced = splashDialog();
        assertTrue(texts(forced.getWindow().getDecorView()).contains("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE."));
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(forced.isShowing());
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // With force_update "0" the dialog gains a Later button, and choosing it carries on to
        // sign-in.
        config.force_update = "0";
        AlertDialog optional = splashDialog();
        assertEquals("Later", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(LoginRegister.class);
    }

    /** New login flow by area, and merchant 547's brands. */
    @Test
    public void startRoutesByFlowAreaAndMerchant() {
        server.store.configs.get(0).new_login_flow = true;
        // Even with location denied, the new flow still reaches the restaurants.
        answerLocationRequest(Robolectric.buildActivity(Splash.class).setup().get(), PackageManager.PERMISSION_DENIED);
        next(FindRestaurant.class);

        // With area_wise "1", Splash shows a toast instead of opening any screen.
        server.store.configs.get(0).area_wise = "1";
        answerLocationRequest(Robolectric.buildActivity(Splash.class).setup().get(), PackageManager.PERMISSION_DENIED);
        waitForToast("Select Area Activity...");
        assertNoScreenStarted();

        // An app merchant id of 547 sends Splash to BrandSelection; started() only checks the
        // intent, so that screen is never built here.
        Constants.MERCHANT_ID_Major = "547";
        Robolectric.buildActivity(Splash.class).setup();
        started(BrandSelection.class);
    }

    /** No connection gives Exit/Retry; Retry with the connection back goes on. */
    @Test
    public void startOfflineOffersExitAndRetry() {
        // With the connection reported as down, Splash shows the offline dialog instead of calling
        // the server.
        online(false);
        Robolectric.buildActivity(Splash.class).setup();
        AlertDialog offline = (AlertDialog) dialog();
        assertTrue(texts(offline.getWindow().getDecorView()).contains("No Internet connection!!"));
        assertEquals("Exit", offline.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        online(true);
        // Retry after the connection returns repeats the start and reaches sign-in.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginRegister.class);
    }

    /** An empty or short number is refused before any request. */
    @Test
    public void mobileNumberMustHaveTenDigits() {
        LoginRegister login = start();
        click(login, R.id.btnProceedForLogin);
        assertEquals("Please enter your mobile number", text(login, R.id.txtLoginErr));

        // Nine digits, one short of the ten required.
        type(login, R.id.etEnterMobile, "987654321");
        click(login, R.id.btnProceedForLogin);
        assertEquals("Please enter correct mobile number", text(login, R.id.txtLoginErr));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Please enter correct mobile number"));
        // No LoginorRegister request reached the server, so the length check runs before any
        // request.
        assertFalse(log().contains("LoginorRegister"));
    }

    /** Empty, short and wrong passwords, and a network failure. */
    @Test
    public void signInRefusesBadPasswords() {
        customer(MOBILE, PASSWORD);
        SignIn signIn = proceed(start(), MOBILE, SignIn.class);
        click(signIn, R.id.btnSignIn);
        assertEquals(Constants.noEmptyFieldMsg, toast());
        // "abcde" has five characters, one below the six that signInTakesASixCharacterPassword
        // accepts.
        type(signIn, R.id.etUserPass, "abcde");
        click(signIn, R.id.btnSignIn);
        assertEquals(Constants.passwordLength, toast());
        type(signIn, R.id.etUserPass, "wrongpass");
        click(signIn, R.id.btnSignIn);
        waitForToast("Incorrect mobile number or password");
        assertFalse(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));
        assertNoScreenStarted();
        // With the server stopped, the next attempt becomes a network failure and shows the
        // generic error.
        server.stop();
        click(signIn, R.id.btnSignIn);
        waitForToast(Constants.errorMessage);
    }

    /** A six-character password, as sign-up accepts it, signs in. */
    @Test
    public void signInTakesASixCharacterPassword() {
        customer(MOBILE, "abc123");
        signIn(start(), "abc123");
        next(FindRestaurant.class);
    }

    /** With the server out of reach, the number's check shows an error and the screen stays. */
    @Test
    public void mobileNumberCheckReportsANetworkFailure() {
        LoginRegister login = start();
        server.stop();
        type(login, R.id.etEnterMobile, MOBILE);
        click(login, R.id.btnProceedForLogin);
        waitForToast(Constants.errorMessage);
        // LoginRegister stays open after the failure.
        assertFalse(login.isFinishing());
    }

    /** Empty fields, bad email, short password, mismatch, the server's refusal and a network failure. */
    @Test
    public void signUpRefusesBadForms() {
        customer("9876500001", PASSWORD).email_address = "taken@example.com";
        SignUp signUp = proceed(start(), MOBILE, SignUp.class);
        fillSignUp(signUp, "", "asha@example.com", PASSWORD, PASSWORD);
        click(signUp, R.id.btnSignupLater);
        assertEquals(Constants.noEmptyFieldMsg, toast());
        fillSignUp(signUp, "Asha", "asha@example", PASSWORD, PASSWORD);
        click(signUp, R.id.btnSignupLater);
        assertEquals("Please enter the proper email id.", toast());
        fillSignUp(signUp, "Asha", "asha@example.com", "abc12", "abc12");
        click(signUp, R.id.btnSignupLater);
        assertEquals(Constants.passwordLength, toast());
        fillSignUp(signUp, "Asha", "asha@example.com", PASSWORD, PASSWORD + "x");
        click(signUp, R.id.btnSignupLater);
        assertEquals("Password do not match.", toast());
        // None of the four local checks sent a signup request.
        assertFalse(log().contains("signup/"));

        fillSignUp(signUp, "Asha", "taken@example.com", PASSWORD, PASSWORD);
        click(signUp, R.id.btnSignupLater);
        // The refusal arrives as a dialog after the server answers, so the test polls for its
        // text.
        waitUntil("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && texts(dialog().getWindow().getDecorView()).contains("This email address is already registered");
            }
        });
        server.stop();
        click(signUp, R.id.btnSignupLater);
        waitForToast(Constants.errorMessage);
    }

    /** An empty or wrong OTP. */
    @Test
    public void otpRefusesEmptyAndWrongCodes() {
        server.store.newCustomer("600", MOBILE);
        OtpVerification screen = proceed(start(), MOBILE, OtpVerification.class);
        click(screen, R.id.btnOtpVerifying);
        assertEquals(Constants.noEmptyFieldMsg, toast());
        // wrong() guarantees a code that differs from the real one.
        type(screen, R.id.etOtpEntered, wrong(otp(MOBILE)));
        click(screen, R.id.btnOtpVerifying);
        waitUntil("the incorrect OTP dialog", new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && texts(dialog().getWindow().getDecorView()).contains(Constants.inCorrectOtp);
            }
        });
        assertFalse(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));
    }

    /** With the server out of reach, the OTP check shows an error and signs nobody in. */
    @Test
    public void otpCheckReportsANetworkFailure() {
        server.store.newCustomer("600", MOBILE);
        OtpVerification screen = proceed(start(), MOBILE, OtpVerification.class);
        type(screen, R.id.etOtpEntered, otp(MOBILE));
        // The server stops after the code is typed, so only the verification call fails.
        server.stop();
        click(screen, R.id.btnOtpVerifying);
        // Any showing dialog counts, because the failure's text is not asserted.
        waitUntil("an error dialog", new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && dialog().isShowing();
            }
        });
        assertFalse(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));
    }

    /** The name is required, and a wrong code shows the server's message. */
    @Test
    public void newLoginFlowRefusesMissingNameAndWrongCode() {
        server.store.configs.get(0).new_login_flow = true;
        menu(restaurant601(newFlowStart()), R.id.actionLogIn);
        OtpVerification otp = proceed(next(LoginRegister.class), MOBILE, OtpVerification.class);
        type(otp, R.id.etOtpEntered, otp(MOBILE));
        click(otp, R.id.btnOtpVerifying);
        // With a correct code but no name, the empty-field toast appears without a request.
        assertEquals(Constants.noEmptyFieldMsg, toast());

        type(otp, R.id.etUserName, "Asha");
        type(otp, R.id.etOtpEntered, wrong(otp(MOBILE)));
        click(otp, R.id.btnOtpVerifying);
        waitForToast("verification code is invalid");
        assertFalse(prefs().isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN));
        // The wrong code leaves the server's customer unverified.
        assertFalse(server.store.customer("600", MOBILE).verified);
    }

    /** An empty or unknown mobile, a wrong code, then empty and mismatched new passwords, and a network failure. */
    @Test
    public void passwordResetRefusesBadInput() {
        Store.Customer customer = customer(MOBILE, "oldpass1");
        click(proceed(start(), MOBILE, SignIn.class), R.id.btnForgotPassword);
        ForgotPassword forgot = next(ForgotPassword.class);
        // Clears the number carried over from SignIn to test the empty case.
        type(forgot, R.id.etUserMobile, "");
        click(forgot, R.id.btnRequestOtp);
        assertEquals("Plese enter Mobile", toast());
        type(forgot, R.id.etUserMobile, "9876500009");
        click(forgot, R.id.btnRequestOtp);
        waitForToast("This mobile number is not registered");

        type(forgot, R.id.etUserMobile, MOBILE);
        click(forgot, R.id.btnRequestOtp);
        OtpVerification otp = next(OtpVerification.class);
        type(otp, R.id.etOtpEntered, wrong(otp(MOBILE)));
        click(otp, R.id.btnOtpVerifying);
        waitForToast("verification code is invalid");

        type(otp, R.id.etOtpEntered, otp(MOBILE));
        click(otp, R.id.btnOtpVerifying);
        ResetPassword reset = next(ResetPassword.class);
        type(reset, R.id.etPassword_1, "newpass1");
        click(reset, R.id.btnResetPassword);
        assertEquals("Please enter all fields", toast());
        type(reset, R.id.etPassword_2, "newpass2");
        click(reset, R.id.btnResetPassword);
        assertEquals("Password do not matched", toast());
        // Neither local check sent a ResetPassword request, and the old password still matches on
        // the server.
        assertFalse(log().contains("ResetPassword/"));
        assertTrue(server.store.passwordMatches(customer, "oldpass1"));
        server.stop();
        type(reset, R.id.etPassword_2, "newpass1");
        click(reset, R.id.btnResetPassword);
        waitForToast(Constants.errorMessage);
        // After the network failure the reset screen stays open, so the new password can be
        // submitted again.
        assertFalse(reset.isFinishing());
    }

    /** With the server out of reach, the reset's OTP request shows an error and the screen stays. */
    @Test
    public void passwordResetOtpRequestReportsANetworkFailure() {
        customer(MOBILE, PASSWORD);
        click(proceed(start(), MOBILE, SignIn.class), R.id.btnForgotPassword);
        ForgotPassword forgot = next(ForgotPassword.class);
        server.stop();
        click(forgot, R.id.btnRequestOtp);
        waitForToast(Constants.errorMessage);
        // ForgotPassword stays open after the failed OTP request.
        assertFalse(forgot.isFinishing());
    }

    /** A number edited on the reset screen is the one whose code is verified. */
    @Test
    public void passwordResetUsesTheEditedNumber() {
        customer(MOBILE, "oldpass1");
        // Both numbers have accounts, so the edited number's code only succeeds if the OTP screen
        // checks that number rather than MOBILE carried over from SignIn.
        customer("9876500001", "oldpass1");
        click(proceed(start(), MOBILE, SignIn.class), R.id.btnForgotPassword);
        ForgotPassword forgot = next(ForgotPassword.class);
        type(forgot, R.id.etUserMobile, "9876500001");
        click(forgot, R.id.btnRequestOtp);
        OtpVerification otp = next(OtpVerification.class);
        type(otp, R.id.etOtpEntered, otp("9876500001"));
        click(otp, R.id.btnOtpVerifying);
        next(ResetPassword.class);
    }

    // --------------------------------------------------------------------------------- routes

    private LoginRegister start() {
        // Starts Splash on the old flow and returns the LoginRegister it opens.
        Robolectric.buildActivity(Splash.class).setup();
        return next(LoginRegister.class);
    }

    /** Splash on the new login flow, the location permission granted when it asks. */
    private FindRestaurant newFlowStart() {
        answerLocationRequest(Robolectric.buildActivity(Splash.class).setup().get(), PackageManager.PERMISSION_GRANTED);
        return next(FindRestaurant.class);
    }

    /** Answers Splash's location permission request as the user does in the system's dialog. */
    private void answerLocationRequest(Splash splash, int answer) {
        final ShadowActivity shadow = shadowOf(splash);
        // The permission request can come after setup returns, so the shadow is polled until it
        // records one.
        waitUntil("the location permission request", new Callable<Boolean>() {
            public Boolean call() {
                return shadow.getLastRequestedPermission() != null;
            }
        });
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting also updates the app's permission state, so later permission checks agree
            // with the answer passed below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Calls the activity's result callback directly with the request's own code and
        // permissions, as the system does after its dialog.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
    }

    /** Waits for the app to start the screen, without opening it. */
    private void started(final Class<? extends Activity> screen) {
        waitUntil(screen.getSimpleName() + " to start", new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes intents one at a time, so earlier starts are
                // skipped until the wanted class appears.
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return intent != null && intent.getComponent().getClassName().equals(screen.getName());
            }
        });
    }

    private void assertNoScreenStarted() {
        Intent intent;
        // Drains every queued start; intents with no component, or aimed at another package such
        // as a store link, are allowed.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(intent.toString(), intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()));
        }
    }

    /** Starts Splash and waits for the dialog it shows. */
    private AlertDialog splashDialog() {
        // The dialog already present is remembered so a leftover one from an earlier start is not
        // taken for the new one.
        final Dialog before = dialog();
        Robolectric.buildActivity(Splash.class).setup();
        waitUntil("a dialog", new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && dialog() != before && dialog().isShowing();
            }
        });
        return (AlertDialog) dialog();
    }

    private <T extends Activity> T proceed(LoginRegister login, String mobile, Class<T> screen) {
        type(login, R.id.etEnterMobile, mobile);
        click(login, R.id.btnProceedForLogin);
        return next(screen);
    }

    private SignIn signIn(LoginRegister login, String password) {
        // Always proceeds with MOBILE, so the password must belong to that number.
        SignIn signIn = proceed(login, MOBILE, SignIn.class);
        type(signIn, R.id.etUserPass, password);
        click(signIn, R.id.btnSignIn);
        return signIn;
    }

    /** Picks restaurant 601 from the list. */
    private MainActivity restaurant601(FindRestaurant find) {
        pickRestaurant(find, "Saffron Courtyard");
        return next(MainActivity.class);
    }

    /** Opens the options menu the app builds and picks an item, as the menu key does. */
    private void menu(MainActivity main, final int id) {
        // The options menu is built after the activity starts, so the test waits for the item
        // before checking it is visible and invoking it.
        final Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitUntil("the options menu", new Callable<Boolean>() {
            public Boolean call() {
                return toolbar.getMenu().findItem(id) != null;
            }
        });
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    private void fillSignUp(SignUp signUp, String name, String email, String password, String again) {
        type(signUp, R.id.etUserName, name);
        type(signUp, R.id.etUserEmail, email);
        type(signUp, R.id.etUserPassword, password);
        type(signUp, R.id.etUserRetypPassword, again);
    }

    /** A verified customer of merchant 600 with a password. */
    private Store.Customer customer(String mobile, String password) {
        Store.Customer c = server.store.newCustomer("600", mobile);
        // Marking the customer verified is what makes proceed() route this number to SignIn rather
        // than to the OTP screen.
        c.verified = true;
        server.store.setPassword(c, password);
        return c;
    }

    private static String wrong(String code) {
        // Returns a six-digit code that differs from the real one: "000000", or "111111" when the
        // real code is "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    private PreferenceStorage prefs() {
        // A new wrapper on each call is enough, since every instance reads the same preferences
        // file.
        return new PreferenceStorage(RuntimeEnvironment.getApplication());
    }

    private String log() {
        // The server log is collected as bytes, and decoding it as UTF-8 lets tests search it for
        // paths and mobile numbers.
        return new String(serverLog.toByteArray(), StandardCharsets.UTF_8);
    }
}
