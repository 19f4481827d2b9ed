/*
 * Delivery-address confirmation screen: shows the saved full map address in a disabled field and
 * collects apartment and landmark text. Confirm refuses an empty apartment with a toast; otherwise
 * both values are copied into Constants.mapApartment and Constants.mapLandmark and FinalCartItems
 * opens. The address is re-read from PreferenceStorage in onResume, so a change saved elsewhere
 * while away is shown on return.
 */
package com.sydator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.R;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    PreferenceStorage preferenceStorage;

    TextView txtStreet, txtCity, txtState, txtPincode;
    Button btnConfirmAddress;
    TextView txtApartment, txtLandmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        // Action-bar title rendered gray through an HTML font tag.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"gray\">Delivery Address</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferenceStorage = new PreferenceStorage(this);

        txtApartment = (TextView) findViewById(R.id.txtApartment);
        txtLandmark = (TextView) findViewById(R.id.txtLandmark);
        txtStreet = (TextView) findViewById(R.id.txtStreet);

        setAddress();

        btnConfirmAddress = (Button) findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the apartment is required; the landmark may be empty, and text made only of
                // spaces passes since it is not trimmed.
                if (txtApartment.getText().toString().equals("")) {
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();

                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }
            }
        });
    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so the saved address can't be edited here; it changes only through the stored
        // preference.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAddress();
    }

    @Override
    public void successConfirmAddress() {
    }

    @Override
    public void emptyField() {
        // Same prompt as the button check, shown through ConstantMethods rather than a direct
        // Toast.
        ConstantMethods.ShowToastMsg(this, "Please enter apartment");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
