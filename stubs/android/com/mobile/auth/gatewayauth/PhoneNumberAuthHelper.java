// Stand-in for the Aliyun phone-number one-tap sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves and
// which needs a carrier network: one-tap sign-in is never available here, so no token is ever handed out.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {

    private final TokenResultListener listener;
    private final Map<String, AuthRegisterViewConfig> customViews = new LinkedHashMap<>();

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    /** The listener is never handed a token here. */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /** Adds a view of the app's own (with its click action) to the sign-in page. */
    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        customViews.put(id, config);
    }

    /** Asks for a sign-in token: without a carrier network the listener is told it failed ("600008"). */
    public void getLoginToken(Context context, int timeout) {
        listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"no carrier network\"}");
    }

    /** Whether the carrier network allows one-tap sign-in: never here. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** Closes the one-tap sign-in page; it is never shown here. */
    public void quitLoginPage() {
    }
}
