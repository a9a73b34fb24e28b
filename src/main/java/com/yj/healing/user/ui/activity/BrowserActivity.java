/*
 * Shows one web page in an X5WebView below a title bar. onCreate reads the address from the
 * key_web_view_url extra and posts MSG_INIT_VIEW with a 10 ms delay. BrowserHandler then calls
 * initWebView, which builds the web view, attaches BrowserWebViewClient and BrowserChromeClient,
 * and loads the page. Those two clients reach back into titleView, loadingDialog and webView,
 * which are package-visible for that reason. onDestroy drops pending messages and tears the web
 * view down.
 */
package com.yj.healing.user.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kotlin.base.ui.activity.BaseActivity;
import com.kotlin.base.widgets.LoadingDialog;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.yj.healing.widgets.X5WebView;
import com.zml.yujia.R;

public class BrowserActivity extends BaseActivity {
    /**
     * Message code checked by BrowserHandler; any other code does nothing there.
     */
    public static final int MSG_INIT_VIEW = 1;
    @Override
    public int getLayoutId() {
        return com.yj.healing.R.layout.act_browser;
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    TextView titleView;
    LoadingDialog loadingDialog;
    X5WebView webView;
    private String url;
    private ConstraintLayout titleBar;
    private ImageView backButton;
    private ViewGroup webContainer;
    /**
     * Posts MSG_INIT_VIEW back to initWebView; every pending message is removed in onDestroy so
     * initWebView cannot run after teardown.
     */
    private Handler handler = new BrowserHandler(this);

    /**
     * Called from BrowserHandler after onCreate has returned. webView stays null until then, which
     * onNewIntent and onDestroy check for.
     */
    final void initWebView() {
        applyWindowSetting(true);
        titleBar = findViewById(R.id.bar_title_cl);
        titleBar.setBackgroundColor(getResources().getColor(com.yj.healing.R.color.white));
        titleView = findViewById(R.id.bar_title_tv_title);
        backButton = findViewById(R.id.bar_title_iv_left);
        backButton.setOnClickListener(v -> onBackPressed());

        // Built in code rather than in the layout, then added to the container, so onDestroy can
        // detach it from that parent before destroying it.
        webView = new X5WebView(this, null);

        webContainer = (ViewGroup) findViewById(com.yj.healing.R.id.act_browser_ll);
        webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        // The sync manager has to be created before getInstance is used. sync then flushes cookies
        // before the first load.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks through the page history first and leaves the activity only when there is
        // nothing to go back to.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Read before the delayed init message is sent, so initWebView always sees the value.
        url = getIntent().getStringExtra("key_web_view_url");
        try {
            // Build.VERSION.SDK holds the API level as a string. If it fails to parse, the
            // exception is swallowed and the hardware acceleration flag is simply not set.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        // The web view is built shortly after creation through the handler
        handler.sendEmptyMessageDelayed(MSG_INIT_VIEW, 10);
        // Created while still inside onCreate, before the posted message runs. It therefore exists
        // before initWebView starts a load and the clients call show or dismiss on it.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Ignored until initWebView has built the web view, and also when the intent carries no data
        // URI.
        if (intent != null && webView != null && intent.getData() != null) {
            webView.loadUrl(intent.getData().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the delayed init message so initWebView never touches a destroyed activity.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // Loading a blank page and stopping clears the current content. Removing both clients
            // keeps further callbacks from reaching the activity while it is torn down.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }

        super.onDestroy();
    }
}
