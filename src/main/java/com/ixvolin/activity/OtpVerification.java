/*
 * Collects the one-time code sent to the user's mobile and submits it for login or for the
 * forgot-password flow. onCreate builds the toolbar and fields and starts a 30-second countdown on
 * the resend button. The button's label doubles as its state: ResendOTP calls the server only once
 * the label reads "Resend OTP". Both submit methods give a fresh presenter the inputs, the stored
 * client id, the new-login flag and the intent's mobile, and pass this activity as its view so
 * results come back through the callbacks below. A verified forgot-password request stores its
 * token as the client id that ResetPassword later reads.
 */
package com.ixvolin.activity;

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

import com.ixvolin.R;
import com.ixvolin.model.OtpVerificationPresenterImpl;
import com.ixvolin.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.ixvolin.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.ixvolin.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.ixvolin.presenter.OtpVerificationPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.Dialogs;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/*This class is for entering otp which is recieved from server. It also contains a
 resend button so that user can request the otp again, allowed only after a timer of 30 sec.
 */
public class OtpVerification extends AppCompatActivity implements OtpVerificationView {
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    EditText etOtpEntered, etUserName;
    PreferenceStorage preferenceStorage;

    TextView txtOtpErrMsg;
    /**
     * Seconds left in the current countdown; it is a Double but is shown as a whole number.
     */
    Double timeRemaining;
    /**
     * Kept so onDestroy can cancel it; each restart replaces it with a new timer.
     */
    CountDownTimer countDownTimer;
    private Button btnResendOtp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        getSupportActionBar().hide();
        //Setting up the custom toolbar
        setCustomToolBar();
        init();
        startCountDownTimer();
    }

    private void startCountDownTimer() {
        /*
       Timer which counts down from 30 seconds before resending is allowed
        */
        timeRemaining = 30.0;
         // Runs for 30000 ms and ticks every 1000 ms; timeRemaining is reset to 30.0 first, so a
         // restart always counts down from the full 30.
         countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Subtracting before display means the label reads "27 Seconds" after three ticks.
                timeRemaining = timeRemaining - 1;

                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");



            }

            @Override
            public void onFinish() {
                // The "Resend OTP" label is what unlocks ResendOTP, since that method checks for
                // the word "Resend".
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
        // The default back handling finishes this screen, and the login screen is then opened in
        // its place.
        super.onBackPressed();
        // The keyboard is hidden before moving on so it does not stay open over the next screen.
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));
    }

    private void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
        // The name field is shown only when the new-login flag is set; its text is still sent to
        // the presenter in either case.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)) {
            //for setting user name if available
            etUserName.setVisibility(View.VISIBLE);
            // The field is prefilled only when the u_name extra is non-empty; otherwise it is left
            // for the user to fill.
            if (!getIntent().getStringExtra("u_name").equals("")) {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }
    }

    public void ResendOTP(View view) {
        // While counting, the label reads "N Seconds", so taps before the timer finishes fall
        // through to the wait message.
        if(btnResendOtp.getText().toString().contains("Resend")) {
            // The countdown restarts before the request, so a second tap while it is in flight is
            // refused.
            startCountDownTimer();
            /*
            For calling resend otp api
             */
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"),
                    etOtpEntered.getText().toString(),
                    etUserName.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        }else{
            // Reuses the countdown label in the message, such as "Please wait 12 Seconds".
            Toast.makeText(this,"Please wait "+btnResendOtp.getText().toString(),Toast.LENGTH_SHORT).show();
        }
    }
    public void OtpVerifying(View view) {
        /*
        For calling OTP verifying api
         */

        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
        // The forgotPass extra is passed through unchanged alongside the other inputs.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(), etUserName.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE), getIntent().getStringExtra("u_mobile"),
                getIntent().getStringExtra("forgotPass"));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
    }

    @Override
    public void EmptyField() {
        //for showing toast when empty
        ConstantMethods.ShowToastMsg(OtpVerification.this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        //for showing a dialog when wrong otp
        Dialogs.standardDialogShow_1btn(OtpVerification.this,"Alert", Constants.inCorrectOtp,"OK","false");

    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {

        // The token and login flag are saved before navigating. FindRestaurant opens without
        // finishing this screen, so it stays underneath.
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
        // Only code "1" logs in. Code "2" and every other code show the server message and keep
        // this screen open for another try.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            // The name comes from the field as typed, and the mobile from the intent extra that
            // started this screen.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

            //if the login checkpoint is set, return to the screen that asked for login
            if(preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)){
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");
                finish();
            }else{
                //if not then getting to find restaurant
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
        // Code "2" shows the message, code "1" moves on to resetting the password, and any other
        // code does nothing visible.
        if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }else if(body.getCode().equals("1")) {
            // The returned token is stored under KEY_CLIENT_ID, the value ResetPassword reads when
            // it sends the new password.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this, ResetPassword.class));
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the button once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its configured fonts apply to this
        // screen's inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
