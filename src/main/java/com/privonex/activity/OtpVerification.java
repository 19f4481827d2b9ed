/*
 * Checks the one-time code sent to the user's mobile number and, depending on the flow, logs the
 * user in or moves on to password reset. The mobile number, an optional user name and a forgotPass
 * marker arrive as intent extras; init shows and pre-fills the name field only when the new-login
 * flag in PreferenceStorage is set. OtpVerifying and ResendOTP hand the inputs to a new
 * OtpVerificationPresenterImpl, and the view callbacks below act on the outcome. A 30-second
 * countdown written into the resend button's label also gates ResendOTP, and onDestroy cancels it.
 */
package com.privonex.activity;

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

import com.privonex.R;
import com.privonex.model.OtpVerificationPresenterImpl;
import com.privonex.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.privonex.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.privonex.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.privonex.presenter.OtpVerificationPresenter;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    EditText etOtpEntered, etUserName;
    PreferenceStorage preferenceStorage;
    TextView txtOtpErrMsg;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    private Button btnResendOtp;
    CountDownTimer countDownTimer;
    /**
     * Seconds left as shown on the button; it is decremented by the timer's own ticks, not read
     * from millisUntilFinished.
     */
    Double timeRemaining;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        getSupportActionBar().hide();
        setCustomToolBar();
        init();
        // The countdown starts as soon as the screen opens, so a resend is held off for the first
        // 30 seconds.
        startCountDownTimer();

    }

    private void startCountDownTimer()
    {
        // Each call resets the counter to 30 and starts a new 30-second timer ticking every 1000
        // ms, replacing the reference in countDownTimer.
        timeRemaining = 30.00;
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Android's CountDownTimer ticks once right at start, so the label first reads "29
                // Seconds" and drops by one on each later tick.
                timeRemaining = timeRemaining - 1.00;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");
            }

            public void onFinish() {
                // This label contains "Resend" while the tick labels do not; ResendOTP tests for
                // that word to decide whether a resend is allowed.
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
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed closes this screen, and LoginRegister is then started, so back leads
        // to the login screen.
        super.onBackPressed();
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));
    }
    private void hideKeyboard() {
        // Hiding the keyboard needs the focused view's window token; with no focused view the call
        // is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void init(){
        btnResendOtp = (Button) findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOtpVerification = (SwipeRefreshLayout)findViewById(R.id.refreshLayoutOtpVerification);
        etOtpEntered = (EditText) findViewById(R.id.etOtpEntered);
        etUserName = (EditText) findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView)findViewById(R.id.txtOtpErrMsg);
        // In the new-login flow the name field is shown and the "u_name" extra must be present; an
        // empty value leaves the field blank.
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
        {
            etUserName.setVisibility(View.VISIBLE);
            if(!getIntent().getStringExtra("u_name").equals(""))
            {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }

        }
    }



    public void ResendOTP(View view){

        // The button label doubles as the cooldown state: while it shows "N Seconds" a tap only
        // shows "Please wait N Seconds".
        if(btnResendOtp.getText().toString().contains("Resend")) {
            // The timer restarts before the request goes out, so the next resend is held off for
            // another 30 seconds whatever the reply.
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"),
                    etOtpEntered.getText().toString(),
                    etUserName.getText().toString(),
                    preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID),
                    preferenceStorage
                            .getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)
            );


            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        }
        else
        {
            Toast.makeText(this, "Please wait "+btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }

    }

    public void OtpVerifying(View v){
        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
        // Sends the typed code and name, the stored client id, the new-login flag and the
        // "u_mobile" and "forgotPass" extras; nothing is checked here, and the callbacks below act
        // on the result.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),
                etUserName.getText().toString(),
                preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID),
                preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),
                getIntent().getStringExtra("u_mobile"),
                getIntent().getStringExtra("forgotPass")
        );
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
    }


    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(OtpVerification.this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        // Shows the fixed Constants.inCorrectOtp text; the msg argument is not displayed.
        Dialogs.standardDialogShow_1btn(OtpVerification.this, "Alert", Constants.inCorrectOtp, "OK", "false");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {

        // The token saved here is the one OrderHistory sends with its fetch. This screen is not
        // finished, so it stays below FindRestaurant.
        preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this, FindRestaurant.class));
        Log.i("getMsg", String.valueOf(body.getMsg()));
    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {

        Log.i("getTokengetToken",body.getMsg());
        Log.i("getTokengetToken_C",body.getCode());
        hideKeyboard();

        // Code "1" stores the token, the name typed here and the "u_mobile" extra, and marks the
        // user logged in; code "2" and any other code only show the server message and leave the
        // form for another try.
        if(body.getCode().equals("1")) {
            //Save into shared pref
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);




            // When the stored checkpoint equals Constants.checkPoint it is cleared and this screen
            // only finishes, uncovering the activity below it; otherwise FindRestaurant is opened
            // first. Clearing it means the next login does not take the same path unless the
            // checkpoint is set again.
            if(preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint))
            {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
                finish();
            }
            else {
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
        ConstantMethods.ShowToastMsg(this, body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {

        // Code "2" shows the message, code "1" moves on to ResetPassword, and any other code does
        // nothing.
        if(body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }
        else if(body.getCode().equals("1"))
        {
            // The returned token is saved under KEY_CLIENT_ID, the key ResetPassword reads and
            // sends along with the new password.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getToken());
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
        // Calligraphy wraps the base context so its configured fonts apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
