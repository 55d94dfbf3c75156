/*
 * Builds a configurable popup as a dialog fragment: callers store a title, body text, a string
 * list adapter, a custom view, a check box row and OK/Cancel buttons through setters, and
 * onCreateView inflates one layout and turns visible only the sections whose fields were set. The
 * requested buttons are kept as bit flags in one int. A click on OK, Cancel or a list item calls
 * the matching listener, if one is set, and then dismisses the popup; the back key reports to its
 * listener before the default handling. Setters only store values, so they must be called before
 * the view is created.
 */
package com.sec.android.app.shealthlite.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;

public class SHealthLiteBasicPopup extends DialogFragment {
    /**
     * Bit flags ORed into mButtonType: OK is bit 0 and Cancel is bit 4, so asking for both gives
     * 0x11; NONE_BUTTON doubles as the empty mask and as the zero that the bit tests compare
     * against.
     */
    static final int NONE_BUTTON = 0;
    static final int OK_BUTTON = 1;
    static final int CANCEL_BUTTON = 0x10;
    private View mRootView;
    private TextView mTitleTextView;
    private TextView mBodyTextView;
    private CheckBox mCheckBox;
    private TextView mCbMsgTextView;
    private TextView mCbButtonTextView;
    private Button mOkButton;
    private Button mCancelButton;
    /**
     * Shared by the body, list, user view and check box sections, so after onCreateView it points
     * at the last of those sections made visible.
     */
    private LinearLayout middle_linear;

    private String mOkText = null;
    private String mCancelText = null;
    private String mTitleText = null;
    private String mBodyText = null;
    /**
     * Bits are only ever ORed in by the button setters; nothing clears them, so a button once
     * requested stays requested.
     */
    private int mButtonType = NONE_BUTTON;
    private View mUserView = null;
    private ArrayAdapter<String> mAdpater = null;
    private OnOkButtonClickListener mOkListener;
    private OnCancelButtonClickListener mCancelListener;
    private OnListItemClickListener mListClickListener;
    private OnCheckChangedListener mCheckChangedListener;
    private OnBackPressedListener mBackPressedListener;
    /**
     * Passed unchanged to ListView.setChoiceMode, so it should be one of the ListView CHOICE_MODE
     * constants.
     */
    private int mChoiceMode = ListView.CHOICE_MODE_NONE;
    /**
     * Stays -1 unless setItemChecked is called, and is handed to the ListView as it stands.
     */
    private int mCheckedPosition = -1;

    private String mCbButtonText = null;
    private String mCbMsgText = null;

    public SHealthLiteBasicPopup() {

    }

    public interface OnOkButtonClickListener {
        void onOkButtonClick(Activity a, View v, Dialog d);
    }

    public interface OnCancelButtonClickListener {
        void onCancelButtonClick(Activity a, View v, Dialog d);
    }

    public interface OnListItemClickListener {
        void OnListItemClickListener(AdapterView<?> parent, View v, int position, long id);
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(Activity a, View v, Dialog d, boolean isChecked);
    }

    public interface OnBackPressedListener {
        void onBackPressed(Activity a, View v, Dialog d);
    }

    /**
     * Set the callback to be invoked when the Ok button is clicked.
     *
     * @param listener The callback that will run.
     */
    public void setOkButtonListener(final OnOkButtonClickListener listener) {
        mOkListener = listener;
    }

    /**
     * Set the callback to be invoked when the Cancel button is clicked.
     *
     * @param listener The callback that will run.
     */
    public void setCancelButtonListener(final OnCancelButtonClickListener listener) {
        mCancelListener = listener;
    }

    /**
     * Set the callback to be invoked when the item of list is clicked.
     *
     * @param listener The callback that will run.
     */
    public void setListClickListener(final OnListItemClickListener listener) {
        mListClickListener = listener;
    }

    /**
     * Set the callback to be invoked when the check box state changes.
     *
     * @param listener The callback that will run.
     */
    public void setCheckChangedListener(final OnCheckChangedListener listener) {
        mCheckChangedListener = listener;
    }

    /**
     * Set the callback to be invoked when the back key is pressed.
     *
     * @param listener The callback that will run.
     */
    public void setBackPressedListener(final OnBackPressedListener listener) {
        mBackPressedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and all its fields, including listeners and the user view, across
        // activity recreation, so a rotation rebuilds the view from the same settings.
        setRetainInstance(true);
        // The theme given here is what getTheme returns when onCreateDialog builds the Dialog
        // below.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_NoTitleBar_And_Frame);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An anonymous Dialog subclass is used only to intercept the back key; it is built with
        // the theme chosen in onCreate.
        return new Dialog(getActivity(), this.getTheme()) {
            @Override
            public void onBackPressed() {
                if (mBackPressedListener != null) {
                    // The listener runs first and cannot stop the back press, because
                    // super.onBackPressed is always called afterwards.
                    mBackPressedListener.onBackPressed(SHealthLiteBasicPopup.this.getActivity(), getView(), getDialog());
                }
                super.onBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; each block below only ever sets a section
        // VISIBLE, so a section whose field is null keeps the visibility the layout gives it.
        mRootView = inflater.inflate(R.layout.shealth_lite_basic_popup_layout, container, false);

        if (mTitleText != null) {
            LinearLayout top_linear = (LinearLayout) mRootView.findViewById(R.id.basic_popup_title_layout);
            top_linear.setVisibility(View.VISIBLE);
            mTitleTextView = (TextView) mRootView.findViewById(R.id.basic_popup_title);
            mTitleTextView.setText(mTitleText);
        }

        if (mBodyText != null) {
            middle_linear = (LinearLayout) mRootView.findViewById(R.id.basic_popup_body_layout);
            middle_linear.setVisibility(View.VISIBLE);
            mBodyTextView = (TextView) mRootView.findViewById(R.id.basic_popup_body);
            mBodyTextView.setText(mBodyText);
        }

        if (mAdpater != null) {
            middle_linear = (LinearLayout) mRootView.findViewById(R.id.basic_popup_list_layout);
            middle_linear.setVisibility(View.VISIBLE);
            ListView list_view = (ListView) mRootView.findViewById(R.id.basic_popup_list);
            list_view.setAdapter(mAdpater);
            list_view.setChoiceMode(mChoiceMode);
            // With the default position of -1 this call is made even when setItemChecked was never
            // used.
            list_view.setItemChecked(mCheckedPosition, true);
            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (mListClickListener != null) {
                        mListClickListener.OnListItemClickListener(parent, v, position, id);
                    }
                    // Every item click dismisses the popup after the listener runs, so the list
                    // behaves as a pick-one menu.
                    dismiss();
                }

            });
        }

        if (mUserView != null) {
            middle_linear = (LinearLayout) mRootView.findViewById(R.id.basic_popup_user_layout);
            middle_linear.setVisibility(View.VISIBLE);
            // A retained popup keeps its view across a rotation, still inside the old layout.
            if (mUserView.getParent() != null) {
                ((ViewGroup) mUserView.getParent()).removeView(mUserView);
            }
            middle_linear.addView(mUserView);
        }

        // The row is shown only when the button text is set; mCbMsgText may still be null and is
        // passed to setText as is.
        if (mCbButtonText != null) {
            middle_linear = (LinearLayout) mRootView.findViewById(R.id.basic_popup_checkbox_body);
            middle_linear.setVisibility(View.VISIBLE);
            mCbMsgTextView = (TextView) mRootView.findViewById(R.id.basic_popup_checkbox_body_text);
            mCbButtonTextView = (TextView) mRootView.findViewById(R.id.basic_popup_checkbox_text);

            mCbMsgTextView.setText(mCbMsgText);
            mCbButtonTextView.setText(mCbButtonText);

            mCheckBox = (CheckBox) mRootView.findViewById(R.id.basic_popup_checkbox);
            // Changes are forwarded only while a listener is set; the box still toggles without
            // one.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mCheckChangedListener != null) {
                        mCheckChangedListener.onCheckChanged(SHealthLiteBasicPopup.this.getActivity(), getView(), getDialog(), isChecked);
                        mCheckBox.setChecked(isChecked);
                    }
                }
            });

            // Tapping anywhere in the check box row toggles the box
            LinearLayout mCheckLayout = (LinearLayout) mRootView.findViewById(R.id.basic_popup_checkbox_layout);
            // Toggling through the row goes through setChecked, which fires the listener above, so
            // the callback sees the same new state as a direct tap on the box.
            mCheckLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                }
            });
        }

        if (isAnyButton()) {
            LinearLayout bottom_linear = (LinearLayout) mRootView.findViewById(R.id.basic_popup_bottom_layout);
            bottom_linear.setVisibility(View.VISIBLE);

            if (isSetOkButton()) {
                LinearLayout ok_linear = (LinearLayout) mRootView.findViewById(R.id.basic_popup_ok_button_layout);
                ok_linear.setVisibility(View.VISIBLE);
                TextView tv = (TextView) mRootView.findViewById(R.id.basic_popup_ok_button);
                // A null text keeps the label the layout already has, which is what setOkButton()
                // without text relies on.
                if (mOkText != null) {
                    tv.setText(mOkText);
                }
                // The click target is the whole button row, not only the label TextView.
                ok_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOkListener != null) {
                            mOkListener.onOkButtonClick(SHealthLiteBasicPopup.this.getActivity(), getView(), getDialog());
                        }
                        // Dismissal follows the listener, so the callback still receives the
                        // dialog while it is showing.
                        dismiss();
                    }
                });
            }

            if (isSetCancelButton()) {
                LinearLayout cancel_linear = (LinearLayout) mRootView.findViewById(R.id.basic_popup_cancel_button_layout);
                cancel_linear.setVisibility(View.VISIBLE);
                TextView tv = (TextView) mRootView.findViewById(R.id.basic_popup_cancel_button);
                if (mCancelText != null) {
                    tv.setText(mCancelText);
                }
                // Mirrors the OK row: the listener runs first and the popup is dismissed
                // afterwards.
                cancel_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCancelListener != null) {
                            mCancelListener.onCancelButtonClick(SHealthLiteBasicPopup.this.getActivity(), getView(), getDialog());
                        }
                        dismiss();
                    }
                });
            }

            // The divider only separates two buttons, so it stays as the layout has it when just
            // one is requested.
            if (isSetCancelButton() && isSetOkButton()) {
                View tempView = mRootView.findViewById(R.id.button_divider_line);
                tempView.setVisibility(View.VISIBLE);
            }
        }
        return mRootView;
    }

    /**
     * Like the other setters here, this only stores the value; it is read when onCreateView runs.
     */
    public void setTitle(String title) {
        mTitleText = title;
    }

    public void setBody(String body) {
        mBodyText = body;
    }

    /**
     * The view is moved into the popup's user section; on a later onCreateView it is first
     * detached from its previous parent.
     */
    public void setView(View v) {
        mUserView = v;
    }

    public void setCbText(String msg) {
        mCbMsgText = msg;
    }

    public void setCbButtonText(String text) {
        mCbButtonText = text;
    }

    public void setAdapter(ArrayAdapter<String> adapter) {
        mAdpater = adapter;
    }

    /**
     * Adds the OK flag without changing the label, so the layout's default text is shown.
     */
    public void setOkButton() {
        mButtonType |= OK_BUTTON;
    }

    /**
     * Adds the Cancel flag and keeps the layout's default label.
     */
    public void setCancelButton() {
        mButtonType |= CANCEL_BUTTON;
    }

    /**
     * Passing null still adds the button but leaves the default label, since onCreateView only
     * sets non-null text.
     */
    public void setOkButton(String text) {
        mButtonType |= OK_BUTTON;
        mOkText = text;
    }

    /**
     * Same as the OK variant: a null text shows the button with the layout's label.
     */
    public void setCancelButton(String text) {
        mButtonType |= CANCEL_BUTTON;
        mCancelText = text;
    }

    /**
     * True when either flag has been set; decides whether the bottom button bar is shown at all.
     */
    public boolean isAnyButton() {
        if (mButtonType != NONE_BUTTON) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSetOkButton() {
        // Masks out the OK bit, e.g. with only Cancel requested 0x10 & 0x1 is 0, which equals
        // NONE_BUTTON, so this returns false.
        if ((mButtonType & OK_BUTTON) != NONE_BUTTON) {
            return true;
        } else {
            return false;
        }
    }
    public boolean isSetCancelButton() {
        // With both buttons requested, 0x11 & 0x10 is 0x10, which is not NONE_BUTTON, so this
        // returns true.
        if ((mButtonType & CANCEL_BUTTON) != NONE_BUTTON) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Only takes effect when an adapter is set, since the mode is applied solely in the list
     * section.
     */
    public void setChoiceMode(int mode) {
        mChoiceMode = mode;
    }
    /**
     * Stored until onCreateView, where this position is marked checked in the list.
     */
    public void setItemChecked(int position) {
        mCheckedPosition = position;
    }
}
