/*
 * Collects apartment and landmark details for a delivery address. It shows the full address saved
 * in PreferenceStorage in a disabled street field and refreshes that field on every resume.
 * Confirming requires a non-empty apartment; the apartment and landmark are then copied into
 * static Constants fields and FinalCartItems is opened.
 */
package com.zalrenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenix.R;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtApartment, txtLandmark, txtStreet, txtPincode, txtCity, txtState;
    Button btnConfirmAddress;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        // Html.fromHtml renders the title in gray.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"gray\">Delivery Address</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceStorage = new PreferenceStorage(this);

        txtApartment = (TextView)findViewById(R.id.txtApartment);
        txtLandmark = (TextView)findViewById(R.id.txtLandmark);
        txtStreet = (TextView)findViewById(R.id.txtStreet);

        // onResume calls this again, so a changed stored address shows after returning to this
        // screen.
        setAddress();

        btnConfirmAddress = (Button)findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the apartment is checked, and only for exactly empty text; whitespace
                // passes and landmark may be blank.
                if(txtApartment.getText().toString().equals("")){
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                }else{
                    // The values go into shared static fields, not intent extras, so they stay set
                    // after this screen closes.
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();
                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }
            }
        });
    }

    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so the street can't be edited here; it only changes through the stored
        // preference.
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
        ConstantMethods.ShowToastMsg(this, "Please enter apartment");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
