/*
 * Stand-in for the web view's page renderer (a renderer, not rebuilt): a web view's POST is sent
 * to the server for real and the page's text kept, with the page-started and page-finished
 * callbacks the app's web view client waits for. Nothing is drawn.
 */
package com.sec.android.app.shealthlite.start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@Implements(WebView.class)
public class BrowserStandIn extends ShadowWebView {
    @RealObject
    private WebView mView;

    /** The last page posted, the form sent with it, and the page's text once it has come. */
    public volatile String postedUrl;
    public volatile String postedForm;
    public volatile String page;

    public static BrowserStandIn of(WebView view) {
        return (BrowserStandIn) Shadow.extract(view);
    }

    @Implementation
    protected void postUrl(final String url, final byte[] postData) {
        postedUrl = url;
        postedForm = new String(postData, StandardCharsets.UTF_8);
        page = null;
        final WebViewClient client = getWebViewClient();
        // As in a real web view, the page starts loading after the call has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (client != null) {
                    client.onPageStarted(mView, url, null);
                }
                fetch(url, postData, client);
            }
        });
    }

    private void fetch(final String url, final byte[] postData, final WebViewClient client) {
        new Thread(new Runnable() {
            public void run() {
                String text;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(postData);
                    out.close();
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    text = body.toString("UTF-8");
                } catch (Exception e) {
                    text = "";
                }
                final String loaded = text;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        page = loaded;
                        if (client != null) {
                            client.onPageFinished(mView, url);
                        }
                    }
                });
            }
        }).start();
    }
}
