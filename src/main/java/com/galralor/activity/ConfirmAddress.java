/*
 * Shows the saved full address as read-only text and collects an apartment and a landmark before
 * the cart's final screen. The address is read from the preference key that BrandSelection writes
 * after geocoding, and it is reloaded on every resume. Confirming needs a non-empty apartment;
 * both fields are then copied into static Constants fields before FinalCartItems opens.
 */
package com.galralor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galralor.R;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {


    TextView txtApartment, txtLandmark, txtStreet, txtCity, txtState, txtPincode;
    Button btnConfirmAddress;

    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);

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

                 // Only the apartment is required; an empty landmark passes and is stored as empty
                 // text.
                 if (txtApartment.getText().toString().equals("")) {
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                }
                else {

                     // The values go into static fields rather than intent extras, so
                     // FinalCartItems is opened with no data of its own.
                     Constants.mapApartment = txtApartment.getText().toString();
                     Constants.mapLandmark = txtLandmark.getText().toString();



                     startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));

                }

            }
        });
    }

    private void setAddress() {

        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so the address can only change through the location flow, not by typing here.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means an address saved while this screen was hidden shows on return.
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
