/*
 * Collects the apartment and landmark for a delivery address whose street line comes from the map
 * address stored in PreferenceStorage. The street is shown read-only and reloaded on every resume,
 * so an address changed on another screen shows up on return. Confirming copies both fields into
 * static Constants fields and then opens FinalCartItems. Of the ConfirmAddressView callbacks,
 * emptyField shows a toast and successConfirmAddress does nothing.
 */
package com.fenbefen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbefen.R;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtStreet, txtPincode, txtCity, txtState, txtApartment, txtLandmark;
    PreferenceStorage preferenceStorage;
    Button btnConfirmAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        // The gray color comes from the HTML font tag, which Html.fromHtml turns into styled text.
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
                // Only apartment is required; landmark may be empty. Input is trimmed, so
                // whitespace-only input is rejected.
                if (txtApartment.getText().toString().trim().equals("")){
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                }else {
                    // The untrimmed text is stored, so any leading or trailing spaces stay in the
                    // saved value.
                    Constants.mapApartment=txtApartment.getText().toString();
                    Constants.mapLandmark=txtLandmark.getText().toString();
                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }

            }
        });
    }

    private void setAddress() {

        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabling the field keeps the user from editing the street here.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAddress();
    }

    @Override
    public void emptyField() {
        // Gives the same prompt through ConstantMethods instead of a direct Toast call.
        ConstantMethods.ShowToastMsg(ConfirmAddress.this, "Please enter apartment");
    }

    @Override
    public void successConfirmAddress() {

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
