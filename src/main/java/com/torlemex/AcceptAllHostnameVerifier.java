/*
 * Decides HTTPS host-name checks by passing each hostname and session to the platform's default
 * HostnameVerifier, so the result is the same as HttpsURLConnection's default; the stored activity
 * is never read.
 */
package com.torlemex;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// 主机名验证
final class AcceptAllHostnameVerifier implements HostnameVerifier {
    final NetworkActiviy activity;

    AcceptAllHostnameVerifier(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final boolean verify(String hostname, SSLSession session) {
// 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
