package ru.belrolia.reader4.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ads: the banner cache asks the bulk loader for a unit on its first getAd and hands out
 * nothing until an ad comes. A no-fill answer is kept as the unit's error (code 4) and frees the
 * request slot, so the next getAd asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    @Test
    public void noFillIsKeptAsTheUnitsErrorAndTheNextGetAdAsksAgain() {
        BannerAdManager manager = BannerAdManager.getInstance();
        String unit = "R-M-TEST-" + System.nanoTime();

        assertNull(manager.getAd(unit));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.getError(unit));
        assertEquals(4, manager.getError(unit).getCode());

        manager.clearError(unit);
        assertNull(manager.getAd(unit));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.getError(unit).getCode());
    }
}
