// Stand-in for the Aliyun phone-number one-tap sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves and
// which needs a carrier network: one-tap sign-in is never available here, so no token is ever handed out.
package com.mobile.auth.gatewayauth;

/** Told the sign-in result as the JSON of a TokenRet. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
