/*
 * Contract for preloading Yandex native ads by ad id, given a context, the article's body items as
 * positions and the current position, and ended by close.
 */
package ru.belrolia.reader5.util.preloadads;

import android.content.Context;

import com.yandex.mobile.ads.nativeads.NativeAd;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;

public interface IPreloaderAds {

    void init(Context view, String id);

    void adsId(String... id);

    void setupPositions(ArrayList<IBodyItem> positions);

    void updateCurrentPosition(int current);

    NativeAd getPreloadedAds(String id);

    void close();
}
