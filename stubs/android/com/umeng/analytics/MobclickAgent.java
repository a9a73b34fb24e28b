// Stand-in for Umeng analytics (com.umeng.umsdk:common), which is served but cannot load on this machine: its classes
// carry no stack map frames, so the JVM refuses them (VerifyError). Events are written to the log instead of sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }
}
