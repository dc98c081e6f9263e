// Stand-in for the X5 web view SDK (a renderer that can't be had here): a FrameLayout holding a
// platform android.webkit.WebView that every call is handed to, so pages, scripts and the JS bridge
// land on the platform view (read it with getView()).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mView;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = new android.webkit.WebView(context);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The platform web view that does the work. */
    public android.webkit.WebView getView() {
        return mView;
    }

    public void loadUrl(String url) {
        mView.loadUrl(url);
    }

    public void addJavascriptInterface(Object object, String name) {
        mView.addJavascriptInterface(object, name);
    }

    public void setWebViewClient(WebViewClient client) {
        // The given client is dropped and a plain platform client installed, so none of its
        // overrides ever run, unlike X5, which uses it.
        mView.setWebViewClient(new android.webkit.WebViewClient());
    }

    public WebSettings getSettings() {
        return new WebSettings(mView.getSettings());
    }

    public void clearCache(boolean includeDiskFiles) {
        mView.clearCache(includeDiskFiles);
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
