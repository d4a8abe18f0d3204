package com.briroria.welverex;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * One backend stand-in for the whole test run: the app keeps its Retrofit clients in statics, so
 * every test talks to the same server, which the server setting (README) points the app at.
 * get() also gives the app's package a signing certificate, as an installed APK has: the app signs
 * its requests with it (network/SignInterceptor), and Robolectric's package has none.
 */
public final class TestServer {
    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Each Robolectric sandbox (one per test configuration) has its own copy of this class and of
        // the app's statics, so the setting is renewed for the sandbox that runs now.
        System.setProperty("welverex.server", server.baseUrl());
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        Signature certificate = new Signature("3003020101");
        info.signatures = new Signature[] {certificate};
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(info.signatures);
        return server;
    }
}
