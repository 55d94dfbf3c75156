package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.samsung.android.sdk.health.sensor.SPedometer;
import com.sec.android.app.shealthlite.start.AccountStandIn;
import com.sec.android.app.shealthlite.start.AppStart;
import com.sec.android.app.shealthlite.start.HealthServerStandIn;
import com.sec.android.app.shealthlite.start.Phone;
import com.sec.android.app.shealthlite.start.WatchStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone and watch stand-ins, with a watch that has walked, run, measured and slept today.
 */
class AppFixture {
    private static Map<Field, Object> initialStatics;

    static {
        // The data runs back hours from now: a zone where now is near midday keeps it on the local today.
        long utcHour = System.currentTimeMillis() / 3600000L % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        resetStatics();
    }

    final Application app = RuntimeEnvironment.getApplication();
    final Phone phone = Phone.boot();
    final WatchStandIn watch = WatchStandIn.install(app);
    final AccountStandIn account = AccountStandIn.install(phone, app, 200000);
    final HealthServerStandIn server = startServer();

    AppFixture() {
        resetStatics();
        AppStart.giveSampleDay(watch);
        // The sample birthday is midnight UTC, which falls on the day before in a zone behind UTC.
        watch.profile.birthday = new GregorianCalendar(1980, 0, 1).getTimeInMillis();
    }

    /**
     * Robolectric keeps one class loader for many tests, so the app's singletons, and the support
     * library's broadcast manager, are put back as they were when first loaded.
     */
    static synchronized void resetStatics() {
        try {
            if (initialStatics == null) {
                initialStatics = new HashMap<Field, Object>();
                List<String> names = new ArrayList<String>();
                Path classes = Paths.get("target/classes");
                try (Stream<Path> files = Files.walk(classes)) {
                    files.filter(file -> file.toString().endsWith(".class"))
                            .forEach(file -> names.add(classes.relativize(file).toString().replace(".class", "").replace('/', '.')));
                }
                names.add("android.support.v4.content.LocalBroadcastManager");
                for (String name : names) {
                    for (Field field : Class.forName(name, true, AppFixture.class.getClassLoader()).getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                            field.setAccessible(true);
                            initialStatics.put(field, field.get(null));
                        }
                    }
                }
            } else {
                for (Map.Entry<Field, Object> field : initialStatics.entrySet()) {
                    field.getKey().set(null, field.getValue());
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Ten-minute step records up to now. */
    void addSteps(int slots, int stepsEach) {
        for (int i = slots; i > 0; i--) {
            SPedometer slot = new SPedometer();
            slot.time = System.currentTimeMillis() - (i - 1) * 600000L;
            slot.totalStep = stepsEach;
            slot.distance = stepsEach * 0.0008f;
            slot.calories = stepsEach * 0.04f;
            watch.steps.add(slot);
        }
    }

    void connectWatch() {
        watch.connect();
        phone.run(Duration.ofSeconds(2));
    }

    void firstRunDone() {
        app.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", 0).edit()
                .putBoolean("isInitializationNeeded", false).commit();
    }

    private HealthServerStandIn startServer() {
        try {
            return HealthServerStandIn.start(account);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the screens and the service, and stops the server. */
    void close() {
        phone.shutdown();
        server.stop();
    }

    /** The account e-mail the app has stored, or null. */
    String storedEmail() {
        return app.getSharedPreferences("com.sec.android.app.shealthlite_preferences_samsung_account", 0).getString("email", null);
    }

    /** Signed in the app, as after its first run: the e-mail is stored and the policy agreed. */
    void signedIn() {
        account.signIn("user@example.com");
        firstRunDone();
        app.getSharedPreferences("com.sec.android.app.shealthlite_preferences_samsung_account", 0).edit()
                .putString("email", "user@example.com").commit();
        app.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", 0).edit()
                .putBoolean("setPrivacyPolicyAgree", true).commit();
    }

    /** Ticks "I agree" and taps Next on the terms or policy screen in front. */
    Activity agree() {
        phone.top().findViewById(R.id.checkAgreeLayout).performClick();
        return tap(R.id.next_btn);
    }

    /** Taps a view of the screen in front and returns the screen in front afterwards. */
    Activity tap(int id) {
        phone.top().findViewById(id).performClick();
        phone.run(Duration.ofSeconds(3));
        return phone.top();
    }

    /** The popup in front, or null when none shows. */
    static Dialog popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    static String popupText(int id) {
        return ((TextView) popup().findViewById(id)).getText().toString();
    }

    /** Taps a view of the popup in front and returns the screen in front afterwards. */
    Activity tapInPopup(int id) {
        popup().findViewById(id).performClick();
        phone.run(Duration.ofSeconds(3));
        return phone.top();
    }

    /** Launches the app from its icon and returns the screen it shows. */
    Activity launch() {
        return phone.launch();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the action bar's overflow menu. */
    static PopupMenu overflowMenu(Activity screen) {
        screen.findViewById(R.id.actionbar_moreover_icon_imageview).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    static void choose(PopupMenu menu, int itemId) {
        MenuItem item = menu.getMenu().findItem(itemId);
        assertEquals(true, item.isEnabled());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
    }
}
