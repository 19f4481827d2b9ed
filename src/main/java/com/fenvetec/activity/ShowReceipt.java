/*
 * Shows the placed order's id, payment type and payable amount, all read from stored preferences.
 * Leaving by the home card or by Back clears the local cart tables and blanks those three stored
 * values. It then opens the restaurant menu when the dine-in flag is set, and the restaurant
 * search otherwise.
 */
package com.fenvetec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;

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
        preferenceStorage = new PreferenceStorage(ShowReceipt.this);

        txtOrderId = (TextView)findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView)findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView)findViewById(R.id.txtAmoutPayable);

        // Labels are filled once here from preferences, so a blank stored value shows as a label
        // with nothing after it.
        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : " + Constants.rupeeSymbol +
                preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home card shares the Back path so both exits clear the same state.
                ShowReceipt.this.onBackPressed();
            }
        });
    }
    /**
     * Does not call super, so leaving always goes through this cleanup and the explicit next
     * screen.
     */
    @Override
    public void onBackPressed() {
        ConstantMethods.DeleteDataFromTables(ShowReceipt.this);
        Constants.isMenuLoadedFirstTime = false;

        // Blanked after the cart tables are cleared, so a later receipt shows only the next saved
        // order.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        // finish() runs before startActivity, yet the new screen still opens and this one is not
        // kept on the back stack.
        this.finish();
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN))
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        else
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
