/*
 * Runs the password step of sign-in for a mobile number handed over by the launching Intent. The
 * number and the typed password go to a new SignInPresenterImpl, which answers through this
 * activity's SignInView callbacks: a toast for an empty field or a bad password length, or
 * SuccessSignIn with the server response. A response with code "1" stores the session details in
 * PreferenceStorage, hides the keyboard and moves on to the next screen. init() must run before
 * any button handler, because the handlers read the fields and preferenceStorage that it sets up.
 */
package com.galralor.activity;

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

import com.galralor.R;
import com.galralor.model.SignInPresenterImpl;
import com.galralor.pojo.SignInResponse.SignInResponse;
import com.galralor.presenter.SignInPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {
    private static final String TAG = "SignIn";
    EditText etUserMobile, etUserPass;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    /**
     * Created in init(); GoForNextActivity writes the session keys through it, and Splash later
     * reads KEY_ISLOGGEDIN from the same store.
     */
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The stock action bar is hidden because the layout supplies its own toolbar views, which
        // setCustomToolBar wires up.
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

    @Override
    public void onBackPressed() {
        // The default back handling closes this screen, and LoginRegister is then started
        // explicitly, so back returns there rather than to whatever started this screen.
        super.onBackPressed();
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);
        // The number comes from the "user_mobile" extra and the field is disabled, so the mobile
        // saved as KEY_CLIENT_MOBILE on success is exactly the number passed in.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);
        preferenceStorage = new PreferenceStorage(this);
    }

    public void SignIn(View view) {
        // A new presenter is built on every click and given this view, so its validation and
        // response callbacks land back on this activity.
        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // The mobile is passed on under the key "u_mobile", which differs from the "user_mobile"
        // key this screen reads.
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
        Log.i("SignIn", String.valueOf(body.getDetails().getClient_name_cookie()));
        // Code "1" is a successful sign-in. For code "2" the server's msg is shown as a toast. Any
        // other code gives no feedback at all.
        if (body.getCode().equals("1")) {
            GoForNextActivity(body);
        } else if (body.getCode().equals("2")) {
            if (body.getMsg().trim().equals("mobile verification is required")) {
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            } else ConstantMethods.ShowToastMsg(this, body.getMsg());
        }
    }

    private void GoForNextActivity(SignInResponse body) {
        // Token, name, id and avatar come from the response details, while the mobile comes from
        // the locked input field.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());

        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        // Only whether a token was stored is logged, not the token itself.
        Log.i("KEY_CLIENT_TOKEN_", "token saved: " + (preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN) != null));
        // The keyboard is closed from whichever view holds focus before this screen is left; with
        // nothing focused, this step is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // When the checkpoint is "atShowCart", it is reset to an empty string so a later sign-in
        // does not match it again, and this screen just finishes to reveal the activity beneath
        // it. Otherwise the next screen depends on IS_CHINA_GATE, which Splash sets from the
        // merchant id.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
            finish();
        } else {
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
        // Wrapping the base context lets the Calligraphy library apply its font handling to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
