/*
 * Verifies hostnames by passing them, with the session, to the platform default verifier that
 * HttpsURLConnection supplies, and returns its answer.
 */
package com.kotlin.base.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class  LenientHostnameVerifier  implements HostnameVerifier {

    private static final String TAG = "HttpsHostnameVerifier";

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 交由系统默认校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
