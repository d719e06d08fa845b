/*
 * Supplies a vlayout DelegateAdapter section with tablet photo cards. setArticles provides the
 * list and remembers a trailing NextPageItem. onBindViewHolder builds each card's params from a
 * shared template, adjusts margins by layout style and position, and then passes the article to
 * the holder. The first bind of the trailing page marker requests the next feed page once, after a
 * check on a background executor, with the load on its own thread. setArticles must be called
 * before any bind, because binding reads the list without a null check.
 */
package ru.belrolia.reader4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.PreDownloadTask;
import com.DisplayUtils;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.ria.ria.R;
import ru.belrolia.reader4.FeedLoader;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.holder.news.TabletPhotoHolder;

public class TabletPhotoAdapter extends DelegateAdapter.Adapter<TabletPhotoHolder> {
    private static final String TAG = ArticleAdapter2.class.getSimpleName();
    private Context context;
    private ArrayList<IArticle> articles;
    private int theme;
    private String sourceName;
    private LayoutHelper layoutHelper;
    private VirtualLayoutManager.LayoutParams layoutParams;
    /**
     * Selects the margin scheme in onBindViewHolder. Styles 2, 3 and 4 each have one, and any
     * other value keeps the template margins.
     */
    private int layoutStyle;
    /**
     * Holds the last element of the current list when it is a NextPageItem, and null otherwise.
     */
    private NextPageItem nextPageItem;
    /**
     * Becomes true once the next-page request for the current nextPageItem has been triggered. It
     * is set in onBindViewHolder and recomputed in setArticles.
     */
    private boolean preDownloadStarted;

    public TabletPhotoAdapter(Context context, LayoutHelper layoutHelper, int type, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.layoutStyle = type;
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public void onBindViewHolderWithOffset(TabletPhotoHolder holder, int position, int totalCount) {

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public ArrayList<IArticle> getArticles() {
        return articles;
    }

    @Override
    public void onBindViewHolder(@NonNull TabletPhotoHolder holder, int position) {
        // Copies the template into a new params object on every bind, so margins written for one
        // position never stay on a recycled view bound at another position.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
        // Style 2 shifts position 0 left by 12dp with a negative left margin and adds a 12dp right
        // margin. Position 2 gets the mirror image, and position 1 keeps the template margins.
        if (this.layoutStyle == 2) {
            ViewGroup.MarginLayoutParams margin = (VirtualLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            if (position == 0) {
                margin.leftMargin = -DisplayUtils.dp(12);
                margin.rightMargin = DisplayUtils.dp(12);
            } else if (position == 2) {
                margin.leftMargin = DisplayUtils.dp(12);
                margin.rightMargin = -DisplayUtils.dp(12);
            }

            holder.itemView.setLayoutParams(margin);
        }
        // Style 3 zeroes the outer side margins of positions 0 and 2 and gives position 0 a 12dp
        // right gap. Position 1 loses both side margins and gains a 24dp bottom margin.
        if (this.layoutStyle == 3) {
            ViewGroup.MarginLayoutParams margin = (VirtualLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            if (position == 0) {
                margin.leftMargin = 0;
                margin.rightMargin = DisplayUtils.dp(12);
            } else if (position == 1) {
                margin.leftMargin = margin.rightMargin = 0;
                margin.bottomMargin = DisplayUtils.dp(24);
            } else if (position == 2) {
                margin.rightMargin = 0;
            }
            holder.itemView.setLayoutParams(margin);
        }
        // Style 4 only adds a 12dp right margin to the first card.
        if (this.layoutStyle == 4) {
            ViewGroup.MarginLayoutParams margin = (VirtualLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            if (position == 0) {
                margin.rightMargin = DisplayUtils.dp(12);
            }
            holder.itemView.setLayoutParams(margin);
        }
        holder.setTheme(theme);
        // Fires at most once per page marker: the flag is set right after the request, and
        // setArticles keeps it set while the marker id stays the same.
        if (articles.get(position) instanceof NextPageItem && !preDownloadStarted && nextPageItem != null) {
            startPreDownload(position);
            preDownloadStarted = true;
        }
        holder.bindArticle(articles.get(position), position, layoutStyle);
    }

    // Checks the connection first, then loads the next page on a background thread.
    private void startPreDownload(final int position) {
        final NextPageItem item = nextPageItem;
        PreDownloadTask checker = new PreDownloadTask(new PreDownloadTask.Callback() {
            @Override
            public void onResult(boolean ret) {
                // Acts only on a true result. Otherwise nothing is marked or loaded, and
                // preDownloadStarted stays true, so this marker is not requested again until
                // setArticles receives a different one.
                if (ret) {
                    item.setInProgress(true);
                    final String argId = item.getComplexId();

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            FeedLoader.getInstance().loadNextPage(argId, null);
                        }
                    }.start();
                }
            }
        });
        checker.executeOnThreadCustomExecutor("inetChecker", (Void) null);
    }

    @NonNull
    @Override
    public TabletPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabletPhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_tablet_photo, parent, false));
    }

    public void setArticles(ArrayList<IArticle> articles) {
        // Expects a non-empty list, because its last element is read unconditionally. If the list
        // ends with a NextPageItem whose id matches the previous marker ignoring case, as in a
        // refreshed list with the same next page, the flag is kept so that page is not requested
        // twice. A new id clears the flag.
        if (articles.get(articles.size() - 1) instanceof NextPageItem) {
            preDownloadStarted = nextPageItem != null && nextPageItem.getId().equalsIgnoreCase(((NextPageItem) articles.get(articles.size() - 1)).getId());
            nextPageItem = (NextPageItem) articles.get(articles.size() - 1);
        } else {
            nextPageItem = null;
            preDownloadStarted = false;
        }
        this.articles = articles;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
