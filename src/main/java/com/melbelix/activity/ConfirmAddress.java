/*
 * Shows the saved map address and collects apartment and landmark details before checkout. The
 * street field is filled from `PreferenceStorage` in `onCreate` and again on each `onResume`, and
 * it is disabled so it cannot be edited here. Confirming needs a non-empty apartment, copies both
 * entries into static `Constants` fields, and opens `FinalCartItems`.
 */
package com.melbelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melbelix.R;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    Button btnConfirmAddress;
    TextView txtApartment, txtLandmark, txtPincode, txtStreet, txtCity, txtState;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        // The title is built from HTML so it is drawn in gray.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"gray\">Delivery Address</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceStorage = new PreferenceStorage(ConfirmAddress.this);
        txtApartment = (TextView) findViewById(R.id.txtApartment);
        txtLandmark = (TextView) findViewById(R.id.txtLandmark);
        txtStreet = (TextView) findViewById(R.id.txtStreet);

        setAddress();

        btnConfirmAddress = (Button) findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the apartment is required; an empty landmark is passed on as an empty
                // string.
                if (txtApartment.getText().toString().equals("")) {
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                } else {
                    // Values go to later screens through static fields rather than intent extras.
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();
                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }
            }
        });
    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so the street can only change through the saved preference, not by typing here.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the street on every return, so an address saved on another screen shows up here.
        setAddress();

    }

    @Override
    public void emptyField() {
        ConstantMethods.ShowToastMsg(this, "Please enter apartment");
    }

    @Override
    public void successConfirmAddress() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
