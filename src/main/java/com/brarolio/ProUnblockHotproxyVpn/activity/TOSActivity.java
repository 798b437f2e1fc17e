package com.brarolio.ProUnblockHotproxyVpn.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.brarolio.ProUnblockHotproxyVpn.R;

/**
 * Shows the privacy policy, a page that ships in the app's assets.
 */
public class TOSActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.privacy_policy));
    }
}
