/*
 * Lets the user enter the OTP sent to their mobile number, then either logs them in or, in the
 * forgot-password case, moves on to resetting the password. onCreate sets up the toolbar and views
 * and starts a 30-second countdown. The countdown locks the resend button by changing its label,
 * and ResendOTP acts only once the label contains "Resend". Verifying and resending each create a
 * presenter with this activity as the callback. They pass it the typed OTP, the user name, the
 * stored client id, the new-login flag and intent extras. The presenter answers through the
 * OtpVerificationView methods below. A successful login stores the token and the logged-in flag in
 * PreferenceStorage before leaving.
 */
package com.talletec.activity;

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

import com.talletec.R;
import com.talletec.model.OtpVerificationPresenterImpl;
import com.talletec.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.talletec.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.talletec.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.talletec.presenter.OtpVerificationPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.Dialogs;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView {
    EditText etOtpEntered;
    EditText etUserName;
    private Button btnResendOtp;
    PreferenceStorage preferenceStorage;
    SwipeRefreshLayout refreshLayoutOtpVerification;
    TextView txtOtpErrMsg;

    //custom toolbar
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    /**
     * Kept so onDestroy can cancel it; each start replaces the reference.
     */
    CountDownTimer countDownTimer;
    /**
     * Seconds left as shown on the resend button; reset to 30 on each start and reduced by one on
     * each tick.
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

    /**
     * Runs for 30 s with a 1 s interval. The button's label acts as the lock: while counting it
     * reads, for example, "29 Seconds". onFinish restores "Resend OTP", the text ResendOTP checks
     * for. The label counts down from timeRemaining rather than millisUntilFinished, so it shows
     * 30 minus the ticks so far.
     */
    private void startCountDownTimer() {
        timeRemaining=30.0;
        countDownTimer=new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeRemaining=timeRemaining-1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");
            }

            public void onFinish() {
                btnResendOtp.setText("Resend OTP");
            }
        }.start();
    }

    private void setCustomToolBar()
    {
        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("OTP Verification");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * After the default back handling, it also hides the keyboard and opens LoginRegister.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this,LoginRegister.class));

    }
    private void hideKeyboard() {
        // Only hide the keyboard when some view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }
    /**
     * The user name field is shown only when the stored new-login flag is set. It is prefilled
     * from the "u_name" extra when that extra is not empty. Its text is passed to the presenter
     * whether or not it is visible.
     */
    public void init() {
        btnResendOtp=(Button)findViewById(R.id.btnResendOtp);
        preferenceStorage = new PreferenceStorage(this);
        refreshLayoutOtpVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutOtpVerification);
        etOtpEntered = (EditText) findViewById(R.id.etOtpEntered);
        etUserName = (EditText) findViewById(R.id.etUserName);
        txtOtpErrMsg = (TextView) findViewById(R.id.txtOtpErrMsg);
        if(preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
        {
            etUserName.setVisibility(View.VISIBLE);
            if(!getIntent().getStringExtra("u_name").equals(""))
            {
                etUserName.setText(getIntent().getStringExtra("u_name"));
            }

        }


    }

    /**
     * Restarts the countdown before calling the presenter, so the button locks again at once. A
     * press during the countdown only shows a toast with the remaining time, for example "Please
     * wait 12 Seconds".
     */
    public void ResendOTP(View view) {
        if(btnResendOtp.getText().toString().contains("Resend"))
        {

            startCountDownTimer();
            OtpVerificationPresenter otpVerificationPresenter=new OtpVerificationPresenterImpl(this);
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"), etOtpEntered.getText().toString(),etUserName.getText().toString(),preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID), preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
            Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));

        }else
        {
            Toast.makeText(this, "Please wait "+btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Sends the typed OTP and name together with the client id, the new-login flag and the
     * "u_mobile" and "forgotPass" extras. The presenter decides the checks and which success
     * callback fires.
     */
    public void OtpVerifying(View view) {
        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),etUserName.getText().toString(),preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID),preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE), getIntent().getStringExtra("u_mobile"), getIntent().getStringExtra("forgotPass"));
        Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg) {
        Dialogs.standardDialogShow_1btn(this,"Alert",Constants.inCorrectOtp,"OK","false");
    }


    /**
     * Stores the token and the logged-in flag before starting FindRestaurant; this screen is not
     * finished on this path.
     */
    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body) {

        preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
        preferenceStorage.saveLoggin(preferenceStorage.KEY_ISLOGGEDIN, true);
        hideKeyboard();
        startActivity(new Intent(OtpVerification.this, FindRestaurant.class));
        Log.i("getMsg", String.valueOf(body.getMsg()));
    }

    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body) {
        Log.i("getTokengetToken", body.getMsg());
        Log.i("getTokengetToken_C", body.getCode());
        hideKeyboard();
        // Code "1" logs the user in. Code "2" and any other code only show the server message and
        // keep the screen open for another try.
        if(body.getCode().equals("1"))
        {
            preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_TOKEN, body.getDetails().getToken());
            preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_NAME, etUserName.getText().toString());
            preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_MOBILE, getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(preferenceStorage.KEY_ISLOGGEDIN, true);
            // When the stored checkpoint equals Constants.checkPoint, it is cleared and the
            // activity only finishes, returning to the screen below it. Otherwise FindRestaurant
            // is started first.
            if(preferenceStorage.getStringData(preferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint))
            {
                preferenceStorage.saveStringData(preferenceStorage.KEY_LOGIN_CHECKPOINT,"");
                finish();
            }
            else
            {
                Intent intent =new Intent(OtpVerification.this, FindRestaurant.class);
                startActivity(intent);
                finish();
            }

        }else if(body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());

        }else
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }

    }

    @Override
    public void successResendOtp(ResendMobileOtp body) {
        ConstantMethods.ShowToastMsg(this,body.getMsg());

    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body) {
        // On code "1" the returned token is saved under KEY_CLIENT_ID, which ResetPassword reads
        // and sends with the new password. Codes other than "1" and "2" do nothing.
        if (body.getCode().equals("2")) {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        } else if (body.getCode().equals("1")) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getToken());
            startActivity(new Intent(this, ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Cancels the countdown so its ticks stop changing the button once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
