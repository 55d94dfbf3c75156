/*
 * Holds popup text and button choices that the caller sets before showing, then builds the view
 * from them. The title and body are applied only when set, and the title layout is made visible
 * only when there is a title. Button choices are stored as bit flags in one int, which the query
 * methods test. The instance is retained across configuration changes, so its fields and listener
 * survive a rotation.
 */
package com.sec.android.app.shealthlite.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;

/**
 * Dialog fragment showing an optional title and body. When its view is first created it starts the
 * listener's background work.
 */
public class SHealthLiteProgressPopup extends DialogFragment {
    private String mTitleText = null;
    private String mBodyText = null;
    /**
     * Bit flags: OK is 0x01 and Cancel is 0x10, so setting both gives 0x11 and each flag is tested
     * with its own mask.
     */
    private int mButtonType = NONE_BUTTON;
    private TextView mTitleTextView;
    private TextView mBodyTextView;
    private DoProgressListener mDoProgressListener;

    static final int NONE_BUTTON = 0x00;
    static final int OK_BUTTON = 0x01;
    static final int CANCEL_BUTTON = 0x10;

    /**
     * doBackground is called from onCreateView; responseResult is not called anywhere in this
     * class.
     */
    public interface DoProgressListener {
        void doBackground(Activity mActivity);
        NETSTATE responseResult(Activity mActivity);
    }

    public enum NETSTATE {OK, PROGRESS, FAIL}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the text, flags and listener when the activity is
        // recreated, so the recreated view still has them.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_NoTitleBar_And_Frame);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the theme chosen by setStyle in onCreate.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shealth_lite_basic_popup_layout, container, false);
        if (mTitleText != null) {
            LinearLayout top_linear = (LinearLayout) v.findViewById(R.id.basic_popup_title_layout);
            top_linear.setVisibility(View.VISIBLE);
            mTitleTextView = (TextView) v.findViewById(R.id.basic_popup_title);
            mTitleTextView.setText(mTitleText);
        }
        if (mBodyText != null) {
            mBodyTextView = (TextView) v.findViewById(R.id.basic_popup_body);
            mBodyTextView.setText(mBodyText);
        }

        // The listener must be set before the view is created, or this throws. It runs only when
        // the view is first created, not again when a rotation recreates it.
        if (savedInstanceState == null) {
            mDoProgressListener.doBackground(getActivity());
        }
        return v;
    }

    public void setTitle(String title) {
        mTitleText = title;
    }

    public void setBody(String body) {
        mBodyText = body;
    }

    /**
     * Flags are only ever added in this class, so calling a setter twice leaves the value
     * unchanged.
     */
    public void setOkButton() {
        mButtonType |= OK_BUTTON;
    }

    public void setCancelButton() {
        mButtonType |= CANCEL_BUTTON;
    }

    /**
     * NONE_BUTTON is 0, so this is true once either setter has been called.
     */
    public boolean isAnyButton() {
        return mButtonType != NONE_BUTTON;
    }

    public boolean isSetOkButton() {
        return (mButtonType & OK_BUTTON) != 0;
    }

    public boolean isSetCancelButton() {
        return (mButtonType & CANCEL_BUTTON) != 0;
    }

    public void setDoProgressListener(DoProgressListener listener) {
        mDoProgressListener = listener;
    }
}
