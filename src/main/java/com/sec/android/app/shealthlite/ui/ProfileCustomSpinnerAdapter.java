/*
 * Adapts a string array to a ProfileCustomSpinner, drawing the closed spinner from one row layout
 * and each dropdown row from another. mIsActionBar chooses the action bar or profile variant of
 * both layouts. Dropdown rows show the spinner's selected position in a different colour.
 * Subclasses must supply a text top margin resource.
 */
package com.sec.android.app.shealthlite.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;

public abstract class ProfileCustomSpinnerAdapter extends ArrayAdapter<String> {
	
	protected Context mContext = null;
	protected ProfileCustomSpinner mSpinner = null;
	protected boolean mIsActionBar;

	public ProfileCustomSpinnerAdapter(Context context, ProfileCustomSpinner spinner, int resource, String[] objects) {
		super(context, resource, objects);
		mContext = context;
		mSpinner = spinner;
		// The shorter constructor always picks the profile layouts.
		mIsActionBar = false;
	}

	public ProfileCustomSpinnerAdapter(Context context, ProfileCustomSpinner spinner, int resource, String[] objects, boolean is_action_bar) {
		super(context, resource, objects);
		mContext = context;
		mSpinner = spinner;
		mIsActionBar = is_action_bar;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getSpinnerGroupView(position, convertView, parent);
		
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = getSpinnerChildView(position, convertView, parent);
		
		TextView unitTxt = (TextView)view.findViewById(R.id.profile_spinner_item_txt);
		unitTxt.setTextColor(mContext.getResources().getColor(R.color.black));
		
		// Colour is set on every call because convertView may be a recycled row that still holds
		// the highlight. For example, after the selection moves from 0 to 2, row 0 goes back to
		// black and row 2 gets the select colour.
		if(mSpinner.getSelectedItemPosition() == position) {
			unitTxt.setTextColor(mContext.getResources().getColor(R.color.cigna_assessment_spinner_select_color));
		} else {
			unitTxt.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		
		return view;
	}
	
	protected View getSpinnerGroupView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is. Since mIsActionBar never changes after construction,
		// it matches the layout this adapter would inflate.
		if(convertView == null) {
			if(mIsActionBar) {
				convertView = View.inflate(mContext, R.layout.action_bar_spinner_main_layout, null);
			} else {
				convertView = View.inflate(mContext, R.layout.profile_spinner_main_layout, null);
			}
		}
		
		// Both group layouts must contain profile_spinner_main_txt, or this lookup returns null.
		TextView unitTxt = (TextView)convertView.findViewById(R.id.profile_spinner_main_txt);
		unitTxt.setText(getItem(position));
	
		String item = getItem(position);
		
		return convertView;
	}

	protected View getSpinnerChildView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			if(mIsActionBar) {
				convertView = View.inflate(mContext, R.layout.action_bar_spinner_item_layout, null);
			} else {
				convertView = View.inflate(mContext, R.layout.profile_spinner_item_layout, null);
			}
		}
		
		// Both item layouts must contain profile_spinner_item_txt, which getDropDownView also
		// reads back.
		TextView unitTxt = (TextView)convertView.findViewById(R.id.profile_spinner_item_txt);
		unitTxt.setText(getItem(position));
		
		String item = getItem(position);
		
		return convertView;
	}
	
	public abstract int getSpinnerGroupTextTopMargin();
}
