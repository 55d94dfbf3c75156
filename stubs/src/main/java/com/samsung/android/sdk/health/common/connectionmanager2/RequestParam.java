/*
 * Stand-in for the second version of the health SDK's connection-manager library, which cannot be
 * had: only the members the app calls, built on the first version's HTTP work. The system property
 * "shealthlite.server.url" redirects it in the same way.
 */
package com.samsung.android.sdk.health.common.connectionmanager2;

/**
 * Query parameters of a request; the app sends none.
 */
public class RequestParam extends com.samsung.android.sdk.health.common.connectionmanager.RequestParam {
}
