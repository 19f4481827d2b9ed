/*
 * Checks a one-time code sent to the user's mobile, then finishes a login or a password reset
 * depending on the server result. onCreate sets up the toolbar and fields and starts a 30-second
 * countdown on the resend button; the button's text is the only record of whether a resend is
 * allowed. Verifying and resending both pass the entered text, the intent extras and the stored
 * client id and new-login flag to a presenter, which reports back through the view callbacks. On
 * success a token is saved in PreferenceStorage, and the user goes on to FindRestaurant, back to
 * checkout, or to ResetPassword.
 */
package com.valbenor.activity;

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

import com.valbenor.R;
import com.valbenor.model.OtpVerificationPresenterImpl;
import com.valbenor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.valbenor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.valbenor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.valbenor.presenter.OtpVerificationPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.Dialogs;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {

    /**
     * Whole seconds left on the resend lock, counted down by hand alongside the timer and shown on
     * the button.
     */
    Double timeRemaining;

    private Button btnResendOtp;
    SwipeRefreshLayout refreshLayoutOtpVerification;

    PreferenceStorage preferenceStorage;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    /**
     * Kept so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * etUserName is shown only when the new-login flag is set, but its text is passed to the
     * presenter in both flows.
     */
    EditText etOtpEntered,etUserName;
    TextView txtOtpErrMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        getSupportActionBar().hide();
        setCustomToolBar();
        init();

        // The resend button is locked for 30 seconds from the moment the screen opens.
        startCountDownTimer();
    }

    /**
     * Runs for 30000 ms with a tick every 1000 ms. Each tick takes one off timeRemaining, so the
     * button reads "29 Seconds", then "28 Seconds", and so on. onFinish then writes "Resend OTP",
     * which is the text ResendOTP checks for.
     */
    private void startCountDownTimer() {

        // Reset to 30 on every start, so a resend restarts the count from the top.
        timeRemaining = 30.0;

        countDownTimer= new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {

                timeRemaining--;

                // intValue drops the fraction of the Double, so 29.0 is shown as "29".
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");
            }

            public void onFinish() {

                btnResendOtp.setText("Resend OTP");
            }
        }.start();

    }

    private void setCustomToolBar() {

        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("OTP Verification");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hides the keyboard and then opens LoginRegister as a new screen after the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        hideKeyboard();

       Intent intent=new Intent(OtpVerification.this,LoginRegister.class);
       startActivity(intent);

    }

    private void hideKeyboard() {
        // getCurrentFocus is null when no view has focus, and then there is no keyboard to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void init() {

        btnResendOtp = (Button)findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOtpVerification = (SwipeRefreshLayout)findViewById(R.id.refreshLayoutOtpVerification);

        etOtpEntered=findViewById(R.id.etOtpEntered);
        etUserName=findViewById(R.id.etUserName);
        txtOtpErrMsg=findViewById(R.id.txtOtpErrMsg);

        // With the new-login flag set, the username field is shown and filled from the "u_name"
        // extra when that extra is not empty, so this flow expects the caller to supply "u_name".
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
        {
            etUserName.setVisibility(View.VISIBLE);

            if (!getIntent().getStringExtra("u_name").equals("")){
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }
        }
    }

        // Resending OTP
    public void ResendOTP(View view) {

        // Only onFinish puts "Resend" in the text, so a tap during the countdown shows a wait
        // toast, for example "Please wait 12 Seconds", and sends nothing.
        if (btnResendOtp.getText().toString().contains("Resend"))
        {
            // The timer restarts before the request goes out, so the button locks again at once
            // even if the reply is slow.
            startCountDownTimer();

            OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
            // Sends the mobile number from the "u_mobile" extra, the entered code, the username,
            // the stored client id and the new-login flag.
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"),etOtpEntered.getText().toString(),etUserName.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));

            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        }

        else
        {
            Toast.makeText(this, "Please wait "+btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    // Validating OTP

    public void OtpVerifying(View view) {

        // The fields are passed as typed, with no checks here; the "u_mobile" and "forgotPass"
        // extras go along unchanged.
        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(OtpVerification.this);
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),etUserName.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),getIntent().getStringExtra("u_mobile"),getIntent().getStringExtra("forgotPass"));

        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE", String.valueOf(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));

    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    /**
     * The server's msg is ignored; a fixed alert with Constants.inCorrectOtp is shown instead.
     */
    @Override
    public void WrongOtpError(String msg) {

        Dialogs.standardDialogShow_1btn(this,"Alert", Constants.inCorrectOtp,"OK","false");
    }

    /**
     * On this path the token and logged-in flag are saved, then FindRestaurant opens on top
     * without finishing this screen.
     */
    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {

        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,true);
        hideKeyboard();
        Intent intent=new Intent(OtpVerification.this,FindRestaurant.class);
        startActivity(intent);

        Log.i("getMsg", String.valueOf(body.getMsg()));

    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {

        Log.i("getTokengetToken", body.getMsg());
        Log.i("getTokengetToken_C", body.getCode());

        hideKeyboard();

        // Code "1" completes the login; any other code only shows the server message, leaving the
        // screen open for another try.
        if (body.getCode().equals("1"))
        {
            // The token, the typed name and the mobile number from the intent are all stored
            // before the user is marked as logged in.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,true);

            // If user is logged in from checkout activity for placing the order,

            if (preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint))
            {
                // Clearing the checkpoint makes a later login from anywhere else go to
                // FindRestaurant instead of just closing.
                preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT,"");

                finish();
            }

            else// If not logged in from checkout
            {
                Intent intent=new Intent(OtpVerification.this,FindRestaurant.class);
                startActivity(intent);
                // Finishing after the start keeps this screen from showing again when the user
                // goes back from FindRestaurant.
                finish();
            }
        }
        else if (body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());
        }
        else
        {
            ConstantMethods.ShowToastMsg(OtpVerification.this,body.getMsg());
        }

    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {

        ConstantMethods.ShowToastMsg(this,body.getMsg());

    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {

        // Code "2" shows the message. Code "1" stores the returned token under KEY_CLIENT_ID,
        // which ResetPassword sends as its client id, then moves to that screen. Any other code
        // does nothing.
        if (body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }

        else if (body.getCode().equals("1"))
        {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getToken());

            Intent intent=new Intent(OtpVerification.this,ResetPassword.class);
            startActivity(intent);
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Lets Calligraphy apply its fonts to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) { super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase)); }
}
