// Stand-in for the X5 web view SDK (a renderer that can't be had here): the X5 page client; the
// platform view behind WebView gets a plain android.webkit.WebViewClient in its place.
package com.tencent.smtt.sdk;

public class WebViewClient {
}
