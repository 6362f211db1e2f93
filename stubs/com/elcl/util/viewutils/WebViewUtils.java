// Stand-in for the com.elcl base library, which no registry serves.
package com.elcl.util.viewutils;

import android.webkit.WebView;

public class WebViewUtils {
    public static void loadDataWithHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
