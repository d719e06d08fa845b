package com;

import android.view.View;

import ru.belrolia.reader4.data.article.NewsMainecoonBlockItem;

/** The "maine-coon" feed block of the older article list: its articles as a strip of cards, like NewsHorizontalHolder. */
public class NewsMainecoonHolder extends NewsHorizontalHolder {

    public NewsMainecoonHolder(View itemView) {
        super(itemView);
    }

    public void onBind(NewsMainecoonBlockItem item) {
        bindList(item.getList());
    }
}
