/*
 * Runs the sign-in screen for a mobile number that the previous screen passed in. The user types
 * only the password. A SignInPresenter gets the two strings and answers through the SignInView
 * callbacks in this class. On code "1", GoForNextActivity stores the session values in
 * PreferenceStorage, sets the logged-in flag that Splash later reads, and leaves to the cart,
 * BrandSelection or FindRestaurant. init must run in onCreate before any callback, because the
 * callbacks use the fields it fills.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.model.SignInPresenterImpl;
import com.lantera.pojo.SignInResponse.SignInResponse;
import com.lantera.presenter.SignInPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    /**
     * etUserMobile is filled from the "user_mobile" extra and locked, so the number sent is always
     * the one the caller chose.
     */
    EditText etUserMobile, etUserPass;
    PreferenceStorage preferenceStorage;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;
    private static final String TAG = "SignIn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The layout supplies its own toolbar, which setCustomToolBar wires up, so the support
        // action bar is hidden.
        getSupportActionBar().hide();
        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign In");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * super finishes this screen and a new LoginRegister is then started, so both the system back
     * key and the toolbar back icon land on LoginRegister.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SignIn.this, LoginRegister.class));
    }

    private void init() {

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);

        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        // Disabled so the user cannot change the number that was picked on the previous screen.
        etUserMobile.setEnabled(false);
        preferenceStorage = new PreferenceStorage(this);
    }

    /**
     * Takes a View so it can act as a click handler. Each tap builds a new presenter with this
     * activity as its view, and the result comes back through the callbacks below.
     */
    public void SignIn(View targetView) {

        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    public void ForgotPassword(View targetView) {

        // The number is passed on under the key "u_mobile", not the "user_mobile" key this screen
        // reads.
        startActivity(new Intent(this, ForgotPassword.class).putExtra("u_mobile", etUserMobile.getText().toString()));
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(this, Constants.passwordLength);
    }


    @Override
    public void SuccessSignIn(SignInResponse body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        Log.i(TAG, String.valueOf(body.getDetails().getClient_name_cookie()));
        // Code "1" stores the session and moves on. Code "2" shows the server's message. Any other
        // code leaves the screen unchanged with no message.
        if (body.getCode().equals("1")) {
            GoForNextActivity(body);
        } else if (body.getCode().equals("2")) {

            if (body.getMsg().trim().equals("mobile verification is required")) {

                ConstantMethods.ShowToastMsg(this, body.getMsg());
            } else {
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }
        }
    }

    /**
     * The token, name, id and avatar come from the response. The mobile comes from the locked
     * field.
     */
    private void GoForNextActivity(SignInResponse body) {

        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());

        // Splash reads this flag on the next launch to send a signed-in user straight to
        // FindRestaurant.
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // getCurrentFocus is null when no view has focus, so the keyboard is hidden only when
        // there is a focused view.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        //KEY_LOGIN_CHECKPOINT
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")) {

            // The checkpoint is cleared so that a later sign-in does not also just close. finish
            // then returns to the screen that opened sign-in.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        } else if (Constants.IS_CHINA_GATE) {

            Intent intent = new Intent(getApplicationContext(), BrandSelection.class);
            startActivity(intent);
            finish();

        } else {

            Intent intent = new Intent(getApplicationContext(), FindRestaurant.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so that its font settings apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
