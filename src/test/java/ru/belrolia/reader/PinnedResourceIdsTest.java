package ru.belrolia.reader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The code holds some resource ids as numbers; the build pins those names to the same numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourceIdsTest {

    @Test
    public void numberHeldByTheCodeResolvesToItsNamedResource() {
        Application app = ApplicationProvider.getApplicationContext();
        // ru/belrolia/reader/R$string.java: abc_action_bar_home_description = 0x7f130000
        assertEquals(ru.ria.ria.R.string.abc_action_bar_home_description, 0x7f130000);
        assertEquals("abc_action_bar_home_description", app.getResources().getResourceEntryName(0x7f130000));
        assertEquals(app.getString(ru.ria.ria.R.string.app_name), app.getString(ru.belrolia.reader.R.string.app_name));
    }
}
