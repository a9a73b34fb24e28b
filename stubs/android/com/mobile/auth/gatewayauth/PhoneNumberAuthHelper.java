// Stand-in for the Aliyun phone-number one-tap sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves and
// which needs a carrier network: one-tap sign-in is never available here, so no token is ever handed out.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {

    /** The listener is never handed a token here. */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper();
    }

    /** Whether the carrier network allows one-tap sign-in: never here. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** Closes the one-tap sign-in page; it is never shown here. */
    public void quitLoginPage() {
    }
}
