package com.garratra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garratra.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Online payment page. FinalCartItems passes the page ("url") and the address the page goes to
 * once paid ("success_url"). Reaching that address opens the receipt, as a cash order does.
 */
public class PaymentWebActivity extends AppCompatActivity {

    WebView webViewPayment;
    String successUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web);
        setTitle("Payment");
        successUrl = getIntent().getStringExtra("success_url");

        webViewPayment = (WebView) findViewById(R.id.webViewPayment);
        webViewPayment.getSettings().setJavaScriptEnabled(true);
        webViewPayment.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The order id, pay type and amount were saved by FinalCartItems before this
                // screen opened, so the receipt can show them.
                if (!isFinishing() && successUrl != null && url.startsWith(successUrl)) {
                    view.stopLoading();
                    startActivity(new Intent(PaymentWebActivity.this, ShowReceipt.class));
                    finish();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After a server-side redirect this reports the address the load ended on, which
                // gets the same success check.
                onPageStarted(view, url, null);
            }
        });
        webViewPayment.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
