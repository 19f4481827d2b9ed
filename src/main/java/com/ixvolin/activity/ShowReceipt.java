/*
 * Shows the receipt for a placed order, using the order id, payment type and amount payable stored
 * in preferences. Leaving through the home card or the back key clears the local order tables and
 * those three preference keys, resets the menu-loaded flag, and opens either the restaurant's
 * category menu (dine-in) or the restaurant finder.
 */
package com.ixvolin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {
    TextView txtOrderId, txtPaymentType, txtAmoutPayable;
    PreferenceStorage preferenceStorage;
    CardView cardViewHomeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        // The title is set, but the action bar that would show it is hidden straight away.
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);

        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : " + Constants.rupeeSymbol + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home card goes through the same cleanup as the back key.
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Clears the stored tables and order keys before leaving, so the next visit starts with an
        // empty cart and no receipt data.
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime = false;

        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");

        // Finishes before starting the next screen, so back from that screen does not return to
        // this receipt.
        finish();
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
