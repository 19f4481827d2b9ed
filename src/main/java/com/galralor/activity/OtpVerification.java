/*
 * Checks the one-time code sent to the user's mobile, runs a cooldown before a resend is allowed,
 * and moves the user on according to the server's answer. onCreate sets up the toolbar, finds the
 * views through init and starts a 30-second timer that relabels the resend button. The button
 * handlers ResendOTP and OtpVerifying each build a presenter. They pass it the entered code, the
 * user name, the stored client id, the new-login flag and the intent extras. The presenter's
 * results come back through the view callbacks, which save the token, the login state or the
 * client id and open the next screen.
 */
package com.galralor.activity;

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

import com.galralor.R;
import com.galralor.model.OtpVerificationPresenterImpl;
import com.galralor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.galralor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.galralor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.galralor.presenter.OtpVerificationPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.Dialogs;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    //toolbar
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    private Button btnResendOtp;
    EditText etOtpEntered;
    PreferenceStorage preferenceStorage;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    EditText etUserName;
    TextView txtOtpErrMsg;

    /**
     * Seconds left as shown on the button. Every start of the timer resets it to 30, and each tick
     * lowers it by one.
     */
    Double timeRemaining;
    /**
     * Holds the latest timer so that onDestroy can cancel it. A restart replaces this reference.
     */
    CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        //hide action bar
        getSupportActionBar().hide();

        //call method for set custome toolbar
        setCustomToolBar();

        //call function for initilize the views
        init();
        startCountDownTimer();


    }

    /**
     * onCreate and ResendOTP call this. It creates a new CountDownTimer without cancelling any
     * earlier one.
     */
    private void startCountDownTimer() {

        timeRemaining = 30.0;
        // The timer runs 30,000 ms with a 1,000 ms interval. Each onTick subtracts one from
        // timeRemaining, so the first tick shows "29 Seconds".
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeRemaining = timeRemaining - 1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue()) + " Seconds");
            }

            public void onFinish() {
                // Putting back the "Resend OTP" label is what lets ResendOTP accept the next
                // press, because ResendOTP looks for "Resend" in the button text.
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

    //if user go to previous page then hide the keyboard first after that move to the LoginRegister page
    @Override
    public void onBackPressed() {
        // After the default back handling, the keyboard is hidden and LoginRegister is opened.
        super.onBackPressed();
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));
    }

    private void hideKeyboard() {
        // If no view has focus, nothing is done, because there is no window token to close the
        // keyboard for.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    //function for initilize the views
    public void init() {

        btnResendOtp = (Button) findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOtpVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOtpVerification);

        etOtpEntered = (EditText) OtpVerification.this.findViewById(R.id.etOtpEntered);
        etUserName = (EditText) OtpVerification.this.findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView) findViewById(R.id.txtOtpErrMsg);


        // The name field is shown only in the new-login flow. It is filled in from the "u_name"
        // extra when that extra is not empty.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)){
            etUserName.setVisibility(View.VISIBLE);
            if(!getIntent().getStringExtra("u_name").equals("")){
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }

        }



    }

    public void ResendOTP(View view) {
        // While the timer runs, the label reads like "12 Seconds", so this check fails and a toast
        // quotes that label. Once onFinish writes "Resend OTP", a press restarts the cooldown
        // first and then asks the presenter to resend to the "u_mobile" extra.
        if (btnResendOtp.getText().toString().contains("Resend")) {
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);

            otpVerificationPresenter.resendOtp(
                    getIntent().getStringExtra("u_mobile"),
                    etOtpEntered.getText().toString(),
                    etUserName.getText().toString(),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));


            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));



        } else Toast.makeText(this, "Please wait " + btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();

    }

    public void OtpVerifying(View view) {
        // This handler only gathers the inputs for the presenter. They include the "forgotPass"
        // extra and the new-login flag along with the entered code and name.
        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);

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
        ConstantMethods.ShowToastMsg(OtpVerification.this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        // Shows the fixed Constants.inCorrectOtp text in a one-button alert. The msg argument is
        // not displayed.
        Dialogs.standardDialogShow_1btn(OtpVerification.this,"Alert",Constants.inCorrectOtp,"OK","false");

    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {
        // The token and the logged-in flag are saved before FindRestaurant is started.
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

        // Code "1" saves the token, the entered name, the "u_mobile" extra and the logged-in flag.
        // If the login checkpoint equals Constants.checkPoint, it is cleared and the screen just
        // closes, returning to the previous screen. Otherwise FindRestaurant opens. Code "2" and
        // all other codes only show the server message.
        if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint)) {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, "");
                finish();
            }else {
                Intent intent = new Intent(OtpVerification.this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }

        } else if ((body.getCode().equals("2"))) {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        } else {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }

    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {

        // This is the forgot-password path. Code "1" saves the returned token under KEY_CLIENT_ID,
        // where ResetPassword reads it to send with the new password, and then opens
        // ResetPassword. Code "2" shows the message, and any other code changes nothing.
        if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }

        else if(body.getCode().equals("1")){
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this, ResetPassword.class));
            finish();
        }

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops pending ticks from writing to the button after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
