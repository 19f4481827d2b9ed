/*
 * Shows the order id, payment type and payable amount saved in preferences after checkout. Leaving
 * through the home card or the back key clears the local cart tables and the saved order values,
 * then opens RestaurentCategoryMenu for dine-in restaurants or FindRestaurant otherwise.
 */
package com.melbelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;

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
        preferenceStorage = new PreferenceStorage(this);
        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);
        // All three lines read preferences that onBackPressed clears later, so the values are only
        // available while this screen is open.
        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : " + Constants.rupeeSymbol + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home card shares the back-key path, so both clear the cart the same way.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cart tables are emptied and the menu-loaded flag is reset, so the next menu screen
        // starts fresh.
        ConstantMethods.DeleteDataFromTables(this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        finish();
        // The stored dine-in flag chooses the restaurant's category menu; without it, the user is
        // sent back to restaurant search.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN))
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        else
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context for Calligraphy before inflation, the same way ShowCartItems does.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
