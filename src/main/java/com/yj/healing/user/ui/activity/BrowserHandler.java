/*
 * Handler owned by BrowserActivity. It turns the delayed MSG_INIT_VIEW message posted in onCreate
 * into a call to initWebView; other message codes do nothing here.
 */
package com.yj.healing.user.ui.activity;

import android.os.Handler;
import android.os.Message;

class BrowserHandler extends Handler {
    final BrowserActivity activity;

    BrowserHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == BrowserActivity.MSG_INIT_VIEW)
            activity.initWebView();
        super.handleMessage(msg);
    }
}
