package com.sec.android.app.shealthlite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Drop-down spinner of the action bar and of the profile unit fields.
 */
public class ProfileCustomSpinner extends Spinner {

    public ProfileCustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
