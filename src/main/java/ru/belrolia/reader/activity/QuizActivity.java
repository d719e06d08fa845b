/*
 * Hosts a quiz screen built from a Quiz passed in the launching intent, and handles taps on linked
 * articles inside it. A tap starts a feed load tagged with a fresh requestId. The CallbackEvent
 * carrying that id then either opens ArticleActivity from locally stored article data, or offers a
 * reload dialog whose yes button starts another tagged load. requestId and linkedArticle are the
 * state shared by selected, showReloadDialog and the callback handler. Each new request replaces
 * the id, so callbacks for older requests are ignored. Other bus events show toasts, refresh the
 * menu or close the screen.
 */
package ru.belrolia.reader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.ArticleActivity2;
import com.IntBox;
import com.IntentUtils;
import com.LinkedArticleItemListener;
import androidx.annotation.NonNull;
import com.StartActivityTask;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.FeedLoader;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.event.CallbackEvent;
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent;
import ru.belrolia.reader4.ui.view.ProgressView;

public class QuizActivity extends ArticleActivity2 implements LinkedArticleItemListener {

    private static final String TAG = "QuizActivity";
    /**
     * Keyed by position, and a put for the same position replaces the old entry. Weak references
     * let a fragment be collected, so a lookup can come back empty even after a put.
     */
    public Hashtable<Integer, WeakReference<Fragment>> fragmentCache = new Hashtable<>();
    public ru.belrolia.reader4.ui.quiz.QuizView2 quizView;
    private LinkedArticleItem linkedArticle;
    /**
     * Id of the latest load request; only a CallbackEvent with this exact id is acted on.
     */
    private long requestId;
    private ActionBar actionBar;
    private ProgressView progressView;

    /**
     * Method for showing modal dialog
     * @param id - Id for getting article
     * @param issuer - Issuer for getting article
     * @param url - Url for getting article
     */
    private void showReloadDialog(@NonNull final String id, @NonNull final String issuer, @NonNull final String url) {
        // A stored value of 1 selects Base_AlertDialog_AppCompat; any other value, including the
        // default 0 when nothing is stored, selects the light theme.
        int currentThemeMode = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        final Resources resources = getResources();

        int themeResId;
        if (currentThemeMode == 1) {
            themeResId = R.style.Base_AlertDialog_AppCompat;
        } else {
            themeResId = R.style.Base_Theme_AppCompat_Light;
        }
        Context ctx = new ContextThemeWrapper(this, themeResId);
        new AlertDialog.Builder(ctx)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(resources.getString(R.string.article_not_found))
                .setMessage(resources.getString(R.string.one_article_question))
                .setPositiveButton(resources.getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // With an empty id the yes button does nothing. Otherwise it starts a new
                        // load with a new requestId, so its result comes back through
                        // onEventMainThread(CallbackEvent) and may show this dialog again.
                        if (!TextUtils.isEmpty(id)) {
                            new StringBuilder().append("try to load article with id:").append(id);
                            // Example: an id whose hashCode is 96354 loaded at time 1000 gives
                            // requestId 97354. The time term makes repeated loads of the same id
                            // get different ids.
                            requestId = id.hashCode() + System.currentTimeMillis();
                            FeedLoader.getInstance().loadFeed(id, issuer, url, false, new CallbackEvent(requestId));
                        }
                    }
                })
                .setNegativeButton(resources.getString(R.string.no_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        /* User clicked Cancel */
                    }
                })
                .show();
    }

    public static long getRequestId(QuizActivity self) {
        return self.requestId;
    }

    /**
     * Returns the value it stored, so the call can be used as an expression.
     */
    public static long setRequestId(QuizActivity self, long requestId) {
        self.requestId = requestId;
        return requestId;
    }

    public Fragment getFragmentRef(int position) {

        // Returns null both for a position that was never stored and for a fragment that has been
        // collected.
        WeakReference<Fragment> weakRef = fragmentCache.get(position);
        if (weakRef == null) {
            return null;
        }
        return weakRef.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the static QuizView.quizState is cleared so no earlier quiz state is
        // shown. When the activity is recreated with saved state, it is kept.
        if (savedInstanceState == null && ru.belrolia.reader4.ui.quiz.QuizView.quizState != null) {
            ru.belrolia.reader4.ui.quiz.QuizView.quizState = null;
        }
        Bundle b = getIntent().getExtras();

        // The launching intent must carry a Serializable Quiz under the key "quiz".
        final Quiz quiz = (Quiz) b.getSerializable("quiz");

        setContentView(quizView = new ru.belrolia.reader4.ui.quiz.QuizView2(this, quiz));

        progressView = (ProgressView) findViewById(R.id.activity_progress_view);
        // The progress view starts hidden and not animating.
        progressView.setTheme(0);
        progressView.hideProgress();
        progressView.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(ru.ria.ria.R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each icon is wrapped and mutated before tinting it white. Tinting the mutated copy keeps
        // the change from reaching other users of the same drawable.
        Drawable drawable = toolbar.getOverflowIcon();
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable.mutate(), Color.WHITE);
            toolbar.setOverflowIcon(drawable);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }


        drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable.mutate(), Color.WHITE);
            toolbar.setNavigationIcon(drawable);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Selecting a news tab elsewhere closes this screen.
     */
    public void onEvent(SelectedNewsTab selectedNewsTab) {
        finish();
    }

    public void onEventMainThread(FavoriteBundle favoriteBundle) {

        if (favoriteBundle != null) {
            favoriteBundle.getList();
        }
    }

    @Override
    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUpFromChild(Activity child) {
        return super.onNavigateUpFromChild(child);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Handle item selection
        switch (item.getItemId()) {
            // Only the home button is handled. It closes the activity, and other items return
            // false so they stay unhandled here.
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                break;
        }

        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the EventBus call in onStop. The onEvent and onEventMainThread methods below
        // are the handlers EventBus dispatches to by method name.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void putFragmentRefToCache(int position, Fragment fragment) {
        fragmentCache.put(position, new WeakReference<Fragment>(fragment));
    }

    @Override
    public void selected(@NonNull LinkedArticleItem linkedItem) {
        new StringBuilder().append("selected id:").append(linkedItem.getLinkedArticleId()).append(" issuer:")
                .append(linkedItem.getLinkedArticleIssuer());
        // All three of id, issuer and url must be non-empty; otherwise the tap is ignored and no
        // request is made.
        if (!TextUtils.isEmpty(linkedItem.getLinkedArticleId()) &&
                !TextUtils.isEmpty(linkedItem.getLinkedArticleIssuer()) &&
                !TextUtils.isEmpty(linkedItem.getUrl())) {
            // Kept so the callback handler can fall back to this item if the load does not
            // succeed.
            linkedArticle = linkedItem;
            requestId = linkedItem.getLinkedArticleId().hashCode() +
                    System.currentTimeMillis();
            FeedLoader.getInstance().loadFeed(linkedItem.getLinkedArticleId(),
                    linkedItem.getLinkedArticleIssuer(), linkedItem.getUrl(),
                    false, new CallbackEvent(requestId));
        }
    }

    public void onEventMainThread(FavoriteOperationFinishedEvent event) {
        if (!TextUtils.isEmpty(event.getMessage()))
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();

        // Rebuilds the options menu after a favourite operation, whatever its message.
        invalidateOptionsMenu();
    }

    public void onEventMainThread(LikeDislikeOperationFinishedEvent event) {
        if (!TextUtils.isEmpty(event.getMessage()))
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void onEventMainThread(LikeDislikeOperationStartedEvent event) {
        if (isResumedState()) {
        }
    }

    public void onEventMainThread(CallbackEvent event) {
        new StringBuilder().append("CallbackEvent, id:").append(event.getEventId()).append(", errCode:")
                .append(event.getErrorCode()).append(", errMess:").append(event.getErrorDescription());
        new StringBuilder().append("actual Callback id:").append(requestId);

        // Events for any other id, such as a stale earlier request, are dropped here.
        if (event.getEventId() == requestId) {
            // Code 300 ends handling at once, with no dialog and no navigation.
            if (event.getErrorCode() == 300)
                return;
            // When the event names an article id and issuer, a new item built from them replaces
            // the tapped one. Its url is not set from the event.
            if (!TextUtils.isEmpty(event.articleId) && !TextUtils.isEmpty(event.issuer)) {
                linkedArticle = new LinkedArticleItem();
                linkedArticle.setIssuer(event.issuer);
                linkedArticle.setId(event.articleId);
            }
            // Any code other than 200 and 2 takes the fallback path. For example, a matching event
            // with code 404 tries the locally stored article, while code 200 only checks the url
            // below.
            if (event.getErrorCode() != 200 && event.getErrorCode() != 2) {
                if (!TextUtils.isEmpty(linkedArticle.getLinkedArticleId()) &&
                        !TextUtils.isEmpty(linkedArticle.getLinkedArticleIssuer())) {
                    // Reads the article data for this issuer and id through ApiEngineHelper
                    // instead of from the event.
                    ArticleFull articleFull = ApiEngineHelper.getInstance().getOneArticleData(ReaderApp.getInstance2(), linkedArticle.getLinkedArticleIssuer(), linkedArticle.getLinkedArticleId());
                    new StringBuilder().append("article for id:").append(linkedArticle.getLinkedArticleId()).append(" is ")
                            .append(articleFull);
                    // Navigation happens only when the article has a non-empty body, id, url,
                    // issuer and title. If any one is missing, the user gets the reload dialog
                    // instead.
                    if (articleFull != null && articleFull.getBody() != null && !articleFull.getBody().isEmpty() &&
                            !TextUtils.isEmpty(articleFull.getId()) && !TextUtils.isEmpty(articleFull.getUrl()) &&
                            !TextUtils.isEmpty(articleFull.getIssuer()) && !TextUtils.isEmpty(articleFull.getTitle())) {
                        // The intent sets both NEW_TASK and CLEAR_TOP, and isArticleLoaded is
                        // true. PublishedAt is passed as its String form.
                        StartActivityTask startActivityTask = new StartActivityTask.IntentBuilder(ArticleActivity.class).
                                withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                                withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                                putStringExtra("ArticleId", articleFull.getId()).
                                putStringExtra("Url", articleFull.getUrl()).
                                putStringExtra("PublishedAt", String.valueOf(articleFull.getPublishedAt())).
                                putStringExtra("Issuer", articleFull.getIssuer()).
                                putStringExtra("Title", articleFull.getTitle()).
                                putBooleanExtra("isArticleLoaded", true).
                                build();
                        // Starting the activity is posted to the app's main handler as a task, not
                        // run inline.
                        ReaderApp.getInstance2().getMainHandler().post(startActivityTask);
                    } else {
                        showReloadDialog(linkedArticle.getLinkedArticleId(), linkedArticle.getLinkedArticleIssuer(), linkedArticle.getUrl());
                    }
                } else {
                    if (linkedArticle != null && !TextUtils.isEmpty(linkedArticle.getLinkedArticleId()) &&
                            !TextUtils.isEmpty(linkedArticle.getLinkedArticleIssuer()))
                        showReloadDialog(linkedArticle.getLinkedArticleId(), linkedArticle.getLinkedArticleIssuer(), linkedArticle.getUrl());
                }
            } else {
                // For codes 200 and 2, a complete item whose url IntentUtils.canHandleUrl rejects
                // gets the reload dialog. If that check accepts the url, or the item is
                // incomplete, nothing happens.
                if (linkedArticle != null && !TextUtils.isEmpty(linkedArticle.getLinkedArticleId()) &&
                        !TextUtils.isEmpty(linkedArticle.getLinkedArticleIssuer()) && !TextUtils.isEmpty(linkedArticle.getUrl())) {
                    if (!IntentUtils.canHandleUrl(this, linkedArticle.getUrl())) {
                        showReloadDialog(linkedArticle.getLinkedArticleId(), linkedArticle.getLinkedArticleIssuer(), linkedArticle.getUrl());
                    }
                }
            }
        }
    }

    public void onEventMainThread(IntBox stateOfResult) {
    }

    @Override
    public void setCallbackId(long id) {
    }

}
