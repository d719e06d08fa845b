package ru.belrolia.reader4.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ru.ria.ria.R;

/**
 * Ads: the ad page between articles asks for a banner once it is laid out. With no ad to
 * show, its placeholder stays in place, and the page is torn down cleanly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsPageFragmentTest {

    @Test
    public void pageKeepsItsPlaceholderWhenNoBannerLoads() {
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        AdsPageFragment page = AdsPageFragment.Factory.newInstance(3);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();

        // The page's runnable asks for the banner; the answer (no ad) comes on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        View stub = page.requireView().findViewById(R.id.ads_page_stub_view);
        assertEquals(View.VISIBLE, stub.getVisibility());

        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }
}
