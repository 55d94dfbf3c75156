/*
 * Stand-in for the health SDK's connection-manager library, which cannot be had: only the members the
 * app calls, doing the real HTTP(S) work with the JDK's own client. The system property
 * "shealthlite.server.url" (for example http://127.0.0.1:8080) sends every request to that base URL
 * instead of the host and port the app names.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

import java.util.HashMap;

/**
 * Named connection managers of the process. createInstance replaces any manager of that name.
 */
public class ConnectionManagerFactory {
    /** Requests over HTTPS use TLS 1.2 while this is true. */
    public static boolean TLSv12 = false;

    private static final HashMap<String, ConnectionManager> sInstances = new HashMap<String, ConnectionManager>();

    public static synchronized ConnectionManager createInstance(String name) {
        ConnectionManager manager = new ConnectionManager();
        sInstances.put(name, manager);
        return manager;
    }

    public static synchronized ConnectionManager getInstance(String name) {
        return sInstances.get(name);
    }
}
