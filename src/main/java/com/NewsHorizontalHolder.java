package com;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;
import ru.belrolia.reader4.event.feed.OpenArticles;
import ru.belrolia.reader5.adapter.HorCardRecyclerAdapter;
import ru.belrolia.riadata.core.model.IArticle;

/**
 * A feed block of the older article list (ArticleAdapter2) shown as a horizontal strip of its
 * articles' cards. A tap on a card opens that article the way the list's other rows do, by posting
 * OpenArticles with the row's parent source.
 */
public class NewsHorizontalHolder extends BaseViewHolder {
    private final RecyclerView recyclerView;

    public NewsHorizontalHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.cardHorizontalRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void onBind(NewsHorizontalBlockItem item) {
        bindList(item.getList());
    }

    protected void bindList(ArrayList<IArticle> articles) {
        recyclerView.setAdapter(new HorCardRecyclerAdapter(itemView.getContext(), articles,
                (article, placement) -> new OpenArticles(article.getId(), mArticleParentSource).post()));
    }
}
