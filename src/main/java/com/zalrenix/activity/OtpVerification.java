/*
 * Checks a one-time password sent to the user's mobile and then completes either a login or a
 * forgotten-password flow. onCreate sets up the toolbar and fields and starts a 30-second
 * countdown shown on the resend button. The button's text also serves as the resend lock, because
 * ResendOTP acts only when that text contains "Resend". Verify and resend taps pass a new
 * presenter the "u_mobile" intent extra, the stored client ID and the new-login flag, and the
 * answer comes back through the view callbacks. A successful new-style check stores the token,
 * name and mobile and opens the next screen. A forgotten-password success stores the returned
 * token under the client ID key for ResetPassword to read.
 */
package com.zalrenix.activity;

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

import com.zalrenix.R;
import com.zalrenix.model.OtpVerificationPresenterImpl;
import com.zalrenix.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zalrenix.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zalrenix.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zalrenix.presenter.OtpVerificationPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.Dialogs;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {
    PreferenceStorage preferenceStorage;
    EditText etOtpEntered, etUserName;
    private Button btnResendOtp;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    /**
     * Counts the seconds shown on the button. It is decremented once per tick rather than derived
     * from the timer's remaining milliseconds.
     */
    Double timeRemaining;
    CountDownTimer countDownTimer;
    TextView txtOtpErrMsg;
    //--------Toolbar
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

    /**
     * Each call resets the count to 30 and replaces countDownTimer with a newly started timer.
     */
    private void startCountDownTimer() {
        timeRemaining = 30.0;
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Starting from 30.0, the first tick shows "29 Seconds", the next "28 Seconds",
                // and so on. The number comes from this field, and the argument l is ignored.
                timeRemaining = timeRemaining - 1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue()) + " Seconds");
            }

            @Override
            public void onFinish() {
                // Writing "Resend OTP" here unlocks ResendOTP, which checks for the word "Resend".
                btnResendOtp.setText("Resend OTP");
            }
        };
        countDownTimer.start();
    }

    private void setCustomToolBar() {
        /****************************INTIALIZATION**********************************************/
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        /*****************************SET DATA ON WIDGETS********************************************/
        txtToolbarTitle.setText("OTP Verification");
        /******************************BACK CLICK***************************************/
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
        // After super finishes this activity, LoginRegister is started as a new screen, so back
        // leads to the login screen rather than simply revealing whatever lies beneath.
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void hideKeyboard() {
        View currentFocusedView = OtpVerification.this.getCurrentFocus();
        // If no view has focus, there is no window token to hide the keyboard from, so nothing is
        // done.
        if (currentFocusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) OtpVerification.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    public void init() {
        btnResendOtp = findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOtpVerification = findViewById(R.id.refreshLayoutOtpVerification);
        etOtpEntered = findViewById(R.id.etOtpEntered);
        etUserName = findViewById(R.id.etUserName);
        txtOtpErrMsg = findViewById(R.id.txtOtpErrMsg);
        // The username field appears only for the new login flow, and it is prefilled from the
        // "u_name" extra when that extra is not empty.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE) == true) {
            etUserName.setVisibility(View.VISIBLE);
            if (!getIntent().getStringExtra("u_name").equals(""))
                etUserName.setText(getIntent().getStringExtra("u_name"));
        }
    }

    public void ResendOTP(View view) {
        // While the countdown runs, a tap only shows a toast such as "Please wait 12 Seconds".
        // After onFinish, a tap restarts the countdown first and then requests a new code.
        if (btnResendOtp.getText().toString().contains("Resend")) {
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
            // The OTP and username typed so far are sent together with the mobile number, the
            // client ID and the flag, so the request uses the same inputs as a verify tap.
            otpVerificationPresenter
                    .resendOtp(getIntent().getStringExtra("u_mobile"),
                            etOtpEntered.getText().toString(),
                            etUserName.getText().toString(),
                            preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                            preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        } else
            Toast.makeText(this, "Please wait " + btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    public void OtpVerifying(View view) {
        OtpVerificationPresenter otpVerificationPresenter =
                new OtpVerificationPresenterImpl(OtpVerification.this);
        // The "forgotPass" extra is passed through with the same flag and IDs, and the answer
        // arrives through whichever view callback the presenter chooses.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),
                etUserName.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),
                getIntent().getStringExtra("u_mobile"), getIntent().getStringExtra("forgotPass"));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        // Shows the fixed Constants.inCorrectOtp text in a one-button alert.
        Dialogs.standardDialogShow_1btn(OtpVerification.this, "Alert", Constants.inCorrectOtp, "OK", "false");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {
        // The token and logged-in flag are saved before FindRestaurant starts, so that screen
        // already sees the logged-in state.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        hideKeyboard();
        startActivity(new Intent(this, FindRestaurant.class));
        Log.i("getMsg", String.valueOf(body.getMsg()));
    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {
        Log.i("getTokengetToken", body.getMsg());
        Log.i("getTokengetToken_C", body.getCode());
        hideKeyboard();
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            // The name comes from the typed field and the mobile number from the intent extra, not
            // from the response.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
            // Return to the screen that asked for login instead of opening the restaurant finder
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                // The checkpoint is cleared so that a later login with no waiting screen goes on
                // to FindRestaurant.
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
                finish();
            } else {
                Intent intent = new Intent(this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        } else if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        } else
            ConstantMethods.ShowToastMsg(this, body.getMsg());

    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(this, body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        } else if (body.getCode().equals("1")) {
            // ResetPassword reads the same KEY_CLIENT_ID key and sends this token with the new
            // password. Codes other than "1" and "2" change nothing on screen.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(this, ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so it stops writing to the button of a destroyed activity.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
