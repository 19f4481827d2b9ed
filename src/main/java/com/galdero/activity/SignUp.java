/*
 * Collects mobile, name, email and two password entries, sends them to a SignUpPresenter, and
 * handles its validation and result callbacks through SignUpView. When the mobile arrives in the
 * "u_mobile" extra, that field is locked and focus moves to the name field. A code "1" response
 * stores the mobile and client id, and moves to OtpVerification when the next step is
 * "mobile_verification". Code "2" shows the server message in a dialog, and anything else shows a
 * generic error toast.
 */
package com.galdero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.model.SignUpPresenterImpl;
import com.galdero.pojo.signupresponse.SignUpResponse;
import com.galdero.presenter.SignUpPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.Dialogs;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

  EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;
  private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
  private TextView txtToolbarTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_up);
    getSupportActionBar().hide();
    setCustomToolBar();
    init();
  }

  private void setCustomToolBar() {
    txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
    imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
    imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
    imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

    txtToolbarTitle.setText("Sign Up");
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
    startActivity(new Intent(this, LoginRegister.class));
  }


  private void init() {
    etUserMobile = (EditText) findViewById(R.id.etUserMobile);
    etUserName = (EditText) findViewById(R.id.etUserName);
    etUserEmail = (EditText) findViewById(R.id.etUserEmail);
    etUserPassword = (EditText) findViewById(R.id.etUserPassword);
    etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);
    // The launching intent must carry "u_mobile", because equals is called on the extra directly.
    // An empty string leaves the field editable so the user can type a number.
    if (!getIntent().getStringExtra("u_mobile").equals("")) {
      etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
      etUserMobile.setEnabled(false);
      etUserName.requestFocus();
    }

  }

  /**
   * This handler opens FindRestaurant without sending any form data; submission goes through
   * SignupLater.
   */
  public void GoForSignup(View view) {

    startActivity(new Intent(this, FindRestaurant.class));
  }

  public void SignupLater(View view) {
    SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
    // Raw field text is passed in the order mobile, name, email, password, retyped password. The
    // presenter receives this activity as SignUpView, whose EmptyField, EmailPattern,
    // PasswordLengthErr and PasswordDoNotMatch methods each show the matching toast.
    signUpPresenter.GoForSignUp(etUserMobile.getText().toString(),
        etUserName.getText().toString(),
        etUserEmail.getText().toString(),
        etUserPassword.getText().toString(),
        etUserRetypPassword.getText().toString());
  }

  @Override
  public void EmptyField() {
    ConstantMethods.ShowToastMsg(SignUp.this, Constants.noEmptyFieldMsg);
  }

  @Override
  public void EmailPattern() {
    ConstantMethods.ShowToastMsg(SignUp.this, "Please enter the proper email id.");
  }

  @Override
  public void PasswordLengthErr() {
    ConstantMethods.ShowToastMsg(SignUp.this, Constants.passwordLength);
  }

  @Override
  public void PasswordDoNotMatch() {
    ConstantMethods.ShowToastMsg(SignUp.this, "Password do not match.");
  }

  @Override
  public void SuccessSignUp(SignUpResponse body) {
    // No body (a failed request) shows the generic error.
    if (body == null) {
      ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
      return;
    }

    // Logs the request echoed in the response with each pair of single quotes removed; for example
    // "a''b" becomes "ab".
    Log.i("getNext_step", body.getRequest().toString().replace("''", ""));
    if (body.getCode().equals("1")) {
      // The mobile and client id are stored for any code "1" response, before the next step is
      // checked.
      PreferenceStorage preferenceStorage = new PreferenceStorage(SignUp.this);
      preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
      preferenceStorage.saveStringData(preferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
      if (body.getDetails().getNext_steps().equals("mobile_verification")) {
        Log.i("getClient_id", body.getDetails().getClient_id());
        // OtpVerification receives the mobile and client id as extras, and finish removes this
        // form from the back stack.
        startActivity(new Intent(this, OtpVerification.class)
                .putExtra("u_mobile", etUserMobile.getText().toString())
                .putExtra("client_id", body.getDetails().getClient_id())
        );
        finish();
      } else {
        ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);

      }
    } else if (body.getCode().equals("2")) {
      // Code "2" uses a one-button dialog instead of a toast, so the server message stays visible
      // until it is dismissed.
      Dialogs.standardDialogShow_1btn(SignUp.this, "Alert", body.getMsg(), "OK", "false");
    } else {
      ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);

    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }
}
