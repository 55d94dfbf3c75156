/*
 * Shows the terms of use and, on first run, requires the agree box to be ticked before moving on
 * to sign-in. onCreate reads the shared "isInitializationNeeded" flag, and initLayout uses it to
 * choose between the agreement layout and a read-only one. The checkbox row, the checkbox and the
 * next button share the isAgreeCheck field. The screen also broadcasts a widget update to
 * SHealthLiteWidgetProvider, and a tap on the action bar title closes it.
 */
package com.sec.android.app.shealthlite.settings.terms;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.samsungaccount.SamsungSignInActivity;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBar;
import com.sec.android.app.shealthlite.util.ConfigUtils;
import com.sec.android.app.shealthlite.widget.SHealthLiteWidgetProvider;

import java.util.Locale;

public class InitSetTermsOfUse extends SHealthLiteActionBar {

	private RelativeLayout mCheckLayout = null;
	private CheckBox mAgreeCheck = null;
	private boolean isAgreeCheck = false;
	private Context mContext = null;
	private LinearLayout nextButtonLayout;
	public static InitSetTermsOfUse mInitSetTermsOfUse = null;
	private RelativeLayout baseLayout;
	private Toast toast = null;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		mInitSetTermsOfUse = null;
		prefs = mContext.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);

		// initLayout must run before the listeners below, because it calls setContentView and
		// assigns mCheckLayout, mAgreeCheck and nextButtonLayout, which the listeners are attached
		// to.
		initLayout();

		// With no flags set, the base class hides the whole action bar icon area.
		setActionBarIcon(ACTION_ICON_NONE);
		setActionBarTitle(getTitle());

		mCheckLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping anywhere on the row toggles the box, which in turn fires the change
				// listener below.
				mAgreeCheck.setChecked(!mAgreeCheck.isChecked());
			}
		});

		mAgreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
				mAgreeCheck.playSoundEffect(SoundEffectConstants.CLICK);
				mAgreeCheck.setChecked(isCheck);
				// isAgreeCheck mirrors the box state and is the only thing the next button checks.
				InitSetTermsOfUse.this.isAgreeCheck = isCheck;
			}
		});

		nextButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAgreeCheck) {
					Intent intent = new Intent(getApplicationContext(), SamsungSignInActivity.class);
					startActivity(intent);
					// Finishing removes the terms screen from the back stack, so pressing back
					// from sign-in does not return here.
					finish();
				} else {
					// One Toast is created lazily and reused, so repeated taps replace its text
					// instead of queuing new toasts.
					if (toast == null) {
						toast = Toast.makeText(InitSetTermsOfUse.this, getString(R.string.ts_select_i_agree_tickbox_to_use_s_health_tpop), Toast.LENGTH_SHORT);
					} else {
						toast.setText(R.string.ts_select_i_agree_tickbox_to_use_s_health_tpop);
					}
					toast.show();
				}
			}
		});

		AppWidgetManager mgr = AppWidgetManager.getInstance(mContext);
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		update.setClass(mContext, SHealthLiteWidgetProvider.class);
		// Sends every id the widget manager holds for this provider, so all placed widgets are
		// asked to refresh.
		update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, mgr.getAppWidgetIds(new ComponentName(mContext, SHealthLiteWidgetProvider.class)));
		sendBroadcast(update);

	}

	private void initLayout() {
		Log.d("SHealthLite", "isInitailizationNeeded : " + prefs.getBoolean("isInitializationNeeded", true));

		setContentView(R.layout.terms_of_use);

		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();

		if (strLanguage != null) {
			// The Korean terms block replaces the default one only when the system language is
			// Korean and ConfigUtils also reports a Korea model.
			if (strLanguage.equals("ko") && ConfigUtils.isKoreaModel()) {
				findViewById(R.id.terms2).setVisibility(View.GONE);
				findViewById(R.id.terms_kor2).setVisibility(View.VISIBLE);

			}
		}
		// The flag defaults to true, so a missing preference counts as first run. Once it is
		// false, the checkbox row, the bottom bar and the first scroll view are hidden and the
		// second scroll view is shown.
		if (!prefs.getBoolean("isInitializationNeeded", true)) {

			((RelativeLayout) findViewById(R.id.checkAgreeLayout)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.term_bottom)).setVisibility(View.GONE);
			((ScrollView) findViewById(R.id.term_scrollView)).setVisibility(View.GONE);
			((ScrollView) findViewById(R.id.term_scrollView2)).setVisibility(View.VISIBLE);
		}

		baseLayout = (RelativeLayout) findViewById(R.id.terms_base_layout);
		// These lookups come after setContentView. The checkbox row is found even when it is
		// hidden, so the listeners in onCreate still attach.
		mCheckLayout = (RelativeLayout) findViewById(R.id.checkAgreeLayout);
		mAgreeCheck = (CheckBox) findViewById(R.id.checkAgree);
		nextButtonLayout = (LinearLayout) findViewById(R.id.next_btn);

	}

	@Override
	protected void onDestroy() {
		mInitSetTermsOfUse = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		// Replaces the base class's logging-only handling. The title tap closes the screen, and 0,
		// 0 suppresses the exit animation. Other ids registered by the base class are ignored
		// here.
		case R.id.actionbar_title_layout:
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}
}
