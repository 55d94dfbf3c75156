/*
 * Hides the platform bar's title and home parts, puts a custom bar layout in their place and
 * routes taps on its title area, Cancel and Save views to the one onClick below, which ignores
 * them. Subclasses must call super.onCreate before they use mOkActionTextView.
 */
package com.sec.android.app.shealthlite.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.shealthlite.ParentActivity;
import com.sec.android.app.shealthlite.R;

/**
 * Base activity whose custom action bar holds the title and the Cancel and Save buttons. Subclasses
 * override onClick to handle taps.
 */
public class SHealthLiteButtonActionBar extends ParentActivity implements View.OnClickListener
{
	/**
	 * The Save view, kept so subclasses can reach it; it is null until onCreate has looked it up.
	 */
	protected TextView mOkActionTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActionBar() != null)
		{
			Drawable d = getResources().getDrawable(R.drawable.tw_ab_transparent_holo_light);
			getActionBar().setBackgroundDrawable(d);
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setCustomView(R.layout.shealth_lite_button_actionbar_layout);
		}
		((TextView) findViewById(R.id.actionbar_title_textview)).setText(getTitle());
		mOkActionTextView = (TextView) findViewById(R.id.button_action_bar_ok_button);

		findViewById(R.id.actionbar_title_layout).setOnClickListener(this);
		findViewById(R.id.button_action_bar_cancel_button).setOnClickListener(this);
		mOkActionTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}
}
