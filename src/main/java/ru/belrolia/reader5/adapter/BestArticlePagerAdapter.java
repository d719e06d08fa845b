/*
 * Feeds a ViewPager2 with one fragment per entry: a placeholder for a stub, an article page for a
 * full article, or an ad page for anything else. setArticles keeps stub articles and full articles
 * whose type is not "list", and copies them as the original list. Each entry gets a stable id,
 * either the stub's time or the hash of the article id. containsItem answers with the same rule,
 * so the pager can tell which saved fragments still belong to the list.
 */
package ru.belrolia.reader5.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.StubNativeAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.fragment.AdsPageFragment;
import ru.belrolia.reader5.data.article.StubArticle;
import ru.belrolia.reader5.fragment.ArticleFragmentBest;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.FragmentArticleStub;
import ru.belrolia.riadata.core.model.IArticle;

public final class BestArticlePagerAdapter extends FragmentStateAdapter {
    public static final int $stable = 8;
    private final ArrayList<IArticle> mOriginalArticles = new ArrayList();
    private final ArrayList<IArticle> mArticles = new ArrayList();

    public BestArticlePagerAdapter(FragmentActivity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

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

    /**
     * This must match getItemId, since FragmentStateAdapter calls it to decide whether fragments
     * and saved state kept for an id are reused or dropped. An empty list contains nothing.
     * Example: a stub with time 1000 is found for id 1000, and a full article is found for the
     * hash of its id.
     */
    @Override
    public boolean containsItem(long itemId) {
        ArrayList<IArticle> articles = this.mArticles;
        if(articles != null && !articles.isEmpty()) {
            for(IArticle article: articles) {
                if(article instanceof StubArticle) {
                    if(((StubArticle)article).getTime() == itemId) {
                        return true;
                    }
                    continue;
                }
                if(article instanceof ArticleFull) {
                    if((long)((ArticleFull)article).getId().hashCode() == itemId) {
                        return true;
                    }
                    continue;
                }
                if((long)article.hashCode() == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stubs get a placeholder fragment, full articles get an article fragment given their
     * position, and anything else gets an ad page.
     */
    @Override
    public Fragment createFragment(int position) {
        Object item = this.mArticles.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        IArticle article = (IArticle)item;
        if(article instanceof StubArticle) {
            return FragmentArticleStub.Companion.newInstance(((StubArticle)article));
        }
        return article instanceof ArticleFull ? ArticleFragmentBest.Companion.newInstance(((ArticleFull)article), position) : AdsPageFragment.Factory.newInstance(position);
    }

    public final IArticle getArticleByIndex(int index) {
        IArticle article = null;
        if(!this.mArticles.isEmpty() && this.mArticles.size() > index && index >= 0) {
            return this.mArticles.get(index);
        }
        return article;
    }

    /**
     * Returns the id at index when that slot holds a full article. Otherwise it returns the id of
     * the last full article in the list, or null when there is none. With [A, stub, B] and index 1
     * the result is B's id.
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
     * The id match ignores case, stubs count toward the positions, and the result is -1 when
     * nothing matches.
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
    public int getItemCount() {
        return this.mArticles.size();
    }

    /**
     * The id is the stub's time, the article id's hash code, or the entry's own hash code, cast to
     * long. Overriding this requires containsItem to follow the same rule.
     */
    @Override
    public long getItemId(int position) {
        Object item = this.mArticles.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        IArticle article = (IArticle)item;
        if(article instanceof StubArticle) {
            return ((StubArticle)article).getTime();
        }
        return article instanceof ArticleFull ? (long)((ArticleFull)article).getId().hashCode() : (long)this.mArticles.get(position).hashCode();
    }

    /**
     * Returns the internal list itself, not a copy, so callers see later setArticles changes.
     */
    public final List<IArticle> getOriginalArticles() {
        return this.mOriginalArticles;
    }

    /**
     * A null list leaves both lists empty. No ad stubs are inserted here, so mOriginalArticles and
     * mArticles hold the same entries. No change notification is sent.
     */
    public final void setArticles(List<? extends IArticle> list) {
        this.mArticles.clear();
        this.mOriginalArticles.clear();
        if(list != null) {
            for(IArticle article: list) {
                if(article instanceof ArticleFull) {
                    if(!StringsKt.equals(((ArticleFull)article).getType(), "list", true)) {
                        this.mArticles.add(article);
                    }
                }
                else if(article instanceof StubArticle) {
                    this.mArticles.add(article);
                }
            }
            this.mOriginalArticles.addAll(this.mArticles);
        }
    }
}
