/*
 * Shows the saved map address as read-only text and collects an apartment and a landmark before
 * checkout. The street comes from the KEY_MAP_FULL_ADDRESS preference in onCreate and again on
 * every resume. The confirm button needs a non-empty apartment. It then stores the apartment and
 * landmark in static Constants fields and opens FinalCartItems without intent extras.
 */
package com.ixvolin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvolin.R;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {


    TextView txtStreet, txtApartment, txtLandmark, txtCity, txtState, txtPincode;
    PreferenceStorage preferenceStorage;
    Button btnConfirmAddress;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);

        // The title is gray through an HTML font tag, rendered by Html.fromHtml.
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
                    // Both values overwrite the earlier ones each time validation passes; the
                    // landmark may be empty.
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();

                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }

            }
        });
    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so the street cannot be edited here; it changes only through the stored
        // preference.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the preference again so the street reflects an address saved while this screen was
        // in the background.
        setAddress();
    }

    @Override
    public void successConfirmAddress() {

    }

    @Override
    public void emptyField() {
        // Interface callback that shows the apartment prompt through ConstantMethods, while the
        // button's own check uses a direct Toast.
        ConstantMethods.ShowToastMsg(ConfirmAddress.this, "Please enter apartment");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for Calligraphy's font handling, the same as in the other
        // activities.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
