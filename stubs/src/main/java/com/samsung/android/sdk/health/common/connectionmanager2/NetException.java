/*
 * Stand-in for the second version of the health SDK's connection-manager library, which cannot be
 * had: only the members the app calls, built on the first version's HTTP work. The system property
 * "shealthlite.server.url" redirects it in the same way.
 */
package com.samsung.android.sdk.health.common.connectionmanager2;

/**
 * A failed request; for an HTTP error the message holds the status and the server's answer.
 */
public class NetException extends com.samsung.android.sdk.health.common.connectionmanager.NetException {
    public NetException(int type, int code, String message) {
        super(type, code, message);
    }
}
