package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.startNext;
import static ru.belrolia.reader5.activity.Screens.tappableShowing;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.ThemeColors;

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
 * time picker whose time is stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OlderSettingsTest {

    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    @After
    public void lightThemeNoQuietHours() {
        // the engine's store outlives the test's app: the next test starts on the light theme
        ApiEngineHelper.getInstance().removeIntValue("settings_theme");
        ApiEngineHelper.getInstance().removeLongValue("settings_notification_silent_start");
        ApiEngineHelper.getInstance().commitDutyValues();
    }

    @Test
    public void theDarkThemeSwitchStoresTheThemeAndTheQuietHoursStartIsPicked() throws Exception {
        FeedActivity feed = OlderScreensTest.openFeedScreen();
        shadowOf(feed).clickMenuItem(R.id.menu_action_settings);
        SettingsActivity settings = startNext(SettingsActivity.class);
        View screen = settings.getWindow().getDecorView();
        String darkTheme = settings.getString(R.string.setting_name_black_scheme);
        assertTrue("the settings list shows no dark theme row",
                LaunchDriver.runUntil(() -> tappableShowing(screen, darkTheme) != null, LOAD_TIMEOUT_MS));

        // the user taps the dark theme's switch
        tappableShowing(screen, darkTheme).findViewById(R.id.item_setting_boolean_toggle_button).performClick();
        View list = settings.findViewById(R.id.fragment_setting_list);
        int dark = ThemeColors.getWhiteBlackGrayColor(settings, 1);
        assertTrue("the settings list did not turn dark", LaunchDriver.runUntil(
                () -> ((ColorDrawable) list.getBackground()).getColor() == dark, LOAD_TIMEOUT_MS));
        assertEquals(1, ApiEngineHelper.getInstance().getIntValue("settings_theme", 0));
        assertEquals(ThemeColors.getBackgroundColor(feed, 1), ((ColorDrawable) feed.container.getBackground()).getColor());

        // the notifications screen, then the quiet hours' start row, whose picker the user turns to 23:15
        tappableShowing(screen, settings.getString(R.string.settings_notifications_title)).performClick();
        String quietStart = settings.getString(R.string.setting_name_notification_silent_start_mode);
        assertTrue(LaunchDriver.runUntil(() -> tappableShowing(screen, quietStart) != null, LOAD_TIMEOUT_MS));
        tappableShowing(screen, quietStart).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no time picker opened", picker);
        TimePicker clock = timePicker(picker.getWindow().getDecorView());
        clock.setHour(23);
        clock.setMinute(15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_start", 0));
        assertEquals(23, stored.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, stored.get(Calendar.MINUTE));
        assertTrue("the row does not show the picked time", LaunchDriver.runUntil(() -> {
            View row = tappableShowing(screen, quietStart);
            return row != null && Screens.texts(row).contains("23:15");
        }, LOAD_TIMEOUT_MS));
    }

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
