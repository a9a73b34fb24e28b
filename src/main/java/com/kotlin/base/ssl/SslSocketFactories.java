/*
 * Builds a TLS socket factory from an SSLContext initialised with null key and trust managers, so
 * the platform defaults apply; if any step throws, it returns the default factory.
 */
package com.kotlin.base.ssl;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslSocketFactories {
    private static final String PROTOCOL = "TLS";

    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance(PROTOCOL);
            sslContext.init(null, (TrustManager[]) null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
