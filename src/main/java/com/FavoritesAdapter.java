/*
 * Feeds a RecyclerView with favorite articles held in the items list. Every position reports view
 * type 10 and is bound through FavoriteNewsViewHolder using the adapter's theme and display type.
 * Deleting a row removes it, refreshes the list and posts FavoriteOperationFinishedEvent.
 * unfavoriteSelected asks ApiEngineHelper on a background thread to drop the selected article's
 * favorite, then clears the selection.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent;
import ru.belrolia.reader5.IDeletableItemAdapter;
import ru.belrolia.riadata.core.model.IArticle;

public class FavoritesAdapter extends RecyclerView.Adapter implements IDeletableItemAdapter {
    public final Context context;
    public int displayType;
    public IArticle selectedArticle = null;
    /**
     * -1 means no selection, the value unfavoriteSelected restores.
     */
    public int selectedPosition = -1;
    public int theme;
    public List items;

    public FavoritesAdapter(Context context) {
        this.context = context;
        // The context must be an Activity, or the cast throws ClassCastException.
        this.displayType = DeviceUtils.getDisplayType((Activity) context);
        // The starting theme comes from the stored "settings_theme" integer, using 0 as the
        // fallback.
        this.theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        this.items = new ArrayList();
    }

    @Override
    public void deleteItem(int position) {
        // An out-of-range index throws here, before the refresh and the event.
        items.remove(position);
        notifyDataSetChanged();
        new FavoriteOperationFinishedEvent("").post();
    }

    public void setData(ArrayList list) {
        // The contents are copied into the adapter's own list, so later edits to the passed list
        // are not seen.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            return new FavoriteNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_news_favorite, parent, false), displayType);
        }
        // Any other view type gets a bare View as a placeholder.
        return new EmptyViewHolder3(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IArticle article = (IArticle) items.get(position);
        // Items that are not ArticleShort, or holders of another type, are left unbound.
        if ((holder instanceof FavoriteNewsViewHolder) && (article instanceof ArticleShort)) {
            FavoriteNewsViewHolder favoriteNewsViewHolder = (FavoriteNewsViewHolder) holder;
            favoriteNewsViewHolder.setTheme(theme);
            favoriteNewsViewHolder.onBind((ArticleShort) article, position);
        }
    }

    @Override
    public IArticle getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (items.size() > position) {
            return (IArticle) items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        List list = items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        List list = items;
        if (list == null) {
            return 0;
        }
        // The id is the article's hashCode, so two articles with equal hashes share an id.
        return ((IArticle) list.get(position)).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 10, the only type onCreateViewHolder inflates a real layout for.
        return 10;
    }

    public void setTheme(int theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    public void unfavoriteSelected() {
        if (this.selectedArticle != null) {
            // The id is captured before the selection is cleared so the thread still has it. A
            // selected article that is not an ArticleShort throws here.
            final String articleId = ((ArticleShort) selectedArticle).getId();
            // The removal runs off the calling thread, and nothing waits for it or reports its
            // result.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    ApiEngineHelper.getInstance().tryRemoveFavorite(ReaderApp.getAppContext(), "rian", articleId);
                }
            }.start();
            // Only the selection is reset. The items list and the visible rows stay as they are.
            this.selectedArticle = null;
            this.selectedPosition = -1;
        }
    }
}
