/*
 * Shows the last order's id, payment type and payable amount from stored preferences. On leaving,
 * it clears the local cart tables and those order values, then opens either the dine-in menu or
 * the restaurant search, chosen by a stored flag.
 */
package com.qualafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowReceipt extends AppCompatActivity {

    PreferenceStorage preferenceStorage;
    TextView txtOrderId,txtPaymentType,txtAmoutPayable;
    CardView cardViewHomeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(ShowReceipt.this);

        txtOrderId = (TextView)findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView)findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView)findViewById(R.id.txtAmoutPayable);

        // The three values are read from preferences that onBackPressed later clears.
        txtOrderId.setText("Your order id is : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : "+ preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : "+Constants.rupeeSymbol+ preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn=(CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home card leads to the same clean-up and navigation as the back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears the stored cart and resets the menu first-load flag before leaving, so the next
        // screen starts from empty.
        ConstantMethods.DeleteDataFromTables(this);
        Constants.isMenuLoadedFirstTime=false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // This activity finishes before the next one starts, so back does not return to the
        // receipt.
        finish();
        // A true dine-in flag goes to RestaurentCategoryMenu. Otherwise the user is sent to
        // FindRestaurant.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            startActivity(new Intent(ShowReceipt.this,RestaurentCategoryMenu.class));
        }else {
            startActivity(new Intent(ShowReceipt.this,FindRestaurant.class));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
