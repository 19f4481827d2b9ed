/*
 * Collects the one-time code sent to the user's mobile, lets the user ask for a new code after a
 * 30-second wait, and submits the code for checking. The mobile number, the optional user name and
 * the forgotPass value come from Intent extras; the client ID and the new-login flag come from
 * preferences. Resend and submit each go through a new presenter, whose results come back through
 * the view callbacks for a plain login, a new-login validation or a forgot-password check. On
 * success the token is stored and the screen moves on to FindRestaurant or ResetPassword, or
 * closes.
 */
package com.fenvetec.activity;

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

import com.fenvetec.R;
import com.fenvetec.model.OtpVerificationPresenterImpl;
import com.fenvetec.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.fenvetec.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.fenvetec.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.fenvetec.presenter.OtpVerificationPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.Dialogs;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    private ImageView imgBackBtn, imgLoginOrLogout, imgGiftIcon;
    private TextView txtToolbarTitle;
    private Button btnResendOtp;
    PreferenceStorage preferenceStorage;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    EditText etOtpEntered, etUserName;
    TextView txtOtpErrMsg;
    //   ===========For Timer ==========
    CountDownTimer countDownTimer;
    /**
     * Counts whole seconds as a Double; only its int part is shown on the button.
     */
    Double timeRemaining;
    //    ===============================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        this.getSupportActionBar().hide();
        setCustomToolBar();
        init();
        // The timer starts right away, so a resend is refused for the first 30 seconds on this
        // screen.
        startCountDownTimer();
    }

    //   ===========For Timer ==========
    private void startCountDownTimer() {
        // Reset to 30 at each start, and each one-second tick takes one off, so after the first
        // tick the button reads "29 Seconds". onFinish writes "Resend OTP", which is the text
        // ResendOTP checks before sending another request.
        timeRemaining = 30.0;
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeRemaining -= 1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue()) + " Seconds");
            }

            @Override
            public void onFinish() {
                btnResendOtp.setText("Resend OTP");
            }
        }.start();
    }

    //    ===============================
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
        // The default back handling runs first, then LoginRegister is started as a new screen,
        // with the keyboard hidden before leaving.
        super.onBackPressed();
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));
    }

    private void hideKeyboard() {
        // A focused view is needed for its window token; with nothing focused there is no keyboard
        // to hide and nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //  ==================Initialize variables
    public void init() {
        btnResendOtp = (Button) findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(OtpVerification.this);
        refreshLayoutOtpVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOtpVerification);
        etOtpEntered = (EditText) findViewById(R.id.etOtpEntered);
        etUserName = (EditText) findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView) findViewById(R.id.txtOtpErrMsg);

        // The user name field is shown only in the new login flow, and it is prefilled from the
        // "u_name" extra when that extra is not empty.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            etUserName.setVisibility(View.VISIBLE);
            if (!getIntent().getStringExtra("u_name").equals("")) {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }

    }

    //   =============================RESEND OTP HERE====================
    public void ResendOTP(View view) {
        // A request is allowed only when the button text contains "Resend", which the timer writes
        // in onFinish. While counting down, the text is "N Seconds", so a tap shows "Please wait N
        // Seconds" instead.
        if (btnResendOtp.getText().toString().contains("Resend")) {
            // The timer restarts before the request, so a second tap right away lands in the
            // waiting branch.
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
            // Sends the mobile number, the code currently typed, the user name, the client ID and
            // the new-login flag, and the presenter decides which flow to use.
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"), etOtpEntered.getText().toString(),
                    etUserName.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        } else {
            Toast.makeText(this, "Please wait " + btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //    =======================SUBMIT OTP HERE================
    public void OtpVerifying(View view) {
//    ---------------------  Presenter Called for Otp verification
        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
        // The code, user name, client ID, new-login flag, mobile number and forgotPass extra are
        // handed over unchanged; the answer comes back through one of the callbacks below.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(), etUserName.getText().toString(),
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
        Dialogs.standardDialogShow_1btn(this, "Alert", Constants.inCorrectOtp, "OK", "false");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {
        // The returned token becomes the client token and the user is marked logged in before
        // FindRestaurant opens.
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

        // Only code "1" counts as success. It stores the token, the typed name and the mobile
        // number, and marks the user logged in; any other code just shows the server message and
        // keeps the screen.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

            // If login was entered with the checkpoint set to Constants.checkPoint, the checkpoint
            // is cleared and this screen simply finishes, returning to the activity below it.
            // Otherwise FindRestaurant opens and this screen finishes.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
                finish();
            } else {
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
        // Code "2" shows the server message; any code other than "1" or "2" does nothing.
        if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        } else if (body.getCode().equals("1")) {
            // The returned token is saved under KEY_CLIENT_ID, which ResetPassword reads and sends
            // with the new password.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this, ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font handling applies to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
