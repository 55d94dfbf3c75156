/*
 * Base activity that makes the window full screen, installs a custom action bar view and caches
 * its title and icon views. It registers itself as the click listener for the title and the five
 * action icons. Subclasses call super.onCreate first, choose which icons appear with
 * setActionBarIcon, and set a title or a spinner. They can also restyle the bar for web content
 * and override onClick to react to taps. The icon constants are single-bit flags that callers
 * combine with bitwise OR.
 */
package com.sec.android.app.shealthlite.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.ParentActivity;
import com.sec.android.app.shealthlite.R;

public class SHealthLiteActionBar extends ParentActivity implements View.OnClickListener
{
	static final String TAG = "shealthlite";

	/**
	 * Each flag is one distinct bit, from 16 (0x10) and 256 (0x100) up to 1048576 (0x100000), so
	 * each flag in a combination can be tested on its own with &.
	 */
	protected static int ACTION_ICON_NONE = 0;
	protected static int ACTION_ICON_PROFILE_EDIT_ICON = 16;
	protected static int ACTION_ICON_CANCEL_ICON = 256;
	protected static int ACTION_ICON_CHECK_ICON = 4096;
	protected static int ACTION_ICON_MOREOVER_ICON = 65536;
	protected static int ACTION_ICON_LOGLIST_ICON = 1048576;

	protected LinearLayout mTitleLayout;
	private ArrayAdapter<String> mAdpater;

	protected TextView mTitleText;
	protected ImageView mBackIcon;
	protected LinearLayout mRootLayout;
	protected ImageView mProfileEditActionIcon;
	protected ImageView mCancelActionIcon;
	protected ImageView mCheckActionIcon;
	protected ImageView mMoreoverActionIcon;
	protected ImageView mLogActionIcon;
	protected ProfileCustomSpinner mActionSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here, before any subclass calls setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The lookups and listener registrations below expect the ids that this custom view
		// supplies.
		if (getActionBar() != null)
		{
			Drawable d = getResources().getDrawable(R.drawable.tw_ab_transparent_holo_light);
			getActionBar().setBackgroundDrawable(d);
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setCustomView(R.layout.shealth_lite_activity_actionbar_layout);
		}
		mTitleLayout = (LinearLayout) findViewById(R.id.actionbar_title_layout);
		mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
		mBackIcon = (ImageView) findViewById(R.id.actionbar_back_icon);
		mTitleText = (TextView) findViewById(R.id.actionbar_title_textview);
		mProfileEditActionIcon = (ImageView) findViewById(R.id.actionbar_profile_edit_icon_imageview);
		mCancelActionIcon = (ImageView) findViewById(R.id.actionbar_cancel_icon_imageview);
		mCheckActionIcon = (ImageView) findViewById(R.id.actionbar_check_icon_imageview);
		mMoreoverActionIcon = (ImageView) findViewById(R.id.actionbar_moreover_icon_imageview);
		mLogActionIcon = (ImageView) findViewById(R.id.actionbar_loglist_icon_imageview);

		// Every registered view reports to this activity's onClick, so a subclass that overrides
		// onClick receives taps from all six.
		findViewById(R.id.actionbar_title_layout).setOnClickListener(this);
		findViewById(R.id.actionbar_profile_edit_icon_imageview).setOnClickListener(this);
		findViewById(R.id.actionbar_cancel_icon_imageview).setOnClickListener(this);
		findViewById(R.id.actionbar_check_icon_imageview).setOnClickListener(this);
		findViewById(R.id.actionbar_moreover_icon_imageview).setOnClickListener(this);
		findViewById(R.id.actionbar_loglist_icon_imageview).setOnClickListener(this);
	}

	protected void setActionBarTitle(CharSequence cs) {
		TextView tview = (TextView) findViewById(R.id.actionbar_title_textview);
		tview.setText(cs);
	}

	protected CharSequence getActionBarTitleText() {
		CharSequence cs = mTitleText.getText();
		return cs;
	}

	protected TextView getActionBarTitle(CharSequence cs) {
		TextView tview = (TextView) findViewById(R.id.actionbar_title_textview);
		return tview;
	}

	protected void setActionBarSpinner(String[] items)
	{
		// The title text is cleared so only the spinner shows in the title area.
		setActionBarTitle("");

		mActionSpinner = (ProfileCustomSpinner) findViewById(R.id.actionbar_spinner);
		mActionSpinner.setPopupBackgroundResource(R.drawable.tw_menu_ab_dropdown_panel_holo_light);
		// Passing true makes the adapter inflate the action bar row layouts rather than the
		// profile ones.
		mActionSpinner.setAdapter(new ProfileCustomBaseSpinnerAdapter(this, mActionSpinner, R.layout.profile_spinner_main_layout, items, true));
		((LinearLayout) findViewById(R.id.actionbar_spinner_layout)).setVisibility(View.VISIBLE);
	}

	/**
	 * Only ever makes icon layouts visible. A layout shown by an earlier call stays visible, since
	 * nothing here hides an individual icon layout.
	 */
	protected void setActionBarIcon(int icons)
	{
		// Holds the last matched icon layout, which is the only one when exactly one flag is set.
		LinearLayout layout = null;
		int icon_cnt = 0;
		if((ACTION_ICON_PROFILE_EDIT_ICON & icons) != 0)
		{
			layout = (LinearLayout) findViewById(R.id.actionbar_profile_edit_icon_layout);
			layout.setVisibility(View.VISIBLE);
			++icon_cnt;
		}
		if((ACTION_ICON_CANCEL_ICON & icons) != 0)
		{
			layout = (LinearLayout) findViewById(R.id.actionbar_cancel_icon_layout);
			layout.setVisibility(View.VISIBLE);
			++icon_cnt;
		}
		if((ACTION_ICON_CHECK_ICON & icons) != 0)
		{
			layout = (LinearLayout) findViewById(R.id.actionbar_check_icon_layout);
			layout.setVisibility(View.VISIBLE);
			++icon_cnt;
		}
		if((ACTION_ICON_MOREOVER_ICON & icons) != 0)
		{
			layout = (LinearLayout) findViewById(R.id.actionbar_moreover_icon_layout);
			layout.setVisibility(View.VISIBLE);
			++icon_cnt;
		}
		if((ACTION_ICON_LOGLIST_ICON & icons) != 0)
		{
			layout = (LinearLayout) findViewById(R.id.actionbar_loglist_icon_layout);
			layout.setVisibility(View.VISIBLE);
			++icon_cnt;
		}

		// For example, ACTION_ICON_CANCEL_ICON | ACTION_ICON_CHECK_ICON (4352) shows both layouts
		// and leaves them intact. ACTION_ICON_CHECK_ICON alone shows its layout and hides its
		// first child. 0 hides the whole icon display area.
		if(icon_cnt == 1) {
			if(layout != null) {
				layout.getChildAt(0).setVisibility(View.GONE);
			}
		} else if(icon_cnt == 0) {
			LinearLayout layout1 = (LinearLayout) findViewById(R.id.actionbar_icon_dispaly_layout);
			layout1.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the fields cached in onCreate, so it must be called after super.onCreate. A zero shadow
	 * radius with a transparent colour removes the title's text shadow.
	 */
	protected void setWebViewActionBar()
	{
		mRootLayout.setBackgroundResource(R.drawable.web_ab_transparent_holo_light);
		mBackIcon.setImageResource(R.drawable.manager_ic_ab_web_back);
		mTitleText.setTextColor(getResources().getColor(R.color.black));
		mTitleText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		mTitleText.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
	}

	@Override
	public void onClick(View v) {
		// The default handling only logs each id; subclasses override this to act on taps.
		int i = v.getId();
		switch (i)
		{
		case R.id.actionbar_title_layout:
			Log.e(TAG, "SHealthLiteActionBar : actionbar_title_layout");
			break;

		case R.id.actionbar_profile_edit_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBar : actionbar_profile_edit_icon_imageview");
			break;

		case R.id.actionbar_cancel_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBar : actionbar_cancel_icon_imageview");
			break;

		case R.id.actionbar_check_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBar : actionbar_check_icon_imageview");
			break;

		case R.id.actionbar_moreover_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBar : actionbar_moreover_icon_imageview");
			break;

		case R.id.actionbar_loglist_icon_imageview:
			Log.e(TAG, "SHealthLiteActionBar : actionbar_loglist_icon_imageview");
			break;
		}
	}
}
