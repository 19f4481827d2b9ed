/*
 * Lets a user enter the one-time code sent to their mobile number, resend it after a 30-second
 * wait, and complete either login or a forgotten-password reset. The mobile number, an optional
 * user name and a forgot-password flag arrive as intent extras, while the client id and a
 * new-login flag come from PreferenceStorage. Each button handler creates a presenter and passes
 * it these values, and the presenter calls back through the OtpVerificationView methods. The
 * resend button's own text doubles as the timer state: it shows the seconds left while counting,
 * and "Resend OTP" once a resend is allowed.
 */
package com.melbelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbelix.R;
import com.melbelix.model.OtpVerificationPresenterImpl;
import com.melbelix.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.melbelix.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.melbelix.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.melbelix.presenter.OtpVerificationPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.Dialogs;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {
    private Button btnResendOtp;
    PreferenceStorage preferenceStorage;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    EditText etOtpEntered,etUserName;
    TextView txtOtpErrMsg;
    /**
     * Kept so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;//counter
    /**
     * Seconds left, lowered by one on each tick rather than taken from millisUntilFinished.
     */
    Double timeRemaining;//for every second countdown

    //Attributes of custom toolbar
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    //end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        getSupportActionBar().hide();
        // The toolbar and views must be found before the timer starts, because its first tick
        // writes to btnResendOtp.
        setCustomToolBar();
        init();
        startCountDownTimer();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the button once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void startCountDownTimer() {
        // Reset to 30 on each start, so every resend counts down from the full wait.
        timeRemaining = 30.00;
        // Runs for 30000 ms with a tick every 1000 ms. For example, the first tick takes
        // timeRemaining from 30 to 29 and the button reads "29 Seconds".
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                timeRemaining = timeRemaining - 1.00;
                // intValue drops the fraction, so 29.0 shows as 29.
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");
                //in every second this function will be called
            }

            // The "Resend OTP" text set here is what ResendOTP looks for, so changing it changes
            // when a resend is allowed.
            public void onFinish() {
                //called when the countdown ends
                btnResendOtp.setText("Resend OTP");
            }
        }.start();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("OTP Verification");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
        // After the default back handling, LoginRegister is opened.
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));
    }

    /**
     * Does nothing when no view has focus, because there is then no window token to hide the
     * keyboard from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Every field must be set here before any button handler or callback runs, since they all read
     * these fields.
     */
    public void init() {
        btnResendOtp = findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(OtpVerification.this);
        refreshLayoutOtpVerification = findViewById(R.id.refreshLayoutOtpVerification);

        etOtpEntered = findViewById(R.id.etOtpEntered);
        etUserName = findViewById(R.id.etUserName);

        txtOtpErrMsg = findViewById(R.id.txtOtpErrMsg);

        // The user-name field is shown only in the new-login flow, and a non-empty "u_name" extra
        // pre-fills it.
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            etUserName.setVisibility(View.VISIBLE);

            if(!getIntent().getStringExtra("u_name").equals("")) {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }
    }


    /*
        fetch API for using resend otp
        it's call when we click the btn
        written xml
    */
    public void ResendOTP(View view) {
        // Text containing "Resend" means the countdown has finished. While it is counting, the
        // text reads something like "12 Seconds" and a tap only shows a wait message.
        if(btnResendOtp.getText().toString().contains("Resend")) {
            // The timer restarts before the request is sent, so the button goes back to counting
            // at once and further resends are held off for 30 seconds.
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
            // Sends the mobile number from the intent, the current code and user name, the stored
            // client id and the new-login flag.
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"), etOtpEntered.getText().toString(), etUserName.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));


            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        }else{
            // For example, the message reads "Please wait 12 Seconds".
            Toast.makeText(this, "Please wait "+btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /*
        when we have click "Verify OTP"

        fetch API and show the result
        which is return to api's response
    */

    public void OtpVerifying(View view) {
        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
        // Along with the typed code and user name, it passes the mobile number and forgotPass
        // extras from the intent.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),etUserName.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE), getIntent().getStringExtra("u_mobile"),getIntent().getStringExtra("forgotPass"));

        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));

    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(OtpVerification.this,Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        // Shows a one-button alert with the fixed incorrect-OTP text.
        Dialogs.standardDialogShow_1btn(OtpVerification.this,"Alert",Constants.inCorrectOtp,"OK","false");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {
        // The token is stored before the login flag is set, so FindRestaurant starts with both in
        // place.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,true);

        hideKeyboard();
        startActivity(new Intent(OtpVerification.this,FindRestaurant.class));

        Log.i("getMsg",String.valueOf(body.getMsg()));
    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {

        Log.i("getTokengetToken",body.getMsg());
        Log.i("getTokengetToken_C",body.getCode());

        hideKeyboard();
        // Only code "1" stores the session, meaning the token, name, mobile number and login flag.
        // Any other code just shows the server message and keeps this screen open.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);



            // When the checkpoint marker equals Constants.checkPoint, the marker is cleared and
            // this screen closes, back to the previous screen on the stack. Otherwise
            // FindRestaurant opens.
            if(preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
                finish();
            }else {
                Intent intent = new Intent(OtpVerification.this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        } else if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        } else {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }
    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        // Code "2" shows the server message. Any code other than "1" or "2" does nothing.
        if(body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }else if(body.getCode().equals("1")){
            // The returned token is saved under KEY_CLIENT_ID, which ResetPassword reads when it
            // sends the new password.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this,ResetPassword.class));
            finish();
        }
    }

    /*
        Set Font
    */

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
