/*
 * Lets the user complete a delivery address before checkout: the street line is filled from the
 * address saved in PreferenceStorage and locked, while apartment and landmark are typed in.
 * Pressing confirm checks that apartment is not empty. It then copies apartment and landmark into
 * the static Constants.mapApartment and Constants.mapLandmark and opens FinalCartItems, so those
 * values travel in shared state, not in the intent.
 */
package com.zalratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratra.R;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    PreferenceStorage preferenceStorage;
    Button btnConfirmAddress;
    TextView txtApartment, txtLandmark, txtStreet, txtCity, txtState, txtPincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"gray\">" + "Delivery Address" + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceStorage = new PreferenceStorage(ConfirmAddress.this);

        txtApartment = (TextView) findViewById(R.id.txtApartment);
        txtLandmark = (TextView) findViewById(R.id.txtLandmark);
        txtStreet = (TextView) findViewById(R.id.txtStreet);
        // setAddress runs here and again in onResume, so the street follows any address saved
        // while another screen was on top.
        setAddress();
        btnConfirmAddress = (Button) findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an exactly empty apartment is rejected; landmark is optional and may be
                // stored as an empty string.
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
        // Disabled, so the street can only come from the stored address and not from typing here.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAddress();
    }


    /**
     * ConfirmAddressView callback that shows a similar prompt through ConstantMethods; the button
     * above shows its own toast directly.
     */
    @Override
    public void emptyField() {
        ConstantMethods.ShowToastMsg(ConfirmAddress.this, "Please enter apartment");
    }

    @Override
    public void successConfirmAddress() {


    }


    // To include calligraphy on whole activity.
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
