/*
 * Stand-in for the health SDK's connection-manager library, which cannot be had: only the members the
 * app calls, doing the real HTTP(S) work with the JDK's own client. The system property
 * "shealthlite.server.url" (for example http://127.0.0.1:8080) sends every request to that base URL
 * instead of the host and port the app names.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

import java.util.HashMap;

/**
 * Progress of download, delivered on the main thread: STARTED and ONGOING with the bytes so far,
 * DONE once the stream is written and closed, STOPPED on failure.
 */
public interface IOnDownloadListener {
    enum Status { STARTED, ONGOING, DONE, STOPPED }

    void onDownload(long requestId, int privateId, Status status, long size, NetException e, Object tag,
            HashMap<String, String[]> headervalues);
}
