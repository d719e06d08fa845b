/*
 * Drives the older settings screens with Robolectric, starting each time from the older feed
 * screen's settings menu item. Each test waits for a row by its text, taps it or its switch, and
 * then checks both the values kept by the ApiEngineHelper singleton and what the views show. The
 * switch tests go through turnedOffAndReopened, which uses openNotifications and switchOf to reach
 * a row's toggle. That singleton store keeps its values across tests, so the @After method removes
 * every key these tests write.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.startNext;
import static ru.belrolia.reader5.activity.Screens.tappableShowing;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TimePicker;

import com.ThemeColors;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.FeedActivity;
import ru.belrolia.reader.activity.SettingsActivity;
import ru.belrolia.reader4.ApiEngineHelper;

/**
 * The older settings list (SettingsActivity, com/SettingsFragment) opened from the older feed screen's menu:
 * its dark-theme switch stores the theme and restyles the screens, and its quiet hours' start row opens a
 * time picker whose time is stored and shown; the notifications screen's sound and LED switches each keep
 * their own setting; the feedback form, sent and left at once with back, leaves the settings list open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OlderSettingsTest {

    /**
     * Cap on each LaunchDriver.runUntil wait in this class; rows appear only after the list has
     * loaded, so every lookup is polled instead of read once.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * instance around it.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();

    @After
    public void lightThemeNoQuietHours() {
        // the engine's store outlives the test's app: the next test starts on the light theme
        ApiEngineHelper.getInstance().removeIntValue("settings_theme");
        // These four keys are exactly the ones the tests below change: the theme from the dark
        // switch, the quiet hours' start from the picker, and the sound and LED switches.
        ApiEngineHelper.getInstance().removeLongValue("settings_notification_silent_start");
        ApiEngineHelper.getInstance().removeBooleanValue("settings_notification_sound");
        ApiEngineHelper.getInstance().removeBooleanValue("settings_notification_led");
        ApiEngineHelper.getInstance().commitDutyValues();
    }

    @Test
    public void theDarkThemeSwitchStoresTheThemeAndTheQuietHoursStartIsPicked() throws Exception {
        // The feed screen stays alive under the settings screen, so its restyling can be checked
        // below. The menu click asks for SettingsActivity, and startNext hands that screen back
        // for the test to drive.
        FeedActivity feed = OlderScreensTest.openFeedScreen();
        shadowOf(feed).clickMenuItem(R.id.menu_action_settings);
        SettingsActivity settings = startNext(SettingsActivity.class);
        View screen = settings.getWindow().getDecorView();
        String darkTheme = settings.getString(R.string.setting_name_black_scheme);
        assertTrue("the settings list shows no dark theme row",
                LaunchDriver.runUntil(() -> tappableShowing(screen, darkTheme) != null, LOAD_TIMEOUT_MS));

        // the user taps the dark theme's switch
        tappableShowing(screen, darkTheme).findViewById(R.id.item_setting_boolean_toggle_button).performClick();
        // The list's background must be a ColorDrawable, or the cast in the polled check throws.
        View list = settings.findViewById(R.id.fragment_setting_list);
        // Theme index 1 is the same value the switch stores under settings_theme, so the expected
        // dark colour and the stored int are read with the same number.
        int dark = ThemeColors.getWhiteBlackGrayColor(settings, 1);
        assertTrue("the settings list did not turn dark", LaunchDriver.runUntil(
                () -> ((ColorDrawable) list.getBackground()).getColor() == dark, LOAD_TIMEOUT_MS));
        // The default of 0 means a missing key reads as the light theme, so this fails if the
        // switch stored nothing.
        assertEquals(1, ApiEngineHelper.getInstance().getIntValue("settings_theme", 0));
        // Checked without waiting, because by now the settings list has already turned dark.
        assertEquals(ThemeColors.getBackgroundColor(feed, 1), ((ColorDrawable) feed.container.getBackground()).getColor());

        // the notifications screen, then the quiet hours' start row, whose picker the user turns to 23:15
        tappableShowing(screen, settings.getString(R.string.settings_notifications_title)).performClick();
        String quietStart = settings.getString(R.string.setting_name_notification_silent_start_mode);
        // The quiet hours' start row exists only once the notifications screen has replaced the
        // list.
        assertTrue(LaunchDriver.runUntil(() -> tappableShowing(screen, quietStart) != null, LOAD_TIMEOUT_MS));
        tappableShowing(screen, quietStart).performClick();
        // The picker that the row's click showed. The cast fails if the latest dialog is of
        // another kind.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no time picker opened", picker);
        TimePicker clock = timePicker(picker.getWindow().getDecorView());
        clock.setHour(23);
        clock.setMinute(15);
        // Only the positive button hands the picker's time to the app. The hour and minute set
        // above are lost if the dialog is closed any other way.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The start is kept as epoch milliseconds. Reading it back through a Calendar in the
        // default zone checks only the hour and minute, so a stored 23:15 on any date gives
        // HOUR_OF_DAY 23 and MINUTE 15.
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_start", 0));
        assertEquals(23, stored.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, stored.get(Calendar.MINUTE));
        // The row is looked up again on each poll, because the list may rebind it when it shows
        // the new time.
        assertTrue("the row does not show the picked time", LaunchDriver.runUntil(() -> {
            View row = tappableShowing(screen, quietStart);
            return row != null && Screens.texts(row).contains("23:15");
        }, LOAD_TIMEOUT_MS));
    }

    @Test
    public void theSoundSwitchTurnedOffLeavesTheLedSwitchOn() throws Exception {
        // The two switch tests mirror each other; together they show that each switch writes only
        // its own setting.
        SettingsActivity again = turnedOffAndReopened(R.string.settings_notifications_sound);
        String sound = again.getString(R.string.settings_notifications_sound);
        String led = again.getString(R.string.setting_name_notification_led);
        // The screen was reopened, so the switch states here come from the stored values and not
        // from the earlier views.
        assertFalse("the sound switch is on again", switchOf(again, sound).isChecked());
        assertTrue("the LED switch follows the sound setting", switchOf(again, led).isChecked());
    }

    @Test
    public void theLedSwitchTurnedOffIsStoredAndLeavesTheSoundSwitchOn() throws Exception {
        SettingsActivity again = turnedOffAndReopened(R.string.setting_name_notification_led);
        String sound = again.getString(R.string.settings_notifications_sound);
        String led = again.getString(R.string.setting_name_notification_led);
        assertFalse("the LED switch was not stored", switchOf(again, led).isChecked());
        assertTrue("the LED switch turned the sound off", switchOf(again, sound).isChecked());
    }

    @Test
    public void backRightAfterAFeedbackIsSentLeavesTheSettingsListOpen() throws Exception {
        FeedActivity feed = OlderScreensTest.openFeedScreen();
        shadowOf(feed).clickMenuItem(R.id.menu_action_settings);
        SettingsActivity settings = startNext(SettingsActivity.class);
        View screen = settings.getWindow().getDecorView();
        String feedback = settings.getString(R.string.setting_feedback);
        assertTrue(LaunchDriver.runUntil(() -> tappableShowing(screen, feedback) != null, LOAD_TIMEOUT_MS));
        tappableShowing(screen, feedback).performClick();
        // The feedback screen is ready once its title view exists; that same view is tapped below
        // to send.
        assertTrue(LaunchDriver.runUntil(() -> settings.findViewById(R.id.settings_title_feedback) != null, LOAD_TIMEOUT_MS));

        // the user types a message, taps send, and once it is sent goes back to the list at once
        ((EditText) settings.findViewById(R.id.edit_text)).setText("The font is too small");
        settings.findViewById(R.id.settings_title_feedback).performClick();
        // The success screen turning visible is the only sign here that sending finished.
        assertTrue("the feedback was not sent", LaunchDriver.runUntil(
                () -> settings.findViewById(R.id.sent_success_screen).getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));
        // A full back press, key down then key up, sent straight after the send succeeds.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(settings.isFinishing());

        // Idling the main looper for 4 seconds runs any delayed tasks posted after the send, so a
        // late finish() would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse("the settings list closed by itself", settings.isFinishing());
    }

    /**
     * Turns the named switch off on the notifications screen, then leaves the settings and opens that screen
     * again, as the user does.
     */
    private static SettingsActivity turnedOffAndReopened(int switchName) throws Exception {
        FeedActivity feed = OlderScreensTest.openFeedScreen();
        SettingsActivity settings = openNotifications(feed);
        String name = settings.getString(switchName);
        // performClick toggles the switch, which starts on, and the next line confirms it really
        // turned off before the screen is left.
        switchOf(settings, name).performClick();
        assertFalse(switchOf(settings, name).isChecked());
        // A fresh SettingsActivity is then opened from the same feed screen, so the switch states
        // it shows can only come from what was stored.
        settings.finish();
        return openNotifications(feed);
    }

    /** The older settings list opened from the feed screen's menu, on its notifications screen. */
    private static SettingsActivity openNotifications(FeedActivity feed) throws Exception {
        shadowOf(feed).clickMenuItem(R.id.menu_action_settings);
        SettingsActivity settings = startNext(SettingsActivity.class);
        View screen = settings.getWindow().getDecorView();
        String notifications = settings.getString(R.string.settings_notifications_title);
        assertTrue("the settings list shows no notifications row",
                LaunchDriver.runUntil(() -> tappableShowing(screen, notifications) != null, LOAD_TIMEOUT_MS));
        tappableShowing(screen, notifications).performClick();
        // Waiting for the LED row proves the notifications screen, not the list, is showing when
        // this returns.
        String led = settings.getString(R.string.setting_name_notification_led);
        assertTrue("the notifications screen shows no LED row",
                LaunchDriver.runUntil(() -> tappableShowing(screen, led) != null, LOAD_TIMEOUT_MS));
        return settings;
    }

    /** The switch of the settings row that shows this text. */
    private static CompoundButton switchOf(SettingsActivity settings, String text) {
        View row = tappableShowing(settings.getWindow().getDecorView(), text);
        // A missing row fails with its text in the message instead of a NullPointerException on
        // the next line.
        assertNotNull("no row " + text, row);
        return row.findViewById(R.id.item_setting_boolean_toggle_button);
    }

    /**
     * Depth-first walk over the view tree that returns the first TimePicker found, or null when
     * there is none.
     */
    private static TimePicker timePicker(View view) {
        if (view instanceof TimePicker) return (TimePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimePicker found = timePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
