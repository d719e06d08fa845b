/*
 * Base activity for article screens. It locks orientation on creation, tracks whether it is
 * between onResume and onPause, builds the article options menu from several menu resources, and
 * marks an article as opened before starting an AriaSyncThread for its ariaModel. The menu builder
 * reads the favourite count, the favourite limit, the favourite state and the theme from
 * ApiEngineHelper, so its output depends on that stored state at call time.
 */
package com

import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader5.util.OrientationChecker

open class ArticleActivity2 : AppCompatActivity()
{
    /**
     * True only from the end of onResume until the start of onPause. Other code can read it, but
     * only this class sets it.
     */
    var isResumedState: Boolean = false
        private set
    /**
     * A NullPointerException thrown by the framework's finish is swallowed, so callers never see
     * it.
     */
    override fun finish()
    {
        try
        {
            
            super.finish()
        }
        catch (npe: NullPointerException)
        {
            
        }
        
    }

    override fun getAssets(): AssetManager
    {
        return resources.assets
    }

    public override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        
        OrientationChecker.lockIfNeed(this)
        
    }

    /**
     * Items appear in inflation order: comments, the favourite action, link-related items when
     * isMainMenu is set, the other article items, then the theme switch. The favourite action
     * needs both articleId and articleUrl to be non-empty, and that same check guarantees the
     * non-null assertions below.
     */
    fun onCreateOptionsArticleMenu(menu: Menu, articleId: String?, articleUrl: String?, isMainMenu: Boolean)
    {
        ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_item_open_comments, menu)

        // Определим - есть ли статья в избранном.
        if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleUrl))
        {
            // Определим количество статей в избранном.
            val favoriteInBaseCount = ApiEngineHelper.getInstance().getNumberFavoriteArticles2(ReaderApp.getInstance2())
            val limitCount = ApiEngineHelper.getInstance().getLimitFavoriteArticles()
            // Below the limit, either add or remove is offered. At or above it only removal is
            // offered, e.g. with a limit of 10 and 10 stored favourites, an article that is not a
            // favourite gets no favourite item.
            val isFavorite = ApiEngineHelper.getInstance().isFavorite2(ReaderApp.getInstance2(), articleId!!, articleUrl!!)
            
            // Выбираем кнопки избранного в зависимости от лимита избранных статей.
            if (favoriteInBaseCount < limitCount)
            {
                // Лимит не перешагнут.
                if (isFavorite)
                {
                    menuInflater.inflate(R.menu.menu_item_remove_favourite, menu)
                }
                else
                {
                    menuInflater.inflate(R.menu.menu_item_add_favourite, menu)
                }
            }
            else
            {
                // Лимит перешагнут.
                // Показываем только кнопку "Удалить из избранного".
                if (isFavorite)
                {
                    menuInflater.inflate(R.menu.menu_item_remove_favourite, menu)
                }
            }
            
        }

        // Рисуем пункты, связанные со ссылкой статьи.
        if (isMainMenu)
        {
            // A failure here is ignored so the remaining items are still added.
            try
            {
                menuInflater.inflate(R.menu.menu_items_url_related_in_article, menu)
            }
            catch (ex: Exception)
            {
                // Ошибки игнорируются.
            }
            
        }

        menuInflater.inflate(R.menu.menu_items_others_in_article, menu)
        // Выберем - какой пункт нужно отобразить.
        if (ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 0)
        {
            // Текущая тема - светлая, нужно отобразить, как переключить на тёмную тему.
            menuInflater.inflate(R.menu.menu_item_switch_to_black, menu)
        }
        else
        {
            // Текущая тема - тёмная, нужно отобразить, как переключить на светлую тему.
            menuInflater.inflate(R.menu.menu_item_switch_to_white, menu)
        }
    }

    public override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)
        
    }

    public override fun onPause()
    {
        // The flag is cleared before super.onPause and set after super.onResume, so it is never
        // true during either framework callback.
        isResumedState = false
        super.onPause()
        
    }

    public override fun onResume()
    {
        super.onResume()
        
        isResumedState = true
    }

    public override fun onStart()
    {
        super.onStart()
        
    }

    public override fun onStop()
    {
        super.onStop()
        
    }

    /**
     * Does nothing for null. The opened mark needs a non-empty id and the task needs a non-null
     * ariaModel, and each is checked on its own.
     */
    fun postAria(articleFull: ArticleFull?)
    {
        if (null == articleFull)
        {
            return
        }

        // Отмечаем статью как открытую.
        if (!TextUtils.isEmpty(articleFull.getId()))
        {
            ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance2(), articleFull.getId())
        }
        
        val ariaModel = articleFull.ariaModel
        if (ariaModel != null)
        {
            // A new task is created and started on every call; nothing here keeps it or prevents
            // repeats for the same article.
            val task = AriaSyncThread(ariaModel)
            task.start()
        }
        
    }
}
