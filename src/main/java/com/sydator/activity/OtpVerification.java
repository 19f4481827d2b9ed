/*
 * Verifies a one-time password for the mobile number passed in the "u_mobile" extra, in either the
 * login flow or the forgot-password flow. onCreate sets up the toolbar and fields, then starts a
 * 30-second countdown that labels the resend button. ResendOTP sends a new code only once that
 * label reads "Resend OTP", and then restarts the countdown. OtpVerifying and ResendOTP each build
 * a new presenter and pass it the typed OTP and user name, the stored client id, the new-login
 * flag and the mobile extra. The presenter answers through the OtpVerificationView callbacks,
 * which save the token and login state to PreferenceStorage or open ResetPassword.
 */
package com.sydator.activity;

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

import com.sydator.R;
import com.sydator.model.OtpVerificationPresenterImpl;
import com.sydator.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.sydator.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.sydator.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.sydator.presenter.OtpVerificationPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.Dialogs;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    PreferenceStorage preferenceStorage;
    EditText etOtpEntered, etUserName;
    private Button btnResendOtp;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    TextView txtOtpErrMsg;

    /**
     * Replaced by each accepted resend and cancelled in onDestroy, so no tick touches the button
     * after the screen is destroyed.
     */
    CountDownTimer countDownTimer;
    /**
     * The seconds left as shown on the button. It drops by one on each tick and is not read from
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
        // Runs after init because the ticks write to btnResendOtp, which init looks up.
        startCountDownTimer();
    }

    private void startCountDownTimer() {
        // Reset on every start so a restarted countdown begins from the full interval; the first
        // tick gives 30.0 - 1 = 29.0, shown as "29 Seconds".
        timeRemaining=30.0;
        // 30 000 ms in total, ticking every 1 000 ms.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                timeRemaining = timeRemaining - 1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue()) + " Seconds");
            }
            public void onFinish() {
                // The word "Resend" in this label is what ResendOTP tests for before it allows a
                // new request; the tick labels never contain it.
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
        // After the default back handling and hiding the keyboard, the login/register screen is
        // opened.
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));

    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to close the keyboard with, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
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

        // The user-name field is made visible only when the new-login flag is stored. Its text is
        // still read and sent to the presenter in both cases.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            etUserName.setVisibility(View.VISIBLE);
            // A non-empty "u_name" extra prefills the field.
            if (!getIntent().getStringExtra("u_name").equals("")) {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }
    }

    /**
     * While the countdown runs, the button reads "N Seconds", so a tap only shows a toast; at 12
     * seconds left it reads "Please wait 12 Seconds".
     */
    public void ResendOTP(View view) {
        if (btnResendOtp.getText().toString().contains("Resend")) {
            // The countdown restarts before the request is sent, so the button is locked again at
            // once.
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter =
                    new OtpVerificationPresenterImpl(this);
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
            Toast.makeText(this, "Please wait " + btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void OtpVerifying(View view) {
        OtpVerificationPresenter otpVerificationPresenter =
                new OtpVerificationPresenterImpl(this);

        // The fields are not checked here; the presenter decides which view callback answers.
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
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(
                OtpVerification.this,
                Constants.noEmptyFieldMsg
        );
    }

    @Override
    public void WrongOtpError(String msg) {
        // The dialog always shows the fixed incorrect-OTP text, not the msg argument.
        Dialogs.standardDialogShow_1btn(
                OtpVerification.this,
                "Alert",
                Constants.inCorrectOtp, "OK", "false");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {
        // Stores the token and the logged-in flag, then opens FindRestaurant. finish() is not
        // called, so this screen stays beneath it.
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

        // Code "1" saves the token, the typed user name and the mobile extra, and marks the user
        // logged in. Code "2" and every other code only show the server message and stay on this
        // screen.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));

            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

            // If the stored checkpoint equals Constants.checkPoint, it is cleared and the screen
            // just finishes, returning to the activity beneath. Otherwise FindRestaurant is opened
            // first.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");

                finish();
            } else {
                Intent intent = new Intent(OtpVerification.this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }

        } else if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(
                    OtpVerification.this,
                    body.getMsg());

        } else {
            ConstantMethods.ShowToastMsg(
                    OtpVerification.this,
                    body.getMsg());
        }
    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        // Code "2" shows the message and code "1" moves on to the reset screen; any other code
        // does nothing.
        if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        } else if (body.getCode().equals("1")) {
            // The reply's token is stored under the client-id key, which ResetPassword passes as
            // the id argument to setNewPassword.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this, ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Checked because only startCountDownTimer assigns the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the Calligraphy font wrapping to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
