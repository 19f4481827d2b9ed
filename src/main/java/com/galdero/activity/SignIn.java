/*
 * Shows a password form for a mobile number supplied by the launching intent, passes both fields
 * to a SignInPresenter, and reacts to its callbacks through the SignInView methods. A response
 * with code "1" stores the token, name, id, avatar and mobile in PreferenceStorage and marks the
 * user logged in. It then either finishes back to the caller when the "atShowCart" checkpoint is
 * set, or opens BrandSelection or FindRestaurant depending on Constants.IS_CHINA_GATE. Validation
 * failures and code "2" responses only show a toast.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.model.SignInPresenterImpl;
import com.galdero.pojo.SignInResponse.SignInResponse;
import com.galdero.presenter.SignInPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.SignInView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignIn extends AppCompatActivity implements SignInView {

    /**
     * The mobile field is filled from the intent and disabled, so the number submitted is the one
     * the previous screen supplied.
     */
    EditText etUserMobile, etUserPass;
    /**
     * Created in init and used by GoForNextActivity to persist the session; it is null until
     * onCreate has run.
     */
    PreferenceStorage preferenceStorage;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    private static final String TAG = "SignIn";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The layout has its own toolbar (see setCustomToolBar), so the theme's action bar is
        // hidden; getSupportActionBar must be non-null here.
        getSupportActionBar().hide();
        setCustomToolBar();
        // init must run after setContentView because it looks up views from this layout.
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
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and LoginRegister is then started explicitly, so back
        // always lands on that screen rather than on whatever was below in the task.
        super.onBackPressed();
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserPass = (EditText) findViewById(R.id.etUserPass);

        // A missing "user_mobile" extra gives null, which leaves the field empty.
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
        etUserMobile.setEnabled(false);
        preferenceStorage = new PreferenceStorage(SignIn.this);
    }

    /**
     * This is a click handler: it is public and takes a View, the signature a layout onClick
     * attribute needs. A new presenter is built on each tap and receives this activity as its
     * SignInView.
     */
    public void SignIn(View view) {
        SignInPresenter signInPresenter = new SignInPresenterImpl(this);
        signInPresenter.SignIn(etUserMobile.getText().toString(),
                etUserPass.getText().toString());
    }

    public void ForgotPassword(View view) {
        // The locked number is passed on under the key "u_mobile", which differs from the
        // "user_mobile" key this screen reads.
        startActivity(new Intent(this, ForgotPassword.class)
                .putExtra("u_mobile", etUserMobile.getText().toString()));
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
        Log.i("SignIn", String.valueOf(body.getDetails().getClient_name_cookie()));
        // Code "1" continues to GoForNextActivity, code "2" toasts the server's msg, and any other
        // code falls through with no message.
        if (body.getCode().equals("1")) {
            GoForNextActivity(body);
        } else if (body.getCode().equals("2")) {
            if (body.getMsg().trim().equals("mobile verification is required")){
                ConstantMethods.ShowToastMsg(SignIn.this, body.getMsg());
            }else{
                ConstantMethods.ShowToastMsg(SignIn.this, body.getMsg());
            }

        }
    }

    private void GoForNextActivity(SignInResponse signInResponse) {
        // All session values are written before navigating, so later screens and the next launch
        // (Splash checks KEY_ISLOGGEDIN) see a logged-in client.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, signInResponse.getDetails().getToken());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, signInResponse.getDetails().getClient_name_cookie());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, signInResponse.getDetails().getClient_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_AVTAR, signInResponse.getDetails().getAvatar());
        // The mobile is taken from the disabled field, not from the response.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        // The keyboard is hidden before leaving; getCurrentFocus returns null when no view has
        // focus, hence the check.
        View view = SignIn.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

      // When the checkpoint equals "atShowCart", it is reset to an empty string so it applies only
      // once, and finish returns to whichever activity launched this one instead of starting a new
      // screen.
      if (preferenceStorage.getStringData(preferenceStorage.KEY_LOGIN_CHECKPOINT).equals("atShowCart")){
          preferenceStorage.saveStringData(preferenceStorage.KEY_LOGIN_CHECKPOINT,"");
          finish();

        }else {
          if (Constants.IS_CHINA_GATE){
              Intent intent = new Intent(getApplicationContext(), BrandSelection.class);

              startActivity(intent);
              finish();
          }else{
              Intent intent = new Intent(getApplicationContext(), FindRestaurant.class);

              startActivity(intent);
              finish();
          }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts are applied to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
