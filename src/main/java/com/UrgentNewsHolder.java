/*
 * View holder that shows an urgent news item as a colored urgent label followed by the article
 * title. The first item gets top padding that depends on item type, and the title size follows the
 * user's font-size setting. The cached title size is static, so every holder shares it once
 * loaded.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UrgentNewsHolder extends BaseViewHolder {
    public final Drawable background;
    /**
     * Decides the first item's top padding: 2 gives 25dp, any other value 54dp.
     */
    public final int itemType;
    public final SpannableString spanSlot1;
    public final SpannableString spanSlot2;
    public final SpannableString spanSlot3;
    public final TextView titleView;
    public final SpannableString urgentLabel;
    public static final Companion companion = new Companion(null);
    public static final int maxLines = 8;
    /**
     * Shared by all instances; -1 means not yet loaded, and the first load fixes the value for
     * every holder.
     */
    public static float cachedTextSize = -1.0f;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public UrgentNewsHolder(View itemView, int itemType) {
        super(itemView);
        this.itemType = itemType;
        this.background = ContextCompatHelper.getDrawable(ReaderApp.getInstance2(), DrawableIds2.menu_button_special_bg_black_scheme);
        View findViewById = itemView.findViewById(ResourceIds2.item_news_urgent_title_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView textView = (TextView) findViewById;
        this.titleView = textView;
        textView.setTypeface(FontManager.getInstance().getTitleTypeface());
        // Clicks go to the base class's listener.
        itemView.setOnClickListener(this.mBaseOnClickListener);
        int urgentColor = ContextCompatHelper.getColor(itemView.getContext(), ColorResources.urgent_red);
        this.spanSlot1 = null;
        this.spanSlot2 = null;
        this.spanSlot3 = null;
        // Built once per holder and reused on every bind; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE,
        // covering the whole label.
        SpannableString spannableString = new SpannableString(itemView.getContext().getString(R.string.urgent));
        this.urgentLabel = spannableString;
        spannableString.setSpan(new ForegroundColorSpan(urgentColor), 0, spannableString.length(), 33);
    }

    private final void setupTypefaceSize() {
        Context context = this.itemView.getContext();
        // The font-size setting defaults to 100 when unset.
        int fontSize = ApiEngineHelper.getSettings().getIntValue("settings_font_size", 100);
        // The title dimension is chosen by device class, but it is read only while the cache is
        // empty.
        int titleSizeRes = DeviceUtils.isPhone() ? DimenRes.text_size_article_title : DeviceUtils.isBigTablet() ? DimenRes.text_size_news_title_big_tablet : DimenRes.text_size_news_title_tablet;
        if (cachedTextSize < 0.0f) {
            cachedTextSize = context.getResources().getDimension(titleSizeRes);
        }
        // Pixel units, because Resources.getDimension returns pixels.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontScaler.scaleSize(fontSize, cachedTextSize));
    }

    public final void onBind(ArticleShort pArticle, int position) {
        Intrinsics.checkNotNullParameter(pArticle, "pArticle");
        // Skips work when the same article (by equals) is bound again and no rebind was requested.
        if (Intrinsics.areEqual(pArticle, this.mCurrentArticle) && !this.mIsNeedRebind) {
            return;
        }
        this.mCurrentArticle = pArticle;
        int topPadding = 0;
        // Only position 0 gets top padding; other positions get 0, which also resets a recycled
        // view.
        if (position == 0) {
            topPadding = this.itemType == 2 ? DeviceUtils.dpToPx(25) : DeviceUtils.dpToPx(54);
        }
        this.itemView.setPadding(0, topPadding, 0, 0);
        // setText then append keeps the label before the title; reversing the order would drop the
        // label.
        this.titleView.setText(this.urgentLabel);
        String title = pArticle.getTitle();
        Intrinsics.checkNotNullExpressionValue(title, "getTitle(...)");
        SpannableString spannableString = new SpannableString(title);
        // The title gets its own foreground color span over its full length.
        spannableString.setSpan(new ForegroundColorSpan(-1), 0, spannableString.length(), 33);
        this.titleView.append(spannableString);
        setupTypefaceSize();
        // Clears the rebind request so the next identical bind returns early.
        this.mIsNeedRebind = false;
    }
}
