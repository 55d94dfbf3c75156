/*
 * Robolectric tests of the profile screens reached from Settings: the profile view, the editor,
 * and its Save and Cancel. Before each test the watch is connected and the network state is set.
 * The settings, profile and editor helpers build on each other, and each waits on phone time and
 * checks which screen class is in front. type sets a field and then moves focus to the editor
 * root, so the editor's checks on leaving a field run. The tests cover what the profile shows from
 * the watch or the server, what Save sends to both, the cached photo file, range checks and a
 * server failure.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.shealthlite.settings.SHealthLiteProfileEditActivity;
import com.sec.android.app.shealthlite.settings.SHealthLiteProfileMainActivity;
import com.sec.android.app.shealthlite.settings.SettingsFragment;
import com.sec.android.app.shealthlite.start.HealthServerStandIn;
import com.sec.android.app.shealthlite.start.PhotoAppsStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import static com.sec.android.app.shealthlite.AppFixture.choose;
import static com.sec.android.app.shealthlite.AppFixture.overflowMenu;
import static com.sec.android.app.shealthlite.AppFixture.popup;
import static com.sec.android.app.shealthlite.AppFixture.popupText;
import static com.sec.android.app.shealthlite.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final AppFixture f = new AppFixture();
    private final HealthServerStandIn server = f.server;
    /**
     * The cached profile photo. Tests read its length or whether it exists to see if the app
     * saved, downloaded or deleted a photo.
     */
    private final File photo = new File("/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");

    @Before
    public void start() throws Exception {
        // Deleted first, so a file left by an earlier test can't pass the length checks.
        photo.delete();
        f.phone.network(true, true, false, false, false);
        f.connectWatch();
    }

    @After
    public void stop() {
        f.close();
    }

    private Activity settings() {
        // Storing the first run as done lets the launch skip the first-run path.
        f.firstRunDone();
        choose(overflowMenu(f.launch()), R.id.action_settings);
        f.phone.run(Duration.ofSeconds(1));
        assertEquals(SettingsFragment.class, f.phone.top().getClass());
        return f.phone.top();
    }

    private Activity profile() {
        settings().findViewById(R.id.basic).performClick();
        f.phone.run(Duration.ofMillis(300));
        // 300 ms in, the 'getting profiles' progress dialog shows, and six more seconds let the
        // profile load and its screen open.
        assertEquals(f.app.getString(R.string.getting_profiles), shadowOf((ProgressDialog) popup()).getMessage());
        f.phone.run(Duration.ofSeconds(6));
        Activity profile = f.phone.top();
        assertEquals(SHealthLiteProfileMainActivity.class, profile.getClass());
        return profile;
    }

    private Activity editor() {
        profile();
        Activity editor = f.tap(R.id.actionbar_profile_edit_icon_imageview);
        assertEquals(SHealthLiteProfileEditActivity.class, editor.getClass());
        return editor;
    }

    private static void type(Activity screen, int id, String value) {
        TextView field = (TextView) screen.findViewById(id);
        field.requestFocus();
        field.setText(value);
        // Leaving the field runs the editor's check on it, which the range test below needs.
        screen.findViewById(R.id.profile_edit_root_view).requestFocus();
    }

    @Test
    public void watchProfileAloneWhenNotSignedIn() throws Exception {
        Activity profile = profile();
        assertEquals("01/01/1980", text(profile, R.id.last_profile_birthday));
        assertEquals("175", text(profile, R.id.last_profile_height));
        assertEquals("cm", text(profile, R.id.last_profile_height_unit));
        assertEquals("70", text(profile, R.id.last_profile_weight));
        assertEquals("kg", text(profile, R.id.last_profile_weight_unit));
        // 70 kg at 1.75 m gives 70 / 1.75² ≈ 22.86, shown as 22.9.
        assertTrue(profile.findViewById(R.id.last_profile_bmi_view).getContentDescription().toString().contains("22.9"));

        // A height of zero from the watch, and a cached photo that can't be read.
        f.phone.shutdown();
        // With the phone shut down, the next profile() call launches the app again and meets these
        // values.
        f.watch.profile.height = 0;
        java.nio.file.Files.write(photo.toPath(), "not a picture".getBytes());
        // As on a phone, a file that is no picture decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        profile = profile();
        // A zero height shows a BMI of 0, and the photo that can't be read must not stop the
        // screen from opening.
        assertEquals("0", text(profile, R.id.tv_bmi_value));
    }

    @Test
    public void signedInTheNewerServerProfileWinsAndItsPhotoIsDownloaded() throws Exception {
        f.signedIn();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8×8 JPEG serves as the server's stored photo, which the app should download into the
        // cache file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HealthServerStandIn.User user = server.user(f.account.userId());
        user.image = jpeg.toByteArray();
        user.profile = new JSONObject().put("name", "Park").put("gender", "1").put("height", "160.0").put("heightUnit", "cm")
                .put("weight", "50.0").put("weightUnit", "kg").put("birthDate", "19900505").put("activityType", "2")
                .put("updateTime", "29991231000000000").put("profileImageURL", "https://127.0.0.1/profile/image?" + f.account.userId());
        Activity profile = profile();
        assertEquals("Park", text(profile, R.id.last_profile_name));
        // 160.0 is shown without its fraction.
        assertEquals("160", text(profile, R.id.last_profile_height));
        assertEquals("05/05/1990", text(profile, R.id.last_profile_birthday));
        assertTrue(photo.length() > 0);
    }

    @Test
    public void profileItemIsDisabledWhileTheWatchIsAway() {
        // Disconnecting before Settings opens leaves the Profile item disabled.
        f.watch.disconnect();
        f.phone.run(Duration.ofMillis(500));
        Activity settings = settings();
        assertFalse(settings.findViewById(R.id.basic).isEnabled());
    }

    @Test
    public void saveSendsTheEditedProfileToWatchAndServer() throws Exception {
        f.signedIn();
        Activity editor = editor();
        type(editor, R.id.profile_edit_name_edittext, "Lee");
        editor.findViewById(R.id.profile_edit_gender_female_layout_button).performClick();
        type(editor, R.id.profile_edit_height_edittext, "168");
        type(editor, R.id.profile_edit_weight_edittext, "61.5");
        // A month typed in other case than its name is taken as January of the same year.
        type(editor, R.id.number_picker_edit_text1, "jan");
        // Save goes back to the profile screen, and four more seconds let the watch and server
        // updates finish.
        Activity profile = f.tap(R.id.button_action_bar_ok_button);
        f.phone.run(Duration.ofSeconds(4));
        profile = f.phone.top();
        assertEquals(SHealthLiteProfileMainActivity.class, profile.getClass());
        assertEquals("Lee", text(profile, R.id.last_profile_name));
        assertEquals("168", text(profile, R.id.last_profile_height));
        assertEquals("61.5", text(profile, R.id.last_profile_weight));
        assertEquals("01/01/1980", text(profile, R.id.last_profile_birthday));
        assertEquals(168f, f.watch.receivedProfile.height, 0.01);
        // Female reaches the watch as 190006 and the server as "1".
        assertEquals(190006, f.watch.receivedProfile.gender);
        JSONObject stored = server.user(f.account.userId()).profile;
        assertEquals("Lee", stored.getString("name"));
        assertEquals("1", stored.getString("gender"));
    }

    /**
     * Opens the photo menu, checks how many entries it has, picks one by position and waits two
     * seconds. The test below expects 2 entries before a photo is set and 3 after.
     */
    private void choosePhoto(Activity editor, int choice, int choices) {
        editor.findViewById(R.id.profile_edit_photo_imageview).performClick();
        f.phone.run(Duration.ofMillis(500));
        android.widget.ListView list = (android.widget.ListView) popup().findViewById(R.id.basic_popup_list);
        assertEquals(choices, list.getAdapter().getCount());
        list.performItemClick(null, choice, choice);
        f.phone.run(Duration.ofSeconds(2));
    }

    @Test
    public void photoFromTheAlbumOrCameraIsCroppedSavedAndDeleted() {
        PhotoAppsStandIn.install(f.phone, f.app);
        f.signedIn();
        Activity editor = editor();
        type(editor, R.id.profile_edit_name_edittext, "Lee");
        // Position 0 of two takes a picture from the album, and Save stores it in the cache file
        // and on the server.
        choosePhoto(editor, 0, 2);
        f.tap(R.id.button_action_bar_ok_button);
        f.phone.run(Duration.ofSeconds(4));
        assertTrue(photo.length() > 0);
        assertTrue(server.user(f.account.userId()).image.length > 0);

        editor = f.tap(R.id.actionbar_profile_edit_icon_imageview);
        // Position 1 of three takes a camera shot, which must come out square.
        choosePhoto(editor, 1, 3);
        f.tap(R.id.button_action_bar_ok_button);
        f.phone.run(Duration.ofSeconds(4));
        android.graphics.Bitmap shot = android.graphics.BitmapFactory.decodeFile(photo.getPath());
        assertEquals(shot.getWidth(), shot.getHeight());

        editor = f.tap(R.id.actionbar_profile_edit_icon_imageview);
        // Position 2 removes the photo, which deletes the cache file and clears the server image.
        choosePhoto(editor, 2, 3);
        f.tap(R.id.button_action_bar_ok_button);
        f.phone.run(Duration.ofSeconds(4));
        assertFalse(photo.exists());
        assertNull(server.user(f.account.userId()).image);
    }

    @Test
    public void outOfRangeValuesShowTheRangePopupAndAnEmptyNameKeepsSaveOff() {
        f.signedIn();
        Activity editor = editor();
        // 400 is over the height range, so leaving the field shows the range popup and puts the
        // maximum, 300, in the field.
        type(editor, R.id.profile_edit_height_edittext, "400");
        f.phone.run(Duration.ofMillis(500));
        assertTrue(popupText(R.id.basic_popup_body).contains(editor.getString(R.string.body_range_cm)));
        assertEquals("300", text(editor, R.id.profile_edit_height_edittext));
        f.tapInPopup(R.id.basic_popup_ok_button_layout);

        // An empty name turns Save off.
        type(editor, R.id.profile_edit_name_edittext, "");
        assertFalse(editor.findViewById(R.id.button_action_bar_ok_button).isEnabled());
    }

    @Test
    public void serverFailureShowsThePopupAndCancelChangesNothing() throws Exception {
        f.signedIn();
        Activity editor = editor();
        type(editor, R.id.profile_edit_name_edittext, "Lee");
        // While the account refuses, Save fails, and 14 s leave time for the error popup to show.
        f.account.refuses = true;
        f.phone.run(Duration.ofMillis(100));
        f.tap(R.id.button_action_bar_ok_button);
        f.phone.run(Duration.ofSeconds(14));
        assertEquals(editor.getString(R.string.unable_to_complete_request), popupText(R.id.basic_popup_body));
        f.tapInPopup(R.id.basic_popup_ok_button_layout);
        f.account.refuses = false;

        // After OK the editor is still in front. Cancel there returns without saving, so the name
        // is not Choi and no popup remains.
        SHealthLiteProfileEditActivity second = (SHealthLiteProfileEditActivity) f.phone.top();
        type(second, R.id.profile_edit_name_edittext, "Choi");
        Activity profile = f.tap(R.id.button_action_bar_cancel_button);
        assertEquals(SHealthLiteProfileMainActivity.class, profile.getClass());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.last_profile_name).getVisibility());
        assertFalse("Choi".equals(text(profile, R.id.last_profile_name)));
        assertNull(popup());
    }
}
