/*
 * Shows the saved order id, payment type and amount payable as a receipt. Leaving by the home card
 * or the back button clears the local cart tables and the stored order fields. It then opens the
 * category menu for dine-in restaurants, or the restaurant finder otherwise.
 */
package com.jalrenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;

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
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(ShowReceipt.this);
        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);
        txtOrderId.setText("Your order id is : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : "+ Constants.rupeeSymbol+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home card reuses the back handling so both exits clear the same data.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears the locally stored cart tables once the order is done.
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime = false;
        // The order fields are blanked so a later receipt cannot show this order's values.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // Finish does not stop this method, so the next activity is still started below.
        finish();
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN))
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        else
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
