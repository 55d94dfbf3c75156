/*
 * Builds the about screen on SHealthLiteActionBar: onCreate sets the layout, drops the bar icon,
 * shows the activity title in the bar and writes the version label, and onClick reacts to the
 * title layout alone.
 */
package com.sec.android.app.shealthlite.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBar;

/**
 * Shows the app's name and version. A tap on the title closes the screen.
 */
public class AboutShealthActivity extends SHealthLiteActionBar {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		setActionBarIcon(ACTION_ICON_NONE);
		setActionBarTitle(getTitle());

		// Left empty if the package lookup fails, so the label then reads the version word and a
		// trailing space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version) + " " + version);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_title_layout:
			finish();
			// Zero for both animations makes this exit run without a transition.
			overridePendingTransition(0, 0);
			break;
		}
	}
}
