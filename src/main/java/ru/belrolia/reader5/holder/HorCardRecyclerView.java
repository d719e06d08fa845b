/*
 * Binds a horizontally scrolling list of short articles inside the holder's item view. The
 * constructor finds the inner RecyclerView and builds a horizontal LinearLayoutManager once.
 * onBind then installs a fresh HorCardRecyclerAdapter for the item's list, swaps in a new scroll
 * listener and adds a HeadlineDecoration on the first non-empty bind only. Clicks go through a
 * proxy that forwards them to the caller's listener and logs an analytics event the first time an
 * article id is opened, using the shared ReadStateCache.
 */
package ru.belrolia.reader5.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Analytics;
import com.AnalyticsEvent;
import com.BaseViewHolder;
import com.FontScaler;
import kotlin.jvm.internal.Intrinsics;
import com.ReadStateCache;
import com.ViewIds;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;
import ru.belrolia.reader5.adapter.ArticleClickListener;
import ru.belrolia.reader5.adapter.HorCardRecyclerAdapter;
import ru.belrolia.reader5.decorator.HeadlineDecoration;
import ru.belrolia.reader5.listener.DrumAnalyticsRecyclerViewOnScrollListener;

public final class HorCardRecyclerView extends BaseViewHolder {
    public static final int $stable = 8;
    /**
     * Created once per holder and reused on every bind; a layout manager can serve only one
     * RecyclerView, and this holder only ever attaches it to its own.
     */
    private final LinearLayoutManager newsLayoutManager;
    private final RecyclerView recyclerView;
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each
     * rebind would stack another listener.
     */
    private RecyclerView.OnScrollListener drumScrollListener;
    /**
     * Null until the first non-empty bind; kept so the decoration is added only once, since each
     * addItemDecoration call adds another offset.
     */
    private HeadlineDecoration headlineDecoration;

    public HorCardRecyclerView(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(ViewIds.cardHorizontalRecyclerView);
        // Throws at once if the item layout lacks the inner RecyclerView.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.recyclerView = (RecyclerView) findViewById;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and items are not laid out in reverse.
        this.newsLayoutManager = new LinearLayoutManager(view.getContext(), 0, false);
    }

    public final void changeSelectedMediaPos(int i) {
        // Jumps to the position without animating.
        this.recyclerView.scrollToPosition(i);
    }

    public final LinearLayoutManager getNewsLayoutManager() {
        return this.newsLayoutManager;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final void onBind(NewsHorizontalBlockItem newsHorizontalBlockItem, ArticleClickListener articleClickListener) {
        Intrinsics.checkNotNullParameter(newsHorizontalBlockItem, "pData");
        Intrinsics.checkNotNullParameter(articleClickListener, "onClickListener");
        // With an empty list nothing is attached and the previous adapter is detached.
        // setupScheme still runs in both cases.
        if (!newsHorizontalBlockItem.getList().isEmpty()) {
            // Forwards the click and reports the first opening of each article
            ArticleClickListener proxyClickListener = new ArticleClickListener() {
                @Override
                public void onClick(ArticleShort articleShort, ArticleShort.ArticlePlacement articlePlacement) {
                    Intrinsics.checkNotNullParameter(articleShort, "articleShort");
                    Intrinsics.checkNotNullParameter(articlePlacement, "articlePlacement");
                    articleClickListener.onClick(articleShort, articlePlacement);
                    // The id is marked seen only after the event is logged, so a second click on
                    // the same article forwards the click but logs nothing; an id already marked
                    // seen in the shared cache also logs nothing here.
                    if (!ReadStateCache.INSTANCE.isSeen(articleShort.getId())) {
                        AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder().put("BigDrumAction", "ArticleOpen");
                        Analytics instance = Analytics.Companion.getInstance();
                        ReaderApp instance2 = ReaderApp.getInstance();
                        Intrinsics.checkNotNullExpressionValue(instance2, "getInstance(...)");
                        AnalyticsEvent build = builder.build();
                        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
                        instance.logEvent(instance2, "Feed", build);
                        ReadStateCache.INSTANCE.markSeen(articleShort.getId());
                    }
                }
            };
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            HorCardRecyclerAdapter horCardRecyclerAdapter = new HorCardRecyclerAdapter(context, newsHorizontalBlockItem.getList(), proxyClickListener);
            RecyclerView recyclerView2 = this.recyclerView;
            recyclerView2.setAdapter(horCardRecyclerAdapter);
            recyclerView2.setLayoutManager(this.newsLayoutManager);
            // Null on the first bind, when there is nothing to remove.
            if (this.drumScrollListener != null) {
                recyclerView2.removeOnScrollListener(this.drumScrollListener);
            }
            this.drumScrollListener = new DrumAnalyticsRecyclerViewOnScrollListener(1);
            recyclerView2.addOnScrollListener(this.drumScrollListener);
            if (this.headlineDecoration == null) {
                // 4 dp is converted to pixels for the current context before the decoration is
                // built.
                this.headlineDecoration = new HeadlineDecoration((int) FontScaler.dpToPx(this.itemView.getContext(), 4.0f));
                recyclerView2.addItemDecoration(this.headlineDecoration);
            }
            horCardRecyclerAdapter.notifyDataSetChanged();
        } else {
            this.recyclerView.setAdapter(null);
        }
        setupScheme();
    }

    public final void setupScheme() {
    }
}
