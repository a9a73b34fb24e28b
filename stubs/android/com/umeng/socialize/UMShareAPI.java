// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: sharing and WeChat sign-in go through
// apps this machine does not have. The platforms count as installed; WeChat sign-in answers with the one account of this
// device (ids made from its ANDROID_ID), and a share goes to no app: the log tells what it would have sent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /** Signs in with the platform's app to read the user's profile: the one account of this device, named by its ANDROID_ID. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null || device.isEmpty()) device = "device";
        Map<String, String> data = new HashMap<>();
        data.put("openid", "wx-open-" + device);
        data.put("unionid", "wx-union-" + device);
        listener.onComplete(platform, 2, data);
    }

    /** No platform app was started, so no result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held for the activity. */
    public void release() {
    }
}
