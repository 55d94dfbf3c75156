/*
 * Stand-in for the health SDK's connection-manager library, which cannot be had: only the members the
 * app calls, doing the real HTTP(S) work with the JDK's own client. The system property
 * "shealthlite.server.url" (for example http://127.0.0.1:8080) sends every request to that base URL
 * instead of the host and port the app names.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * A failed request. For an HTTP error the message holds the status and the server's answer, which
 * carries its error code.
 */
public class NetException extends Exception {
    private final int mCode;
    private final Exception mException;

    public NetException(int type, int code, String message) {
        super(message);
        mCode = code;
        mException = null;
    }

    public NetException(int type, int code, Exception e) {
        super(e == null ? null : e.getMessage(), e);
        mCode = code;
        mException = e;
    }

    public int getCode() {
        return mCode;
    }

    public Exception getException() {
        return mException;
    }
}
