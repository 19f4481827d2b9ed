/*
 * Shows the order id, payment type and payable amount saved in preferences after an order is
 * placed. Leaving the screen, by back or by the home card, clears the local cart tables and the
 * stored order fields. It then opens the category menu for dine-in restaurants and the restaurant
 * finder otherwise.
 */
package com.fenbefen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;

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
        txtOrderId = (TextView)findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView)findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView)findViewById(R.id.txtAmoutPayable);
        txtOrderId.setText("Your order id is : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : "+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        // The amount is shown as stored, prefixed by Constants.rupeeSymbol, with no number
        // formatting.
        txtAmoutPayable.setText("Total payable : "+Constants.rupeeSymbol+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        cardViewHomeBtn = (CardView)findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home card reuses the back path so both exits do the same cleanup and
                // navigation.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears the cart tables and blanks the stored order fields before leaving, so a later
        // receipt or cart starts empty. isMenuLoadedFirstTime is reset to false as well.
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // finish comes before startActivity, and the next screen still opens because the intent is
        // sent from this context.
        finish();
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            startActivity(new Intent(ShowReceipt.this,RestaurentCategoryMenu.class));
        }else {
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
