/*
 * Loads the page into a WebView with JavaScript enabled and sets the result before anything is
 * shown. onDestroy releases the WebView.
 */
package com.fensatia.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatia.gamesdk.utils.BzUtils;

/**
 * Shows the pay page of the "pay_url" extra. However it closes, the caller gets RESULT_OK and
 * checks the order itself.
 */
public class FensatiaWebActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BzUtils.addRInfo("layout", "fensatia_activity_web"));
        mWebView = findViewById(BzUtils.addRInfo("id", "fensatia_web_pay"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("pay_url"));
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
