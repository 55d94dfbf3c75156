/*
 * Builds a query of package name, version code, CSC and device model, and POSTs it to the store
 * server through a connection manager. It then turns the XML answer into a result code. Every
 * outcome (an answer, a network error, a cancel, or an exception while setting up) ends in
 * deliver. deliver calls the one-off callback passed to checkUpdate and then the listener
 * registered on the instance. parseResult also writes the update flag and latest version into the
 * common preferences that SamsungAppsUpdateManager reads.
 */
package com.sec.android.app.shealthlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Xml;

import com.samsung.android.sdk.health.common.connectionmanager.ConnectionManager;
import com.samsung.android.sdk.health.common.connectionmanager.ConnectionManagerFactory;
import com.samsung.android.sdk.health.common.connectionmanager.IOnResponseListener;
import com.samsung.android.sdk.health.common.connectionmanager.MethodType;
import com.samsung.android.sdk.health.common.connectionmanager.NetException;
import com.samsung.android.sdk.health.common.connectionmanager.RequestParam;
import com.sec.android.app.shealthlite.util.PrefConstants;
import com.sec.android.app.shealthlite.util.UDR;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Asks the app store whether a newer version of this app is available. The store answers with the
 * UDR.PTAG_* tags; result code 2 means a newer version, whose name is then kept in the common
 * preferences with the hasUpdateApp flag.
 */
public class SamsungAppsUpdate {
    static final String TAG = "SamsungAppsUpdate";
    public static final int RESULT_UPDATE_AVAILABLE = 2;
    public static final int RESULT_FAILED = -1;
    /**
     * Key for the version named in the store's answer; SamsungAppsUpdateManager compares its first
     * number with the installed version name.
     */
    static final String PREF_LATEST_VERSION = "latestVersion";

    public interface OnAppUpdateListener {
        void onResult(Integer resultCode);
    }

    private final Context mContext;
    /**
     * Only one listener is kept: a second register replaces the first, and unregister clears it so
     * later results reach only the one-off callback.
     */
    private OnAppUpdateListener mListener;

    SamsungAppsUpdate(Context context) {
        mContext = context;
    }

    public void registerAppUpdateListener(OnAppUpdateListener listener) {
        mListener = listener;
    }

    public void unregisterAppUpdateListener() {
        mListener = null;
    }

    /**
     * Runs the check on the connection manager's worker; the result goes to done, if given, and to
     * the registered listener, on the main thread.
     */
    void checkUpdate(final OnAppUpdateListener done) {
        try {
            URL server = new URL(UDR.SERVER_URL);
            String packageName = mContext.getPackageName();
            // A NameNotFoundException here, like any failure before placeRequest, is caught below
            // and reported as RESULT_FAILED at once on the calling thread.
            int versionCode = mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            // Text values are URL-encoded; the version code is an int and needs none.
            String query = "?" + UDR.PTAG_APPID + "=" + URLEncoder.encode(packageName, "UTF-8")
                    + "&" + UDR.PTAG_VERSION_CODE + "=" + versionCode
                    + "&csc=" + URLEncoder.encode(SamsungAppsUpdateUtil.getCSC(), "UTF-8")
                    + "&deviceId=" + URLEncoder.encode(Build.MODEL, "UTF-8");

            ConnectionManager connectionManager = ConnectionManagerFactory.createInstance(TAG);
            connectionManager.initConnectionManager("https".equals(server.getProtocol()), null, null);
            // A URL without an explicit port gives -1, so the scheme's default port is used, 443
            // for https.
            connectionManager.setAddressWithoutLookUp(server.getHost(), server.getPort() == -1 ? server.getDefaultPort() : server.getPort());
            connectionManager.placeRequest(mContext, 103, MethodType.POST, server.getPath() + query, new RequestParam(), "",
                    new IOnResponseListener() {
                        public void onResponseReceived(long requestId, int privateId, Object response, Object tag) {
                            // Every answer goes through parseResult; one that cannot be read comes
                            // back as RESULT_FAILED.
                            deliver(parseResult((String) response), done);
                        }

                        public void onExceptionReceived(long requestId, int privateId, NetException ex, Object tag, Object reRequest) {
                            Log.e(TAG, "update check failed: " + ex.getMessage());
                            deliver(RESULT_FAILED, done);
                        }

                        public void onRequestCancelled(long requestId, int privateId, Object tag, Object reRequest) {
                            deliver(RESULT_FAILED, done);
                        }
                    }, TAG, new HashMap<String, String[]>());
        } catch (Exception e) {
            Log.e(TAG, "update check failed: " + e);
            deliver(RESULT_FAILED, done);
        }
    }

    private void deliver(int resultCode, OnAppUpdateListener done) {
        // The one-off callback runs before the registered listener, and either may be absent.
        if (done != null) {
            done.onResult(resultCode);
        }
        if (mListener != null) {
            mListener.onResult(resultCode);
        }
    }

    /**
     * The result code of the store's answer; with an update available, its version is stored.
     */
    private int parseResult(String response) {
        int resultCode = RESULT_FAILED;
        String version = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response));
            // Only start tags are examined, and the loop runs to the end of the document, so a
            // repeated tag keeps its last value.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (UDR.PTAG_RESULTCODE.equals(parser.getName())) {
                    // Whitespace is trimmed, so a value of " 2 " still parses to 2; a non-number
                    // throws and turns the whole answer into RESULT_FAILED.
                    resultCode = Integer.parseInt(parser.nextText().trim());
                } else if (UDR.PTAG_VERSION.equals(parser.getName())) {
                    version = parser.nextText().trim();
                } else if (UDR.PTAG_RESULT_MSG.equals(parser.getName())) {
                    Log.d(TAG, "store: " + parser.nextText());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "unreadable answer: " + e);
            // Returning here skips the preference write, so a flag set by an earlier successful
            // check is kept.
            return RESULT_FAILED;
        }
        SharedPreferences prefs = mContext.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);
        // Any result other than 2, including a missing result code left at -1, clears the flag; a
        // missing version tag writes null, which removes the stored version.
        prefs.edit().putBoolean(PrefConstants.HAS_UPDATE_APP, resultCode == RESULT_UPDATE_AVAILABLE)
                .putString(PREF_LATEST_VERSION, version).commit();
        return resultCode;
    }
}
