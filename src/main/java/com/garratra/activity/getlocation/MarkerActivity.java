package com.garratra.activity.getlocation;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garratra.R;
import com.garratra.pojo.Map.ValidateAddress;
import com.garratra.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Location picker. It starts from the device's last position (else the selected restaurant's),
 * shows that point's address, lets the user move the point by typing a place name, checks the
 * point with the server when com.garratra.utils.Constants.shouldValidate is set, and on confirm
 * keeps the point in Constants.lat/lng and returns the address as "location" with result code
 * Constants.locationReqCode.
 */
public class MarkerActivity extends AppCompatActivity {

    TextView txtMarkerAddress, txtValidationResult;
    EditText etPlaceName;
    Button btnFindPlace, btnConfirmLocation;

    PreferenceStorage preferenceStorage;
    // The point's address, as the geocoder last sent it; null until its first reply.
    LocationModel locationModel;
    double lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker);
        setTitle("Select location");
        preferenceStorage = new PreferenceStorage(this);

        txtMarkerAddress = (TextView) findViewById(R.id.txtMarkerAddress);
        txtValidationResult = (TextView) findViewById(R.id.txtValidationResult);
        etPlaceName = (EditText) findViewById(R.id.etPlaceName);
        btnFindPlace = (Button) findViewById(R.id.btnFindPlace);
        btnConfirmLocation = (Button) findViewById(R.id.btnConfirmLocation);

        if (com.garratra.utils.Constants.lat != null && com.garratra.utils.Constants.lng != null) {
            lat = com.garratra.utils.Constants.lat;
            lng = com.garratra.utils.Constants.lng;
        } else {
            lat = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE);
            lng = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);
        }

        btnFindPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etPlaceName.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(MarkerActivity.this, "Please enter a place name", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MarkerActivity.this, GeocodeAddressIntentService.class);
                    intent.putExtra(Constants.RECEIVER, new AddressResultReceiver(new Handler(), Constants.USE_ADDRESS_NAME));
                    intent.putExtra(Constants.FETCH_TYPE_EXTRA, Constants.USE_ADDRESS_NAME);
                    intent.putExtra(Constants.LOCATION_NAME_DATA_EXTRA, name);
                    startService(intent);
                }
            }
        });

        btnConfirmLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationModel == null) {
                    Toast.makeText(MarkerActivity.this, "Finding the address, please wait", Toast.LENGTH_SHORT).show();
                } else {
                    com.garratra.utils.Constants.lat = lat;
                    com.garratra.utils.Constants.lng = lng;
                    setResult(com.garratra.utils.Constants.locationReqCode, new Intent().putExtra("location", locationModel));
                    finish();
                }
            }
        });

        showPoint();
    }

    /**
     * Looks up the address of the starting point.
     */
    private void showPoint() {
        txtMarkerAddress.setText("Finding the address...");
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        intent.putExtra(Constants.RECEIVER, new AddressResultReceiver(new Handler(), Constants.USE_ADDRESS_LOCATION));
        intent.putExtra(Constants.FETCH_TYPE_EXTRA, Constants.USE_ADDRESS_LOCATION);
        intent.putExtra(Constants.LOCATION_LATITUDE_DATA_EXTRA, lat);
        intent.putExtra(Constants.LOCATION_LONGITUDE_DATA_EXTRA, lng);
        startService(intent);
        validate();
    }

    /**
     * Asks the server whether the current point can be delivered to, when the opener wants that.
     */
    private void validate() {
        txtValidationResult.setText("");
        if (com.garratra.utils.Constants.shouldValidate) {
            new ValidateAddressPresenter().callPresenter(this, String.valueOf(lat), String.valueOf(lng));
        }
    }

    /**
     * Called by ValidateAddressPresenter with the server's answer for the current point.
     */
    public void setData(ValidateAddress data) {
        if (data.getCode().equals("1")) {
            txtValidationResult.setText("Deliverable, " + data.getDetails().getDistance() + " KM, minimum order "
                    + com.garratra.utils.Constants.rupeeSymbol + data.getDetails().getMin_order_amount());
        } else {
            txtValidationResult.setText(data.getMsg());
        }
    }

    /**
     * Receives GeocodeAddressIntentService replies on the main thread (the Handler is made there).
     */
    class AddressResultReceiver extends ResultReceiver {
        private int fetchType;

        public AddressResultReceiver(Handler handler, int fetchType) {
            super(handler);
            this.fetchType = fetchType;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            String message = resultData.getString(Constants.RESULT_DATA_KEY);
            if (fetchType == Constants.USE_ADDRESS_NAME) {
                if (resultCode != Constants.SUCCESS_RESULT) {
                    // The point stays where it was.
                    Toast.makeText(MarkerActivity.this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The place found becomes the point.
                Address address = resultData.getParcelable(Constants.RESULT_ADDRESS);
                lat = address.getLatitude();
                lng = address.getLongitude();
                validate();
            }
            // A failed lookup of the starting point still carries the model; its unset fields
            // read "null" in the caller's address text.
            locationModel = (LocationModel) resultData.getSerializable("location");
            txtMarkerAddress.setText(message);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
