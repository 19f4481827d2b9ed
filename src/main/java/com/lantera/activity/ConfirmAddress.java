/*
 * Delivery-address confirmation screen. The saved map address is shown in a disabled street field.
 * The confirm button requires a non-empty apartment, then copies apartment and landmark into
 * static Constants fields and opens FinalCartItems. The street text is reloaded from
 * PreferenceStorage on create and on every resume, so an address saved elsewhere shows on return.
 */
package com.lantera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lantera.R;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtApartment, txtLandmark, txtStreet,
            txtState, txtCity, txtPincode;

    Button btnConfirmAddress;
    PreferenceStorage preferenceStorage ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);

        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"gray\">Delivery Address</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferenceStorage = new PreferenceStorage(ConfirmAddress.this);

        txtApartment = (TextView) findViewById(R.id.txtApartment);
        txtLandmark = (TextView) findViewById(R.id.txtLandmark);
        txtStreet = (TextView) findViewById(R.id.txtStreet);

        setAddress();

        btnConfirmAddress=(Button)findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only an exact empty string is rejected; text made only of spaces passes.
                 if (txtApartment.getText().toString().equals(""))
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                else {
                     // The Intent carries no extras, so these values reach the next screen only
                     // through the shared Constants fields.
                     Constants.mapApartment = txtApartment.getText().toString();
                     Constants.mapLandmark = txtLandmark.getText().toString();
                     startActivity(new Intent(ConfirmAddress.this,FinalCartItems.class));
                }

            }
        });


    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so the street comes only from the saved preference, never from typing.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAddress();
    }

    @Override
    public void emptyField() {
        // Shows the apartment prompt through ConstantMethods; the button handler uses its own
        // Toast with slightly different text.
        ConstantMethods.ShowToastMsg(ConfirmAddress.this, "Please enter apartment");
    }

    @Override
    public void successConfirmAddress() {

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
