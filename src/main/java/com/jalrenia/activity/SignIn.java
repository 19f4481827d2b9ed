/*
 * Lets a user whose mobile number was passed in by the previous screen enter a password and sign
 * in, then stores the returned account data and moves on. The sign-in handler hands both fields to
 * a new SignInPresenterImpl that is given this activity as its SignInView, and this class
 * implements the EmptyField, PasswordLengthErr and SuccessSignIn callbacks that handle the
 * outcomes. On a success code, GoForNextActivity writes the account data to PreferenceStorage
 * before choosing the next screen, so later screens can read the token and login flag. Back, from
 * either the toolbar arrow or the system key, closes this screen and opens LoginRegister.
 */
package com.jalrenia.activity;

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

import com.jalrenia.R;
import com.jalrenia.model.SignInPresenterImpl;
import com.jalrenia.pojo.SignInResponse.SignInResponse;
import com.jalrenia.presenter.SignInPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {
    private static final String TAG = "SignIn";
    EditText etUserMobile, etUserPass;
    PreferenceStorage preferenceStorage;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Hidden because setCustomToolBar wires a toolbar view from the layout in its place.
        getSupportActionBar().hide();

        setCustomToolBar();

        init();
    }

    private  void setCustomToolBar(){
        txtToolbarTitle= (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In");

        // The toolbar arrow routes through onBackPressed so it behaves exactly like the system
        // back key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super closes this activity by default; LoginRegister is then started, so back leads
        // there rather than to the previous screen.
        super.onBackPressed();

        startActivity(new Intent(SignIn.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = findViewById(R.id.etUserMobile);
        etUserPass = findViewById(R.id.etUserPass);

        // The number comes only from the "user_mobile" extra and the field is then locked, so only
        // the password can be typed here.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);

        preferenceStorage = new PreferenceStorage(this);
    }

    /**
     * Its View parameter fits the signature Android uses for onClick handlers named in layout XML;
     * a new presenter is built on every tap with the current text of both fields.
     */
    public void SignIn(View view){
        SignInPresenter signInPresenter = new SignInPresenterImpl(SignIn.this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    public void ForgotPassword(View view){
        // Carries the locked number forward under the "u_mobile" key.
        startActivity(new Intent(SignIn.this, ForgotPassword.class).putExtra("u_mobile", etUserMobile.getText().toString()));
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

        // Code "1" is success, code "2" shows the server's message as a toast, and any other code
        // leaves the screen unchanged with no feedback.
        if (body.getCode().equals("1")){
            GoForNextActivity(body);

        }else if (body.getCode().equals("2")){
            if(body.getMsg().trim().equals("mobile verification is required")){
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }else {
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }
        }
    }

    private void GoForNextActivity(SignInResponse body) {
        // Token, name, id and avatar come from the response, while the mobile is taken from the
        // locked field instead.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME,body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR,body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,etUserMobile.getText().toString());
        // Splash reads this flag through isLoggedIN to choose between FindRestaurant and
        // LoginRegister on later starts.
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // hideSoftInputFromWindow needs the focused view's window token; with nothing focused
        // there is no keyboard to close.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The "atShowCart" checkpoint is cleared so it applies only once, and finish alone returns
        // to the screen below instead of starting a new one.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        }else if (Constants.IS_CHINA_GATE){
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
        // Wraps the base context with Calligraphy so its configured fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
