// Stand-in for the Aliyun phone-number one-tap sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves and
// which needs a carrier network: one-tap is offered when the device has a SIM number (TelephonyManager), and the token
// that this stand-in carrier hands out names that number for the backend replacement (stubs/server, loginType 3).
package com.mobile.auth.gatewayauth;

/** Told the sign-in result as the JSON of a TokenRet. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
