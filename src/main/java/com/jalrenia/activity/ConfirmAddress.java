/*
 * Shows the saved map address as read-only text and collects apartment and landmark details before
 * the cart summary. The street field is refilled from PreferenceStorage on create and on each
 * resume, so an address changed on another screen shows on return. Confirming rejects an empty
 * apartment; otherwise it copies both fields into static Constants fields and opens
 * FinalCartItems.
 */
package com.jalrenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrenia.R;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtApartment;
    TextView txtLandmark;
    TextView txtStreet, txtCity, txtState, txtPincode;
    Button btnConfirmAddress;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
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
                // Only an exactly empty apartment is rejected, so whitespace passes. The landmark
                // may be empty.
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
        // Disabled so the address can be changed only through the map flow that writes the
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

    /**
     * The confirm button shows its own Toast directly, so this callback's message appears only
     * when other code invokes it.
     */
    @Override
    public void emptyField() {
        ConstantMethods.ShowToastMsg(ConfirmAddress.this, "Please enter apartment");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
