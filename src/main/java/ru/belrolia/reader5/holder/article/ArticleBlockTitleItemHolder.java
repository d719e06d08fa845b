/*
 * Puts a title item's text into one text view that cannot be selected, and applies the scaled
 * header_2 font on every bind.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;
import android.widget.TextView;

import com.BaseViewHolder2;

import ru.belrolia.reader4.data.article.body.TitleItem;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleBlockTitleItemHolder extends BaseViewHolder2 {

    private final TextView blockTitle;

    public ArticleBlockTitleItemHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(
                com.ResourceIds2.item_body_block_title_text_view);
        TextView textView = (TextView) findViewById;
        this.blockTitle = textView;
        // Selection is turned off only here. onBind sets just the text and the font, so selection
        // stays off across rebinds.
        textView.setTextIsSelectable(false);
    }

    public final void onBind(TitleItem pData) {
        this.blockTitle.setText(pData.getTitle());
        setupScheme();
    }

    @Override
    public void setupScheme() {
        GlobalInjectionsKt.applyScaledFont(this.blockTitle, com.StyleResourceIds.header_2);
    }
}
