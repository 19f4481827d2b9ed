/*
 * Collects the password for a mobile number passed in through the "user_mobile" extra, sends both
 * to a SignInPresenterImpl and reacts to whichever SignInView callback the presenter calls back on
 * this activity. A successful reply goes through GoForNextActivity, which saves the session fields
 * and the logged-in flag in PreferenceStorage and then decides where to go next. That choice
 * depends on a stored login checkpoint and on the IS_CHINA_GATE flag that Splash sets. Back
 * navigation, from the toolbar arrow or the system key, finishes this screen and opens
 * LoginRegister.
 */
package com.zalrenix.activity;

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

import com.zalrenix.R;
import com.zalrenix.model.SignInPresenterImpl;
import com.zalrenix.pojo.SignInResponse.SignInResponse;
import com.zalrenix.presenter.SignInPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    private static final String TAG = "SignIn";
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    private TextView txtToolbarTitle;
    EditText etUserMobile, etUserPass;
    /**
     * Created in init and used by GoForNextActivity, so onCreate must have run before any sign-in
     * result is handled.
     */
    PreferenceStorage preferenceStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The layout supplies its own toolbar views, which setCustomToolBar finds, so the
        // framework action bar is hidden to avoid showing two bars.
        getSupportActionBar().hide();
        setCustomToolBar();
        // Runs after setContentView, because both setup methods look up views in that layout.
        init();

    }

    private void setCustomToolBar() {

        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In");

        // The toolbar arrow goes through onBackPressed, so it behaves the same as the system back
        // key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // super finishes this activity and then LoginRegister is started, so going back always
        // lands on LoginRegister rather than on whatever screen opened this one.
        super.onBackPressed();
        startActivity(new Intent(SignIn.this, LoginRegister.class));

    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);

        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        // The number arrives prefilled and locked, so the user can only sign in with a different
        // number by going back.
        etUserMobile.setEnabled(false);

        preferenceStorage = new PreferenceStorage(SignIn.this);

    }

    public void SignIn(View view) {
        // A new presenter is built on each tap, with this activity as its view, and it answers
        // through EmptyField, PasswordLengthErr or SuccessSignIn.
        SignInPresenter signInPresenter = new SignInPresenterImpl(SignIn.this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // Hands the locked mobile number to ForgotPassword under the "u_mobile" key.
        startActivity(new Intent(SignIn.this, ForgotPassword.class).putExtra("u_mobile",etUserMobile.getText().toString()));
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
        // Code "1" continues to GoForNextActivity and code "2" toasts the server's message; any
        // other code produces no feedback here.
        if (body.getCode().equals("1")) {
            //Go for Next activity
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

        // The token, name, id and avatar come from the response, and the mobile comes from the
        // locked field, so it matches the number that was sent.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());

        // Saved after the session fields, so a reader that checks this flag finds the other values
        // already stored.
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        //Hide Keyboard
        View view = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and in that case there is no
        // keyboard window to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // When the checkpoint is "atShowCart", it is reset to "" so the next sign-in takes the
        // normal route, and finish() simply returns to the activity underneath.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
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

    /***
     * This is for Calligraphy lib
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
