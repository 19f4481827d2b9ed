/*
 * Screen where the user enters the OTP sent to their mobile, with a name field when the new-login
 * flag is set, and either submits it or asks for a new one. onCreate binds the toolbar and views
 * and starts a 30-second countdown on the resend button. Resending is allowed only once the button
 * text says "Resend". Both actions build a presenter with this activity as its view, passing the
 * intent extra "u_mobile", the stored client id and the new-login flag. Results come back through
 * the OtpVerificationView callbacks, which store the token and login state and move on to
 * FindRestaurant, or to ResetPassword on the forgot-password path.
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.model.OtpVerificationPresenterImpl;
import com.jalrotor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.jalrotor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.jalrotor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.jalrotor.presenter.OtpVerificationPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.Dialogs;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    EditText etOtpEntered;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    PreferenceStorage preferenceStorage;
    EditText etUserName;
    /**
     * A Double counter for the countdown text, shown as a whole number and reset to 30 on every
     * start.
     */
    Double timeRemaining;
    private Button btnResendOtp;
    /**
     * Held so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    private TextView txtToolbarTitle;
    TextView txtOtpErrMsg;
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


    /**
     * With a 30000 ms span and 1000 ms interval, each tick lowers the counter by one, so the first
     * tick shows "29 Seconds". When the timer finishes, the text becomes "Resend OTP", and that is
     * the text ResendOTP checks before it sends anything.
     */
    private void startCountDownTimer() {
        timeRemaining = Double.valueOf(30);
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeRemaining--;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue()) + " Seconds");
            }

            @Override
            public void onFinish() {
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
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    /**
     * The superclass closes this screen, and then LoginRegister is started as a new activity, so
     * back always leads to the login screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));
    }

    private void hideKeyboard() {

        // The keyboard can only be dismissed through the window token of a focused view; with
        // nothing focused there is nothing to hide.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void init() {
        btnResendOtp = (Button) findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOtpVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOtpVerification);
        etOtpEntered = (EditText) findViewById(R.id.etOtpEntered);
        etUserName = (EditText) findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView) findViewById(R.id.txtOtpErrMsg);
        // The name field is shown only under the new-login flag. In that case the starting intent
        // must carry "u_name", and a non-empty value prefills the field.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            etUserName.setVisibility(View.VISIBLE);
            if (!getIntent().getStringExtra("u_name").equals("")) {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }

        }


    }


    public void ResendOTP(View view) {
        // While the countdown runs the text is like "12 Seconds", so a tap only shows "Please wait
        // 12 Seconds" and sends nothing.
        if (btnResendOtp.getText().toString().contains("Resend")) {
            // The countdown restarts before the request, so repeated taps are blocked right away.
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"), etOtpEntered.getText().toString(), etUserName.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        } else {
            Toast.makeText(this, "Please wait " + btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }


    }

    public void OtpVerifying(View view) {


        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
        // Sends the typed OTP and name together with the stored client id, the new-login flag and
        // the "u_mobile" and "forgotPass" extras; the presenter picks which callback answers.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(), etUserName.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE), getIntent().getStringExtra("u_mobile"), getIntent().getStringExtra("forgotPass"));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(OtpVerification.this, Constants.noEmptyFieldMsg);
    }


    @Override
    public void WrongOtpError(String msg) {
        // The msg argument is not used; the dialog always shows the fixed Constants.inCorrectOtp
        // text.
        Dialogs.standardDialogShow_1btn(this, "Alert", Constants.inCorrectOtp, "OK", "false");

    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {

        // The token and the logged-in flag are saved before FindRestaurant opens. This screen is
        // not finished, so it stays on the back stack.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        hideKeyboard();
        startActivity(new Intent(this, FindRestaurant.class));
        Log.i("getMsg", String.valueOf(body.getMsg()));


    }


    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {
        Log.i("getTokengetToken",body.getMsg());
        Log.i("getTokengetToken_C",body.getCode());

        hideKeyboard();

        // Only code "1" saves anything: the token, the typed name, the mobile from the intent, and
        // the logged-in flag.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);



            // If login was started from a checkpoint, the marker is cleared and this screen simply
            // finishes, returning to the screen that asked. Clearing it means a later login goes
            // to FindRestaurant.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
                finish();
            } else {
                Intent intent = new Intent(this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        } else if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());

        }

        else {
            ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());
        }

    }



    @Override
    public void successResendOtp(ResendMobileOtp body) {
        // Only the server message is shown; the countdown was already restarted when the resend
        // was requested.
        ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());

    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse response) {

        // Code "2" shows the message, and codes other than "1" and "2" do nothing.
        if (response.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this,response.getMsg());
        }

        else if (response.getCode().equals("1")){

            // The returned token is stored under KEY_CLIENT_ID, which ResetPassword reads back as
            // the id it sends with the new password.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, response.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this, ResetPassword.class));
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the button after the activity is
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
