package ru.belrolia.reader5.util.preloadads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.article.IBodyItem;

/**
 * Ads: an ad is preloaded a few items ahead of its slot. When the network has no ad, the
 * list stays as it is, the slot gets nothing, and each miss makes later preloads start earlier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreloaderAdsImplTest {

    @Test
    public void failedPreloadLeavesTheListWholeAndWidensThePreloadStep() {
        Application app = ApplicationProvider.getApplicationContext();
        String adId = "R-M-TEST-" + System.nanoTime();
        ArrayList<IBodyItem> items = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            items.add(new NativeAdsWrapper(i == 6 ? adId : "other-" + i, null, null, 0L));
        }
        ArrayList<IBodyItem> before = new ArrayList<>(items);

        PreloaderAdsImpl preloader = new PreloaderAdsImpl();
        preloader.init(app, "test");
        preloader.adsId(adId);
        preloader.setupPositions(items);
        // The slot at index 6 starts loading at index 4 (the step starts at 2).
        preloader.updateCurrentPosition(4);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(preloader.getPreloadedAds(adId));
        assertNull(preloader.getPreloadedAds(adId));
        // Two misses: 2 + 0.49 + 0.49 rounds to 3 items ahead.
        assertEquals(3, PreloadStepManager.INSTANCE.getAdsPreloadingStep(adId));
        assertEquals(before.size(), items.size());
        for (int i = 0; i < items.size(); i++) assertSame(before.get(i), items.get(i));
        preloader.close();
    }
}
