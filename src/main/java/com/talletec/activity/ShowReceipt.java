/*
 * Shows the receipt for the order just placed, taking the order ID, payment type and amount
 * payable from preferences. Leaving the screen, by the home card or by the back key, deletes the
 * local cart tables and clears Constants.isMenuLoadedFirstTime. It also blanks those three stored
 * values and then opens the restaurant menu for dine-in, or the restaurant finder otherwise.
 */
package com.talletec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {

    PreferenceStorage preferenceStorage;
    TextView txtOrderId, txtPaymentType, txtAmoutPayable;
    CardView cardViewHomeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);
        // Each line shows the stored value as it is; a blank key shows only the label.
        txtOrderId.setText("Your order id is : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : "+ Constants.rupeeSymbol+
        preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home card reuses the back logic, so both exits clean up the same way.
                ShowReceipt.this.onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The cleanup runs before the next screen starts, so that screen begins with an empty cart
        // and no stored order details.
        ConstantMethods.DeleteDataFromTables(this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");

        finish();

        // The dine-in flag chooses the next screen; the new activity is started after finish has
        // been called on this one.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            startActivity(new Intent(this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(this, FindRestaurant.class));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
