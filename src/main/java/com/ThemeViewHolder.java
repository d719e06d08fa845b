/*
 * Colours a list row's background by theme, but only when its item has type 5. setTheme must be
 * called before bind for the theme to take effect.
 */
package com;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;
import androidx.annotation.NonNull;

public class ThemeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Resolved once at class load through ReaderApp.getInstance(), so the app instance must exist
     * before this class is first used.
     */
    private static final int barBgColor = ContextCompat.getColor(ReaderApp.getInstance(), R.color.bar_bg_b_theme);
    private static final int delimiterColor = ContextCompat.getColor(ReaderApp.getInstance(), R.color.white_delimiter_settings);
    private int theme;

    public ThemeViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(@NonNull TypedItem item, int position) {
        if (item.getType() == 5) {
            // Theme 1 uses the bar colour; any other value, including the default 0, uses the
            // delimiter colour.
            if (this.theme == 1) {
                this.itemView.setBackgroundColor(barBgColor);
            } else {
                this.itemView.setBackgroundColor(delimiterColor);
            }
        }
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
