/*
 * Shows the stored map address as a read-only street line and asks for an apartment and an
 * optional landmark before moving on to FinalCartItems. The street comes from PreferenceStorage
 * under KEY_MAP_FULL_ADDRESS and is reread in onCreate and onResume, so a change made on another
 * screen shows on return. Confirming copies the two typed values into static Constants fields
 * rather than intent extras.
 */
package com.garratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garratra.R;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.ConfirmAddressView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    TextView txtStreet, txtCity, txtState, txtPincode, txtApartment, txtLandmark;
    Button btnConfirmAddress;

    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);

        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"gray\">" + "Delivery Address" + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceStorage = new PreferenceStorage(this);

        txtApartment = (TextView) findViewById(R.id.txtApartment);
        txtLandmark = (TextView) findViewById(R.id.txtLandmark);
        txtStreet = (TextView) findViewById(R.id.txtStreet);

        // Must follow the findViewById for txtStreet, which it writes to.
        setAddress();

        btnConfirmAddress = (Button) findViewById(R.id.btnConfirmAddress);

        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only apartment is required, and the check is on the trimmed text, so whitespace
                // alone is refused; landmark may be empty.
                if (txtApartment.getText().toString().trim().equals("")) {
                    Toast.makeText(ConfirmAddress.this, "Please enter Apartment", Toast.LENGTH_SHORT).show();
                } else {

                    // Values are stored untrimmed, so leading or trailing spaces reach
                    // Constants.mapApartment as typed.
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();

                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }
            }
        });
    }

    /**
     * Disabling the view keeps the address from being edited here; it changes only through what is
     * stored in PreferenceStorage.
     */
    private void setAddress() {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));

        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAddress();
    }

    @Override
    public void emptyField() {
        // The click handler above shows its own toast directly and does not call this callback.
        ConstantMethods.ShowToastMsg(this, "Please enter apartment");
    }

    @Override
    public void successConfirmAddress() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
