/*
 * Shows a web page in a WebView under a title bar, with the url and title taken from the intent.
 * initView finds the WebView and initData loads the url; MyBaseActivity runs them in that order.
 * Back steps through the page history before it leaves the screen.
 */
package com.belririo.flat_smartbed.activity.v1;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.MyBaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * A web page (agreement, privacy policy) under a title bar; extras "url" and "title".
 */
public class H5Activity extends MyBaseActivity {
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the pages visited in the WebView first; only on the first page does it
        // close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
