/*
 * Signs a user in with a mobile number handed over by the previous screen and a typed password,
 * and stores the resulting session. Each tap builds a SignInPresenterImpl with the current field
 * text; the activity implements the SignInView callbacks for empty input, short passwords and the
 * server reply. A reply with code "1" writes the token, name, id, avatar, mobile and logged-in
 * flag to PreferenceStorage, then either returns to the cart or opens BrandSelection or
 * FindRestaurant. Back, from the toolbar arrow or the system key, leads to LoginRegister.
 */
package com.talletec.activity;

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

import com.talletec.R;
import com.talletec.model.SignInPresenterImpl;
import com.talletec.pojo.SignInResponse.SignInResponse;
import com.talletec.presenter.SignInPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {
    private static final String TAG = "SignIn";
    EditText etUserMobile;
    EditText etUserPass;
    PreferenceStorage preferenceStorage;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The theme's action bar is hidden because the layout's own toolbar views, bound in
        // setCustomToolBar, take its place.
        getSupportActionBar().hide();
        setCustomToolBar();
        init();
    }

    /**
     * Must run after setContentView, since it looks the views up in that layout; only the title
     * and back arrow get behaviour, the gift and login icons are bound but left as they are.
     */
    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign In");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * super.onBackPressed finishes this screen, and LoginRegister is then started as a new
     * activity, so both the toolbar arrow and the system back key end up there rather than on
     * whatever lay below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);
        // The mobile comes only from the "user_mobile" extra and the field is locked, so the
        // number sent to the presenter is always the one the caller supplied; without the extra
        // the field stays empty.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);
        // Kept in a field because GoForNextActivity writes the session through it after a
        // successful reply.
        preferenceStorage = new PreferenceStorage(this);
    }

    /**
     * Click handler wired from the layout, hence the View parameter; a new presenter is built on
     * every tap.
     */
    public void SignIn(View view) {
        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    /**
     * Forwards the locked mobile to ForgotPassword under the "u_mobile" key.
     */
    public void ForgotPassword(View view) {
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
        // Code "1" stores the session and navigates; code "2" toasts the server message whatever
        // its text, e.g. "mobile verification is required"; any other code shows nothing.
        if (body.getCode().equals("1")) {
            GoForNextActivity(body);
        } else if (body.getCode().equals("2")) {
            if (body.getMsg().trim().equals("mobile verification is required")) {
                ConstantMethods.ShowToastMsg(SignIn.this, body.getMsg());
            } else {
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }
        }
    }

    private void GoForNextActivity(SignInResponse body) {
        // Session values are saved before any navigation so the next screen can read the token and
        // login flag straight away.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        // The mobile is taken from the locked field, not from the reply.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        // getCurrentFocus can be null when no view has focus, so the keyboard is hidden only when
        // a focused view supplies a window token.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // A checkpoint of "atShowCart" means sign-in was reached from the cart; it is cleared so a
        // later sign-in does not also return there, and finish() drops back to the activity below.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")) {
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

    /**
     * Wrapping the base context with Calligraphy lets its font settings apply to this activity's
     * inflated views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
