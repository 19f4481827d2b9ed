/*
 * Lets the user enter the OTP sent to their mobile, with a name field for the new login flow, and
 * verify it or ask for a new code. The mobile number, name and forgotPass value come from the
 * launching intent's extras. The client id and the new-login flag come from preferences. A
 * 30-second countdown on the resend button controls resending: ResendOTP only works once the
 * button text contains "Resend". Each presenter reports back through one of the view callbacks.
 * The success callbacks store the token and the logged-in flag, then move on to another screen.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.model.OtpVerificationPresenterImpl;
import com.zennorio.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zennorio.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zennorio.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zennorio.presenter.OtpVerificationPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.Dialogs;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    PreferenceStorage preferenceStorage;
    EditText etOtpEntered;
    EditText etUserName;
    TextView txtOtpErrMsg;

    SwipeRefreshLayout refreshLayoutOtpVerification;
    /**
     * Counted down by one on each tick instead of being worked out from millisUntilFinished. Only
     * its whole-number part is shown.
     */
    Double timeRemaining;
    CountDownTimer countDownTimer;

    private Button btnResendOtp;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        getSupportActionBar().hide();
        setCustomToolBar();
        init();
        startCountDownTimer();
    }
    private void startCountDownTimer(){
        timeRemaining = 30.0;
        // Runs 30000 ms in total and ticks every 1000 ms. Starting at 30.0, the first tick sets
        // 29.0 and shows "29 Seconds".
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                timeRemaining = timeRemaining - 1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue()) +" Seconds");
            }
            public void onFinish() {
                // Setting text that contains "Resend" is what allows ResendOTP to act again.
                btnResendOtp.setText("Resend OTP");
            }

        }.start();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("OTP Verification");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * super closes this screen, then LoginRegister is opened.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
        startActivity(new Intent(this, LoginRegister.class));
    }
    /**
     * Does nothing when no view has focus.
     */
    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    public void init(){
        btnResendOtp = (Button) findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOtpVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOtpVerification);
        etOtpEntered = (EditText) findViewById(R.id.etOtpEntered);
        etUserName = (EditText) findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView) findViewById(R.id.txtOtpErrMsg);
        // The name field appears only in the new login flow. The "u_name" extra must be present
        // when the flag is set, because equals is called on it. It fills the field only when it is
        // not empty.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            etUserName.setVisibility(View.VISIBLE);
            if(!getIntent().getStringExtra("u_name").equals("")){
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }
    }

    public void ResendOTP(View view) {
        // The button label doubles as the countdown state. While a number is shown, taps only
        // bring up a wait message.
        if (btnResendOtp.getText().toString().contains("Resend")){
            // The timer restarts before the request is sent, so further taps land in the else
            // branch until it finishes again.
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
            // Passes the mobile number from the intent, the typed OTP, the name, the client id and
            // the new-login flag. The presenter receives the flag and both sets of inputs.
            otpVerificationPresenter.resendOtp(
                    getIntent().getStringExtra("u_mobile"),
                    etOtpEntered.getText().toString(),
                    etUserName.getText().toString(),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)

            );
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        } else {
            // For example, this shows "Please wait 12 Seconds".
            Toast.makeText(this, "Please wait "+btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new presenter on every tap. Unlike resend, it also passes the "forgotPass" extra.
     */
    public void OtpVerifying(View view) {

        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
        otpVerificationPresenter.OtpVeryfying(
                etOtpEntered.getText().toString(),
                etUserName.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),
                getIntent().getStringExtra("u_mobile"),
                getIntent().getStringExtra("forgotPass")
                );
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));

    }

    @Override
    public void EmptyField(){
        ConstantMethods.ShowToastMsg(this,Constants.noEmptyFieldMsg);
    }

    /**
     * The msg parameter is not used. The same fixed incorrect-OTP text is always shown in a
     * one-button dialog.
     */
    @Override
    public void WrongOtpError(String msg){
            Dialogs.standardDialogShow_1btn(this, "Alert",Constants.inCorrectOtp,
                    "OK", "false");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body){
        // Stores the token and the logged-in flag, then opens FindRestaurant without finishing
        // this activity.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        hideKeyboard();
        Intent intent = new Intent(this, FindRestaurant.class);
        startActivity(intent);
        Log.i("getMsg", String.valueOf(body.getMsg()));
    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body){
        Log.i("getTokengetToken", body.getMsg());
        Log.i("getTokengetToken_C", body.getCode());
        hideKeyboard();
        // Code "1" saves the token, the typed name, the mobile number from the intent and the
        // logged-in flag. Code "2" and any other code only show the server message.
        if (body.getCode().equals("1")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
            // When an earlier screen set the checkpoint, it is cleared so the next login goes to
            // FindRestaurant, and finish returns to that earlier screen.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
                finish();
            } else {
                Intent intent = new Intent(this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        } else if (body.getCode().equals("2")){
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        } else {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }

    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(this,body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        // Code "2" shows the message. Code "1" saves the returned token under KEY_CLIENT_ID, which
        // ResetPassword sends as the third argument of setNewPassword. Any other code does
        // nothing.
        if (body.getCode().equals("2")){
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        } else if (body.getCode().equals("1")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(this, ResetPassword.class));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its ticks stop changing the button after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
