/*
 * Checks a one-time code for the mobile number carried in the launching intent, and can ask for
 * the code to be sent again, each time through a new OtpVerificationPresenterImpl. The stored
 * KEY_IS_NEW_LOGIN_AVAILABLE flag shows or hides the user-name field and is passed to the
 * presenter with every request. A 30-second CountDownTimer writes the remaining seconds onto the
 * resend button, and that button's text is the only state ResendOTP checks before sending. Results
 * return through the view callbacks, which store the token and login flag and go on to
 * FindRestaurant, or save a reset token and go on to ResetPassword.
 */
package com.jalrenia.activity;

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

import com.jalrenia.R;
import com.jalrenia.model.OtpVerificationPresenterImpl;
import com.jalrenia.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.jalrenia.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.jalrenia.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.jalrenia.presenter.OtpVerificationPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.Dialogs;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    EditText etOtpEntered,etUserName;
    PreferenceStorage preferenceStorage;
    private Button btnResendOtp;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    CountDownTimer countDownTimer;
    /**
     * Counts down separately from the timer's own millisUntilFinished, which onTick ignores; it is
     * a Double, but only its int value is shown.
     */
    Double timeRemaining;
    TextView txtOtpErrMsg;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        getSupportActionBar().hide();
setCustomToolBar();

        init();
        // The timer starts as the screen opens, so a resend is refused until it finishes.
        startCountDownTimer();

    }

    //startCountDownTimer

    private void startCountDownTimer() {
        // Reset to 30 on each start and reduced by one per tick, so after the first tick the
        // button reads "29 Seconds".
        timeRemaining= 30.0;
        // 30000 ms in total with a 1000 ms tick interval.
        countDownTimer =new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long l) {

                timeRemaining=timeRemaining-1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");

            }

            @Override
            public void onFinish() {

                // This text contains "Resend", which is what lets ResendOTP send again.
                btnResendOtp.setText("Resend OTP");
            }
        }.start();
    }

    private void setCustomToolBar() {

        //set toolbar item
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
        // After the default back handling, the keyboard is hidden and LoginRegister is opened.
        startActivity(new Intent(OtpVerification.this, LoginRegister.class));
    }

    private void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //init all

    public void init()
    {
        btnResendOtp=(Button)findViewById(R.id.btnResendOtp);
       preferenceStorage= new PreferenceStorage(this);
        refreshLayoutOtpVerification=(SwipeRefreshLayout)findViewById(R.id.refreshLayoutOtpVerification);
    etOtpEntered=(EditText)findViewById(R.id.etOtpEntered);
    etUserName=(EditText)findViewById(R.id.etUserName);
   txtOtpErrMsg =(TextView)findViewById(R.id.txtOtpErrMsg);

   //Checking Is new Login Available or Not
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
        {
            // With the flag set, the name field shows and is prefilled from the "u_name" extra
            // unless that extra is an empty string; without the flag its text is still read and
            // sent.
            etUserName.setVisibility(View.VISIBLE);
            if (!getIntent().getStringExtra("u_name").equals("")) {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }
    }

    //ResendOTP

    public  void ResendOTP(View view)
    {
        // While the timer runs the text is "N Seconds", with no "Resend", so this check blocks
        // repeated requests.
        if (btnResendOtp.getText().toString().contains("Resend"))
        {
            // The timer restarts before the request, so the button text leaves "Resend" at once
            // and a second tap gets the wait toast.
            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
            // Sends the "u_mobile" extra, the typed code, the typed name, the stored client id and
            // the flag to the presenter.
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"),
                    etOtpEntered.getText().toString(),
                    etUserName.getText().toString(),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
            Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));

        }
        else
        {
            // Duration 0 is Toast.LENGTH_SHORT; the text reads, for example, "Please wait 12
            // Seconds".
            Toast.makeText(OtpVerification.this, "Please wait "+btnResendOtp.getText().toString(), 0).show();
        }

    }

    //Method to Verify OTP

    public  void OtpVerifying(View view)
    {

OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
// Besides the typed code and name, the stored client id and the flag, the "u_mobile" and
// "forgotPass" extras are passed straight through unchanged.
otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),
        etUserName.getText().toString(),
        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),
        preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),
        getIntent().getStringExtra("u_mobile"),
        getIntent().getStringExtra("forgotPass"));
        Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));

    }

    //EmptyField

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(OtpVerification.this, Constants.noEmptyFieldMsg);
    }

    //WrongOtpError

    @Override
    public void WrongOtpError(String msg) {
        // The msg argument is not shown; the fixed incorrect-OTP text is used instead.
        Dialogs.standardDialogShow_1btn(OtpVerification.this, "Alert", Constants.inCorrectOtp,
                "OK", "false");
    }

    //Successfull otp Verification

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {
        // Stores the token and logged-in flag before opening FindRestaurant; unlike the code "1"
        // branch of SuccessOtpVerificationNew, this screen is not finished here.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        hideKeyboard();

        startActivity(new Intent(OtpVerification.this, FindRestaurant.class));
        Log.i("getMsg",String.valueOf(body.getMsg()));

    }

    //SuccessOtpVerificationNew

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {
        Log.i("getTokengetToken",body.getMsg());
        Log.i("getTokengetToken_C",body.getCode());

        hideKeyboard();
// Code "1" stores the token, the typed name, the "u_mobile" extra and the logged-in flag before
// leaving the screen.
if (body.getCode().equals("1"))
{
    preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
    preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
    preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
    preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);

    // When the stored checkpoint equals Constants.checkPoint, it is cleared and the screen just
    // finishes, returning to whatever lies beneath; otherwise FindRestaurant opens. Clearing it
    // sends the next login to FindRestaurant.
    if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(
            Constants.checkPoint))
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
else if (body.getCode().equals("2"))
{
    // Code "2" and every other code only toast the server message and keep the screen open.
    ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
}
else
{
    ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
}

    }

    //successResendOtp

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
    }

    //forgotPassSuccess

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {

        // A code other than "1" or "2" does nothing here.
        if (body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this, body.getMsg());
        }
        else if (body.getCode().equals("1"))
        {

            // On code "1" the response token is stored under KEY_CLIENT_ID, which ResetPassword
            // reads back and sends with the new password.
            preferenceStorage. saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getToken());
            startActivity(new Intent(OtpVerification.this,ResetPassword.class));
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the button of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //Setting up Calligraphy

    //attachBaseContext

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
