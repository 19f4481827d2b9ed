/*
 * Collects mobile, name, email and two password entries to register a new account, then sends the
 * user on to OTP verification. The submit handler passes the five field strings to a new
 * SignUpPresenterImpl built with this activity as its SignUpView. The callbacks here show a toast
 * for each validation problem or handle the server response in SuccessSignUp. On success the
 * mobile and client id are saved to PreferenceStorage and OtpVerification is opened with both as
 * extras. Back, from the toolbar arrow or the system key, closes this screen and opens
 * LoginRegister.
 */
package com.jalrenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.model.SignUpPresenterImpl;
import com.jalrenia.pojo.signupresponse.SignUpResponse;
import com.jalrenia.presenter.SignUpPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.Dialogs;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {
    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getSupportActionBar().hide();

        setCustomToolBar();

        init();
    }

    private  void setCustomToolBar(){
        txtToolbarTitle= (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign Up");

        // The toolbar arrow shares onBackPressed with the system back key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super closes this screen by default, after which LoginRegister is started instead of
        // returning to the previous screen.
        super.onBackPressed();

        startActivity(new Intent(SignUp.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = findViewById(R.id.etUserMobile);
        etUserName = findViewById(R.id.etUserName);
        etUserEmail = findViewById(R.id.etUserEmail);
        etUserPassword = findViewById(R.id.etUserPassword);
        etUserRetypPassword = findViewById(R.id.etUserRetypPassword);

        // Expects a "u_mobile" extra, since equals is called on it directly; a non-empty number is
        // locked in and focus jumps to the name field, while an empty one leaves the field
        // editable.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
                etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
                etUserMobile.setEnabled(false);
                etUserName.requestFocus();
        }

    }

    /**
     * Only opens FindRestaurant; no form data is read or sent.
     */
    public void GoForSignup(View view){
        startActivity(new Intent(SignUp.this, FindRestaurant.class));
    }

    public void SignupLater(View view){
        // Submits the form: a new presenter is built on each tap and given the raw text of all
        // five fields, including both password entries, with no trimming done here.
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(SignUp.this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(), etUserName.getText().toString(), etUserEmail.getText().toString(), etUserPassword.getText().toString(),etUserRetypPassword.getText().toString());

    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void EmailPattern() {
        ConstantMethods.ShowToastMsg(this, "Please enter the proper email id.");
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(this, Constants.passwordLength);
    }

    @Override
    public void PasswordDoNotMatch() {
        ConstantMethods.ShowToastMsg(this, "Password do not match.");
    }

    @Override
    public void SuccessSignUp(SignUpResponse body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Logs the request echoed in the response, with every doubled single quote removed.
        Log.i("getNext_step", body.getRequest().toString().replace("''", ""));
        // Code "1" is success, "2" shows the server's message in a dialog, and any other code
        // shows the generic error.
        if (body.getCode().equals("1")) {
            // Mobile and client id are saved before the next-step check, so they stay stored even
            // when the next step is not mobile verification and only an error toast follows.
            PreferenceStorage pref = new PreferenceStorage(this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

            // Only a next step of "mobile_verification" moves on; finish keeps this form off the
            // back stack once OtpVerification has the number and client id.
            if (body.getDetails().getNext_steps().equals("mobile_verification")) {
                Log.i("getClient_id", body.getDetails().getClient_id());
                startActivity(new Intent(SignUp.this, OtpVerification.class)
                        .putExtra("u_mobile", etUserMobile.getText().toString())
                        .putExtra("client_id", body.getDetails().getClient_id())
                );
                finish();
            } else {
                ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            }
        } else if (body.getCode().equals("2")){
            Dialogs.standardDialogShow_1btn(SignUp.this, "Alert", body.getMsg(), "OK", "false");
        } else {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its configured fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
