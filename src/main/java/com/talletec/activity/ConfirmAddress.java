/*
 * Shows the saved map address read-only and collects an apartment and landmark before moving on to
 * FinalCartItems. The street text is reloaded from preferences in onCreate and again on every
 * resume, so an address changed elsewhere appears when the user returns. On confirm, an empty
 * apartment blocks the step with a toast; otherwise both typed values are stored in static
 * Constants fields before FinalCartItems starts.
 */
package com.talletec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talletec.R;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtStreet, txtCity, txtState, txtPincode, txtApartment, txtLandmark;
    PreferenceStorage preferenceStorage;
    Button btnConfirmAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        // The HTML font tag renders the action bar title in gray.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"gray\">Delivery Address</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceStorage = new PreferenceStorage(this);


        txtApartment = (TextView) findViewById(R.id.txtApartment);
        txtLandmark = (TextView) findViewById(R.id.txtLandmark);

        // SETTING ADDRESS DATA IN EDITTEXT
        txtStreet = (TextView) findViewById(R.id.txtStreet);
        setAddress();

        btnConfirmAddress = (Button) findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the apartment is required; an empty landmark passes and is stored as an
                // empty string.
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
        // Disabled so the street comes only from preferences and cannot be edited on this screen.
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
        // Shows its prompt through ConstantMethods, with wording that differs from the click
        // handler's own toast.
        ConstantMethods.ShowToastMsg(this, "Please enter apartment");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings reach this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
