/*
 * Lets a user whose mobile number came from the previous screen enter a password and sign in,
 * acting as the view half of a presenter pair. The SignIn click handler gives the field text to a
 * SignInPresenterImpl, which answers through the SignInView methods here. A reply with code "1"
 * goes to GoForNextActivity. It saves the session details in PreferenceStorage, marks the user as
 * logged in and hides the keyboard. It then either returns to the cart or opens brand selection or
 * restaurant search. Leaving by back always reopens LoginRegister.
 */
package com.garratra.activity;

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

import com.garratra.R;
import com.garratra.model.SignInPresenterImpl;
import com.garratra.pojo.SignInResponse.SignInResponse;
import com.garratra.presenter.SignInPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    private static final String TAG = "SignIn";
    EditText etUserMobile,etUserPass;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;

    /**
     * Created in init and used by GoForNextActivity to save the session, so it must exist before
     * any presenter reply arrives.
     */
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The layout supplies its own toolbar views, wired up in setCustomToolBar, so the support
        // action bar is hidden.
        getSupportActionBar().hide();

        setCustomToolBar();

        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView)findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign In");
        // The toolbar back image shares onBackPressed, so both ways of leaving end on
        // LoginRegister.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and LoginRegister is then started on top, so
        // the user lands there rather than on whatever screen was below.
        super.onBackPressed();
        startActivity(new Intent(SignIn.this,LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText)findViewById(R.id.etUserMobile);
        etUserPass = (EditText)findViewById(R.id.etUserPass);
        // The number comes from the "user_mobile" extra and the field is locked, so sign-in always
        // uses the number chosen on the earlier screen.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);

        preferenceStorage = new PreferenceStorage(SignIn.this);


    }

    public void SignIn(View view){
        // A new presenter is built on every click and gets the raw text of both fields.
        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(),
                etUserPass.getText().toString());
    }

    public void ForgotPassword(View view){
        // The locked mobile number is forwarded as the "u_mobile" extra, so ForgotPassword starts
        // with the same number.
        startActivity(new Intent(SignIn.this,ForgotPassword.class).putExtra("u_mobile",etUserMobile.getText().toString()));
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(this,Constants.passwordLength);
    }

    @Override
    public void SuccessSignIn(SignInResponse body) {

        // No body or details (a failed request or a non-2xx reply) shows the generic error.
        if (body == null || body.getDetails() == null) {
            ConstantMethods.ShowToastMsg(SignIn.this, Constants.errorMessage);
            return;
        }

        Log.i("SignIn",String.valueOf(body.getDetails().getClient_name_cookie()));

        // The code is compared as a string: "1" means success and "2" shows the server message.
        // Any other code leaves the screen unchanged with no message.
        if (body.getCode().equals("1")){
            GoForNextActivity(body);
        }
        else if (body.getCode().equals("2")){
            if (body.getMsg().trim().equals("mobile verification is required")){
                ConstantMethods.ShowToastMsg(this,body.getMsg());
            }
            else {
                ConstantMethods.ShowToastMsg(SignIn.this,body.getMsg());
            }
        }
    }

    private void GoForNextActivity(SignInResponse body) {
        // Token, name, id, avatar and mobile are all written before any navigation, so the next
        // screen can read them at once.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME,body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR,body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,true);

        // getCurrentFocus is null when no view has focus, and then there is no keyboard window to
        // close.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // A checkpoint of "atShowCart" means sign-in began from the cart. It is cleared so a later
        // sign-in does not also return there, and finish drops back to the screen below.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
            finish();
        }
        else {
            // IS_CHINA_GATE is set by Splash from the major merchant id.
            if(Constants.IS_CHINA_GATE) {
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
        // The base context is wrapped by Calligraphy so that the custom fonts apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
