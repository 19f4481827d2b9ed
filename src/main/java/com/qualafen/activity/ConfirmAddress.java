/*
 * Shows the saved map address in a disabled street field and collects apartment and landmark text
 * before checkout. The confirm button requires a non-empty apartment, copies both fields into
 * Constants.mapApartment and Constants.mapLandmark, and opens FinalCartItems. The address is
 * reloaded from PreferenceStorage in onResume, so a change saved on another screen appears on
 * return.
 */
package com.qualafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qualafen.R;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtStreet, txtLandmark, txtCity, txtState, txtApartment, txtPincode;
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
        // Must run after txtStreet is bound above, since setAddress writes into it.
        setAddress();
        btnConfirmAddress = (Button) findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty apartment is rejected; a value of just spaces passes.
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
        // Disabled so the street text can't be edited and always comes from the saved map address.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the saved address each time the screen returns to the front.
        setAddress();
    }

    @Override
    public void successConfirmAddress() {

    }

    @Override
    public void emptyField() {
        // Shows the same prompt as the confirm button's empty-apartment check, through the shared
        // toast helper.
        ConstantMethods.ShowToastMsg(this, "Please enter apartment");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
