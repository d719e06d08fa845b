/*
 * Sets up an OkHttpClient.Builder for TLS. An SSLContext fixed to TLSv1.2 is initialized with the
 * platform's default X509 trust manager, and the hostname verifier defers to HttpsURLConnection's
 * default verifier. Any exception, checked or not, is rethrown unchanged through sneakyThrow.
 */
package com;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

public abstract class UnsafeOkHttpClient {

    public static final OkHttpClient.Builder trustAllCertificates(OkHttpClient.Builder builder, boolean verbose) {
        try {
            Intrinsics.checkNotNullParameter(builder, "<this>");
            X509TrustManager x509TrustManager = defaultTrustManager();
            // getInstance throws if TLSv1.2 is unsupported, and the catch below rethrows that
            // exception as it is.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null key managers mean no client certificate is offered. The same trust manager goes
            // to OkHttp next, which needs the pair to match.
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            Intrinsics.checkNotNull(socketFactory);
            builder.sslSocketFactory(socketFactory, x509TrustManager);
            builder.hostnameVerifier(new HostnameVerifier() { 
                @Override
                public final boolean verify(String hostname, SSLSession session) {
                    return UnsafeOkHttpClient.allowAllHostnames(verbose, hostname, session);
                }
            });
            return builder;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final boolean allowAllHostnames(boolean verbose, String hostname, SSLSession session) {
        // Whatever verbose is, the answer comes only from the default HttpsURLConnection verifier.
        if (verbose) {
            String protocol = session.getProtocol();
            StringBuilder sb = new StringBuilder();
            sb.append("hostname:");
            sb.append(hostname);
            sb.append(" session protocol:");
            sb.append(protocol);
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        factory.init((KeyStore) null);
        // The first X509TrustManager found is used; if there is none, the method ends in
        // IllegalStateException.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to an erased type parameter is unchecked, so nothing is tested at runtime. The
        // declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
