/*
 * Singleton that forwards view-holder creation and view-type lookup to NewsAdapter's companion
 * functions, so code outside the adapter can build holders for articles.
 */
package ru.belrolia.reader5.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader5.adapter.NewsAdapter;
import ru.belrolia.riadata.core.model.IArticle;

public final class HolderCreator {
    public static final int $stable = 0;
    public static final HolderCreator INSTANCE = new HolderCreator();

    private HolderCreator() {
    }

    /**
     * Both methods are synchronized on the shared INSTANCE, so concurrent calls run one at a time.
     */
    public final synchronized RecyclerView.ViewHolder getHolder(Context ctx, int viewType) {
        RecyclerView.ViewHolder onCreateViewHolderBase;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Passes null as the second argument and forwards viewType and 1 unchanged.
        onCreateViewHolderBase = NewsAdapter.Companion.onCreateViewHolderBase(ctx, null, viewType, 1);
        return onCreateViewHolderBase;
    }

    public final synchronized int getType(IArticle item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return NewsAdapter.Companion.getItemViewTypeBase(item);
    }
}
