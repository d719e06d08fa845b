/*
 * Backs a RecyclerView of favorite articles kept in a list. setData replaces the list, and
 * insertItem and removeItem change it, post a FavoriteOperationFinishedEvent and refresh all rows.
 * removeWithUndo holds the removed article and its position in removedArticle and removedPosition.
 * undoRemove puts it back; otherwise deleteFavoriteAndClear, run directly or by the next
 * removeWithUndo, removes the favorite through ApiEngineHelper on a new thread. Only one removal
 * waits for undo at a time.
 */
package ru.belrolia.reader4.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.NonNull3;
import com.FavoriteViewHolder;
import com.EmptyViewHolder2;
import com.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent;

public class FavoriteArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ARTICLE = 10;

    public static final int NO_POSITION = -1;

    private List<IArticle> articles;
    private IArticle removedArticle = null;
    private int removedPosition = RecyclerView.NO_POSITION;
    private int theme;

    private int imageWidth;

    public final Context context;

    public FavoriteArticlesAdapter(Context context) {
        this.context = context;
        // The context must be an Activity for this cast; the screen width is passed to every
        // FavoriteViewHolder.
        imageWidth = DisplayUtils.getScreenWidth((Activity) context);
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        articles = new ArrayList<>();
    }

    public IArticle getItem(int position) {
        // Only the upper bound is checked, so positions at or past the end give null.
        if (articles.size() > position) {
            return articles.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ARTICLE;
    }

    @Override
    public long getItemId(int position) {
        return articles == null ? 0 : articles.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull3 RecyclerView.ViewHolder holder, int position) {
        IArticle article = articles.get(position);

        if (holder instanceof FavoriteViewHolder) {
            // Only ArticleShort items get bound; any other IArticle leaves the holder as it was.
            if (article instanceof ArticleShort) {
                FavoriteViewHolder feedViewHolder = (FavoriteViewHolder) holder;
                feedViewHolder.setTheme(theme);
                feedViewHolder.onBind((ArticleShort) article, position);
            }
        }
    }

    @Override
    @NonNull3
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull3 ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ARTICLE) {
            return new FavoriteViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_favorite, parent, false),
                    imageWidth
            );
        } else {
            return new EmptyViewHolder2(new View(parent.getContext()));
        }
    }

    /**
     * The caller's list is copied, not kept, so later changes to it do not reach the adapter.
     */
    public void setData(@NonNull3 ArrayList<IArticle> data) {
        articles.clear();
        articles.addAll(data);
        notifyDataSetChanged();
    }

    public void insertItem(IArticle article, int position) {
        articles.add(position, article);
        notifyDataSetChanged();
        new FavoriteOperationFinishedEvent("").post();
    }

    public void removeItem(int position) {
        articles.remove(position);
        notifyDataSetChanged();
        new FavoriteOperationFinishedEvent("").post();
    }

    public void deleteFavoriteAndClear() {
        if (removedArticle == null) {
            return;
        }

        // The id is captured before the fields are reset below, because the thread may run after
        // that reset.
        final String articleId = ((ArticleShort) removedArticle).getId();
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                ApiEngineHelper.getInstance().removeFavorite(ReaderApp.getInstance2(), "rian", articleId);
            }
        };

        thread.start();

        // These are cleared at once, without waiting for the background removal to finish.
        removedArticle = null;
        removedPosition = RecyclerView.NO_POSITION;
    }

    public boolean removeWithUndo(int position) {
        // Any earlier pending removal is committed first. For example, removing A and then B
        // deletes A through the API and leaves only B open to undo.
        deleteFavoriteAndClear();
        IArticle remove = articles.get(position);

        if (articles.contains(remove)) {
            // The article and its position are stored for undoRemove, and notifyItemRemoved
            // updates only that row.
            removedPosition = position;
            removedArticle = articles.remove(position);
            notifyItemRemoved(position);
            return true;
        }

        return false;
    }

    public void undoRemove() {
        if (removedArticle == null) {
            return;
        }

        // With no stored position, the article goes back at the top.
        int pos = removedPosition == RecyclerView.NO_POSITION ? 0 : removedPosition;
        articles.add(pos, removedArticle);
        new StringBuilder().append("restore:").append(pos);
        notifyItemInserted(pos);

        removedArticle = null;
    }

    /**
     * Every row is rebound so each holder picks up the new theme in onBindViewHolder.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

}
