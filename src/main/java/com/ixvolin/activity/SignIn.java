/*
 * A sign-in screen: it takes the mobile number handed over in the intent, collects a password,
 * passes both to a sign-in presenter and acts on the SignInView callbacks the presenter reaches
 * through this activity. On a response with code "1" it stores the session details in
 * PreferenceStorage and marks the user logged in. It then either returns to the previous screen or
 * opens brand selection or restaurant search. The toolbar arrow and the system back key both lead
 * to LoginRegister.
 */
package com.ixvolin.activity;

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

import com.ixvolin.R;
import com.ixvolin.model.SignInPresenterImpl;
import com.ixvolin.pojo.SignInResponse.SignInResponse;
import com.ixvolin.presenter.SignInPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    private static final String TAG = "SignIn";
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;
    EditText etUserMobile, etUserPass;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The layout supplies its own toolbar views, which setCustomToolBar wires up, so the
        // platform action bar is hidden.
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
                // Sends the toolbar arrow through onBackPressed so both back paths behave the
                // same.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then LoginRegister is started explicitly, so back lands
        // there and not on whatever screen lies below in the stack.
        super.onBackPressed();
        startActivity(new Intent(SignIn.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);

        // The number is fixed by the caller's "user_mobile" extra and the field is disabled, so
        // the user can only enter a password.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);

        // Must exist before GoForNextActivity runs; init runs in onCreate, before the user can
        // submit.
        preferenceStorage = new PreferenceStorage(this);
    }

    public void SignIn(View view) {
        // A new presenter is built on each tap and receives this activity, which it answers
        // through EmptyField, PasswordLengthErr or SuccessSignIn.
        SignInPresenter signInPresenter = new SignInPresenterImpl(SignIn.this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }


    public void ForgotPassword(View view) {
        // The locked number is handed on under the key "u_mobile".
        startActivity(new Intent(SignIn.this, ForgotPassword.class)
                .putExtra("u_mobile", etUserMobile.getText().toString()));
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
        // getDetails() is dereferenced before the code is checked, so the response must carry
        // details whatever its code.
        Log.i(TAG, String.valueOf(body.getDetails().getClient_name_cookie()));

        // Code "1" continues, code "2" shows the server's msg text in a toast, and any other code
        // shows nothing.
        if (body.getCode().equals("1")) {
            GoForNextActivity(body);
        }
        else if (body.getCode().equals("2")) {
            if(body.getMsg().trim().equals("mobile verification is required")){
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }
            else{
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }

        }
    }

    private void GoForNextActivity(SignInResponse body) {
        // Token, name, id and avatar come from the response, but the mobile number is read from
        // the locked field.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // getCurrentFocus() is null when no view has focus, and in that case there is no keyboard
        // to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // An "atShowCart" checkpoint is cleared to an empty string, so only this one sign-in
        // returns to the previous screen through finish; any other value continues to a new
        // screen.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        }
        else {
            // Splash sets IS_CHINA_GATE on launch; when it is true, sign-in goes to BrandSelection
            // instead of FindRestaurant.
            if(Constants.IS_CHINA_GATE){
                Intent intent = new Intent(getApplicationContext(), BrandSelection.class);
                startActivity(intent);
                finish();
            }
            else {
                Intent intent = new Intent(getApplicationContext(), FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
