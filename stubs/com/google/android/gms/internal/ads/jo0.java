// Stand-in, under its obfuscated name from the ads SDK, for the SDK's task that runs a script in a WebView.
package com.google.android.gms.internal.ads;

import android.webkit.WebView;


public final class jo0 implements Runnable {
    public final WebView webView;
    public final String script;

    public jo0(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        webView.loadUrl(script);
    }
}
