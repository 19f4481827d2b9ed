/*
 * Signs in a user whose mobile number comes from the previous screen. It hands the mobile number
 * and password to a SignInPresenter and shows results through the SignInView callbacks. onCreate
 * hides the action bar, sets up the custom toolbar, then calls init, which locks the mobile field
 * and creates the PreferenceStorage used after a successful sign-in. A response with code "1"
 * stores the session details and moves to the next screen; code "2" shows the server's message.
 * Back navigation, from the toolbar or the system key, reopens LoginRegister.
 */
package com.sydator.activity;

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

import com.sydator.R;
import com.sydator.model.SignInPresenterImpl;
import com.sydator.pojo.SignInResponse.SignInResponse;
import com.sydator.presenter.SignInPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    private static final String TAG = "SignIn";
    /**
     * init fills the mobile field from the "user_mobile" extra and disables it, so the number sent
     * and later stored is the one passed in.
     */
    EditText etUserMobile, etUserPass;
    PreferenceStorage preferenceStorage;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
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

        // The toolbar arrow goes through onBackPressed, so both back paths behave the same.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then LoginRegister is started, so backing out lands
        // there.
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

    public void SignIn(View view) {
        // A new presenter is built on each tap and given this activity as its view; the SignInView
        // overrides below are the ones it can call.
        SignInPresenter signInPresenter = new SignInPresenterImpl(SignIn.this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());

    }

    public void ForgotPassword(View view) {
        // Passes the locked mobile number on under the "u_mobile" key.
        startActivity(new Intent(SignIn.this, ForgotPassword.class)
                .putExtra("u_mobile", etUserMobile.getText().toString()));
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

        // Only codes "1" and "2" are handled; any other code shows nothing.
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

        // Session values come from the response details, except the mobile, which is taken from
        // the locked input field; the logged-in flag is saved after them.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // Focus can be null when no view holds it, and then there is no keyboard to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // When the stored checkpoint is "atShowCart", it is reset to "" so it applies to this
        // sign-in only. finish then returns to the screen underneath instead of opening a new one.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
