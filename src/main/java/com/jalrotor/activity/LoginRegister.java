/*
 * Collects a mobile number and sends it to a presenter along with the stored new-login flag. The
 * presenter reports back through MobileFieldEmpty, MobileLengthErr, SuccessSignInOrRegister or
 * newLoginSuccess. Both success paths save the returned client id to preferences, open the next
 * screen with the number as an extra, hide the keyboard and finish. The keyboard is forced open on
 * start, which is why each exit hides it.
 */
package com.jalrotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.model.LoginRegisterPersenterImpl;
import com.jalrotor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.jalrotor.pojo.login_register.LoginOrRegister;
import com.jalrotor.presenter.LoginRegisterPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.Dialogs;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {
    EditText etEnterMobile;
    TextView txtLoginErr;
    PreferenceStorage preferenceStorage;
    /**
     * A new presenter is created on each ProceedForLogin call.
     */
    LoginRegisterPresenter loginRegisterPresenter;

    //for toolbar
    private TextView txtToolbarTitle;
    /**
     * All toolbar views are looked up, but only the back button gets a listener.
     */
    private ImageView imgBackBtn, imgGiftIcon ,imgLoginOrLogout;
    //end


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        init();

    }

    private void setCustomToolBar() {
        //For Custom toolbar
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In Or Register");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button goes through onBackPressed, so the keyboard is hidden
                // there too.
                onBackPressed();
            }
        });
    }


    //manage keyboard visibility
    @Override
    public void onBackPressed() {
        // The keyboard is hidden through the focused view's window token; with nothing focused,
        // there is nothing to hide.
        super.onBackPressed();
        View view =getCurrentFocus();
        if (view != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
    }

    private void init() {
        etEnterMobile=findViewById(R.id.etEnterMobile);
        txtLoginErr=findViewById(R.id.txtLoginErr);

        //open keyboard
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the exit paths
        // do.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * The "later" button behaves like back.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view){
        loginRegisterPresenter =new LoginRegisterPersenterImpl(this);
        // Sends the typed text and the stored new-login flag; the outcome returns through one of
        // the view callbacks.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));

    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        Dialogs.standardDialogShow_1btn(this,"Alert","Please enter correct mobile number","OK","false");
        // Shows both a dialog and the inline error text.
        txtLoginErr.setText("Please enter correct mobile number");
    }

    @Override
    public void SuccessSignInOrRegister(LoginOrRegister body) {
        // No body (a failed request or a non-2xx reply) shows the generic error and keeps this
        // screen open for another try.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // The client id is saved before routing, for every next step including an unknown one.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());

        // next_step routing: "login" opens SignIn with "user_mobile", "mobile_verification" opens
        // OtpVerification and "register" opens SignUp, the last two with "u_mobile". Any other
        // value shows a toast but still finishes this screen.
        if (body.getDetails().getNext_step().equals("login")){
            startActivity(new Intent(this, SignIn.class).putExtra("user_mobile",etEnterMobile.getText().toString()));
        }else if(body.getDetails().getNext_step().equals("mobile_verification")){
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile",etEnterMobile.getText().toString()));
        }else if (body.getDetails().getNext_step().equals("register")){
            startActivity(new Intent(this, SignUp.class).putExtra("u_mobile",etEnterMobile.getText().toString()));
        }else {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
        // Hides the keyboard that init forced open before leaving.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etEnterMobile.getWindowToken(), 0);
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body_) {
        if (body_ == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Saves the client id, then passes the number and the returned name ("u_name") to the OTP
        // screen.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body_.getDetails().getClient_id());
        startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile",etEnterMobile.getText().toString()).putExtra("u_name",body_.getDetails().getName()));
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etEnterMobile.getWindowToken(), 0);
        finish();
    }

    //for custom fonts
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
