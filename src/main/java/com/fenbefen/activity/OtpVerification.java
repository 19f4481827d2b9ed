/*
 * Lets the user enter the one-time code sent to their mobile, ask for it again after a 30-second
 * wait, and finish either a login or a forgot-password flow. The verify and resend handlers each
 * build a presenter with this activity as its view. They pass it the typed code, the user-name
 * field, the stored client id, the new-login flag and the mobile number from the launching intent,
 * and replies come back through the view callbacks. A countdown started in onCreate, and again on
 * each resend, drives the resend button's label. That label is what ResendOTP checks before
 * allowing another request.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.model.OtpVerificationPresenterImpl;
import com.fenbefen.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.fenbefen.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.fenbefen.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.fenbefen.presenter.OtpVerificationPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.Dialogs;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    EditText etOtpEntered;
    TextView txtOtpErrMsg;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    PreferenceStorage preferenceStorage;
    EditText etUserName;
    private Button btnResendOtp;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;
    CountDownTimer countDownTimer;

    /**
     * Whole seconds left, counted down by the timer's ticks rather than taken from
     * millisUntilFinished.
     */
    Double timeRemaining;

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
     * Resets the count to 30 and starts a 30-second timer ticking every second. Each tick
     * subtracts one and shows the whole part, so after 5 ticks the button reads "25 Seconds".
     * onFinish replaces that with "Resend OTP", the text ResendOTP looks for.
     */
    private void startCountDownTimer() {
        timeRemaining = 30.00;
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeRemaining = timeRemaining - 1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue()) + " Seconds");
            }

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
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the keyboard is hidden, the login/register screen is opened, so going back from
        // here lands there.
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));
    }

    private void hideKeyboard() {
        View view = OtpVerification.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) OtpVerification.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void init() {
        btnResendOtp = (Button) findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(OtpVerification.this);

        refreshLayoutOtpVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOtpVerification);
        etOtpEntered = (EditText) findViewById(R.id.etOtpEntered);
        etUserName = (EditText) findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView) findViewById(R.id.txtOtpErrMsg);

        // The user-name field is shown only when the stored new-login flag is true; its text is
        // passed to the presenter either way.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE) == true) {
            etUserName.setVisibility(View.VISIBLE);
            // In this branch the intent must carry a u_name extra, because equals is called on it.
            // A non-empty value pre-fills the field.
            if (!getIntent().getStringExtra("u_name").equals("")) {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }
    }

    /**
     * Click handler. While the label is a countdown such as "12 Seconds", it only shows "Please
     * wait 12 Seconds". Once the label contains "Resend", it restarts the countdown before calling
     * the presenter, so the button is locked again at once.
     */
    public void ResendOTP(View view) {

        if (btnResendOtp.getText().toString().contains("Resend")) {
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
            // The mobile number comes from the u_mobile intent extra; the code field's current
            // text is sent along with it.
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"), etOtpEntered.getText().toString(), etUserName.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        } else {
            Toast.makeText(OtpVerification.this, "Please wait " + btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void OtpVerifying(View view) {
        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
        // The forgotPass extra is passed alongside the mobile number; which callback below answers
        // is left to the presenter.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(), etUserName.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE), getIntent().getStringExtra("u_mobile"),getIntent().getStringExtra("forgotPass"));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(OtpVerification.this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        // The server's message is not shown; the fixed incorrect-code text from Constants is
        // always displayed instead.
        Dialogs.standardDialogShow_1btn(OtpVerification.this, "Alert", Constants.inCorrectOtp, "OK", "false");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {

        // The token is stored and logged-in is set before FindRestaurant opens. This path neither
        // checks a code nor finishes, so this screen stays on the back stack.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        hideKeyboard();

        startActivity(new Intent(OtpVerification.this, FindRestaurant.class));
        Log.i("getMsg", String.valueOf(body.getMsg()));
    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {

        Log.i("getTokengetToken", body.getMsg());
        Log.i("getTokengetToken_C", body.getCode());
        hideKeyboard();

        // Only code "1" stores the token, the typed name, the mobile extra and the logged-in flag.
        // Codes "2" and others only show the server message.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

            // When the saved checkpoint equals Constants.checkPoint, it is cleared and this screen
            // simply closes, returning to whatever screen is beneath. Clearing it makes the next
            // login take the default route to FindRestaurant.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
                finish();
            } else {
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
        ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        // Code "2" shows the message and stays. Code "1" stores the returned token under
        // KEY_CLIENT_ID, which ResetPassword sends with the new password, then moves there and
        // closes this screen. Any other code does nothing.
        if(body.getCode().equals("2")){
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }else if(body.getCode().equals("1")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this,ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from updating btnResendOtp after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Calligraphy wraps the base context so its custom fonts apply to this screen.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
