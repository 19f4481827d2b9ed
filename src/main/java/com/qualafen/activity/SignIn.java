/*
 * Runs the password step of sign-in for a mobile number that arrives as the "user_mobile" intent
 * extra and cannot be edited here. A tap on SignIn hands the number and the typed password to a
 * new SignInPresenterImpl, with this activity passed in as its SignInView. Response code "1"
 * stores the session in PreferenceStorage, hides the keyboard and leaves for the next screen; code
 * "2" shows the server message; a null body shows the generic error. onCreate must finish
 * setContentView and init before any tap, because every handler reads the views and
 * preferenceStorage that init sets up.
 */
package com.qualafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.model.SignInPresenterImpl;
import com.qualafen.pojo.SignInResponse.SignInResponse;
import com.qualafen.presenter.SignInPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    /**
     * Log tag used only in SuccessSignIn.
     */
    private static final String TAG = "SignIn";

    /**
     * Set in init; etUserMobile holds the number from the intent extra and is disabled, so what is
     * sent and saved is that extra.
     */
    EditText etUserMobile, etUserPass;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    /**
     * Created in init and used by GoForNextActivity to store the signed-in session.
     */
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setCustomToolBar and init, or their findViewById calls
        // return null.
        setContentView(R.layout.activity_sign_in);
        // The layout supplies its own toolbar views, so the theme's action bar is hidden.
        getSupportActionBar().hide();
        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = ((TextView) findViewById(R.id.txtToolbarTitle));
        imgBackBtn = ((ImageView) findViewById(R.id.imgBackBtn));
        imgGiftIcon = ((ImageView) findViewById(R.id.imgGiftIcon));
        imgLoginOrLogout = ((ImageView) findViewById(R.id.imgLoginOrLogout));

        txtToolbarTitle.setText("Sign In");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through onBackPressed so it also reopens LoginRegister.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; a new LoginRegister is then started, so back always lands
        // there, whatever screen launched sign-in.
        super.onBackPressed();
        startActivity(new Intent(SignIn.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);

        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);

        preferenceStorage = new PreferenceStorage(SignIn.this);
    }

    /**
     * Matches the public void (View) form that android:onClick needs; each tap builds a new
     * presenter and passes the raw field text with no trimming.
     */
    public void SignIn(View view) {
        SignInPresenter signInPresenter = new SignInPresenterImpl(SignIn.this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // Forwards the locked mobile number as "u_mobile"; this activity is not finished, so
        // ForgotPassword returns here.
        startActivity(new Intent(SignIn.this,
                ForgotPassword.class).putExtra("u_mobile", etUserMobile.getText().toString()));
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(SignIn.this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(SignIn.this, Constants.passwordLength);
    }

    @Override
    public void SuccessSignIn(SignInResponse body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(SignIn.this, Constants.errorMessage);
            return;
        }
        Log.i(TAG, String.valueOf(body.getDetails().getClient_name_cookie()));
        // Only codes "1" and "2" lead to a visible result; any other code changes nothing on
        // screen.
        if (body.getCode().equals("1")) {
            GoForNextActivity(body);
        } else if (body.getCode().equals("2")) {
            if (body.getMsg().trim().equals("mobile verification is required")) {
                ConstantMethods.ShowToastMsg(SignIn.this, body.getMsg());
            } else {
                ConstantMethods.ShowToastMsg(SignIn.this, body.getMsg());
            }
        }
    }

    private void GoForNextActivity(SignInResponse body) {
        // The token, name, id and avatar all come from the response details; the mobile comes from
        // the locked field.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        // Splash.runApp checks this flag through isLoggedIN and skips LoginRegister when it is
        // set.
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        //manage keyboard
        View view = SignIn.this.getCurrentFocus();
        // getCurrentFocus is null when no view has focus, and then there is no keyboard to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // "atShowCart" marks a sign-in started from the cart. The marker is cleared so later
        // sign-ins take the normal route, and finish returns to the screen below.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        } else {
            // IS_CHINA_GATE is set in Splash.onCreate from MERCHANT_ID_Major. Both branches
            // finish, so back does not return to this form.
            if (Constants.IS_CHINA_GATE) {
                Intent intent = new Intent(getApplicationContext(), BrandSelection.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its font settings to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
