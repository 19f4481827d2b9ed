/*
 * Shows the order id, payment type and amount payable that earlier steps saved in
 * PreferenceStorage, and ends the order flow when the user leaves. onCreate only reads those keys.
 * onBackPressed, reached from the back button or the home card, clears the local tables and the
 * stored order values. It then opens either the restaurant category menu or the restaurant search,
 * depending on the stored dine-in flag.
 */
package com.zennorio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;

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
        preferenceStorage = new PreferenceStorage(this);

        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);
        txtAmoutPayable = (TextView) findViewById(R.id.txtAmoutPayable);

        txtOrderId.setText("Your order id is : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        // The rupee sign from Constants is joined directly to the stored amount text.
        txtAmoutPayable.setText("Total payable : " + Constants.rupeeSymbol+""+preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = (CardView) findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears the local tables and the shared menu flag before any new screen opens.
        ConstantMethods.DeleteDataFromTables(this);
        Constants.isMenuLoadedFirstTime = false;

        // Blanking these three keys keeps a later receipt from showing this order's values, since
        // onCreate reads them unconditionally.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // finish is called before startActivity; the new screen still opens because finish only
        // schedules this activity's close.
        finish();

        // Dine-in restaurants return to the category menu; otherwise the user goes back to
        // choosing a restaurant.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN))
        {
            startActivity(new Intent(this, RestaurentCategoryMenu.class));
        }
        else {
            startActivity(new Intent(this, FindRestaurant.class));
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }




}
