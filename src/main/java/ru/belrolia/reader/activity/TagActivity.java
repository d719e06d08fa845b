/*
 * Shows the articles of a tag's feed. onCreate builds the toolbar, list and progress view and
 * reads the feed and tag from intent extras. onResume requests the articles of the feed's first
 * block on a background thread and posts the result as an event, which the ArticleBundle handler
 * puts into the adapter on the main thread. Closing and article opening also arrive as bus events,
 * so the activity registers in onCreate and unregisters in onDestroy. Opening an article searches
 * the stored bundle of the first block and posts a StarterActivity to the application's event bus.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LayoutResources;
import com.ResourceIds2;
import com.NewsAdapter2;
import de.greenrobot.event.EventBus;
import com.PostEventClickListener;
import com.ThemeColors;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.BaseEvent;
import ru.belrolia.reader4.event.CloseTagActivity;
import ru.belrolia.reader4.event.feed.OpenArticles;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.riadata.core.utils.StarterActivity;

public class TagActivity extends BaseActivity {

    public static final String TAG = ArticlesActivity.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Set in onCreate from the "settings_theme" value (default 0) and used only for the root
     * background; applyTheme reads the setting again instead of using this field.
     */
    public int theme;
    public NewsAdapter2 adapter;
    public RecyclerView recyclerView;
    public ProgressView progressView;
    public ImageView logoImageView;
    /**
     * feed and tagItem come from the "tagFeed" and "tagItem" extras and stay null when the
     * activity starts without them, in which case onResume loads nothing.
     */
    public Feed feed;
    public TagItem tagItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_tag);

        // The check keeps a second onCreate on the same instance from registering twice; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }

        // The assignment inside the call stores the theme setting in the field while the root
        // background is coloured from it.
        findViewById(ResourceIds2.root_tag_activity).setBackgroundColor(ThemeColors.getBackgroundColor(this, theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)));
        toolbar = (Toolbar) findViewById(ResourceIds2.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Navigation posts a CloseTagActivity event instead of finishing directly;
        // onEventMainThread(CloseTagActivity) does the finish, so this only works while the
        // activity is registered.
        toolbar.setNavigationOnClickListener(new PostEventClickListener<>(CloseTagActivity.class));

        recyclerView = (RecyclerView) findViewById(ResourceIds2.tag_news_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // The same value 60 is compared in onEventMainThread(OpenArticles) and sent on as
        // "article_parent_source".
        adapter = new NewsAdapter2(this, 60);
        // Stable ids require the adapter to return a distinct id for each item.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        progressView = (ProgressView) findViewById(ResourceIds2.activity_progress_view);
        progressView.setTheme(0);
        progressView.hideProgress();
        // Hidden and gone from the start; nothing in this class shows it again.
        progressView.setVisibility(View.GONE);
        logoImageView = (ImageView) findViewById(ResourceIds2.tag_activity_logo_image_view);

        Intent intent = getIntent();
        // Both the intent and its extras may be null; feed and tagItem then stay null.
        Bundle args = null;
        if (intent != null) {
            args = intent.getExtras();
        }
        if (args != null) {
            feed = (Feed) args.getSerializable("tagFeed");
            tagItem = (TagItem) args.getSerializable("tagItem");

        }
        // Runs after the toolbar is assigned, since applyTheme returns early without one.
        applyTheme();
    }



    private void applyTheme() {
        if (toolbar == null)
            return;


        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        toolbar.setBackgroundColor(ThemeColors.getWhiteBarBgColor(getApplicationContext(), theme));

        ThemeColors.applyStatusBarTheme(this, theme);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();


        // Loading needs a feed with a non-null first block and a tag; the first block's complex id
        // is the feed id given to both the adapter and the request. For example, a feed with an
        // empty block list loads nothing and leaves the title blank.
        if (feed != null && feed.getBlocks() != null && !feed.getBlocks().isEmpty() && feed.getBlocks().get(0) != null && tagItem != null) {

            final String complexId = feed.getBlocks().get(0).getComplexId();
            toolbar.setTitle(feed.getTitle());
            adapter.setFeedId(complexId);

            // Runs on every resume, so coming back to the screen fetches again; the request is
            // made off the main thread, and the ArticleBundle handler updates the adapter on the
            // main thread.
            Thread loadNews = new Thread() {
                @Override
                public void run() {
                    super.run();
                    BaseEvent ev = ApiEngineHelper.getInstance().requestFeedArticles(complexId);
                    // A null result posts nothing, and the list keeps whatever it already shows.
                    if (ev != null) {
                        ev.post();
                    }
                }
            };
            loadNews.start();
        }

    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps event handlers from running on a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onEventMainThread(ArticleBundle event)
    {
        // Bundles without a list, with an empty feed id, or for a block other than the one
        // requested in onResume are ignored.
        if (event != null && event.getList() != null && !TextUtils.isEmpty(event.getFeedId())
                && event.getBlockId() != null && event.getBlockId().equals(requestedBlockId())) {
            adapter.setData(event.getList());
        }
    }

    private String requestedBlockId() {
        if (feed == null || feed.getBlocks() == null || feed.getBlocks().isEmpty() || feed.getBlocks().get(0) == null)
            return null;
        return feed.getBlocks().get(0).getComplexId();
    }

    public void onEventMainThread(CloseTagActivity event)
    {
        closeActivity();
    }



    private void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key finishes on key-up, and returning true consumes it; other keys go to the
        // default handling.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                closeActivity();
                return true;
            }
            default: {
                return super.onKeyUp(keyCode, event);
            }
        }

    }

    public void onEventMainThread(OpenArticles event) {
        // Only events with parent source 60 are handled. The article is looked up in the stored
        // bundle for the feed's first block, not in the adapter.
        if (event.getArticleParentSource() == 60) {
            // пришло событие на открытие статьи рекомендованой в теге
            IArticle fullOneArticle = null;
            // получим текущую ленту
            if (feed == null || TextUtils.isEmpty(event.getArticleId()))
                return;

            Block block = null;
            if (feed.getBlocks() != null && !feed.getBlocks().isEmpty()) {
                block = feed.getBlocks().get(0);
            }
            if (block != null) {
                // If no bundle is stored yet for the block, for example before the load in
                // onResume has finished, the handler does nothing.
                ArticleBundle articleBundle = ApiEngineHelper.getInstance().getArticleBundle(ReaderApp.getInstance(), block.getComplexId());

                if (articleBundle != null && articleBundle.getList() != null && !articleBundle.getList().isEmpty()) {
                    // ищем грановитую статью

                    for (IArticle article : articleBundle.getList()) {
                        // Matches by case-insensitive id, and the first match wins; entries that
                        // are not ArticleFull are skipped.
                        if (article instanceof ArticleFull && event.getArticleId().equalsIgnoreCase(((ArticleFull) article).getId())) {
                            fullOneArticle = article;
                            break;
                        }
                    }

                    if (fullOneArticle == null)
                        return;

                    ArticleFull articleFull = ((ArticleFull) fullOneArticle);

                    // если нашли то открываем статью
                    StarterActivity.StarterActivityBuilder builder = new StarterActivity.StarterActivityBuilder(ArticleActivity.class);
                    // The whole article goes along as a serializable extra together with
                    // isArticleLoaded true; NEW_TASK and CLEAR_TOP are added as launch flags.
                    builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addStringExtra("ArticleId", articleFull.getId())
                            .addStringExtra("Issuer", articleFull.getIssuer())
                            .addStringExtra("Url", articleFull.getUrl())
                            .addStringExtra("Title", articleFull.getTitle())
                            .addBooleanExtra("isArticleLoaded", true)
                            .addIntegerExtra("article_parent_source", 60)
                            .addBooleanExtra("isFromWidget", false)
                            .addSerializableExtra("fullOneArticle", articleFull);
                    StarterActivity openActivity = builder.build();
                    // The start request is posted to ReaderApp's main handler, which runs it.
                    ReaderApp.getInstance().getMainHandler().post(openActivity);
                }
            }
        }
    }
}
