// Stand-in for the Aliyun phone-number one-tap sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves and
// which needs a carrier network: one-tap is offered when the device has a SIM number (TelephonyManager), and the token
// that this stand-in carrier hands out names that number for the backend replacement (stubs/server, loginType 3).
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** A click on a view the app added to the sign-in page. */
public interface CustomInterface {
    void onClick(Context context);
}
