/*
 * Sign-in screen where the user types a password for a mobile number that arrives in the launching
 * intent and cannot be edited. Tapping sign-in hands both fields to a new SignInPresenterImpl, and
 * results come back through the SignInView methods this activity implements: toasts for validation
 * problems, or SuccessSignIn with the server response. A code "1" response writes the session into
 * PreferenceStorage, marks the user logged in and then leaves for the cart, BrandSelection or
 * FindRestaurant. Back navigation from either the toolbar arrow or the system key reopens
 * LoginRegister.
 */
package com.melbelix.activity;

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

import com.melbelix.R;
import com.melbelix.model.SignInPresenterImpl;
import com.melbelix.pojo.SignInResponse.SignInResponse;
import com.melbelix.presenter.SignInPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {
    private static final String TAG = "SignIn";
    /**
     * etUserMobile is filled once from the "user_mobile" extra; its text is later sent to
     * ForgotPassword and stored as the client mobile.
     */
    EditText etUserMobile, etUserPass;
    /**
     * Created in init and used only by GoForNextActivity to persist the session.
     */
    PreferenceStorage preferenceStorage;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The layout supplies its own toolbar views, so the system action bar is hidden.
        getSupportActionBar().hide();
        // Both setup calls look up views and therefore must run after setContentView.
        setCustomToolBar();
        init();
    }
    private void setCustomToolBar() {
        this.txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        this.imgBackBtn = findViewById(R.id.imgBackBtn);
        this.imgGiftIcon = findViewById(R.id.imgGiftIcon);
        this.imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign In");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the toolbar arrow through onBackPressed so both back paths behave the
                // same.
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, then LoginRegister is started in its
        // place.
        super.onBackPressed();
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        // Disabled so the password is checked against the number the previous screen supplied.
        etUserMobile.setEnabled(false);
        preferenceStorage = new PreferenceStorage(this);
    }

    /**
     * Public with a View parameter so the layout can bind it as an onClick handler; a fresh
     * presenter is built on each tap.
     */
    public void SignIn(View view) {
       SignInPresenter signInPresenter = new SignInPresenterImpl(this);
       signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // The outgoing key is "u_mobile", not the "user_mobile" key this screen reads.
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
        // Code "1" means success and code "2" shows the server message; any other code produces no
        // visible result.
        if (body.getCode().equals("1")){
            GoForNextActivity(body);
        }else if (body.getCode().equals("2")){
            // Both branches show the same server message as a toast.
            if (body.getMsg().trim().equals("mobile verification is required")){
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }else{
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }
        }
    }

    private void GoForNextActivity(SignInResponse body) {
        // The logged-in flag is written last, and Splash reads KEY_ISLOGGEDIN on the next launch
        // to skip the login screen.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // getCurrentFocus can return null, so the keyboard is hidden only when some view holds
        // focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // When the checkpoint is "atShowCart", it is reset to "" so later sign-ins do not match,
        // and finish() returns to the activity underneath instead of opening a new screen.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        }else if (Constants.IS_CHINA_GATE){
            Intent intent = new Intent(getApplicationContext(), BrandSelection.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(getApplicationContext(), FindRestaurant.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context here because attachBaseContext runs before onCreate,
        // so the custom fonts reach every inflated view.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
