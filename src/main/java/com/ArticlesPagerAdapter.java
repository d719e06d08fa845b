/*
 * Feeds a ViewPager one fragment per entry of a list that mixes articles with ad placeholders.
 * setArticles copies the incoming list twice: one copy stays unmodified in originalArticles, and
 * addAds inserts StubNativeAdsWrapper entries into the other. Each inserted ad is registered with
 * BannerAdManager under its hash code, and that hash is what getItem passes to AdFragment. close
 * removes the registered ads from the manager. getItemPosition always returns POSITION_NONE, so
 * the pager rebuilds its pages after the data changes.
 */
package com;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.StubNativeAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.riadata.core.model.IArticle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ArticlesPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Holds the list exactly as last passed to setArticles, with no ads inserted.
     */
    private List<IArticle> originalArticles = new ArrayList<>();
    /**
     * Holds the list the pager actually shows, with ad stubs mixed in. All positions used by this
     * adapter refer to it.
     */
    private List<IArticle> articles = new ArrayList<>();

    /**
     * Holds the hash codes of the ads this adapter registered with BannerAdManager, so close can
     * remove them.
     */
    private List<Integer> articleAdIds = new ArrayList<>();


    public ArticlesPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return articles != null ? articles.size() : 0;
    }

    /**
     * Matches ids case-insensitively against ArticleFull entries only. Returns the position in the
     * list with ads included, or -1.
     */
    public int getIndexById(@NonNull String id) {
        for (int i = 0; i < articles.size(); i++) {
            IArticle item = articles.get(i);
            if (item instanceof ArticleFull && id.equalsIgnoreCase(((ArticleFull) item).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Removes only those ads that the manager still holds, then forgets every hash. The articles
     * list keeps its stubs.
     */
    public void close() {

        for (Integer adHash : articleAdIds) {
            if ((adHash != null) && (BannerAdManager.getInstance().getAdAt(adHash) != null)) {
                BannerAdManager.getInstance().removeAdAt(adHash);
            }
        }

        articleAdIds.clear();
    }

    @Override
    public Fragment getItem(int position) {
        // Any entry that is not an ArticleFull is cast to StubNativeAdsWrapper, so the list must
        // contain only these two kinds.
        IArticle article = articles.get(position);
        return (article instanceof ArticleFull) ?
                ArticleFragment.newInstance((ArticleFull) article, position) :
                AdFragment.newInstance(((StubNativeAdsWrapper)article).getAdWrapperHashCode(), position);
    }

    public List<? extends IArticle> getOriginalArticles() {
        return originalArticles;
    }

    /**
     * Clears both lists before copying, so repeated calls do not accumulate entries. A null
     * argument leaves both lists empty and skips ad insertion.
     */
    public void setArticles(@Nullable List<? extends IArticle> articles) {
        this.articles.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
        originalArticles.clear();
        if (articles != null) {
            originalArticles.addAll(articles);
            addAds();
        }
    }

    public List<IArticle> getArticles() {
        return articles;
    }

    private void addAds() {

        // Inserts ads at random distances between articles.

        NativeAdsWrapper adToAddToHash;
        NativeAdsWrapper adToAdd;
        int size = this.articles.size();
        int lastAdPos = -1;
        int minDist = 5;

        for (int idx = 0; idx < size; idx++) {

            // Picks a fresh random gap at each index, truncated to a value from 5 to 11. Example:
            // if the first offset drawn is 7, the first ad can go no earlier than index 8.
            int offset = (int) (Math.random() * 7 + minDist);

            if (!(this.articles.get(idx) instanceof NativeAdsWrapper)) {

                //at least offset articles before the first ad,
                //or at least offset articles after the previous ad:
                if (!((lastAdPos == -1 && idx > offset) ||
                        (lastAdPos != -1 && idx - lastAdPos >= offset))) {
                    // Skipping the article here also skips the lastAdPos update, so distances are
                    // measured from the last ad, not the last article.
                    continue;
                }

                adToAddToHash = BannerAdManager.getInstance().getAd("YOUR_AD_UNIT_ID");

                // retry once if fetching the ad failed:
                if (adToAddToHash == null) {
                    // A second null result is handled below by skipping this position.
                    adToAddToHash = BannerAdManager.getInstance().getAd("YOUR_AD_UNIT_ID");
                }

                // Rejects an ad whose image is too tall, and does not try another ad for this
                // position.
                if ((adToAddToHash != null) && !isTooBig(adToAddToHash))
                        adToAdd = adToAddToHash;
                else
                    adToAdd = null;

                if (adToAdd == null) {
                    continue;
                }

                // This hash is the shared key between BannerAdManager, the stub, articleAdIds and
                // AdFragment.
                int adHash = adToAdd.hashCode();
                BannerAdManager.getInstance().putAdAt(adHash, adToAdd);
                // Inserting at idx pushes the current article one slot right, so on the next
                // iteration its distance from lastAdPos is 1 and no ad goes next to it.
                this.articles.add(idx, new StubNativeAdsWrapper(adHash, adToAdd.getIntType()));
                articleAdIds.add(adHash);
                // Keeps the loop bound in step with the list, which has just grown by one.
                size++;
            }
            lastAdPos = idx;
        }


    }

    /**
     * Returns true only when an image asset exists and its height is more than 1.2 times its
     * width. Example: 100 wide by 130 high gives 130 > 120, so true. A missing asset or image
     * counts as not too big.
     */
    private boolean isTooBig(@NonNull NativeAdsWrapper ad) {
        boolean result = false;
        int imageWidth = 0, imageHeight = 0;
        if ((ad.getNativeGenericAd().getAdAssets() != null) &&
            (ad.getNativeGenericAd().getAdAssets().getImage() != null)) {
            imageWidth = ad.getNativeGenericAd().getAdAssets().getImage().getWidth();
            imageHeight = ad.getNativeGenericAd().getAdAssets().getImage().getHeight();

            if (imageHeight > 1.2f * imageWidth)
                result = true;
        }
        return result;
    }

    @Nullable
    public String getFirstArticleIdByIndex(int viewIndex) {
        String result = null;

        for (int i = 0; i < articles.size(); i++) {
            IArticle item = articles.get(i);

            if (item instanceof ArticleFull) {
                result = ((ArticleFull) item).getId();
                if (viewIndex <= i) {
                    return result;
                }
            }
        }
        return result;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
