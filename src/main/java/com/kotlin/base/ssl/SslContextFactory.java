/*
 * Supplies a socket factory built by SslSocketFactories, and an X509TrustManager taken from the
 * platform's default TrustManagerFactory.
 */
package com.kotlin.base.ssl;

import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The socket factory of SslSocketFactories (system trust), with the trust manager it uses, as
 * OkHttp wants both.
 */
public class SslContextFactory {

    public static SSLSocketFactory getSocketFactory() {
        return SslSocketFactories.createSocketFactory();
    }

    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found. Lookup errors are rethrown as
            // IllegalStateException, and so is finding none.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no X509TrustManager");
    }
}
