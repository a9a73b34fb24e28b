/*
 * Chrome client for BrowserActivity's web view. It writes each received page title into the title
 * bar and dismisses the loading dialog once progress reaches 100. JavaScript alerts and confirms
 * go to the default handling.
 */
package com.yj.healing.user.ui.activity;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsAlert(null, s, s1, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsConfirm(webView, s, s1, jsResult);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        // titleView is set in initWebView, which runs before any page loads.
        activity.titleView.setText(s);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // BrowserWebViewClient.onPageFinished also dismisses the dialog, so whichever callback
        // fires first closes it.
        if (progress == 100) activity.loadingDialog.dismiss();
    }
}
