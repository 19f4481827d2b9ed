/*
 * Verifies the one-time code sent to the user's mobile, then signs the user in or, in the
 * forgotten-password path, moves on to ResetPassword. The mobile number, the optional user name
 * and the forgotPass value come from the launching intent. The client id and the new-login switch
 * come from PreferenceStorage, and all of these go to a new presenter on each button tap. Results
 * return through the view callbacks, which store the token and login state and pick the next
 * screen. A 30-second CountDownTimer, started in onCreate and again on each resend, controls the
 * resend button through its label, and onDestroy cancels it.
 */
package com.qualafen.activity;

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

import com.qualafen.R;
import com.qualafen.model.OtpVerificationPresenterImpl;
import com.qualafen.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.qualafen.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.qualafen.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.qualafen.presenter.OtpVerificationPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.Dialogs;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.OtpVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView
{
    /*Toolbar*/
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    /*Resend otp button*/
    private Button btnResendOtp;
    TextView txtOtpErrMsg;

    /*Preference storage*/
    PreferenceStorage preferenceStorage;

    /*Swipe refresh layout*/
    SwipeRefreshLayout refreshLayoutOtpVerification;

    /*Resend count down timer*/
    CountDownTimer countDownTimer;
    /**
     * Seconds shown on the resend button. It is reset to 30.0 on each start and lowered by one on
     * each tick.
     */
    Double timeRemaining;

    /*Otp field*/
    EditText etOtpEntered, etUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        getSupportActionBar().hide();


        setCustomToolBar();
        // init must run before startCountDownTimer, because onTick writes to btnResendOtp, which
        // init looks up.
        init();

        //Starting resend otp countdown
        startCountDownTimer();

    }

    /*Start count down timer*/
    private void startCountDownTimer()
    {
        timeRemaining=30.0;
        // Runs for 30000 ms and ticks every 1000 ms. For example, the first tick lowers
        // timeRemaining from 30.0 to 29.0 and the label reads "29 Seconds".
        countDownTimer=new CountDownTimer(30000,1000) {

            @Override
            public void onTick(long l)
            {
                timeRemaining=timeRemaining-1;
                btnResendOtp.setText(String.valueOf(timeRemaining.intValue())+" Seconds");
            }

            @Override
            public void onFinish()
            {
                // This label contains "Resend", which is what ResendOTP checks before it allows
                // another request.
                btnResendOtp.setText("Resend OTP");
            }
        }.start();
    }

    /*Setting custom toolbar*/
    private void setCustomToolBar()
    {
        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);

        //text view
        txtToolbarTitle.setText("OTP Verification");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

    }

    /*Overriding backpressed*/
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        //Hiding the soft keyboard
        hideKeyboard();
        // After back, the user is sent to LoginRegister rather than to whatever screen lies below.
        Intent intent=new Intent(this,LoginRegister.class);
        startActivity(intent);
    }

    //Hides the soft keyboard
    private void hideKeyboard()
    {
        View view=OtpVerification.this.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus; in that case there is no keyboard
        // window to hide.
        if (view!=null)
        {
            InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /*Initializing*/
    public void init()
    {
        btnResendOtp=(Button)findViewById(R.id.btnResendOtp);

        //preference storage
        preferenceStorage=new PreferenceStorage(this);

        //initializing swipe refresh layout
        refreshLayoutOtpVerification=(SwipeRefreshLayout)findViewById(R.id.refreshLayoutOtpVerification);

        //edit text
        etOtpEntered=(EditText)findViewById(R.id.etOtpEntered);
        etUserName=(EditText)findViewById(R.id.etUserName);
        txtOtpErrMsg=(TextView)findViewById(R.id.txtOtpErrMsg);

        //if new login is available, the user name field is shown and prefilled from the intent
        {
            // The same new-login flag is later passed to the presenter on verify and resend, so
            // the name field and the request type stay consistent.
            if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE))
            {
                etUserName.setVisibility(View.VISIBLE);
                //Getting name of user
                if (!getIntent().getStringExtra("u_name").equals(""))
                {
                    // Prefills the name passed by the previous screen under "u_name".
                    etUserName.setText(getIntent().getStringExtra("u_name"));
                }
            }
        }

    }

    /*Resend Otp*/
    public void ResendOTP(View view)
    {
        // The button label doubles as the state flag. While counting down it reads "N Seconds", so
        // a resend goes through only after onFinish has set "Resend OTP".
        if (btnResendOtp.getText().toString().contains("Resend"))
        {
            //Start count down timer
            startCountDownTimer();

            OtpVerificationPresenter otpVerificationPresenter=new OtpVerificationPresenterImpl(this);
            // Sends the intent's mobile number, the OTP typed so far, the name, the stored client
            // id and the new-login flag.
            otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"),etOtpEntered.getText().toString(),etUserName.getText().toString(),
                    preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID),
                    preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));

            Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID)));
            Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
        }
        else
        {
            // The toast reuses the countdown label, for example "Please wait 12 Seconds".
            Toast.makeText(this, "Please wait "+btnResendOtp.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /*Verifying otp*/
    public void OtpVerifying(View view)
    {
        OtpVerificationPresenter otpVerificationPresenter=new OtpVerificationPresenterImpl(this);
        // Which callback answers depends on the presenter. SuccessOtpVerification,
        // SuccessOtpVerificationNew and forgotPassSuccess are the possible outcomes, along with
        // the error callbacks.
        otpVerificationPresenter.OtpVeryfying(etOtpEntered.getText().toString(),etUserName.getText().toString(),
                preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID),
                preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE),getIntent().getStringExtra("u_mobile"),getIntent().getStringExtra("forgotPass"));

        Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID)));
        Log.i("IS_NEW_LOGIN_AVAILABLE",String.valueOf(preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)));
    }




    @Override
    public void EmptyField()
    {
        ConstantMethods.ShowToastMsg(this,Constants.noEmptyFieldMsg);
    }

    @Override
    public void WrongOtpError(String msg)
    {

         // The server message in msg is not shown; the fixed Constants.inCorrectOtp text appears
         // instead.
         Dialogs.standardDialogShow_1btn(this,"Alert",Constants.inCorrectOtp,"OK","false");
    }

    //Success otp verification
    @Override
    public void SuccessOtpVerification(OtpVerificationResponse body)
    {
        // The token and the logged-in flag are saved before FindRestaurant starts, so that screen
        // sees the user as signed in. This activity is not finished here.
        preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
        preferenceStorage.saveLoggin(preferenceStorage.KEY_ISLOGGEDIN,true);

        //Hiding keyboard
        hideKeyboard();

        Intent intent=new Intent(this,FindRestaurant.class);
        startActivity(intent);

        //Log for checking getting proper data
        Log.i("getMsg", String.valueOf(body.getMsg()));
    }

    //Success otp verification
    @Override
    public void SuccessOtpVerificationNew(ValidateOtp body)
    {
        Log.i("getTokengetToken",body.getMsg());
        Log.i("getTokengetToken"+"_C",body.getCode());

        //Hiding keyboard
        hideKeyboard();

        // Code "1" means the OTP was accepted. Code "2" and any other code only show the server
        // message, and the user stays on this screen to retry.
        if (body.getCode().equals("1"))
        {
            preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_TOKEN,body.getDetails().getToken());
            preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_NAME,etUserName.getText().toString());
            // The mobile number is taken from the intent, not from any field on this screen.
            preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_MOBILE,getIntent().getStringExtra("u_mobile"));
            preferenceStorage.saveLoggin(preferenceStorage.KEY_ISLOGGEDIN,true);

            //if the login checkpoint is set, it is cleared and the previous screen is resumed
            if (preferenceStorage.getStringData(preferenceStorage.KEY_LOGIN_CHECKPOINT).equals(Constants.checkPoint))
            {
                // Clearing the checkpoint stops a later login from also returning early. Finishing
                // here resumes the screen that set the checkpoint.
                preferenceStorage.saveStringData(preferenceStorage.KEY_LOGIN_CHECKPOINT,"");
                this.finish();
            }
            else
            {
                // Without a checkpoint, the login continues to FindRestaurant and this screen is
                // removed from the back stack.
                Intent intent=new Intent(this,FindRestaurant.class);
                startActivity(intent);
                this.finish();
            }

        }
        else if (body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
        else
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }

    //Success OTP Resend
    @Override
    public void successResendOtp(ResendMobileOtp body)
    {
        // Only the server message is shown; the countdown was already restarted in ResendOTP.
        ConstantMethods.ShowToastMsg(this,body.getMsg());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse body)
    {
        // Code "2" shows the message, code "1" continues to the reset screen, and any other code
        // does nothing.
        if (body.getCode().equals("2"))
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
        else if (body.getCode().equals("1"))
        {
            //saving the returned token as client id
            preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_ID,body.getDetails().getToken());
            startActivity(new Intent(this,ResetPassword.class));
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        if (countDownTimer!=null)
        {
            // Cancelling stops further ticks from writing to the button after the activity is
            // destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //Custom Fonts
    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply the custom fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
