/*
 * Shows one article's body as a vertical RecyclerView list and keeps it in step with EventBus
 * events. The article arrives in the arguments under "data", put there by Companion.newInstance.
 * onCreateView builds the list and adapter, registers for events and posts a scroll restore, while
 * onDestroyView unregisters, releases everything and nulls the article. The shared
 * ScrollPositionCache, keyed by article id, carries the scroll position across recreation:
 * onSaveInstanceState writes it, and the posted restore reads and then removes it.
 */
package ru.belrolia.reader4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ArticleBodyAdapter;
import ru.belrolia.reader4.holder.article.CommentsBodyHolder;
import de.greenrobot.event.EventBus;
import kotlin.jvm.internal.Intrinsics;
import com.ResourceId;
import com.ScrollPositionCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.CommentsBodyItem;
import ru.belrolia.reader4.event.article.StartPrefetchAdsInArticleEvent;
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult;
import ru.belrolia.reader4.event.settings.DoResetStyle;

public final class ArticleFragment extends ActiveTrackingFragment {

    public static final String TAG = ArticleFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public ArticleFull article;
    public LinearLayoutManager layoutManager;
    public ArticleBodyAdapter adapter;
    public int fragmentHash;
    public int pendingPosition = RecyclerView.NO_POSITION;

    public ArticleFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable serializable = getArguments().getSerializable("data");
        if (serializable != null) {
            if (!(serializable instanceof ArticleFull)) return;
            this.article = (ArticleFull) serializable;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentHash = this.hashCode();

        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImageLoader.getInstance().resume();

        View view = inflater.inflate(ru.ria.ria.R.layout.fragment_article, container, false);

        recyclerView = view.findViewById(ResourceId.articleList);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        if (recyclerView != null) {
            recyclerView.setWillNotDraw(false);
        }

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        // onDestroyView nulls the article, but onCreate does not rerun when only the view is
        // rebuilt. The article is therefore read back from the arguments here.
        if (article == null) {
            Serializable data = getArguments().getSerializable("data");
            if (data instanceof ArticleFull) {
                article = (ArticleFull) data;
            }
        }

        adapter = new ArticleBodyAdapter(getContext());
        adapter.setHasStableIds(false);
        adapter.setArticleType(article != null ? article.getType() : null);

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        if (article != null) {
            ArrayList<IBodyItem> body = article.getBody();
            if (body != null && adapter != null) {
                adapter.setData(body);
            }
        }

        // Restore the scroll position once the view has been laid out
        view.post(() -> scrollToSavedPosition());

        return view;
    }

    /**
     * Looks up the position saved for this article's id and scrolls so that item is visible; for
     * example, a cached 5 calls scrollToPosition(5). If there is no article, no id or no cached
     * entry, nothing happens.
     */
    private void scrollToSavedPosition() {
        if (article != null) {
            String articleId = article.getId();
            if (articleId != null) {
                ScrollPositionCache cache = ScrollPositionCache.INSTANCE;
                Integer cachedPositionInt = cache.getPositions().get(articleId);
                if (cachedPositionInt != null) {
                    int cachedPosition = cachedPositionInt;
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(cachedPosition);
                    }
                    // Удаляем позицию из кэша после восстановления
                    cache.getPositions().remove(articleId);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Releases the adapter, view pool and layout manager and drops the article. The next
        // onCreateView then rebuilds all of them and reloads the article from the arguments.
        if (adapter != null) {
            adapter.close();
        }
        adapter = null;

        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
        }
        recyclerView = null;

        if (layoutManager != null) {
            layoutManager.removeAllViews();
        }
        layoutManager = null;
        article = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (layoutManager != null) {
            int index = layoutManager.findLastVisibleItemPosition();
            if (index > RecyclerView.NO_POSITION) {
                if (article != null) {
                    String articleId = article.getId();
                    if (articleId != null && !articleId.isEmpty()) {
                        ScrollPositionCache.INSTANCE.getPositions().put(articleId, index);
                    }
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method name. It acts only when the
     * event's article id equals this article's, and then frees the adapter's resources.
     */
    public void onEventMainThread(StartPrefetchAdsInArticleEvent prefetchAdsEvent) {
        if (article != null) {
            if (article == null || !Intrinsics.areEqual(prefetchAdsEvent.getArticleId(), article.getId())) {
                return;
            }
            if (adapter != null) {
                adapter.releaseResources();
            }
        }
    }

    /**
     * Scans the body from the end for the last comments item and stops at the first one found. If
     * commenting is open or at least one comment came back, the holder on screen is filled.
     * Otherwise the item is removed and the adapter gets the shortened list; for example, closed
     * commenting with an empty or null list removes it.
     */
    public void onEventMainThread(IncomingPopularCommentsResult event) {
        int i;
        if (article != null && Intrinsics.areEqual(event.getArticleId(), article.getId())) {
            boolean isCommentingOpen = event.isCommentingOpen();
            boolean contains = event.getComments() != null ? event.getComments().size() > 0 : false;
            ArrayList<IBodyItem> arrayList = article.getBody();
            for (i = arrayList.size() - 1; i >= 0; i--) {
                if (arrayList.get(i) instanceof CommentsBodyItem) {
                    if (isCommentingOpen || contains) {
                        // findViewHolderForAdapterPosition returns null for a position that is not
                        // laid out, so comments off screen are not filled here. The exact class
                        // comparison also rejects subclasses of CommentsBodyHolder.
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null && Intrinsics.areEqual(viewHolder.getClass(), CommentsBodyHolder.class)) {
                            ((CommentsBodyHolder) viewHolder).showComments(event.getArticleId(), isCommentingOpen, event.getComments());
                        }
                    } else {
                        arrayList.remove(i);
                        adapter.setData(arrayList);
                    }
                    return;
                }
            }
        }
    }

    public void onEventMainThread(DoResetStyle event) {
        // Reads the theme setting, defaulting to 0, then rebinds every row so the visible items
        // pick up the new theme.
        int backgroundType = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        if (adapter != null) {
            adapter.applyTheme(backgroundType);
            adapter.notifyDataSetChanged();
        }
    }

    public static final class Companion {
        public Companion() {}

        /**
         * Stores the article under "data", the key that onCreate and onCreateView read, and the
         * position under "position".
         */
        public final ArticleFragment newInstance(ArticleFull article, int position) {
            Bundle args = new Bundle();
            args.putSerializable("data", article);
            args.putInt("position", position);
            ArticleFragment fragment = new ArticleFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static final int CACHE_SIZE = 8;

    public static final Companion Companion = new Companion();
}
