// Stand-in for the Aliyun phone-number one-tap sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves and
// which needs a carrier network: one-tap sign-in is never available here, so no token is ever handed out.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** A click on a view the app added to the sign-in page. */
public interface CustomInterface {
    void onClick(Context context);
}
