/*
 * Shows a settings section header. The constructor applies an extra-bold font and a text size
 * shared by all holders and makes the row non-clickable. bind applies theme colors for the stored
 * position and then sets the item's subtitle. Colors follow the position last passed to
 * setPosition, so call setPosition before bind.
 */
package com;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ria.ria.R;
import ru.belrolia.reader4.util.FontManager;
import androidx.annotation.NonNull;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView headerText;

    private TypedItem item;
    private int position;

    // Shared across holders; computed on first use
    private static float headerTextSize = 1.1754944e-38F;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.item_setting_header_text_view);
        headerText.setTypeface(FontManager.getInstance().getExtraBold());
        itemView.setClickable(false);

        // headerTextSize starts at a tiny positive value below 1, which marks it as not yet
        // computed. The first holder sets it to 12 on tablets or 18 otherwise, and later holders
        // skip this branch and reuse it.
        if (headerTextSize < 1f) {
            if (DisplayUtils.isTablet()) {
                headerTextSize = 12f;
            } else {
                headerTextSize = 18f;
            }
        }

        headerText.setTextSize(headerTextSize);
    }

    public void bind(@NonNull TypedItem item, int position) {

        ThemeColors.setButtonBackground(itemView, this.position);
        headerText.setTextColor(ThemeColors.getValueTextSettingsColor(itemView.getContext(), this.position));

        // Colors are reapplied on every bind, but the text is set again only when the new item is
        // not equal to the one already shown.
        if (this.item != null && this.item.equals(item)) {
            return;
        }

        this.item = item;
        headerText.setText(item.getSubtitle());
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
