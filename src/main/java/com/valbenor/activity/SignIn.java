/*
 * Signs a user in with the mobile number handed over by the previous screen and a typed password.
 * onCreate hides the action bar, sets up the custom toolbar and fills in the locked mobile field.
 * The SignIn button handler builds a presenter with this activity as its SignInView and passes it
 * both field values. The view callbacks show toasts for rejected input or server messages; a reply
 * with code "1" stores the client details in PreferenceStorage and leaves for the cart, brand
 * selection or restaurant search. Back, from the toolbar or the device, reopens LoginRegister.
 */
package com.valbenor.activity;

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

import com.valbenor.R;
import com.valbenor.model.SignInPresenterImpl;
import com.valbenor.pojo.SignInResponse.SignInResponse;
import com.valbenor.presenter.SignInPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    private static final String TAG = "SignIn";
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    EditText etUserMobile,etUserPass;
    PreferenceStorage preferenceStorage;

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
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through onBackPressed so the toolbar arrow and the device back key share
                // the same LoginRegister restart.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the explicit intent then opens LoginRegister instead
        // of relying on whatever sits below in the back stack.
        super.onBackPressed();
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);
        // The number comes from the "user_mobile" extra and is locked, so the number saved as
        // KEY_CLIENT_MOBILE on success is the one chosen on the earlier screen.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);
        preferenceStorage = new PreferenceStorage(this);
    }

    /**
     * Takes a View so a layout can bind it as an onClick handler; a fresh presenter is built on
     * every tap, with this activity receiving its callbacks.
     */
    public void SignIn(View view) {
        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(), etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // Hands the locked number to ForgotPassword under the "u_mobile" key.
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
        if (body == null)
        {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        Log.i(TAG, String.valueOf(body.getDetails().getClient_name_cookie()));
        // Code "1" signs in, code "2" shows the server's message, and any other code is ignored
        // without feedback.
        if(body.getCode().equals("1"))
        {
            GoForNextActivity(body);
        }else if(body.getCode().equals("2"))
        {
            if(body.getMsg().trim().equals("mobile verification is required"))
            {
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }else {
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }
        }
    }

    /**
     * Every preference is written before any navigation, so the next screen can read the token,
     * name, id, avatar and mobile; KEY_ISLOGGEDIN set to true is what Splash checks through
     * isLoggedIN on a later launch.
     */
    private void GoForNextActivity(SignInResponse body) {
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // The keyboard is hidden through the focused view's window token; with nothing focused
        // there is no token and the step is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Login started from the cart: just return to it
        if(preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")) {
            // The checkpoint is cleared so a later sign-in that did not start from the cart does
            // not also just close this screen.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        } else if(Constants.IS_CHINA_GATE) {
            Intent intent = new Intent(getApplicationContext(),BrandSelection.class);
            startActivity(intent);
            finish();
        } else{
            Intent intent = new Intent(getApplicationContext(),FindRestaurant.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
