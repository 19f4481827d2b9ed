/*
 * Shows the stored delivery address read-only and collects apartment and landmark before checkout.
 * On confirm, an empty apartment field shows a toast; otherwise both values go into static
 * Constants fields and FinalCartItems opens. The street text is re-read from PreferenceStorage in
 * onCreate and again on each resume, so it reflects an address saved by another screen.
 */
package com.jalrotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrotor.R;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtApartment,txtLandmark,txtStreet,txtCity,txtPincode,txtState;
    Button btnConfirmAddress;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"gray\">Delivery Address</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceStorage = new PreferenceStorage(this);
        txtApartment = findViewById(R.id.txtApartment);
        txtLandmark = findViewById(R.id.txtLandmark);
        txtStreet = findViewById(R.id.txtStreet);
        setAddress();
        btnConfirmAddress = findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made only of spaces passes.
                if (txtApartment.getText().toString().equals("")){
                    Toast.makeText(ConfirmAddress.this,"Please enter Apartment",Toast.LENGTH_SHORT).show();
                }else {
                    // Apartment and landmark reach FinalCartItems through static Constants fields,
                    // not intent extras.
                    Constants.mapApartment=txtApartment.getText().toString();
                    Constants.mapLandmark=txtLandmark.getText().toString();
                    startActivity(new Intent(ConfirmAddress.this,FinalCartItems.class));
                }
            }
        });
    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so that the shown street can change only through the stored address, not by
        // typing.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored address on return, because onCreate does not run again when the
        // activity resumes.
        setAddress();
    }

    @Override
    public void successConfirmAddress() {

    }

    @Override
    public void emptyField() {
        ConstantMethods.ShowToastMsg(this,"Please enter apartment");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
