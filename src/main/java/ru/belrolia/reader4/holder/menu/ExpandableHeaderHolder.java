/*
 * Shows a collapsible header row in a menu list, made of a bold title, an indicator image and a
 * bottom divider, all following the boolean expanded. The constructor looks up the views and makes
 * sure the two shared indicator bitmaps are decoded. It then draws the indicator once and routes
 * taps on the expansion root view into onClick, which defers to the superclass. The overrides ﹳ
 * and ﹶ write expanded first and then redraw through updateIndicator, so the flag must be set
 * before that call. applyTheme colours the row on its own and can run at any time after
 * construction.
 */
package ru.belrolia.reader4.holder.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.MethodAnnotation;
import com.ThemeColors;

import eu.davidea.viewholders.u2bb;

import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.FontManager;

public class ExpandableHeaderHolder extends u2bb {

    public final TextView title;

    public final View bottomLine;

    public final ImageView expansionView;

    private final View expansionRootView;

    private final static float TEXT_SIZE = 10;

    /**
     * Decoded once when the class loads and shared by every header holder, so all rows draw the
     * same bitmap instances. The constructor decodes it again if it is null or has been recycled.
     */
    private static Bitmap collapseIcon =
            BitmapFactory.decodeResource(ReaderApp.getInstance2().getResources(),
            R.drawable.collapse_button);

    private static Bitmap expandIcon =
            BitmapFactory.decodeResource(ReaderApp.getInstance2().getResources(),
                    R.drawable.expand_button);

    /**
     * Read by updateIndicator: true shows expandIcon and hides the bottom line, false shows
     * collapseIcon and shows the line.
     */
    public boolean expanded;

    public ExpandableHeaderHolder(View view, eu.davidea.flexibleadapter.u2beu2c6u2c6u2c6u2be adapter) {
        super(view, adapter, true);
        title = view.findViewById(R.id.expandable_header_title);
        title.setTypeface(FontManager.getInstance().getExtraBold());
        // The one-argument setTextSize reads 10 as scaled pixels (sp), so the title follows the
        // system font scale.
        title.setTextSize(TEXT_SIZE);
        expansionView = view.findViewById(R.id.expandable_header_expansion_view);
        expansionRootView = view.findViewById(R.id.expandable_header_expansion_root_view);
        bottomLine = view.findViewById(R.id.expandable_header_bottom_line);
        // A recycled Bitmap can no longer be drawn, so the shared icons are decoded afresh before
        // updateIndicator hands them to the ImageView.
        if (collapseIcon == null || collapseIcon.isRecycled()) {
            collapseIcon = BitmapFactory.decodeResource(ReaderApp.getInstance2().getResources(),
                            R.drawable.collapse_button);
        }
        if (expandIcon == null || expandIcon.isRecycled()) {
            expandIcon = BitmapFactory.decodeResource(ReaderApp.getInstance2().getResources(),
                            R.drawable.expand_button);
        }
        updateIndicator();

        // In a staggered grid the header is stretched across all columns; under other layout
        // managers its params are left untouched.
        if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
        expansionRootView.setOnClickListener((v) -> {
            onClick(v);
        });
    }

    @Override
    @MethodAnnotation
    public void onClick(View view) {
        super.onClick(view);
    }

    public void updateIndicator() {
        if (expanded) {
            expansionView.setImageBitmap(expandIcon);
            bottomLine.setVisibility(View.GONE);
        } else {
            expansionView.setImageBitmap(collapseIcon);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void applyTheme(int theme) {
        // The three colours come from ThemeColors for the given theme. The background goes on the
        // expansion root view rather than on itemView.
        int bgColor = ThemeColors.getMenuItemHeaderBgColor(bottomLine.getContext(), theme);
        int titleColor = ThemeColors.getMenuItemHeaderTextColor(title.getContext(), theme);
        int bottomLineColor = ThemeColors.getMenuItemHeaderBottomLineColor(bottomLine.getContext(), theme);

        //set theme
        bottomLine.setBackgroundColor(bottomLineColor);
        expansionRootView.setBackgroundColor(bgColor);
        title.setTextColor(titleColor);
    }

    @Override
    public void ᴵᴵ() {
        super.ᴵᴵ();
        updateIndicator();
        expanded = !expanded;
    }

    @Override
    public void ﹳ(int position) {
        super.ﹳ(position);
        expanded = false;
        updateIndicator();
    }

    @Override
    public void ﹶ(int position) {
        super.ﹶ(position);
        expanded = true;
        updateIndicator();
    }

    @Override
    public boolean ᐧᐧ() {
        return true;
    }

    @Override
    public boolean ﾞ() {
        return false;
    }

    @Override
    public boolean ﾞﾞ() {
        return true;
    }
}
