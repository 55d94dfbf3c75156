/*
 * Demo activity on the full action bar base that shows only the overflow icon and, when it is
 * tapped, opens a popup menu that logs the chosen item.
 */
package com.sec.android.app.shealthlite.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.sec.android.app.shealthlite.R;

public class SHealthLiteActionBarTest extends SHealthLiteActionBar {

	static final String TAG = "shealthlite";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A single flag gives an icon count of 1, so the overflow layout is shown with its first
		// child hidden.
		setActionBarIcon(ACTION_ICON_MOREOVER_ICON);

		setActionBarTitle(getTitle());
		setContentView(R.layout.activity_shealth_lite_main);
	}

	@Override
	public void onClick(View v) {
		// Overrides the base handler, so all six registered action bar views land here; only the
		// overflow icon does more than log.
		int i = v.getId();
		switch (i) {
		case R.id.actionbar_title_layout:
			Log.e(TAG, "SHealthLiteActionBarTest : actionbar_title_layout");
			break;

		case R.id.actionbar_profile_edit_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBarTest : actionbar_profile_edit_icon_imageview");
			break;

		case R.id.actionbar_cancel_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBarTest : actionbar_cancel_icon_imageview");
			break;

		case R.id.actionbar_check_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBarTest : actionbar_check_icon_imageview");
			break;

		case R.id.actionbar_moreover_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBarTest : actionbar_moreover_icon_imageview");
			PopupMenu popup = new PopupMenu(this, v);

			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.shealth_lite_main, popup.getMenu());
			// Disables the menu's second item by index, so the menu resource must hold at least
			// two items.
			popup.getMenu().getItem(1).setEnabled(false);

			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Returning true marks the click as handled, and ids not listed return false.
					switch (item.getItemId()) {
					case R.id.action_sharevia:
						Log.e(TAG, "SHealthLiteActionBarTest : action_sharevia");
						return true;

					case R.id.action_refresh:
						Log.e(TAG, "SHealthLiteActionBarTest : action_refresh");
						return true;

					case R.id.action_settings:
						Log.e(TAG, "SHealthLiteActionBarTest : action_settings");
						return true;

					}
					return false;
				}
			});
			popup.show();
			break;
		}
	}
}
