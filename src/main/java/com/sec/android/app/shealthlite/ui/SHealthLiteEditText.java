/*
 * An EditText that shows its background drawable and its cursor only while it has focus. Every
 * constructor calls init, which keeps the inflated background and then blanks it unless the view
 * is focused. onFocusChanged swaps that background in or out. When Back is pressed before the
 * input method sees it, the view drops focus, hides the soft keyboard and, if
 * setNextFocusWhenKeyPreImeGone was given a layout, moves focus to that layout.
 */
package com.sec.android.app.shealthlite.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SHealthLiteEditText extends EditText {

    static final String TAG = "shealthlite";
    private LinearLayout mNextLayout;
    private Drawable mOriginalBackground;

    public SHealthLiteEditText(Context context) {
        super(context);
        init();
    }

    public SHealthLiteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SHealthLiteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The background is saved before it is cleared, so onFocusChanged can restore it on each
        // gain of focus; clearing it first would lose it.
        mOriginalBackground = getBackground();
        if (isFocused() == false) {
            setBackground(null);
        }
        mNextLayout = null;
    }

    /**
     * The layout given here takes focus after Back; passing null turns that step off.
     */
    public void setNextFocusWhenKeyPreImeGone(LinearLayout layout) {
        mNextLayout = layout;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // show the cursor and background only while focused
        setCursorVisible(focused);

        if (focused) {
            setBackground(mOriginalBackground);
        } else {
            setBackground(null);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only Back is handled here, and the event is still passed to super afterwards, so the
        // normal pre-IME handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
            InputMethodManager mInputMethodManager =
                    ((InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE));
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }

            if (mNextLayout != null) {
                mNextLayout.requestFocus();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
