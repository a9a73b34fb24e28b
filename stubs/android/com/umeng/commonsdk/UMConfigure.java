// Stand-in for Umeng analytics (com.umeng.umsdk:common), which is served but cannot load on this machine: its classes
// carry no stack map frames, so the JVM refuses them (VerifyError). Events are written to the log instead of sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "analytics for channel " + channel + " logs its events here");
    }
}
