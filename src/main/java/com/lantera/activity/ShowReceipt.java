/*
 * Shows the confirmation for a placed order, reading the order id, payment type and payable amount
 * from PreferenceStorage, which earlier screens must have filled. Leaving by the home card or by
 * the back key goes through onBackPressed. That method clears the local cart tables and those
 * three keys, finishes this screen and opens the next start screen.
 */
package com.lantera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {

    TextView txtOrderId, txtPaymentType, txtAmoutPayable;
    CardView cardViewHomeBtn;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(ShowReceipt.this);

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
                // Routes through onBackPressed so the home card and the back key share the same
                // cleanup and navigation.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Order data is wiped before navigating, so the next order starts from empty tables and
        // blank order keys.
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        finish();

        // Opens RestaurentCategoryMenu when the dine-in flag is set and FindRestaurant otherwise.
        // super.onBackPressed is not called, so the earlier finish() is what closes this screen.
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
