/*
 * Launches WebYoutubeActivity through Robolectric twice: once with a video id in the YOUTUBE_ID
 * extra and once with an intent that has no extras. With the id, the activity stays open and its
 * layout holds the YouTubePlayerView. Without it, the activity is already finishing by the time
 * setup (create, start and resume) returns.
 */
package ru.belrolia.reader5.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.ria.ria.R;

/** Video: the web player opens for the video id it is given, and closes without one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebYoutubeActivityTest {

    @Test
    public void opensThePlayerForItsVideoAndClosesWithoutOne() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebYoutubeActivity.class)
                .putExtra("YOUTUBE_ID", "dQw4w9WgXcQ");
        WebYoutubeActivity activity = Robolectric.buildActivity(WebYoutubeActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        YouTubePlayerView player = activity.findViewById(R.id.youtube_player_view);
        assertNotNull(player);

        // The intent only names the activity class, so nothing under YOUTUBE_ID reaches the
        // activity.
        WebYoutubeActivity empty = Robolectric.buildActivity(WebYoutubeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), WebYoutubeActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
