/*
 * Checks a one-time code sent to the user's mobile, then finishes either a login or a password
 * reset. init binds the views, and a 30-second countdown on the resend button controls ResendOTP:
 * a new code can be requested only once the button reads "Resend OTP" again. OtpVerifying and
 * ResendOTP each build a new presenter from the typed code, the optional user name, the stored
 * client id, the new-login flag and the "u_mobile" intent extra. The presenter answers through the
 * view callbacks. A successful login stores the token and the logged-in flag. A successful reset
 * stores the returned token under KEY_CLIENT_ID, where ResetPassword reads it.
 */
package com.zalratra.activity;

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

import com.zalratra.R;
import com.zalratra.model.OtpVerificationPresenterImpl;
import com.zalratra.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zalratra.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zalratra.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zalratra.presenter.OtpVerificationPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.Dialogs;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.zalratra.utils.PreferenceStorage.KEY_CLIENT_ID;
import static com.zalratra.utils.PreferenceStorage.KEY_CLIENT_MOBILE;
import static com.zalratra.utils.PreferenceStorage.KEY_CLIENT_NAME;
import static com.zalratra.utils.PreferenceStorage.KEY_CLIENT_TOKEN;
import static com.zalratra.utils.PreferenceStorage.KEY_ISLOGGEDIN;
import static com.zalratra.utils.PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE;
import static com.zalratra.utils.PreferenceStorage.KEY_LOGIN_CHECKPOINT;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    PreferenceStorage preferenceStorage;

    SwipeRefreshLayout refreshLayoutOtpVerification;
    private Button btnResendOtp;
    EditText etOtpEntered, etUserName;
    TextView txtOtpErrMsg;

    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    CountDownTimer countDownTimer;
    /**
     * Holds the whole seconds left. It is kept next to the timer because onTick counts it down by
     * one itself instead of using millisUntilFinished.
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

    private void startCountDownTimer() {

        // Reset on every start, so a resend restarts the count from 30.
        timeRemaining = 30.0000;
        // The timer runs 30000 ms with a tick every 1000 ms. The first tick comes straight away,
        // so the button first reads "29 Seconds", then "28 Seconds", and so on.
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeRemaining = timeRemaining - 1.0;
                btnResendOtp.setText((String.valueOf(timeRemaining.intValue())) + " Seconds");

            }

            public void onFinish() {
                // ResendOTP looks for this text, so a tap sends a new code only after this point.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
        // After the default back handling, LoginRegister is opened again.
        startActivity(new Intent(this,LoginRegister.class));
    }

    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // When no view has focus there is no window token to pass, so the keyboard is left alone.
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

        // When the new-login flag is set, the user-name field is shown. It is prefilled from the
        // "u_name" extra unless that extra is empty.
        if (preferenceStorage.getBooleanData(KEY_IS_NEW_LOGIN_AVAILABLE)) {
            etUserName.setVisibility(View.VISIBLE);
            if (!getIntent().getStringExtra("u_name").equals(""))
                etUserName.setText(getIntent().getStringExtra("u_name"));
        }
    }


    public void ResendOTP(View view) {

        // Only "Resend OTP" contains this word. While the countdown runs, the text is "N Seconds",
        // so the else branch shows "Please wait N Seconds".
        if (btnResendOtp.getText().toString().contains("Resend")) {
            // The countdown restarts before the request is sent, so a second tap during the wait
            // is refused.
            startCountDownTimer();
            OtpVerificationPresenter presenter = new OtpVerificationPresenterImpl(this);
            presenter.resendOtp(getIntent().getStringExtra("u_mobile"), etOtpEntered.getText().toString(), etUserName.getText().toString()
                    , preferenceStorage.getStringData(KEY_CLIENT_ID), preferenceStorage.getBooleanData(KEY_IS_NEW_LOGIN_AVAILABLE));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(KEY_IS_NEW_LOGIN_AVAILABLE)));
        } else {
            Toast.makeText(this, "Please wait " + btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void OtpVerifying(View view) {

        OtpVerificationPresenter presenter = new OtpVerificationPresenterImpl(this);
        // Unlike the resend, this call also passes the "forgotPass" intent extra to the presenter.
        presenter.OtpVeryfying(etOtpEntered.getText().toString(), etUserName.getText().toString(),
                preferenceStorage.getStringData(KEY_CLIENT_ID),
                preferenceStorage.getBooleanData(KEY_IS_NEW_LOGIN_AVAILABLE), getIntent().getStringExtra("u_mobile"),
                getIntent().getStringExtra("forgotPass"));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(KEY_IS_NEW_LOGIN_AVAILABLE)));
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        // The message passed in is not shown; the dialog always uses Constants.inCorrectOtp.
        Dialogs.standardDialogShow_1btn(this, "Alert", Constants.inCorrectOtp, "OK", "false");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {

        // The token and logged-in flag are saved before FindRestaurant is started. This path does
        // not finish the screen, unlike the new-login path.
        preferenceStorage.saveStringData(KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(KEY_ISLOGGEDIN, true);
        hideKeyboard();
        startActivity(new Intent(this, FindRestaurant.class));
        Log.i("getMsg", String.valueOf(body.getMsg()));
    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {

        Log.i("getTokengetToken", body.getMsg());
        Log.i("getTokengetToken_C", body.getCode());
        hideKeyboard();
        // Only code "1" saves the session: the token, the typed name and the mobile extra. Code
        // "2" and every other code just show the server message, so the user can try again.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(KEY_ISLOGGEDIN, true);

            // If the checkpoint equals Constants.checkPoint, it is cleared and this screen only
            // finishes, returning to the screen below it. Otherwise FindRestaurant is opened
            // first.
            if (preferenceStorage.getStringData(KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)){
                preferenceStorage.saveStringData(KEY_LOGIN_CHECKPOINT, "");
                finish();
            }else {
                Intent intent = new Intent(this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }
        } else if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        } else {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }
    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(this, body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        // Code "2" shows the message. Code "1" stores the returned token under KEY_CLIENT_ID for
        // ResetPassword and opens that screen. Any other code does nothing.
        if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        } else if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(this, ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its ticks from writing to the button after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for Calligraphy, as the other screens do.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
