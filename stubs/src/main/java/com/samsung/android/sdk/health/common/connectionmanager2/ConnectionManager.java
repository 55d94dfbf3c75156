/*
 * Stand-in for the second version of the health SDK's connection-manager library, which cannot be
 * had: only the members the app calls, built on the first version's HTTP work. The system property
 * "shealthlite.server.url" redirects it in the same way.
 */
package com.samsung.android.sdk.health.common.connectionmanager2;

import java.util.HashMap;

/**
 * Sends requests to one host on worker threads and reports each result on the main thread.
 */
public class ConnectionManager extends com.samsung.android.sdk.health.common.connectionmanager.ConnectionManager {

    @Override
    public void initConnectionManager(boolean httpsEnabled, Object trustStore, Object keyStore) throws NetException {
        try {
            super.initConnectionManager(httpsEnabled, trustStore, keyStore);
        } catch (com.samsung.android.sdk.health.common.connectionmanager.NetException e) {
            throw new NetException(-1, e.getCode(), e.getMessage());
        }
    }

    public long placeRequest(Object sender, int privateId, MethodType method, String api, RequestParam param, String body,
            final IOnResponseListener listener, Object tag, HashMap<String, String[]> headers) {
        return placeRequest(sender, privateId, com.samsung.android.sdk.health.common.connectionmanager.MethodType.valueOf(method.name()),
                api, param, body, new com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener() {
                    public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
                        listener.onResponseReceived(requestId, privateId, response, tag);
                    }

                    public void onExceptionReceived(long requestId, int privateId,
                            com.samsung.android.sdk.health.common.connectionmanager.NetException ex, Object tag, Object reRequest) {
                        listener.onExceptionReceived(requestId, privateId, new NetException(-1, ex.getCode(), ex.getMessage()), tag, reRequest);
                    }

                    public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                        listener.onRequestCancelled(requestId, privateId, tag, reRequest);
                    }
                }, tag, headers);
    }

    @Override
    protected boolean isTLSv12() {
        return ConnectionManagerFactory.TLSv12;
    }
}
