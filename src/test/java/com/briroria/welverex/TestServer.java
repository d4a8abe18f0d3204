package com.briroria.welverex;

import server.BackendServer;

/**
 * One backend stand-in for the whole test run: the app keeps its Retrofit clients in statics, so
 * every test talks to the same server, which the server setting (README) points the app at.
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
            System.setProperty("welverex.server", server.baseUrl());
        }
        return server;
    }
}
