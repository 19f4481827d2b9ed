/*
 * Verifies the one-time code sent to the user's mobile and, on success, stores the session and
 * moves into the app. The mobile number, an optional prefilled user name and a forgot-password
 * value arrive as intent extras; the client id and a new-login flag come from PreferenceStorage.
 * Button handlers pass these to a new OtpVerificationPresenterImpl, whose results arrive through
 * the OtpVerificationView callbacks for plain login, new login, resend and forgot password. A
 * 30-second countdown on the resend button gates resending, and the button's own label serves as
 * that state.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.model.OtpVerificationPresenterImpl;
import com.lantera.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.lantera.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.lantera.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.lantera.presenter.OtpVerificationPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.Dialogs;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    // Variables

    EditText etOtpEntered, etUserName;
    TextView txtOtpErrMsg;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    PreferenceStorage preferenceStorage;

    /**
     * Holds only the latest timer. onDestroy cancels it so that ticks stop updating the button
     * after the screen is gone.
     */
    CountDownTimer countDownTimer;

    /**
     * Seconds left as shown on the button. It is reset to 30 at each start and drops by one on
     * each tick.
     */
    Double timeRemaining;

    private Button btnResendOtp;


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
     * Each call resets the count and creates and starts a new 30-second timer that ticks every
     * second. onTick writes the whole seconds into the button: after five ticks, 30.0 has dropped
     * to 25.0 and the label reads "25 Seconds". onFinish restores "Resend OTP", which is the text
     * that ResendOTP checks for.
     */
    private void startCountDownTimer() {

        timeRemaining = 30.0;

         countDownTimer= new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {

                timeRemaining = timeRemaining-1;

                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");

            }

            public void onFinish() {
                btnResendOtp.setText("Resend OTP");
            }

        }.start();

    }

    private void setCustomToolBar()
    {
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
     * After the default back handling, the keyboard is hidden and the login/register screen is
     * started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();

        startActivity(new Intent(OtpVerification.this,LoginRegister.class));
    }

    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void init()
    {
        btnResendOtp = (Button) findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(this);


        refreshLayoutOtpVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOtpVerification);

        etOtpEntered = (EditText) findViewById(R.id.etOtpEntered);
        etUserName = (EditText) findViewById(R.id.etUserName);

        txtOtpErrMsg = (TextView) findViewById(R.id.txtOtpErrMsg);


        // The name field is shown only when the new-login flag is set. It is prefilled from the
        // "u_name" extra unless that extra is an empty string. Its text is sent with every request
        // either way.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            etUserName.setVisibility(View.VISIBLE);
            if ( ! getIntent().getStringExtra("u_name").equals(""))
            {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }

        }
    }


    /**
     * Click handler from the layout. Resending is allowed only when the label contains "Resend",
     * which happens only after a countdown finishes. During the countdown, the current label, such
     * as "12 Seconds", goes into a wait toast. The timer restarts before the request, so the
     * button locks again at once.
     */
    public void ResendOTP(View view)
    {
        if (btnResendOtp.getText().toString().contains("Resend"))
        {
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);

            // Sends the current OTP field and name text along with the "u_mobile" extra, the
            // stored client id and the new-login flag.
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"),
                    etOtpEntered.getText().toString(),
                    etUserName.getText().toString(),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)
            );

            Log.i("IS_NEW_LOGIN_AVAILABLE",
                    String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));

            Log.i("IS_NEW_LOGIN_AVAILABLE",
                    String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        }
        else
        {
            Toast.makeText(OtpVerification.this,"Please wait "+btnResendOtp.getText().toString(),Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Click handler from the layout. Unlike a resend, this also passes the "forgotPass" extra, and
     * its outcome comes back through the view callbacks below.
     */
    public void OtpVerifying(View view)
    {
        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);

        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),
                etUserName.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),
                getIntent().getStringExtra("u_mobile"),
                getIntent().getStringExtra("forgotPass"));

        Log.i("IS_NEW_LOGIN_AVAILABLE",
                String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));

        Log.i("IS_NEW_LOGIN_AVAILABLE",
                String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));

    }

    @Override
    public void EmptyField() {

        ConstantMethods.ShowToastMsg(OtpVerification.this, Constants.noEmptyFieldMsg);

    }

    /**
     * Shows the fixed Constants.inCorrectOtp text; the msg argument is not displayed.
     */
    @Override
    public void WrongOtpError(String msg) {

        Dialogs.standardDialogShow_1btn(OtpVerification.this, "Alert", Constants.inCorrectOtp, "OK", "false");

    }

    /**
     * Stores the token and the logged-in flag, then opens restaurant search without finishing this
     * screen.
     */
    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {

        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

        hideKeyboard();

        startActivity(new Intent(OtpVerification.this, FindRestaurant.class));

        Log.i("getMsg",String.valueOf(body.getMsg()));
    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {

        Log.i("getTokengetToken",body.getMsg());
        Log.i("getTokengetToken_C",body.getCode());

        hideKeyboard();

        // Code "1" saves the token, the entered name, the mobile extra and the logged-in flag. If
        // the saved login checkpoint equals Constants.checkPoint, the checkpoint is cleared and
        // this screen simply finishes; otherwise restaurant search opens first. Code "2" and every
        // other code only show the server message.
        if (body.getCode().equals("1"))
        {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);


            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
                finish();
            } else {
                Intent intent = new Intent(OtpVerification.this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }


        }
        else if(body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }
        else
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }
    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {

        ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
    }

    /**
     * Code "1" stores the returned token under KEY_CLIENT_ID, which ResetPassword sends with the
     * new password, then opens that screen. Code "2" shows the message, and any other code does
     * nothing.
     */
    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        if (body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }
        else if (body.getCode().equals("1"))
        {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this,ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
