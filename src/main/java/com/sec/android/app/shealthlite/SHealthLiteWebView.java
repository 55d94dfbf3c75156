/*
 * Shows one of four health dashboard pages in a WebView. The page is picked by the "id" extra of
 * the launching intent, which holds a layout resource id. onCreate fills the action-bar spinner,
 * fetches the shared web-view and account services, registers a local receiver, then calls
 * loadWebView, which POSTs the account and session parameters to the page's URL. Page callbacks
 * drive the progress bar and the log icon. Once a page has started, choosing a spinner entry
 * relaunches this activity with a new id. The receiver is registered in onCreate and onResume and
 * unregistered in onPause, and an update broadcast raises the upgrade popup.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.service.SHealthLiteWebViewService;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBar;
import com.sec.android.app.shealthlite.ui.SHealthLiteBasicPopup;
import com.sec.android.app.shealthlite.ui.SHealthLiteProgressPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class SHealthLiteWebView extends SHealthLiteActionBar {
	private static final String TAG = "SHealthLiteWebView";

	/**
	 * Assigned only in the cancel handler of the update popup, when the update is a major change.
	 */
	private CustomActivityManager mAm;
	/**
	 * The layout resource id taken from the intent's "id" extra, or 0 when the extra is absent. It
	 * chooses the URL, the spinner position, which has-log getter is asked, and the "pageView"
	 * extra sent to LogView.
	 */
	private int mSavedWebViewKind = 0;
	Context mContext;
	Handler mPostHandler;
	static String mHandlerCommand;

	private SharedPreferences prefs;
	private ProgressBar progress;

	/**
	 * Lets showUpdatePopup build at most one popup per activity instance. Nothing here sets it
	 * back to null, so later update broadcasts to the same instance show no popup.
	 */
	SHealthLiteBasicPopup popup = null;

	WebView webview = null;
	protected FrameLayout webViewPlaceholder = null;

	/**
	 * Static, so every instance shares these; each onCreate fetches them again from their
	 * getInstance methods.
	 */
	static SHealthLiteWebViewService mWebViewService;
    static SamsungAccountService mSamsungaccount;

	@Override
	protected void onDestroy() {
		// Both are assigned inside loadWebView's try block, so this guard skips teardown when
		// loading stopped before the WebView existed. The view is detached from its parent before
		// destroy is called.
		if (webViewPlaceholder != null && webview != null) {
			webViewPlaceholder.removeAllViews();
			webview.destroy();
		}
		super.onDestroy();
	}
	/*
	Returns true for sales codes where the sleep page is not offered.
	*/
	public boolean IsSleepNotSupportedCsc() { 
		// A null sales code counts as supported, so the sleep entry stays in the spinner.
		String sales_code = SamsungAppsUpdateUtil.getCSC();	
				
				if (sales_code != null) {
					if (sales_code.equals("DCM") || sales_code.equals("KDI") || sales_code.equals("XJP") 
						|| sales_code.equals("SBM") || sales_code.equals("PNG") || sales_code.equals("VFJ")  ) {
							return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.e(TAG, "OnCreate");

		setContentView(R.layout.webview_layout);
		// actionbar setting
		setWebViewActionBar();
		// Spinner setting

		List<String> spinnerStrList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.dashboard_webview_selection)));
		if (IsSleepNotSupportedCsc() == true) {
			// Drops the fourth entry, so the spinner then offers three choices at positions 0 to
			// 2.
			spinnerStrList.remove(3); // Not supported CSC
		}
		
		String str[] = new String[spinnerStrList.size()];
		str = spinnerStrList.toArray(str);
		setActionBarSpinner(str);

		
		// Must be set before the service lookups below, since they are passed mContext.
		mContext = this;

		mWebViewService = SHealthLiteWebViewService.getInstance(mContext);
		mSamsungaccount = SamsungAccountService.getInstance(mContext);

		progress = (ProgressBar)findViewById(R.id.progressBar);
		progress.setMax(100);
		progress.setVisibility(View.GONE);

		// onResume calls this again. registerReceiver unregisters first, so the receiver is never
		// added twice.
		registerReceiver();

		// The popup's cancel handler writes the isForceUpdate flag here, so prefs must be set
		// before any update broadcast can arrive.
		prefs = mContext.getSharedPreferences("com.sec.android.app.shealthlite" + "_common_preferences", 0);

		// setting URL with parameters
		setWebViewURL();
		
		// webview setting & loading
		loadWebView();
	}

    @Override
    public void onBackPressed() {
 		super.onBackPressed();
 		overridePendingTransition(0,0);
    }

	void showUpdatePopup() {
		if (popup == null) {
			popup = new SHealthLiteBasicPopup();

			String title = getResources().getString(R.string.upgrade);
			String body = getResources().getString(R.string.update_new_version);

			popup.setOkButton(getResources().getString(R.string.ok));
			popup.setCancelButton(getResources().getString(R.string.cancel));

			// The returned package info is not read; a NameNotFoundException is only printed.
			try {
				mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} 

			popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
				@Override
				public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
					// OK opens the store deep link and then resets the stored update preference.
					SamsungAppsUpdateManager.getInstance(mContext).moveToDeepLink();
					SamsungAppsUpdateManager.getInstance(mContext).initUpdateAppPreference();
					
				}
			});
			popup.setCancelButtonListener(new SHealthLiteBasicPopup.OnCancelButtonClickListener() {
				@Override
				public void onCancelButtonClick(Activity parentActivity, View content, Dialog dialog) {
					SamsungAppsUpdateManager.getInstance(mContext).initUpdateAppPreference();

					// For a major change, the user is not allowed to keep the old version:
					// isForceUpdate is committed as true and every activity tracked by
					// CustomActivityManager is finished. Otherwise the flag is cleared and the app
					// stays open.
					if (SamsungAppsUpdateManager.getInstance(mContext).isMajorChange()) {
						prefs.edit().putBoolean("isForceUpdate", true).commit();
						mAm = CustomActivityManager.getInstance();
						mAm.finishAllActivity();
					} else {
						prefs.edit().putBoolean("isForceUpdate", false).commit();
					}
				}
			});

			popup.setTitle(title);
			popup.setBody(body);
			popup.show(getSupportFragmentManager(), "");
		}
	}

	/**
	 * Builds a new popup on every call, unlike showUpdatePopup; the OK listener does nothing
	 * beyond letting the dialog close.
	 */
	public void showAlertPopup(String bodyResource) {
		SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();

		String title = getResources().getString(R.string.information);
		String body = bodyResource;

		popup.setTitle(title);
		popup.setBody(body);
		popup.setOkButton();
		popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
			@Override
			public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
			}
		});
		popup.show(getSupportFragmentManager(), "");
	}
	
	private void showProgressPopup()
	{
		SHealthLiteProgressPopup popup = new SHealthLiteProgressPopup();
		String title = getResources().getString(R.string.information);
		popup.setTitle(title);
		String body = "wait webview";
		popup.setBody(body);
		popup.setOkButton();
		popup.setDoProgressListener(new SHealthLiteProgressPopup.DoProgressListener() {
			
			@Override
			public void doBackground(Activity parentActivity) {
				// responseResult runs only when the service already holds a mobile data response.
				// Its OK result is thrown away.
				if ( mWebViewService.mobileDataResponse != null)
				{
					responseResult(parentActivity);
				}
			}
			@Override
			public SHealthLiteProgressPopup.NETSTATE responseResult(Activity parentActivity) {
				
				return SHealthLiteProgressPopup.NETSTATE.OK;
			}
		});
		
		popup.show(getSupportFragmentManager(), "");
	}

	/**
	 * Builds no URL: it only logs the account guid when a mobile data response exists, or logs a
	 * message when it does not.
	 */
	private void setWebViewURL() {
		
		if (mWebViewService.mobileDataResponse != null){
			
			Log.d(TAG, "getGuid = " + mSamsungaccount.getGuid());

		} else {
			Log.e(TAG, "Alertpopup");
		}
	}

	private void displayLogIcon() {

		// The default is "yes", so an unknown page kind or a caught NullPointerException still
		// shows the log-list icon. Only an exact "no" hides it, and a null getter result is
		// handled by calling equals on the literal.
		String logYn = "yes";
		try {
			switch (mSavedWebViewKind) {
				case R.id.pedometer_layout:
					logYn = mWebViewService.getPedometerHasLog();
					break;
				case R.id.exercise_layout:
					logYn = mWebViewService.getExerciseHasLog();
					break;
				case R.id.heartrate_layout:
					logYn = mWebViewService.getHrmHasLog();
					break;
				case R.id.sleep_layout:
					logYn = mWebViewService.getSleepHasLog();
					break;
				default:
					Log.d(TAG, "[loadWebView] onClickedLayout is Zero.");
					break;
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}

		if ("no".equals(logYn)) {
			setActionBarIcon(ACTION_ICON_NONE);
		} else {
			setActionBarIcon(ACTION_ICON_LOGLIST_ICON);
		}
	}

	/**
	 * The URL is the service domain plus the page path, and the POST body is the form string built
	 * below. Example: id equal to exercise_layout selects spinner position 1 and posts to domain +
	 * getExerciseURL(). With id 0, postParam becomes null, so an empty WebView is added and
	 * nothing loads.
	 */
	public void loadWebView() {
		Intent getIntent = getIntent();
		int onClickedPosition = getIntent.getIntExtra("id", 0);
		mSavedWebViewKind = onClickedPosition;

		progress.setProgress(0);

		try {

		String postParam = null;
		String url = mWebViewService.getDomainURL();
		postParam = "guid=" + mSamsungaccount.getGuid() + "&sessionID=" + mWebViewService.getSessionID() + "&language=" + mWebViewService.getLanguage() +
				"&deviceResolution=" + mWebViewService.getDP();
		if(mSavedWebViewKind == R.id.pedometer_layout) {
			// The spinner listener is attached only later, in onPageStarted, after this call.
			mActionSpinner.setSelection(0);
                    url = url + mWebViewService.getPedometerURL();
		}else if(mSavedWebViewKind == R.id.exercise_layout) {
			mActionSpinner.setSelection(1);
                    url = url + mWebViewService.getExerciseURL();
		}else if(mSavedWebViewKind == R.id.heartrate_layout) {
			mActionSpinner.setSelection(2);
                    url = url + mWebViewService.getHrmURL();
		}else if(mSavedWebViewKind == R.id.sleep_layout) {
			mActionSpinner.setSelection(3);
                    url = url + mWebViewService.getSleepURL();
		}else {
                    postParam = null;
				Log.d(TAG, "[loadWebView] onClickedLayout is Zero.");
			}

			// A new WebView is made on each call and added to the placeholder. onDestroy removes
			// it and destroys it.
			webViewPlaceholder = (FrameLayout) findViewById(R.id.webview);
			webview = new WebView(mContext);

			webview.setWebViewClient(new WebViewClient());
			WebSettings webSettings = webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webViewPlaceholder.addView(webview);

			// Every link the page follows is loaded inside this WebView as a plain GET, never in
			// an outside browser.
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// Hides the bar, sets it full, then refreshes the log icon, because the
					// has-log answer may depend on the page that just loaded.
					progress.setVisibility(View.GONE);
					progress.setProgress(100);
					displayLogIcon();
					super.onPageFinished(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					progress.setVisibility(View.VISIBLE);
					
					// Set on every page start; each call replaces the listener set by the previous
					// one.
					mActionSpinner.setOnItemSelectedListener(new WebViewActonSpinnerListener());	
				}
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					Log.e(TAG, "Error: " + description + " \n errorCode: " + errorCode + "\n  failingUrl: " + failingUrl);
				}

			});

			webview.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					progress.setProgress(newProgress);
				}
			});
			if (postParam != null) {
				// Sends the form string as the POST body bytes.
				webview.postUrl(url, EncodingUtils.getBytes(postParam, "BASE64"));
			}
		} 
		catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Maps spinner positions 0 to 3 to the four page ids. Any other position adds no "id", so the
	 * relaunched page loads nothing. Because the target is this same activity class,
	 * FLAG_ACTIVITY_CLEAR_TOP clears the activities above the existing instance, and with the
	 * default launch mode that instance is recreated with the new extra.
	 */
	private class WebViewActonSpinnerListener implements AdapterView.OnItemSelectedListener {
		public WebViewActonSpinnerListener() {
			
		}
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getApplicationContext(), SHealthLiteWebView.class);
			intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			switch(position) {
			case 0:
				intent.putExtra("id", R.id.pedometer_layout);
				break;
			case 1:
				intent.putExtra("id", R.id.exercise_layout);
				break;
			case 2:
				intent.putExtra("id", R.id.heartrate_layout);
				break;
			case 3:
				intent.putExtra("id", R.id.sleep_layout);
				break;
			}
			startActivity(intent);
			overridePendingTransition(0,0);
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {

			// The title area acts as a back button, closing this page without an animation.
			case R.id.actionbar_title_layout:
				Log.e(TAG, "SHealthLiteActionBar : actionbar_back_icon_layout");
				finish();
				overridePendingTransition(0,0);
				break;

			case R.id.actionbar_loglist_icon_imageview:
				Log.e(TAG, "SHealthLiteActionBar : actionbar_log_layout");

				Intent LogViewIntent = new Intent(getApplicationContext(), LogView.class);
				// LogView receives the same layout id that picked this page.
				LogViewIntent.putExtra("pageView", mSavedWebViewKind);
				startActivity(LogViewIntent);
				overridePendingTransition(0,0);
				break;
		}
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sec.android.app.shealthlite.update_dashboard_url");
		intentFilter.addAction("com.sec.android.app.shealthlite.update_app");
		// Also called again from onResume after each onPause unregisters the receiver. Any earlier
		// registration, as from onCreate before the first onResume, is dropped first.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mWebViewReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(mWebViewReceiver, intentFilter);
	}

	BroadcastReceiver mWebViewReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The dashboard-URL action is only logged. The update action shows the popup, and
			// popup's null check keeps it to one per instance.
			if (intent.getAction().equals("com.sec.android.app.shealthlite.update_dashboard_url")) {
				Log.e(TAG, "Intent update dashboard url");
			} else if (intent.getAction().equals("com.sec.android.app.shealthlite.update_app")) {
				showUpdatePopup();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
		// Asks the update manager to act on an update already saved in preferences. A pending
		// update can then raise showUpdatePopup through the receiver registered just above.
		SamsungAppsUpdateManager.getInstance(mContext).hasUpdateAppFromPreferenceThenDo();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so no update popup is attempted while the
		// activity is paused.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mWebViewReceiver);
	}
}
