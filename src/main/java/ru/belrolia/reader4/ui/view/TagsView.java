/*
 * Stacks tag rows vertically and centers them, building one TagsRowView per TagRow of a
 * TagsBodyItem, in list order. The text size is read once from a dimension resource in init, and a
 * single click listener is created there. Every row receives both, so init must run before
 * bindTags; both constructors call it.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.DimenRes;
import com.TagClickListener;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.TagRow;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;

public final class TagsView extends LinearLayout {
    public float defaultTypefaceSize;
    public View.OnClickListener clickListener;

    public TagsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(final Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        defaultTypefaceSize = context.getResources().getDimension(
                DimenRes.tags_default_typeface_size);
        clickListener = new TagClickListener();
    }

    public final void bindTags(final TagsBodyItem pTagsBody) {
        // Clearing first means rebinding replaces the old rows instead of appending to them. An
        // item with no rows leaves the view empty.
        removeAllViews();
        final ArrayList<TagRow> rows = pTagsBody.getTagRows();
        for (TagRow row : rows) {
            final TagsRowView rowView = new TagsRowView(getContext());
            // Size and listener are set on the row before it is bound to its TagRow.
            rowView.setDefaultTypefaceSize(defaultTypefaceSize);
            rowView.setListener(clickListener);
            addView(rowView);
            rowView.bindTags(row);
        }
    }
}
