/*
 * Collects the password for a mobile number handed over by the previous screen and sends both to a
 * sign-in presenter that is built with this activity as its SignInView, so the presenter's replies
 * land in EmptyField, PasswordLengthErr or SuccessSignIn. init fills and locks the mobile field
 * from the "user_mobile" extra and creates the PreferenceStorage that the success path needs. A
 * response with code "1" saves the session to preferences, then either just closes this screen
 * when a cart checkpoint was stored or moves on to brand selection or restaurant search. Back
 * navigation, from the toolbar icon or the system button, reopens LoginRegister.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.model.SignInPresenterImpl;
import com.zennorio.pojo.SignInResponse.SignInResponse;
import com.zennorio.presenter.SignInPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {
    private static final String TAG = "SignIn";

    PreferenceStorage preferenceStorage;
    EditText etUserMobile, etUserPass;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The default action bar is hidden because the layout supplies its own toolbar views,
        // which setCustomToolBar looks up.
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
            public void onClick(View v) {
                // The toolbar icon goes through onBackPressed, so it behaves exactly like the
                // system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and LoginRegister is then started as a
        // fresh screen rather than the previous one being resumed.
        super.onBackPressed();
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);

        // The number is locked so that the password is checked against the number chosen earlier;
        // ForgotPassword reads the same field.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);
        // This must exist before any sign-in reply arrives, because GoForNextActivity writes
        // through it.
        preferenceStorage = new PreferenceStorage(this);
    }

    public void SignIn(View view) {
        // A new presenter is built on each tap and given this activity as the view it reports back
        // to.
        SignInPresenter signInPresenter = new SignInPresenterImpl(this);

        signInPresenter.SignIn(
                etUserMobile.getText().toString(),
                etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // The locked mobile number is forwarded as "u_mobile", so the reset screen does not have
        // to ask for it again.
        startActivity(new Intent(SignIn.this, ForgotPassword.class).
                putExtra("u_mobile", etUserMobile.getText().toString())
        );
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
    public void SuccessSignIn(SignInResponse signInResponse) {
        // No body (a failed request) shows the generic error.
        if (signInResponse == null) {
            // The lookups below all read from the response, so a null reply stops here after the
            // toast.
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        Log.i(TAG, String.valueOf(signInResponse.getDetails().getClient_name_cookie()));
        // Code "1" is success; code "2" shows the server's message. Other codes produce no
        // feedback.
        if (signInResponse.getCode().equals("1")) {
            GoForNextActivity(signInResponse);

        } else if (signInResponse.getCode().equals("2")) {
            // Both cases currently just show the server message
            if (signInResponse.getMsg().trim().equals("mobile verification is required"))
            {
                ConstantMethods.ShowToastMsg(this, signInResponse.getMsg());
            } else {
                ConstantMethods.ShowToastMsg(this, signInResponse.getMsg());
            }
        }
    }

    private void GoForNextActivity(SignInResponse signInResponse) {
        // Token, name, id and avatar come from the reply, while the mobile comes from the locked
        // field.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, signInResponse.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, signInResponse.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, signInResponse.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, signInResponse.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());

        // The logged-in flag is written after the profile data. Splash reads it to skip
        // LoginRegister on later launches.
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String checkPoint = preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT);
        // "atShowCart" means the sign-in interrupted another screen. The checkpoint is cleared so
        // that the next sign-in takes the normal route, and finishing returns to the screen
        // underneath.
        if (checkPoint.equals("atShowCart")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            SignIn.this.finish();
        } else {
            // Splash sets this flag from the merchant id. When it is true the user goes to
            // BrandSelection, otherwise to FindRestaurant, and finish keeps back from returning to
            // sign-in.
            if (Constants.IS_CHINA_GATE) {
                Intent i = new Intent(getApplicationContext(), BrandSelection.class);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(getApplicationContext(), FindRestaurant.class);
                startActivity(i);
                finish();
            }
        }
    }

      /*On below line we are calling calligraphy contextWrapper to add custom font in this activity.*/
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
