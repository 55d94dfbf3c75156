/*
 * Appends the log path that matches the tile id to the domain address, then posts the account and
 * session details to it. The page loads in a WebView made in code and placed in the layout's
 * placeholder, and onDestroy detaches and destroys that WebView.
 */
package com.sec.android.app.shealthlite;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.service.SHealthLiteWebViewService;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBarOnlyDropdown;

import org.apache.http.util.EncodingUtils;

/**
 * Shows the log page of the dashboard item given by the "pageView" extra, a tile's layout id. The
 * page is posted the way SHealthLiteWebView posts its pages. Back or the title closes it.
 */
public class LogView extends SHealthLiteActionBarOnlyDropdown {
	private static final String TAG = "LogView";

	WebView webview = null;
	protected FrameLayout webViewPlaceholder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		setActionBarIcon(ACTION_ICON_NONE);
		setActionBarTitle(getTitle());

		SHealthLiteWebViewService webViewService = SHealthLiteWebViewService.getInstance(this);
		SamsungAccountService account = SamsungAccountService.getInstance(this);
		String url = webViewService.getDomainURL();
		// A missing extra reads as 0, which matches no tile and falls to the default branch.
		switch (getIntent().getIntExtra("pageView", 0)) {
		case R.id.pedometer_layout:
			url = url + webViewService.getPedometerLogURL();
			break;
		case R.id.exercise_layout:
			url = url + webViewService.getExerciseLogURL();
			break;
		case R.id.heartrate_layout:
			url = url + webViewService.getHrmLogURL();
			break;
		case R.id.sleep_layout:
			url = url + webViewService.getSleepLogURL();
			break;
		default:
			Log.d(TAG, "no page given");
			// A null url skips the post below, so the screen shows an empty WebView.
			url = null;
			break;
		}

		webViewPlaceholder = (FrameLayout) findViewById(R.id.webview);
		webview = new WebView(this);
		// With a plain WebViewClient, pages the log opens load in this WebView instead of an
		// outside browser.
		webview.setWebViewClient(new WebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webViewPlaceholder.addView(webview);
		if (url != null) {
			// Form-style body for the POST; each value is read from the account or web view
			// service when the screen opens.
			String postParam = "guid=" + account.getGuid() + "&sessionID=" + webViewService.getSessionID() + "&language="
					+ webViewService.getLanguage() + "&deviceResolution=" + webViewService.getDP();
			webview.postUrl(url, EncodingUtils.getBytes(postParam, "BASE64"));
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView leaves the placeholder before destroy, since a destroyed WebView must not
		// stay in the view tree.
		webViewPlaceholder.removeAllViews();
		webview.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Passing 0 for both animations closes the screen without a transition, as the title and
		// back taps below do too.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back_icon_layout_dd:
		case R.id.actionbar_title_layout_dd:
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}
}
