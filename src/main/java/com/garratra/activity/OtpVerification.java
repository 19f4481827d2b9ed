/*
 * Checks a one-time code for the mobile number passed in the launching Intent as "u_mobile" and
 * stores the session that verification returns. The resend and verify handlers each build a new
 * presenter with the typed code, the name field, the stored client id and the new-login flag, and
 * the presenter answers through the view callbacks below. The new-login flag, read from
 * preferences, decides whether the name field is shown and is passed on to the presenter. A
 * successful login saves the token and the logged-in flag and either opens FindRestaurant or
 * returns to the screen that set the login checkpoint; the forgot-password reply instead stores
 * its token as the client id and opens ResetPassword.
 */
package com.garratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.model.OtpVerificationPresenterImpl;
import com.garratra.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.garratra.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.garratra.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.garratra.presenter.OtpVerificationPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.Dialogs;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView{

    private TextView txtToolbarTitle;
    /**
     * Looked up in init but not written by any method here.
     */
    TextView txtOtpErrMsg;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    PreferenceStorage preferenceStorage;

    SwipeRefreshLayout refreshLayoutOtpVerification;
    /**
     * etUserName is always looked up and sent, even when hidden, in which case it is sent as
     * whatever the field holds.
     */
    EditText etOtpEntered,etUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        getSupportActionBar().hide();

        setCustomToolBar();
        init();
    }

    // CUSTOM TOOLBAR
    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("OTP Verification");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // ON BACK PRESS
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then LoginRegister is started on top.
        super.onBackPressed();
        hideKeyboard();
        startActivity(new Intent(this,LoginRegister.class));
    }

    //HIDE KEY BOARD
    private void hideKeyboard() {
        // The keyboard can only be closed through the window token of the focused view; with
        // nothing focused the call is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void init() {
        preferenceStorage = new PreferenceStorage(this);

        refreshLayoutOtpVerification = (SwipeRefreshLayout)findViewById(R.id.refreshLayoutOtpVerification);

        etOtpEntered = (EditText)findViewById(R.id.etOtpEntered);
        etUserName = (EditText)findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView)findViewById(R.id.txtOtpErrMsg);


        // The name field appears only on the new-login path and is prefilled from the "u_name"
        // extra unless that extra is an empty string.
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
        {
            etUserName.setVisibility(View.VISIBLE);
            if(!getIntent().getStringExtra("u_name").equals("")) {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }


    }


    /**
     * Resend sends the same set of values as verification, including whatever code is currently
     * typed.
     */
    public void ResendOTP(View v) {


        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
        otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"),etOtpEntered.getText().toString(),etUserName.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    public void OtpVerifying(View v) {

        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
        // The "forgotPass" extra is passed through so the presenter can choose the forgot-password
        // path.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),etUserName.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),getIntent().getStringExtra("u_mobile"),getIntent().getStringExtra("forgotPass"));

        Log.i("IS_NEW_LOGIN_AVAILABLE",""+preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
        Log.i("IS_NEW_LOGIN_AVAILABLE",""+preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));

    }


    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        Dialogs.standardDialogShow_1btn(this,"Alert",Constants.inCorrectOtp,"OK","false");
    }

    @Override
    public void SuccessOtpVerification(com.garratra.pojo.OtpVerificationResponse.OtpVerificationResponse body) {
        // The token is saved before the logged-in flag, and this screen is not finished, so it
        // stays in the back stack behind FindRestaurant.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,true);

        hideKeyboard();
        Intent i = new Intent(OtpVerification.this,FindRestaurant.class);
        startActivity(i);

        Log.i("getMsg", String.valueOf(body.getMsg()));
        Log.i("getMsg", String.valueOf(body.getDetails().getToken() != null));
    }


    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {

        Log.i("getTokengetToken",body.getMsg());
        Log.i("getTokengetToken_C",body.getCode());

        hideKeyboard();
        // Only code "1" stores the token, the typed name and the "u_mobile" extra and marks the
        // user logged in.
        if(body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

            // A checkpoint equal to Constants.checkPoint means another screen started this login
            // and expects to be returned to; clearing it first keeps the next login from returning
            // there again.
            if (((preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)).equals(Constants.checkPoint)) ) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
                finish();
            }
            else {
                // Without a checkpoint the user continues to FindRestaurant, and this screen is
                // closed.
                Intent intent = new Intent(OtpVerification.this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        }
        else if(body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());
        }
        else
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());
        }


    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        // "2" shows the message, "1" moves on to ResetPassword, and any other code does nothing
        // visible.
        if(body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());
        }
        else if(body.getCode().equals("1"))
        {
            // The returned token is saved under the client-id key, which ResetPassword reads as
            // the id to send with the new password.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this,ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the Calligraphy font wrapping to this activity's context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
