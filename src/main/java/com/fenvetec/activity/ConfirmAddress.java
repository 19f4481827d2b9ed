/*
 * Shows the address saved from the map as a read-only street field and collects apartment and
 * landmark text before checkout. onCreate binds the views, fills the street from PreferenceStorage
 * and wires the confirm button. onResume fills the street again each time the screen returns. On
 * confirm, a non-empty apartment is required; apartment and landmark are then copied into static
 * Constants fields and FinalCartItems is started.
 */
package com.fenvetec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.R;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    Button btnConfirmAddress;

    PreferenceStorage preferenceStorage;

    TextView txtApartment, txtLandmark, txtStreet, txtCity, txtState, txtPincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);

        // Html.fromHtml turns the font tag into styled text, so the action bar title shows in
        // gray.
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
            public void onClick(View view) {
                // Only an exactly empty string is rejected, so whitespace-only text passes; the
                // landmark may be left empty.
                if (txtApartment.getText().toString().equals(""))
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                else {
                    // The values go into static fields shared across activities rather than Intent
                    // extras, so they are set before startActivity.
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();
                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }
            }
        });
    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

        // Disabled so the street always shows the stored map address and cannot be edited here.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the street on return, so a stored address changed elsewhere is shown.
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
        // Wrapping the base context lets Calligraphy apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
