/*
 * Shared activity base that adds three helpers: building an article's options menu from its
 * favourites state, a socials flag and the theme; reporting an opened article and starting an Aria
 * sync; and serving assets from the current resources. finish tolerates a NullPointerException
 * thrown by the superclass.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Menu;

import androidx.annotation.NonNull;

import com.AriaSyncThread;
import ru.belrolia.reader.R;

import ria.ui.views.base.BaseRiaActivity;

import ru.belrolia.radioSp21.views.AnimationOverriddenActivityBaseSp21;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader5.data.aria.AriaModel;

public class BaseActivity extends AnimationOverriddenActivityBaseSp21 {
    public static final int $stable = BaseRiaActivity.$stable;
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // A NullPointerException from the framework's finish is swallowed, so callers can finish
        // without guarding; any other exception still propagates.
        try {
            super.finish();
        } catch (NullPointerException e){
            // ignored
        }
    }

    /**
     * Items are added in this order: comments, favourite, URL-related socials, others, then the
     * theme switch.
     */
    public final void onCreateOptionsArticleMenu(@NonNull final Menu menu, final String articleId, final String articleIssuer, final boolean isSocialsEnabled) {
        ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        getMenuInflater().inflate(R.menu.menu_item_open_comments, menu);

        // A favourite item is offered only when both id and issuer are non-empty. With fewer than
        // 100 favourites, add or remove is shown depending on whether the article is saved; at 100
        // or more only remove can appear. For example, a count of 100 and an unsaved article give
        // no favourite item.
        if(!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleIssuer)) {
            int favArtCount = ApiEngineHelper.getInstance().getFavoriteArticlesCount(ReaderApp.getInstance2());
            boolean isExist = ApiEngineHelper.getInstance().isFavoriteArticleExists(ReaderApp.getInstance2(),
                    articleId, articleIssuer);
            if(favArtCount < 100) {
                if(isExist) {
                    getMenuInflater().inflate(R.menu.menu_item_remove_favourite, menu);
                } else {
                    getMenuInflater().inflate(R.menu.menu_item_add_favourite, menu);
                }
            } else if(isExist){
                getMenuInflater().inflate(R.menu.menu_item_remove_favourite, menu);
            }
        }


        if(isSocialsEnabled) {
            try {
                getMenuInflater().inflate(R.menu.menu_items_url_related_in_article, menu);
            } catch (Exception ignored) {
            }
        }

        getMenuInflater().inflate(R.menu.menu_items_others_in_article, menu);

        // Theme value 0 offers switching to black; any other value offers switching to white.
        if(ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
                == 0) {
            getMenuInflater().inflate(R.menu.menu_item_switch_to_black, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_item_switch_to_white, menu);
        }
    }


    // region Posting
    public final void postAria(ArticleFull article){
        // A null article does nothing. An empty id skips marking the article opened, and a null
        // Aria model skips the sync thread; the two checks are independent.
        if (article != null) {
            if (!TextUtils.isEmpty(article.getId())) {
                ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance2(), article.getId());
            }

            AriaModel ariaModel = article.getAriaModel();
            if (ariaModel != null){
                new AriaSyncThread(ariaModel).start();
            }
        }
    }
    // endregion


    // Assets are taken from the current resources
    @NonNull
    @Override
    public AssetManager getAssets() {
        final Resources res = getResources();
        return res.getAssets();
    }
}
