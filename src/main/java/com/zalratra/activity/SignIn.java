/*
 * Signs a user in with a mobile number and password. The number arrives in the "user_mobile" extra
 * and is shown locked, and the SignIn button passes both fields to a SignInPresenterImpl, which
 * answers through the SignInView callbacks. The validation callbacks only show toasts.
 * SuccessSignIn branches on the response code, and for code "1" GoForNextActivity saves the
 * returned client details and the logged-in flag in PreferenceStorage before leaving the screen.
 * Back navigation, from the toolbar arrow or the system button, opens LoginRegister.
 */
package com.zalratra.activity;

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

import com.zalratra.R;
import com.zalratra.model.SignInPresenterImpl;
import com.zalratra.pojo.SignInResponse.SignInResponse;
import com.zalratra.presenter.SignInPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView
{
    private static final String TAG = "SignIn";
    /**
     * Created in init; GoForNextActivity writes through it, so init must have run before a sign-in
     * response is handled.
     */
    PreferenceStorage preferenceStorage;
    EditText etUserMobile, etUserPass;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The platform action bar is hidden; the toolbar views wired in setCustomToolBar come from
        // the layout instead.
        getSupportActionBar().hide();

        setCustomToolBar();
        init();
    }

    private void setCustomToolBar()
    {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign In");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this activity, then LoginRegister is started explicitly, so
        // back lands there whichever screen opened sign-in.
        super.onBackPressed();
        startActivity(new Intent(this,LoginRegister.class));
    }
    private void init()
    {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);
        // The number comes from the previous screen and is disabled so the request uses it; the
        // same field text is later saved as KEY_CLIENT_MOBILE.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);
        // Storage
        preferenceStorage = new PreferenceStorage(this);
    }
    /**
     * The View parameter gives this method the signature a layout android:onClick handler needs.
     */
    public void SignIn(View view)
    {
        // A new presenter is built on each tap; its outcome returns through the SignInView methods
        // of this activity.
        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(),etUserPass.getText().toString());
    }
    public void ForgotPassword(View view)
    {
        // Hands the current mobile text to ForgotPassword under the "u_mobile" key.
        startActivity(new Intent(this,ForgotPassword.class).putExtra("u_mobile",etUserMobile.getText().toString()));
    }
    @Override
    public void EmptyField()
    {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }
    @Override
    public void PasswordLengthErr()
    {
        ConstantMethods.ShowToastMsg(this, Constants.passwordLength);
    }
    @Override
    public void SuccessSignIn(SignInResponse body)
    {
        // No body (a failed request) shows the generic error.
        if (body == null)
        {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        Log.i("SignIn", String.valueOf(body.getDetails().getClient_name_cookie()));
        // Code "1" continues to GoForNextActivity, code "2" shows the server's message, and any
        // other code does nothing.
        if(body.getCode().equals("1"))
        {
            GoForNextActivity(body);
        }else if(body.getCode().equals("2"))
        {
            if(body.getMsg().trim().equals("mobile verification is required"))
            {
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }else
            {
                ConstantMethods.ShowToastMsg(this, body.getMsg());
            }
        }
    }
    /**
     * Persists the session: token, client name, id and avatar from the response details, plus the
     * mobile field, then sets KEY_ISLOGGEDIN to true.
     */
    private void GoForNextActivity(SignInResponse body)
    {
        // Authentication Token
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME,body.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR,body.getDetails().getAvatar());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,true);

        // getCurrentFocus is null when no view holds focus; the keyboard can only be hidden
        // through a focused view's window token.
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // When KEY_LOGIN_CHECKPOINT holds "atShowCart", the checkpoint is cleared and this
        // activity just finishes, returning to the screen beneath it; clearing it stops a later
        // sign-in from taking the same shortcut.
        if(preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart"))
        {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
            finish();
        } else {
            // IS_CHINA_GATE is set by Splash from the merchant id: true opens BrandSelection,
            // false opens FindRestaurant, and finish removes sign-in from the back stack in both
            // cases.
            if (Constants.IS_CHINA_GATE)
            {
                Intent intent = new Intent(getApplicationContext(), BrandSelection.class);
                startActivity(intent);
                finish();
            } else
            {
                Intent intent = new Intent(getApplicationContext(), FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
