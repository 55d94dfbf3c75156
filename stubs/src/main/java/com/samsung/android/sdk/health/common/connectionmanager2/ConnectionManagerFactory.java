/*
 * Stand-in for the second version of the health SDK's connection-manager library, which cannot be
 * had: only the members the app calls, built on the first version's HTTP work. The system property
 * "shealthlite.server.url" redirects it in the same way.
 */
package com.samsung.android.sdk.health.common.connectionmanager2;

import java.util.HashMap;

/**
 * Named connection managers of the process; getInstance gives null until createInstance made one.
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
