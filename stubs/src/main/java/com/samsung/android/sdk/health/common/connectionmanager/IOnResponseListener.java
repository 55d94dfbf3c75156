/*
 * Stand-in for the health SDK's connection-manager library, which cannot be had: only the members the
 * app calls, doing the real HTTP(S) work with the JDK's own client. The system property
 * "shealthlite.server.url" (for example http://127.0.0.1:8080) sends every request to that base URL
 * instead of the host and port the app names.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

/**
 * Result of placeRequest, delivered on the main thread. The response is the body as a String.
 */
public interface IOnResponseListener {
    void onResponseReceived(long requestId, int privateId, Object response, Object tag);

    void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest);

    void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest);
}
