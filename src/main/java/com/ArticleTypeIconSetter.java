package com;

import android.view.View;
import android.widget.ImageView;

import ru.ria.ria.R;

/**
 * Shows the icon of an article's type (video, photo, infographics, cartoon, audio or podcast,
 * poll, quiz; the type as the server names it) on a list row's icon view. A type without an icon
 * hides the view (gone when {@code hideWhenNone}, else invisible, keeping its space).
 */
public class ArticleTypeIconSetter implements Runnable {
    private final ImageView iconView;
    private final String type;
    private final boolean hideWhenNone;

    public ArticleTypeIconSetter(ImageView iconView, String type, boolean hideWhenNone) {
        this.iconView = iconView;
        this.type = type;
        this.hideWhenNone = hideWhenNone;
    }

    @Override
    public void run() {
        if (iconView == null) {
            return;
        }
        int icon = iconFor(type);
        if (icon == 0) {
            iconView.setImageDrawable(null);
            iconView.setVisibility(hideWhenNone ? View.GONE : View.INVISIBLE);
        } else {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    private static int iconFor(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "video":
                return R.drawable.icon_article_type_video;
            case "photobook":
                return R.drawable.icon_article_type_photo;
            case "infographics":
                return R.drawable.icon_article_type_info;
            case "cartoon":
                return R.drawable.icon_article_type_cartoon;
            case "audio":
            case "podcast":
                return R.drawable.icon_article_type_audio;
            case "poll":
                return R.drawable.icon_article_type_poll;
            case "quiz":
                return R.drawable.icon_article_type_test;
            default:
                return 0;
        }
    }
}
