/*
 * Shows a password sign-in screen for a mobile number passed in by the previous screen. It sends
 * both fields to a SignInPresenterImpl and gets the outcome back through the SignInView callbacks
 * it implements. Validation failures arrive as EmptyField or PasswordLengthErr toasts. A response
 * with code "1" has its client details written to PreferenceStorage and the login flag set before
 * the screen moves on. The preferenceStorage field is created in init, so init must run in
 * onCreate before any sign-in result arrives; back navigation, from the toolbar arrow or the
 * system key, returns to LoginRegister.
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.model.SignInPresenterImpl;
import com.jalrotor.pojo.SignInResponse.SignInResponse;
import com.jalrotor.presenter.SignInPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    /**
     * etUserMobile is filled from the "user_mobile" extra and then disabled, so etUserPass is the
     * only field the user edits here.
     */
    EditText etUserMobile, etUserPass;
    PreferenceStorage preferenceStorage;
    private final static String TAG = "SignIn";

    //Toolbar variables
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The built-in action bar is hidden and the layout's own toolbar views are bound in
        // setCustomToolBar instead.
        getSupportActionBar().hide();
        setCustomToolBar();

        init();
    }

    /**
     * Binds the toolbar views and sets the title; only the back arrow gets a click listener, so
     * the gift and login/logout icons are looked up but given no behaviour here.
     */
    private void setCustomToolBar() {

        //this is the custom definitions over the toolbar
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the arrow and the system back key take the
                // same path to LoginRegister.
                onBackPressed();
            }
        });




    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and LoginRegister is then started explicitly
        // instead of showing whatever sits beneath in the back stack.
        super.onBackPressed();
        startActivity(new Intent(SignIn.this,LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);

        // A missing extra makes getStringExtra return null, and setText(null) leaves the disabled
        // field empty.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);
        preferenceStorage = new PreferenceStorage(this);
    }

    /**
     * A new presenter is built on each tap and given the raw field texts; it answers through
     * EmptyField, PasswordLengthErr or SuccessSignIn.
     */
    public void SignIn(View view) {

        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(),etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // The locked number is forwarded under the key "u_mobile", not the "user_mobile" key this
        // screen reads.
        startActivity(new Intent(this,ForgotPassword.class)
                                    .putExtra("u_mobile",etUserMobile.getText().toString()));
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
        // The display name is logged only when details are present, since the null check allows
        // responses without them.
        if (body.getDetails() != null) Log.i(TAG, String.valueOf(body.getDetails().getClient_name_cookie()));
        // Code "1" continues to GoForNextActivity; code "2" toasts the server's msg in both inner
        // branches; any other code shows nothing.
        if(body.getCode().equals("1")){
            GoForNextActivity(body);
        }else if(body.getCode().equals("2")){
            if(body.getMsg().trim().equals("mobile verification is required")){
                ConstantMethods.ShowToastMsg(SignIn.this, body.getMsg());
            }else{
                ConstantMethods.ShowToastMsg(SignIn.this, body.getMsg());
            }
        }
    }

    /**
     * Persists the session before navigating: token, name, id and avatar come from the response
     * details, while the mobile comes from the locked field. Details must be non-null whenever
     * code is "1".
     */
    private void GoForNextActivity(SignInResponse body) {

        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME,body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR,body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,true);

        // getCurrentFocus returns null when nothing has focus, so the keyboard is hidden only when
        // some view holds it.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // When the stored checkpoint equals "atShowCart", it is cleared so it applies once, and
        // the screen just finishes, returning to what is beneath it. getStringData must return
        // non-null here because equals is called on its result.
        if(preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
            finish();
        }else{

            // Otherwise the IS_CHINA_GATE flag set in Splash picks BrandSelection or
            // FindRestaurant, and finish() removes sign-in from the back stack either way.
            if(Constants.IS_CHINA_GATE){
                Intent selectBrand = new Intent(getApplicationContext(),BrandSelection.class);
                startActivity(selectBrand);
                finish();
            }else {
                Intent findRest = new Intent(getApplicationContext(), FindRestaurant.class);
                startActivity(findRest);
                finish();
            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library can apply its fonts to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
