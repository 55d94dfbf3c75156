/*
 * A test screen with a layout and two SHealthLiteEditText fields for height and weight. Pressing
 * Done on the weight field's keyboard clears that field's focus, hides the soft keyboard and moves
 * focus to the layout. This does by hand for the Done action what SHealthLiteEditText does itself
 * for the Back key.
 */
package com.sec.android.app.shealthlite.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;

public class zSHealthLiteFocusTest extends SHealthLiteActionBar {
    static final String TAG = "SHealthLiteFocusTest";

    private LinearLayout LL;
    private SHealthLiteEditText ProfileEditHeightText;
    private SHealthLiteEditText ProfileEditWeightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_test_test__layout);

        this.LL = (LinearLayout) findViewById(R.id.ll);
        this.ProfileEditHeightText = (SHealthLiteEditText) findViewById(R.id.profile_edit_height_edittext);
        this.ProfileEditWeightText = (SHealthLiteEditText) findViewById(R.id.profile_edit_weight_edittext);

        // Only the weight field gets this listener; the height field keeps the default editor
        // handling.
        this.ProfileEditWeightText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ProfileEditWeightText.clearFocus();
                    HideSoftInput(ProfileEditWeightText);
                    LL.requestFocus();
                }
                // Returning true for every action consumes it, including actions other than Done,
                // so the default editor handling does not run for them either.
                return true;
            }
        });
    }

    /**
     * The field's window token tells the input method which window's soft keyboard to hide; if the
     * service is missing, nothing happens.
     */
    private void HideSoftInput(EditText now_edit_text) {
        InputMethodManager mInputMethodManager =
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(now_edit_text.getWindowToken(), 0);
        }
    }
}
