/*
 * Lets the user confirm a delivery address: the street line shows the full address saved in
 * PreferenceStorage and cannot be edited, and the apartment and landmark are typed in. Confirming
 * requires a non-empty apartment, copies apartment and landmark into static Constants fields and
 * opens FinalCartItems. The address is reloaded on each resume so changes made on other screens
 * show here.
 */
package com.privonex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privonex.R;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtStreet, txtApartment, txtLandmark, txtState, txtCity, txtPincode;
    PreferenceStorage preferenceStorage;
    Button btnConfirmAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        // The title goes through Html so the font tag renders it in gray.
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
                // Only an exactly empty string is rejected; text made only of spaces passes.
                if (txtApartment.getText().toString().equals("")) {
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                } else {
                    // The values go into shared static fields rather than intent extras, so they
                    // stay set after this screen closes.
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();
                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }
            }
        });

    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so the user cannot edit the street; it only mirrors the stored address.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onCreate's own call, so on first launch the address is read twice.
        setAddress();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void emptyField() {
        // Shows an apartment prompt through ConstantMethods; the confirm button in onCreate uses
        // its own Toast instead.
        ConstantMethods.ShowToastMsg(ConfirmAddress.this, "Please enter apartment");
    }

    @Override
    public void successConfirmAddress() {

    }
}
