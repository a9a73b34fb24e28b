/*
 * Checks the hostname against the session by delegating to HttpsURLConnection's default verifier,
 * so it accepts exactly what that verifier accepts.
 */
package com.kotlin.base.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * SSL工具
 */
final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * 主机名校验 交由系统默认校验
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
