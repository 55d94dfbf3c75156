/*
 * Robolectric tests of the first-run path and of two test screens. They build activities directly
 * with Robolectric.buildActivity rather than through the fixture's phone, and read the activities
 * started from the application shadow. The fixture is still built for each test, which resets the
 * statics, and it is closed after each one.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.sec.android.app.shealthlite.samsungaccount.SamsungSignInActivity;
import com.sec.android.app.shealthlite.settings.terms.InitSetTermsOfUse;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBarTest;
import com.sec.android.app.shealthlite.ui.zSHealthLiteFocusTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final AppFixture f = new AppFixture();

    @After
    public void close() {
        f.close();
    }


    private static Intent nextStarted() {
        // Takes the next intent passed to startActivity, or null when nothing new was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTermsAndNeedsTheTickToGoOnToSignIn() {
        Activity splash = Robolectric.buildActivity(SHealthLIteSplashScreen.class).setup().get();
        // With no first-run flag stored, the splash screen starts the terms screen and finishes
        // itself.
        Intent terms = nextStarted();
        assertEquals(InitSetTermsOfUse.class.getName(), terms.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        InitSetTermsOfUse screen = Robolectric.buildActivity(InitSetTermsOfUse.class, terms).setup().get();
        // Next without the tick shows a toast, starts nothing and keeps the screen open.
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals(screen.getString(R.string.ts_select_i_agree_tickbox_to_use_s_health_tpop), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());

        // After the agree box is ticked, Next starts the sign-in screen and finishes the terms
        // screen.
        screen.findViewById(R.id.checkAgreeLayout).performClick();
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals(SamsungSignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void actionBarTestScreenShowsTheDashboardMenu() {
        SHealthLiteActionBarTest screen = Robolectric.buildActivity(SHealthLiteActionBarTest.class).setup().get();
        screen.findViewById(R.id.actionbar_moreover_icon_imageview).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Three items with refresh first and the second one disabled.
        assertEquals(3, menu.getMenu().size());
        assertEquals(R.id.action_refresh, menu.getMenu().getItem(0).getItemId());
        assertFalse(menu.getMenu().getItem(1).isEnabled());
    }

    @Test
    public void focusTestScreenMovesFocusOnDone() {
        zSHealthLiteFocusTest screen = Robolectric.buildActivity(zSHealthLiteFocusTest.class).setup().get();
        EditText weight = (EditText) screen.findViewById(R.id.profile_edit_weight_edittext);
        weight.requestFocus();
        // Done on the weight field is expected to move focus to the container with id ll.
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(screen.findViewById(R.id.ll).hasFocus());
    }
}
