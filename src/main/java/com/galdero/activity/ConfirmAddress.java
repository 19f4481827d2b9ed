/*
 * Lets the user confirm the delivery address before checkout: the street text stored under
 * KEY_MAP_FULL_ADDRESS is shown read-only, and the user adds an apartment and an optional
 * landmark. On confirm, a blank apartment produces a toast; otherwise both typed values are put in
 * the static Constants.mapApartment and Constants.mapLandmark fields and FinalCartItems is opened.
 */
package com.galdero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdero.R;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtApartment, txtLandmark, txtCity, txtState, txtPincode, txtStreet;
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
            public void onClick(View view) {
                // Only the apartment is required, and the check is an exact comparison with "", so
                // text made only of spaces passes.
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
        // Disabled so the stored address can be viewed but not edited on this screen.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored address on each return, so a newer address saved elsewhere appears
        // without recreating the activity.
        setAddress();
    }

    @Override
    public void emptyField() {
        // Shows the same prompt through ConstantMethods, while the button handler in onCreate
        // builds its own Toast.
        ConstantMethods.ShowToastMsg(this, "Please enter apartment");
    }

    @Override
    public void successConfirmAddress() {

    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }
}
