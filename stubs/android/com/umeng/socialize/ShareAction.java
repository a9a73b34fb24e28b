// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: sharing and WeChat sign-in go through
// apps this machine does not have. The platforms count as installed; WeChat sign-in answers with the one account of this
// device (ids made from its ANDROID_ID), and a share goes to no app: the log tells what it would have sent.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        Log.i("ShareAction", platform + ": " + media);
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
