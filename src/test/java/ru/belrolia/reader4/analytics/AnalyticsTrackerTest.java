package ru.belrolia.reader4.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.AnalyticsEvents;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Analytics: an event goes to Firebase as a Bundle and to Flurry as a map with the same
 * parameters; a named field wins over an extra of the same key, and type and product stay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTrackerTest {

    @Test
    public void eventReachesBothServicesWithTheSameParameters() {
        Application app = ApplicationProvider.getApplicationContext();
        AnalyticsEvent event = new AnalyticsEvent.Builder()
                .setEventType("open")
                .setProduct("ria")
                .putExtra("feed", "from-extra")
                .putExtra("source", "push")
                .setFeed("main-list")
                .setArticleId("20240101-123")
                .setEntryPoint("lenta")
                .build();

        HashMap<String, String> map = event.toMap();
        Bundle bundle = event.getBundle();
        assertEquals("main-list", map.get("feed"));
        assertEquals("push", map.get("source"));
        assertEquals("20240101-123", map.get("article_id"));
        assertEquals("lenta", map.get("section"));
        assertFalse(map.containsValue("open"));
        assertFalse(map.containsValue("ria"));
        assertEquals(map.keySet(), bundle.keySet());
        for (String key : map.keySet()) assertEquals(map.get(key), bundle.getString(key));

        // Firebase and Flurry run here without a config: logging must not fail.
        AnalyticsTracker.getInstance().logEvent(app, AnalyticsEvents.SCREEN_VIEW, event);
    }
}
