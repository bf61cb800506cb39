/*
 * Sends each link followed in a WebView to the system as an ACTION_VIEW intent, started from the
 * Activity given at construction.
 */
package com.belrino.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ad banner's client: a link followed in the banner opens outside the game, not in the banner.
 */
public class MyWebViewClient extends WebViewClient {
    private final Activity activity;

    public MyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // True tells the WebView the load is handled, so it stays on its current page.
        return true;
    }
}
