package ru.belrolia.reader5.holder.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.ria.ria.R;

/**
 * Ads: a feed ad slot asks the network for its ad when bound. When none comes, the slot
 * keeps its placeholder, shows neither ad layout, and stays ready to ask again on the next bind.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class AdsHolderTest {

    @Test
    public void slotKeepsItsPlaceholderAndRetriesWhenNoAdLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View item = LayoutInflater.from(activity).inflate(R.layout.item_news_adapter_ads_tablet, parent, false);
        AdsHolder holder = new AdsHolder(item);

        holder.onBind(new NativeAdsWrapper("R-M-TEST-7", null, null, System.currentTimeMillis()), 7);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, item.findViewById(R.id.vertical_ads_card_stub_ad_container).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.vertical_ads_card_install_ad_container).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.small_ad_media_container).getVisibility());
        assertNull(holder.getNativeAd());
        assertFalse(holder.getBinded());
        assertNull(holder.getNativeAdLoadListener());
    }
}
