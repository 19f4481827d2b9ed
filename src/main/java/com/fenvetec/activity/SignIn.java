/*
 * Runs the sign-in screen for a mobile number handed in by the previous screen. A tap on the
 * sign-in button passes the mobile and password to a new SignInPresenterImpl, which reports back
 * through the SignInView callbacks: EmptyField, PasswordLengthErr or SuccessSignIn. On response
 * code "1", GoForNextActivity stores the session in PreferenceStorage and marks the user logged
 * in. It then either finishes back to the caller or opens BrandSelection or FindRestaurant,
 * depending on Constants.IS_CHINA_GATE. Back, from the system key or the toolbar arrow, always
 * opens LoginRegister.
 */
package com.fenvetec.activity;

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

import com.fenvetec.R;
import com.fenvetec.model.SignInPresenterImpl;
import com.fenvetec.pojo.SignInResponse.SignInResponse;
import com.fenvetec.presenter.SignInPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    private static final String TAG = "SignIn";
    EditText etUserMobile, etUserPass;
    PreferenceStorage preferenceStorage;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The support action bar is hidden because the layout carries its own toolbar views, which
        // setCustomToolBar looks up.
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
        // super finishes this activity, and LoginRegister is then started explicitly, so back
        // never returns to whatever screen launched this one.
        super.onBackPressed();
        startActivity(new Intent(SignIn.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);

        // The mobile comes only from the "user_mobile" extra and is disabled, so sign-in always
        // uses the number passed in.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);

        preferenceStorage = new PreferenceStorage(SignIn.this);
    }

    /**
     * Takes a View so it matches a click-handler signature. A fresh presenter is built per tap,
     * holding this activity as its view.
     */
    public void SignIn(View view) {
        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // The locked mobile is forwarded under the key "u_mobile".
        startActivity(new Intent(SignIn.this, ForgotPassword.class).putExtra("u_mobile", etUserMobile.getText().toString()));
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
    public void SuccessSignIn(SignInResponse signInResponse) {
        // No body (a failed request) shows the generic error.
        if (signInResponse == null) {
            ConstantMethods.ShowToastMsg(SignIn.this, Constants.errorMessage);
            return;
        }
        Log.i(TAG, "" + signInResponse.getDetails().getClient_name_cookie());
        // Code "1" means success and "2" shows the server's message. Any other code falls through
        // with no feedback.
        if (signInResponse.getCode().equals("1")) {
            GoForNextActivity(signInResponse);
        } else if (signInResponse.getCode().equals("2")) {
            if (signInResponse.getMsg().trim().equals("mobile verification is required")) {
                ConstantMethods.ShowToastMsg(SignIn.this, signInResponse.getMsg());
            } else {
                ConstantMethods.ShowToastMsg(SignIn.this, signInResponse.getMsg());
            }
        }
    }

    private void GoForNextActivity(SignInResponse signInResponse) {
        // Session data is written before navigating. KEY_ISLOGGEDIN is what Splash reads through
        // isLoggedIN to skip LoginRegister on a later launch. The mobile is taken from the field,
        // not from the response.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, signInResponse.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, signInResponse.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, signInResponse.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, signInResponse.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // Hides the soft keyboard before leaving. getCurrentFocus returns null when no view has
        // focus, hence the check.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // A stored checkpoint of "atShowCart" is cleared so the next sign-in takes the normal
        // route. finish() alone then returns to the activity below instead of starting a new one.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        } else {
            // IS_CHINA_GATE is set in Splash.onCreate.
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
        // Wrapping the base context with Calligraphy is what applies its fonts to this activity's
        // inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
