/*
 * Stand-in for the second version of the health SDK's connection-manager library, which cannot be
 * had: only the members the app calls, built on the first version's HTTP work. The system property
 * "shealthlite.server.url" redirects it in the same way.
 */
package com.samsung.android.sdk.health.common.connectionmanager2;

/**
 * Result of placeRequest, delivered on the main thread. The response is the body as a String.
 */
public interface IOnResponseListener {
    void onResponseReceived(long requestId, int privateId, Object response, Object tag);

    void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest);

    void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest);
}
