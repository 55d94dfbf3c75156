/*
 * Stand-in for the health SDK's connection-manager library, which cannot be had: only the members the
 * app calls, doing the real HTTP(S) work with the JDK's own client. The system property
 * "shealthlite.server.url" (for example http://127.0.0.1:8080) sends every request to that base URL
 * instead of the host and port the app names.
 */
package com.samsung.android.sdk.health.common.connectionmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Sends requests to one host on worker threads and reports each result on the main thread.
 */
public class ConnectionManager {
    public static final String SERVER_URL_PROPERTY = "shealthlite.server.url";

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final AtomicLong sRequestId = new AtomicLong();

    private boolean mHttps = true;
    private String mHost;
    private int mPort;

    /**
     * The two trailing arguments would carry a custom trust store; the app passes none, so the
     * platform's trust applies.
     */
    public void initConnectionManager(boolean httpsEnabled, Object trustStore, Object keyStore) throws NetException {
        mHttps = httpsEnabled;
    }

    public void setAddressWithoutLookUp(String host, int port) {
        mHost = host;
        mPort = port;
    }

    public long placeRequest(Object sender, final int privateId, final MethodType method, final String api, RequestParam param,
            final String body, final IOnResponseListener listener, final Object tag, final HashMap<String, String[]> headers) {
        final long id = sRequestId.incrementAndGet();
        sExecutor.execute(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = open(api, method.name(), headers);
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                    out.close();
                    final String response = readResponse(connection);
                    post(new Runnable() {
                        public void run() {
                            listener.onResponseReceived(id, privateId, response, tag);
                        }
                    });
                } catch (Exception e) {
                    final NetException error = e instanceof NetException ? (NetException) e : new NetException(-1, -6, e);
                    post(new Runnable() {
                        public void run() {
                            listener.onExceptionReceived(id, privateId, error, tag, null);
                        }
                    });
                }
            }
        });
        return id;
    }

    /**
     * Sends the file as one multipart form field, reporting the bytes written as it goes.
     */
    public long upload(final int privateId, final IOnUploadListener listener, final String api, final String filePath,
            final Object tag, final String fileName, final String formFieldName, final HashMap<String, String[]> headers) {
        final long id = sRequestId.incrementAndGet();
        sExecutor.execute(new Runnable() {
            public void run() {
                String boundary = "----upload" + id;
                try {
                    HttpURLConnection connection = open(api, "POST", headers);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    connection.setDoOutput(true);
                    final long total = new java.io.File(filePath).length();
                    OutputStream out = connection.getOutputStream();
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + formFieldName
                            + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    InputStream in = new FileInputStream(filePath);
                    byte[] buffer = new byte[8192];
                    long sent = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        final long current = sent;
                        post(new Runnable() {
                            public void run() {
                                listener.onProgress(id, privateId, current, total, tag);
                            }
                        });
                    }
                    in.close();
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                    out.close();
                    final String response = readResponse(connection);
                    post(new Runnable() {
                        public void run() {
                            listener.onResponseReceived(id, privateId, response, tag);
                        }
                    });
                } catch (final Exception e) {
                    final NetException error = e instanceof NetException ? (NetException) e : new NetException(-1, -6, e);
                    post(new Runnable() {
                        public void run() {
                            listener.onExceptionReceived(id, privateId, error, tag);
                        }
                    });
                }
            }
        });
        return id;
    }

    /**
     * Fetches the resource into the stream, which is closed once it is complete.
     */
    public long download(final int privateId, final IOnDownloadListener listener, final String api, final OutputStream out,
            final Object tag) throws NetException {
        if (mHost == null) {
            throw new NetException(-1, -8, "no address set");
        }
        final long id = sRequestId.incrementAndGet();
        sExecutor.execute(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = open(api, "GET", null);
                    if (connection.getResponseCode() >= 300) {
                        readResponse(connection);
                    }
                    notify(IOnDownloadListener.Status.STARTED, 0, null);
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    long size = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        size += n;
                        notify(IOnDownloadListener.Status.ONGOING, size, null);
                    }
                    in.close();
                    out.close();
                    notify(IOnDownloadListener.Status.DONE, size, null);
                } catch (Exception e) {
                    notify(IOnDownloadListener.Status.STOPPED, 0, e instanceof NetException ? (NetException) e : new NetException(-1, -6, e));
                }
            }

            private void notify(final IOnDownloadListener.Status status, final long size, final NetException e) {
                post(new Runnable() {
                    public void run() {
                        listener.onDownload(id, privateId, status, size, e, tag, null);
                    }
                });
            }
        });
        return id;
    }

    private HttpURLConnection open(String api, String method, HashMap<String, String[]> headers) throws NetException {
        String path = api.startsWith("/") ? api : "/" + api;
        String base = System.getProperty(SERVER_URL_PROPERTY);
        if (base == null) {
            base = (mHttps ? "https://" : "http://") + mHost + ":" + mPort;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            if (connection instanceof HttpsURLConnection && isTLSv12()) {
                SSLContext context = SSLContext.getInstance("TLSv1.2");
                context.init(null, null, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            }
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (headers != null) {
                for (Map.Entry<String, String[]> header : headers.entrySet()) {
                    for (String value : header.getValue()) {
                        connection.addRequestProperty(header.getKey(), value);
                    }
                }
            }
            return connection;
        } catch (Exception e) {
            throw new NetException(-1, -6, e);
        }
    }

    protected boolean isTLSv12() {
        return ConnectionManagerFactory.TLSv12;
    }

    /**
     * The body of a successful answer; an HTTP error becomes a NetException with the status and
     * the server's answer in its message.
     */
    private static String readResponse(HttpURLConnection connection) throws NetException {
        try {
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            String text = body.toString("UTF-8");
            if (status >= 300) {
                throw new NetException(-1, status, "HTTP " + status + " " + text);
            }
            return text;
        } catch (IOException e) {
            throw new NetException(-1, -6, e);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
