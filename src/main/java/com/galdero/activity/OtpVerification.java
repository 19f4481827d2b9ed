/*
 * Verifies the one-time code sent to the user's mobile number, for login or for a password reset.
 * onCreate binds the views and starts a 30-second countdown on the resend button. ResendOTP acts
 * only once that countdown has set the button text to "Resend OTP", and then restarts it. Both
 * requests go to a fresh presenter that is bound to this activity, and its results come back
 * through the view callbacks below. A successful login stores the token, then opens restaurant
 * search or returns to the screen below; a successful reset check stores a token and opens
 * ResetPassword.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.model.OtpVerificationPresenterImpl;
import com.galdero.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.galdero.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.galdero.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.galdero.presenter.OtpVerificationPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.Dialogs;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView{

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    private Button btnResendOtp;
    /**
     * Counts down the resend lock; a new timer replaces it each time a resend is allowed, and
     * onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Seconds left in the lock, shown on the button; reset to 30 whenever a timer starts.
     */
    Double timeRemaining;
    SwipeRefreshLayout refreshLayoutOtpVerification;

    EditText etOtpEntered, etUserName;
    TextView txtOtpErrMsg;

    PreferenceStorage preferenceStorage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        getSupportActionBar().hide();
        setCustomToolBar();
        init();
        // The button is locked from the moment the screen opens: until the timer finishes, its
        // text is a seconds count and ResendOTP refuses.
        startCountDownTimer();







    }

    /**
     * Each tick subtracts one from 30 and writes the whole number, so the first tick shows "29
     * Seconds"; onFinish sets the text that ResendOTP checks for.
     */
    private void startCountDownTimer() {
        timeRemaining = 30.0;
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeRemaining = timeRemaining - 1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");
            }

            public void onFinish() {
                // This text is the unlock signal, because ResendOTP looks for "Resend" in the
                // button label.
                btnResendOtp.setText("Resend OTP");
            }

        }.start();
    }

    //Configuring custom Toolbar
    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("OTP Verification");
        //set listner for back button
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //back button working

    @Override
    public void onBackPressed() {
        // After the default back handling, the keyboard is hidden and the login/register screen is
        // started.
        super.onBackPressed();

        hideKeyboard();
        startActivity(new Intent(this, LoginRegister.class));

    }

    private void hideKeyboard() {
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
        etUserName = (EditText)findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView) findViewById(R.id.txtOtpErrMsg);

        // With the new-login flow, the name field is shown and is pre-filled from the "u_name"
        // extra when that extra is not empty.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
            etUserName.setVisibility(View.VISIBLE);
            if (!getIntent().getStringExtra("u_name").equals("")){
            etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }

    }

    //Resend OTP Section
    public void ResendOTP(View view){



        // The button label serves as the lock state: during the countdown it reads like "12
        // Seconds", so this branch toasts "Please wait 12 Seconds" instead of sending.
        if (btnResendOtp.getText().toString().contains("Resend")){

            // Locks the button again before the request goes out, so further taps during the new
            // countdown are refused.
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);

            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"),etOtpEntered.getText().toString(), etUserName.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));

            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        }
        else {
            Toast.makeText(this, "Please wait "+btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }


    }

    //OTP verification Section
    public void OtpVerifying(View view){

        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
        // Sends the same values as a resend plus the "forgotPass" extra; the results come back
        // through the OtpVerificationView callbacks below.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),etUserName.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),getIntent().getStringExtra("u_mobile"),getIntent().getStringExtra("forgotPass"));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
    }

    //error or no data message
    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);


    }

    @Override
    public void WrongOtpError(String msg) {
        // The server's msg is not shown; the dialog always uses the fixed incorrect-code text from
        // Constants.
        Dialogs.standardDialogShow_1btn(this, "Alert", Constants.inCorrectOtp, "OK", "false");


    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {
        // On this path the token and logged-in flag are stored, then restaurant search opens while
        // this screen stays on the back stack.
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
        // Code "1" stores the token, the typed name, the "u_mobile" extra as the mobile number and
        // the logged-in flag; code "2" and any other code only show the server message and leave
        // the user here to retry.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

            // When the stored checkpoint equals Constants.checkPoint, it is cleared so it applies
            // only once, and this screen finishes, returning to the screen below; otherwise
            // restaurant search opens and this screen finishes.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)){
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
                finish();
            }
            else {

                Intent intent = new Intent(this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }

        }
        else if(body.getCode().equals("2")){
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }
        else {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }
    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(this, body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        // Code "1" stores the returned token under the client id key, which ResetPassword then
        // reads and sends with the new password; code "2" shows the server message.
        if (body.getCode().equals("2")){
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }else if (body.getCode().equals("1")){

            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());

            startActivity(new Intent(this, ResetPassword.class));
            finish();

        }
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer write to the button after the activity is
        // gone; onCreate always sets countDownTimer, so it is non-null here.
        countDownTimer.cancel();
        super.onDestroy();
    }

    //for applying font to the activity
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
