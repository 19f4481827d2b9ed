/*
 * Lets a user whose mobile number arrives prefilled type a password and sign in. Each tap on
 * sign-in creates a SignInPresenterImpl bound to this activity, which reports back through the
 * SignInView callbacks implemented here: EmptyField, PasswordLengthErr or SuccessSignIn. On
 * success code "1", the client's token, name, id, avatar and mobile go into PreferenceStorage
 * along with the logged-in flag. Where it goes next depends on the stored login checkpoint and
 * Constants.IS_CHINA_GATE. Back, from the toolbar arrow or the system key, returns to
 * LoginRegister.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.model.SignInPresenterImpl;
import com.fenbefen.pojo.SignInResponse.SignInResponse;
import com.fenbefen.presenter.SignInPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView{

    EditText etUserMobile,etUserPass;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;
    PreferenceStorage preferenceStorage;
    private static final String TAG = "SignIn";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The stock action bar is hidden because the layout has its own toolbar views, which are
        // wired up next.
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
        // The arrow goes through onBackPressed so it behaves exactly like the system back key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. LoginRegister is then started, so back lands there rather
        // than on whatever opened sign-in.
        super.onBackPressed();
        startActivity(new Intent(this,LoginRegister.class));
    }

    private void init(){

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);
        // The number comes from the "user_mobile" extra and is locked, so only the password is
        // typed here.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);
        preferenceStorage = new PreferenceStorage(SignIn.this);
    }

    /**
     * Public with a single View parameter, the form Android needs for a layout onClick handler. A
     * new presenter is made on each tap and gets both field values exactly as typed.
     */
    public void SignIn(View view) {
        SignInPresenter signInPresenter = new SignInPresenterImpl(SignIn.this);
        signInPresenter.SignIn(etUserMobile.getText().toString(),etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // Hands the locked mobile number on under the "u_mobile" key.
        startActivity(new Intent(this,ForgotPassword.class)
        .putExtra("u_mobile",etUserMobile.getText().toString()));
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
        // Code "1" is success and code "2" toasts the server's message. Any other code shows
        // nothing.
        if(body.getCode().equals("1")){
            GoForNextActivity(body);
        }else if(body.getCode().equals("2")){
            if(body.getMsg().trim().equals("mobile verification is required")){
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }else{
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }
        }
    }

    private void GoForNextActivity(SignInResponse body) {
        // Stores the session from the response details plus the mobile shown here, then sets
        // KEY_ISLOGGEDIN, which Splash.runApp reads on the next launch.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,true);

        // Hide Keypad-------------------------
        View view = this.getCurrentFocus();
        // getCurrentFocus is null when no view holds focus, and hiding the keyboard needs that
        // view's window token, so the keyboard is hidden only when one exists.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // When the stored checkpoint is "atShowCart", it is cleared so a later sign-in takes the
        // normal route, and this screen just finishes to reveal the one beneath it.
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        }
        else if (Constants.IS_CHINA_GATE){
            Intent intent = new Intent(getApplicationContext(),BrandSelection.class);
            startActivity(intent);
            finish();
        }
        else {
            Intent intent = new Intent(getApplicationContext(),FindRestaurant.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
