/*
 * Variant of the action bar base activity that installs a dropdown-style custom view with a back
 * icon, a title and a single log icon. Each of these is registered with this activity as its click
 * listener. Subclasses call super.onCreate first, then set the title, call setActionBarIcon and
 * override onClick, whose default only logs.
 */
package com.sec.android.app.shealthlite.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.ParentActivity;
import com.sec.android.app.shealthlite.R;

public class SHealthLiteActionBarOnlyDropdown extends ParentActivity implements View.OnClickListener
{
	static final String TAG = "shealthlite";
	protected static int ACTION_ICON_NONE = 0;
	/**
	 * Has the same bit value as ACTION_ICON_LOGLIST_ICON in SHealthLiteActionBar, and it is the
	 * only flag checked here.
	 */
	protected static int ACTION_ICON_LOG_ICON = 1048576;
	
	protected LinearLayout mTitleLayout;
	protected LinearLayout mbackActionIconLayout;
	protected ImageView mLogActionIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The lookups below rely on the _dd ids that this custom view supplies.
			if (getActionBar() != null)
			{
				Drawable d = getResources().getDrawable(R.drawable.tw_ab_transparent_holo_light);
				getActionBar().setBackgroundDrawable(d);
				getActionBar().setDisplayShowTitleEnabled(false);
				getActionBar().setDisplayShowHomeEnabled(false);
				getActionBar().setDisplayHomeAsUpEnabled(false);
				getActionBar().setDisplayShowCustomEnabled(true);
				getActionBar().setCustomView(R.layout.shealth_lite_activity_actionbar_dropdown_layout);
			}
			mbackActionIconLayout = (LinearLayout)findViewById(R.id.actionbar_back_icon_layout_dd);
			mTitleLayout = (LinearLayout)findViewById(R.id.actionbar_title_layout_dd);
			mLogActionIcon = (ImageView)findViewById(R.id.actionbar_log_icon_imageview);
	
			findViewById(R.id.actionbar_back_icon_layout_dd).setOnClickListener(this);
			findViewById(R.id.actionbar_title_layout_dd).setOnClickListener(this);
			findViewById(R.id.actionbar_log_icon_imageview).setOnClickListener(this);
	}

	/**
	 * Writes to the _dd title view, not to the one in the full action bar layout.
	 */
	protected void setActionBarTitle(CharSequence cs)
	{
		TextView tview = (TextView) findViewById(R.id.actionbar_title_textview_dd);
		tview.setText(cs);
	}

	protected TextView getActionBarTitle(CharSequence cs) {
		TextView tview = (TextView) findViewById(R.id.actionbar_title_textview_dd);
		return tview;
	}

	protected void setActionBarIcon(int icons) {
		LinearLayout layout = null;
		int icon_cnt = 0;
		
		if((ACTION_ICON_LOG_ICON & icons) != 0)
		{
			layout = (LinearLayout)findViewById(R.id.actionbar_log_icon_layout);
			layout.setVisibility(View.VISIBLE);
			++icon_cnt;
		}
		// When the only flag is set, the count is 1, so the log layout becomes visible and its
		// first child is hidden. When icons has no log flag, for example ACTION_ICON_NONE, the
		// count is 0 and the log layout itself is hidden.
		if(icon_cnt == 1) {
			if(layout != null) {
				layout.getChildAt(0).setVisibility(View.GONE);
			}
		} else if(icon_cnt == 0) {
			LinearLayout layout1 = (LinearLayout)findViewById(R.id.actionbar_log_icon_layout);
			layout1.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		int i = v.getId();
		// Handles the three ids registered in onCreate and only logs them.
		switch (i) {
			case R.id.actionbar_back_icon_layout_dd:
				Log.e(TAG, "SHealthLiteActionBar : actionbar_back_icon_layout");
				break;
			case R.id.actionbar_title_layout_dd:
				Log.e(TAG, "SHealthLiteActionBar : actionbar_title_layout");
				break;

			case R.id.actionbar_log_icon_imageview:
				Log.e(TAG, "SHealthLiteActionBar : actionbar_log_icon_imageview");
				break;
		}
	}
}
