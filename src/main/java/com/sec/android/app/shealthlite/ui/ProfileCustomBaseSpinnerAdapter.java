/*
 * Concrete adapter over ProfileCustomSpinnerAdapter whose two constructors forward unchanged and
 * which only supplies the group text top margin.
 */
package com.sec.android.app.shealthlite.ui;

import android.content.Context;

import com.sec.android.app.shealthlite.R;

public class ProfileCustomBaseSpinnerAdapter extends ProfileCustomSpinnerAdapter {
	
	public ProfileCustomBaseSpinnerAdapter(Context context, ProfileCustomSpinner spinner, int resource, String[] objects) {
		super(context, spinner, resource, objects);
	}

	public ProfileCustomBaseSpinnerAdapter(Context context, ProfileCustomSpinner spinner, int resource, String[] objects, boolean is_action_bar) {
		super(context, spinner, resource, objects, is_action_bar);
	}

	@Override
	public int getSpinnerGroupTextTopMargin() {
		// Returns a dimension resource id, not a pixel size, so callers must resolve it through
		// the resources.
		return R.dimen.profile_spinner_text_margin_top;
	}

}
