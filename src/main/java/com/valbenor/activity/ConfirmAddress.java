/*
 * Shows the saved delivery address read-only and collects apartment and landmark details before
 * checkout. The street field is filled from PreferenceStorage in onCreate and again on each
 * resume, so an address saved elsewhere in the meantime appears. Confirming requires a non-empty
 * apartment; the apartment and landmark texts go into the static Constants fields and
 * FinalCartItems opens.
 */
package com.valbenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valbenor.R;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtApartment, txtLandmark, txtStreet, txtCity, txtState, txtPincode;
    Button btnConfirmAddress;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_address);

        // The title is given as HTML so that it renders in gray.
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

                // Only the apartment is required; an empty landmark is stored as an empty string.
                if (txtApartment.getText().toString().equals("")){
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                }else {

                    // Kept in static Constants rather than sent in the Intent.
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();

                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }
            }
        });
    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so that the street changes only through the saved map address.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAddress();
    }

    @Override
    public void emptyField() {
        ConstantMethods.ShowToastMsg(ConfirmAddress.this, "Please enter apartment");
    }

    @Override
    public void successConfirmAddress() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply here as well.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
