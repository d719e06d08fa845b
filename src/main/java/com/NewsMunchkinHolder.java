package com;

import android.view.View;

import ru.belrolia.reader4.data.article.NewsMunchkinBlockItem;

/** The "munchkin" feed block of the older article list: its articles as a strip of cards, like NewsHorizontalHolder. */
public class NewsMunchkinHolder extends NewsHorizontalHolder {

    public NewsMunchkinHolder(View itemView) {
        super(itemView);
    }

    public void onBind(NewsMunchkinBlockItem item) {
        bindList(item.getList());
    }
}
