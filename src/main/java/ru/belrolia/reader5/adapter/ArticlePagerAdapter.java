/*
 * Feeds a classic ViewPager with one fragment per full article and mixes in ad pages. setArticles
 * keeps the full articles whose type is not "list", copies them as the original list, then inserts
 * ad stubs. getItem turns each entry into an article fragment or an ad fragment. Lookups by index
 * or id run over the mixed list, so their positions count ad pages. setPrimaryItem remembers the
 * last article fragment shown, and setArticles clears that state along with both lists.
 */
package ru.belrolia.reader5.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.StubNativeAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.fragment.AdsPageFragment;
import ru.belrolia.reader5.fragment.ArticleFragmentBest;
import ru.belrolia.riadata.core.model.IArticle;

public final class ArticlePagerAdapter extends FragmentStatePagerAdapter {
    public static final int $stable = 8;
    private final ArrayList<IArticle> mOriginalArticles = new ArrayList();
    private final ArrayList<IArticle> mArticles = new ArrayList();
    private ArticleFragmentBest prevFragment;
    private Integer primaryItem;

    public ArticlePagerAdapter(FragmentManager fragmentManager) {
        // Mode 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the current page's fragment
        // reaches the resumed state.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
    }

    /**
     * The first ad goes before the first article found past index 5, and each later ad goes at
     * least 5 positions after the previous one. An existing NativeAdsWrapper also resets the
     * spacing. The loop bound is the size before any insert, so entries pushed past it are not
     * checked. Example with 20 articles: stubs land at 6, 11 and 16, and the list grows to 23.
     */
    private final void addAdsForHtml() {
        int size = this.mArticles.size();
        int lastAdIndex = -1;
        for(int i = 0; i < size; ++i) {
            Object item = this.mArticles.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "get(...)");
            if(!(((IArticle)item) instanceof NativeAdsWrapper)) {
                if(lastAdIndex == -1 && i > 5) {
                    this.mArticles.add(i, new StubNativeAdsWrapper(i, 240));
                }
                else {
                    if(lastAdIndex == -1 || i - lastAdIndex < 5) {
                        continue;
                    }
                    this.mArticles.add(i, new StubNativeAdsWrapper(i, 240));
                }
            }
            lastAdIndex = i;
        }
    }

    public final IArticle getArticleByIndex(int index) {
        IArticle article = null;
        if(!this.mArticles.isEmpty() && this.mArticles.size() > index && index >= 0) {
            return this.mArticles.get(index);
        }
        return article;
    }

    @Override
    public int getCount() {
        return this.mArticles.size();
    }

    /**
     * Returns the id at index when that slot holds a full article. Otherwise the loop keeps going
     * and returns the id of the last full article in the list, or null if there is none. For [A,
     * ad, B] and index 1 it returns B's id.
     */
    public final String getFirstArticleIdByIndex(int index) {
        int size = this.mArticles.size();
        String id = null;
        for(int i = 0; i < size; ++i) {
            Object item = this.mArticles.get(i);
            ArticleFull articleFull = item instanceof ArticleFull ? ((ArticleFull)item) : null;
            if(articleFull != null) {
                id = articleFull.getId();
                if(index == i) {
                    return id;
                }
            }
        }
        return id;
    }

    /**
     * The match ignores case, and the result is -1 when no full article has the id.
     */
    public final int getIndexById(String pId) {
        Intrinsics.checkNotNullParameter(pId, "pId");
        int size = this.mArticles.size();
        for(int i = 0; i < size; ++i) {
            Object item = this.mArticles.get(i);
            ArticleFull articleFull = item instanceof ArticleFull ? ((ArticleFull)item) : null;
            if(articleFull != null && StringsKt.equals(pId, articleFull.getId(), true)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        Object item = this.mArticles.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        IArticle article = (IArticle)item;
        return article instanceof ArticleFull ? ArticleFragmentBest.Companion.newInstance(((ArticleFull)article), position) : AdsPageFragment.Factory.newInstance(position);
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // -2 is POSITION_NONE, so every notifyDataSetChanged call rebuilds all page fragments.
        return -2;
    }

    public final List<IArticle> getOriginalArticles() {
        return this.mOriginalArticles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public final ArticleFragmentBest getPrevFragment() {
        return this.prevFragment;
    }

    /**
     * A null list leaves both lists empty, and no change notification is sent here.
     */
    public final void setArticles(List<? extends IArticle> list) {
        this.mArticles.clear();
        this.mOriginalArticles.clear();
        this.primaryItem = null;
        this.prevFragment = null;
        if(list != null) {
            for(IArticle article: list) {
                if(article instanceof ArticleFull && !StringsKt.equals(((ArticleFull)article).getType(), "list", true)) {
                    this.mArticles.add(article);
                }
            }
            this.mOriginalArticles.addAll(this.mArticles);
            this.addAdsForHtml();
        }
    }

    public final void setPrevFragment(ArticleFragmentBest prevFragment) {
        this.prevFragment = prevFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object fragment) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Integer currentPrimary = this.primaryItem;
        // Repeat calls for the same page return early, so prevFragment only changes when a
        // different page becomes primary.
        if(currentPrimary != null && ((int)currentPrimary) == position) {
            return;
        }
        super.setPrimaryItem(container, position, fragment);
        if(fragment instanceof Fragment && (fragment instanceof ArticleFragmentBest)) {
            this.prevFragment = (ArticleFragmentBest)fragment;
        }
        this.primaryItem = position;
    }
}
