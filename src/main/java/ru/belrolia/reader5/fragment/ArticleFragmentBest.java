/*
 * Shows one article's body in a RecyclerView and handles its popular-comments block: reacting to
 * reactions, likes, blocking and complaints. The fragment arguments are written by
 * Companion.newInstance and read when the view stub is inflated, which builds the ArticleAdapter
 * and registers the fragment on the default EventBus. From then until onDestroyView,
 * onEventMainThread handlers take the bus events. They start background tasks, update
 * comma-separated id lists kept through GlobalInjectionsKt, and then ask the bound
 * ArticleCommentsItemHolder to reload or edit its comments. The static needToRefresh flag is
 * shared by every instance and makes onResume redraw the whole list.
 */
package ru.belrolia.reader5.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Analytics;
import com.AnalyticsEvent;
import com.AuthStore;
import com.BlockCommentTask;
import com.BlockUserTask;
import com.DependencyGraph;
import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.event.FullArticleEvent;
import kotlin.jvm.internal.Reflection;
import com.LayoutResources;
import com.ResourceIds2;
import com.ReportCommentTask;
import com.ReportCommentUserTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.NotImplementedError;
import kotlin.text.Regex;

import ru.belrolia.composable.settings.SettingsActivityComposable;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.CommentsBodyItem;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.User;
import ru.belrolia.reader4.event.CommentBlockContent;
import ru.belrolia.reader4.event.CommentBlockUser;
import ru.belrolia.reader4.event.CommentComplain;
import ru.belrolia.reader4.event.CommentReactionsPanelShow;
import ru.belrolia.reader4.event.CommentUserComplain;
import ru.belrolia.reader4.event.FeedHorzBlockTopCommentBottomSheetDialogShow;
import ru.belrolia.reader4.event.comments.BlockCommentResult;
import ru.belrolia.reader4.event.comments.BlockUserResult;
import ru.belrolia.reader4.event.comments.CommentLikeDislikeFinishedEvent;
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult;
import ru.belrolia.reader4.event.comments.ReportCommentResult;
import ru.belrolia.reader4.event.comments.ReportCommentUserResult;
import ru.belrolia.reader5.adapter.ArticleAdapter;
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogBlocked;
import ru.belrolia.reader5.dialog.ChatCommentsBottomSheetDialogBlockedUser;
import ru.belrolia.reader5.dialog.FeedHorzBlockTopCommentBottomSheetDialog;
import ru.belrolia.reader5.holder.article.ArticleCommentsItemHolder;
import ru.belrolia.reader5.ui.view.OverscrollDetectionLinearLayoutManager;
import ru.belrolia.reader5.util.BottomSheetListProvider;
import ru.belrolia.reader5.util.RatingUtilsKt;
import ru.belrolia.reader5.util.ScreenDeepViewListener;
import ru.belrolia.riadata.settings.consts.SettingsFragmentId;
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs;
import ru.belrolia.riadata.settings.di.internal.RiaRatingPrefs;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

/**
 * Implements BottomSheetListProvider through articleListView, which hands out the RecyclerView
 * built in onCreateViewAfterViewStubInflated.
 */
public final class ArticleFragmentBest extends BaseHeavyFragment implements BottomSheetListProvider {

    public static final Companion Companion = new Companion();

    /**
     * Article taken from the "data" argument when the view is built; null before that, after
     * onDestroyView, or when the argument is not an ArticleFull.
     */
    private ArticleFull mArticle;
    private ArticleAdapter mAdapter;

    /**
     * Scroll distance in pixels, counted in either direction, after which an open reactions panel
     * is asked to hide.
     */
    private int mScrollOffsetReactionThreshold = 70;

    /**
     * True while a reactions panel is shown, as reported by the last CommentReactionsPanelShow
     * event; only then does scrolling count toward the threshold.
     */
    private boolean mNeedHideReactionsLayout;
    /**
     * Running sum of negated scroll deltas since the panel was last shown or hidden; reset to 0 by
     * each CommentReactionsPanelShow event.
     */
    private int mScrollOffsetReactionY;
    private View mStubView;

    private int mToken;

    /**
     * Parent view group passed to onCreateView, kept for callers of getContainer.
     */
    private ViewGroup container;

    /**
     * Static, so it is shared by all instances: set to true when popular comments arrive, reset in
     * onCreate, and checked in onResume.
     */
    public static boolean needToRefresh;
    private String mArticleId;
    /**
     * Value of the "position" argument; stays -1 until the view stub is inflated.
     */
    private int position = -1;

    private RecyclerView articleBestList;
    private LinearLayoutManager linearLayoutmanager;
    private View stubProgress;

    /**
     * Reads the "data" argument directly, so it works before the view is built, and returns null
     * when the argument is absent or not an ArticleFull.
     */
    @Override
    public String articleType() {

        String articleType = null;

        final Serializable serializedArticle = requireArguments().getSerializable("data");

        if (serializedArticle != null) {

            if (serializedArticle instanceof ArticleFull) {
                final ArticleFull mArticle = (ArticleFull) serializedArticle;

                articleType = mArticle.getType();
            }

        }

        return articleType;
    }

    /**
     * Returns null until onCreateViewAfterViewStubInflated has found the list in the inflated
     * layout.
     */
    @Override
    public RecyclerView articleListView() {
        return articleBestList;
    }

    @Override
    public void removeScroll() {
        // TODO Not yet implemented
        throw new NotImplementedError( "An operation is not implemented: " + "Not yet implemented");
    }

    private static final String TAG = ArticleFragmentBest.class.getSimpleName();

    /**
     * Layout that the base fragment inflates into its view stub; the ids looked up in
     * onCreateViewAfterViewStubInflated must exist in it.
     */
    @Override
    public int getViewStubLayoutResource() {
        return LayoutResources.fragment_article_best;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ArticleAdapter getMAdapter() {
        return mAdapter;
    }

    public void setMAdapter(ArticleAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Clears the shared refresh flag for the new screen and bumps the rating session counter,
     * using the RiaRatingPrefs instance resolved from the Koin root scope.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needToRefresh = false;
        RatingUtilsKt.updateSessionCounter(
                (RiaRatingPrefs) org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaRatingPrefs.class), null, null)
        );
    }

    /**
     * Keeps the parent container and otherwise leaves view creation to the base fragment, which
     * calls onCreateViewAfterViewStubInflated once the stub layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.container = container;
        return rootView;
    }

    /**
     * Builds the list once the stub layout is inflated: it finds the views, reads the arguments
     * written by Companion.newInstance, registers on the event bus, configures the RecyclerView
     * and fills the adapter. mAdapter is assigned last, so event handlers that use it depend on
     * this method having completed.
     */
    @Override
    public void onCreateViewAfterViewStubInflated(View inflatedView, Bundle savedInstanceState) {

        stubProgress = inflatedView.findViewById(ResourceIds2.stubProgress);

        articleBestList = inflatedView.findViewById(ResourceIds2.articleBestList);

        final Serializable serializedArticle = requireArguments().getSerializable("data");
        position = requireArguments().getInt("position");
        if (serializedArticle != null) {
            if (serializedArticle instanceof ArticleFull) {
                mArticle = (ArticleFull) serializedArticle;
            }
        }

        // Initialize the token
        mToken = hashCode();

        EventBus bus = EventBus.getDefault();
        // The isRegistered check keeps a second inflation from registering the same subscriber
        // twice.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }

        ImageLoader.getInstance().resume();

        articleBestList.setHasFixedSize(true);
        articleBestList.setWillNotDraw(false);

        // For view type 370 the pool keeps zero recycled holders, so views of that type are
        // created again each time and never reused.
        if (articleBestList != null) {
            RecyclerView.RecycledViewPool pool = articleBestList.getRecycledViewPool();

            if (pool != null) {
                pool.setMaxRecycledViews(370, 0);
            }
        }

        // Hides an open reactions panel after enough scrolling. For example, deltas dy of 30, 30
        // and 20 bring the offset to -80; since |-80| > 70, a CommentReactionsPanelShow with
        // show=false is posted.
        articleBestList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If the posted hide event reaches this fragment's own handler, the flag becomes
                // false and the offset resets, which ends further posts.
                if (mNeedHideReactionsLayout) {
                    mScrollOffsetReactionY -= dy;
                    if (Math.abs(mScrollOffsetReactionY) > mScrollOffsetReactionThreshold) {
                        new CommentReactionsPanelShow(false, null, null, null, 0).post();
                    }
                }
            }
        });

        // The layout manager is set before the adapter so the list can lay out as soon as the
        // adapter is attached.
        linearLayoutmanager = new OverscrollDetectionLinearLayoutManager(getContext());
        articleBestList.setLayoutManager(linearLayoutmanager);

        final String articleURLPath = mArticle != null ? mArticle.getUrl() : null;

        final ArticleAdapter articleAdapter = new ArticleAdapter(this, articleURLPath);
        articleAdapter.setArticleType(mArticle != null ? mArticle.getType() : null);
        articleAdapter.setHasStableIds(false);

        // Quiz articles turn off nested scrolling of this list.
        if (articleAdapter.isQuiz()) {
            articleBestList.setNestedScrollingEnabled(false);
        }

        articleBestList.setAdapter(articleAdapter);

        // Body items are handed over only when the article and its body exist; otherwise the
        // adapter stays empty, but the progress stub is hidden in either case.
        if (mArticle != null) {
            ArrayList<IBodyItem> bodyItems = mArticle.getBody();
            if (bodyItems != null) {
                String articleId = mArticle.getId();
                articleAdapter.setScreenDeepEventListener(new ScreenDeepViewListener(articleId));
                articleAdapter.setData(bodyItems);
            }
        }

        if (stubProgress != null)
            stubProgress.setVisibility(View.GONE);
        setMAdapter(articleAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity();
    }

    /**
     * Tears down in dependency order. It unregisters from the bus first so that no handler runs
     * against an adapter being closed, then closes and drops the adapter. It clears the recycled
     * pool and detaches the adapter and layout manager from the list before calling super.
     */
    @Override
    public void onDestroyView() {
        final EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }

        if (mAdapter != null) {
            mAdapter.close();
        }
        mAdapter = null;

        if (articleBestList != null) {
            RecyclerView.RecycledViewPool pool = articleBestList.getRecycledViewPool();

            if (pool != null) {
                pool.clear();
            }
        }

        if (articleBestList != null) {
            articleBestList.setAdapter(null);
        }

        if (articleBestList != null) {
            articleBestList.setLayoutManager(null);

        }

        if (linearLayoutmanager != null) {
            linearLayoutmanager.removeAllViews();
            linearLayoutmanager = null;
        }

        mArticle = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onEventMainThread(FullArticleEvent fullArticleEvent) {
    }

    /**
     * A true needToRefresh, possibly set by another instance, rebinds every row, which also covers
     * a comments holder that was off screen when new comments arrived.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needToRefresh && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires mAdapter, so it only works between view inflation and onDestroyView.
     */
    public void onSelectedGalleryImageChangedEvent(int position) {
        mAdapter.setSelectedMedia(position);
    }

    /** The Companion's members in the static form the Kotlin callers use. */
    public static ArticleFragmentBest newInstance(final ArticleFull articleFulls, final int position) {
        return Companion.newInstance(articleFulls, position);
    }

    /**
     * Writes the same static flag that Companion.setNeedToRefresh writes.
     */
    public static void setNeedToRefresh(boolean value) {
        needToRefresh = value;
    }

    /**
     * Holds the factory and the accessors for the shared needToRefresh flag; its private
     * constructor leaves the static Companion field as the only instance.
     */
    public static final class Companion {
        /**
         * The "data" and "position" keys must match the keys read in articleType and
         * onCreateViewAfterViewStubInflated.
         */
        public final ArticleFragmentBest newInstance(final ArticleFull articleFulls, final int position) {
            final Bundle args = new Bundle();
            args.putSerializable("data", articleFulls);
            args.putInt("position", position);

            final ArticleFragmentBest fragment = new ArticleFragmentBest();
            fragment.setArguments(args);
            return fragment;
        }

        public final boolean getNeedToRefresh() {
            return needToRefresh;
        }

        public final void setNeedToRefresh(boolean value) {
            needToRefresh = value;
        }

        private Companion() {
        }
    }

    /**
     * Records whether a reactions panel is now open and restarts the scroll distance count from 0.
     */
    public void onEventMainThread(final CommentReactionsPanelShow panelShowEvent) {
        mNeedHideReactionsLayout = panelShowEvent.getShow();
        mScrollOffsetReactionY = 0;
    }

    /**
     * After a successful like or dislike, reloads comments only when the article body has a
     * comments item. The body is scanned from the end, and the method returns at the first match.
     */
    public void onEventMainThread(final CommentLikeDislikeFinishedEvent likeDislikeFinishedEvent) {
        if (likeDislikeFinishedEvent.isSuccessful() && mArticle != null && mArticle.getBody() != null) {
            ArrayList<IBodyItem> bodyItems = mArticle.getBody();
            for (int i = bodyItems.size() - 1; i >= 0; i--) {
                if (bodyItems.get(i) instanceof CommentsBodyItem) {
                    // обновляем
                    RecyclerView.ViewHolder h = articleBestList.findViewHolderForAdapterPosition(mAdapter.getPopularCommentPosition());
                    if (h != null && h instanceof ArticleCommentsItemHolder) {
                        ((ArticleCommentsItemHolder) h).requestComments();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Handles popular comments only for this fragment's article. It decides whether the chat
     * counts as disabled and whether comments exist. With comments present or the chat disabled,
     * it pushes the data into the comments holder; with no comments and the chat not disabled, it
     * removes the comments item.
     */
    public void onEventMainThread(final IncomingPopularCommentsResult event) {
        if (mArticle != null && Objects.equals(event.getArticleId(), mArticle.getId())) {
            boolean chatDisabled = false;
            // chatDisabled becomes true only when commenting is enabled and the expiry, read as
            // seconds and multiplied by 1000, is still after now. For example, an expiry of
            // 2000000000 seconds gives 2000000000000 ms, which is ahead of a current time of
            // 1900000000000 ms.
            if (mArticle.isCommentingEnabled() != null && mArticle.getCommentingExpiresAt() != null) {
                long now = System.currentTimeMillis();
                if (mArticle.isCommentingEnabled()) {
                    if (mArticle.getCommentingExpiresAt() * 1000 - now > 0) {
                        chatDisabled = true;
                    }
                }
            }
            if (mArticle != null && mArticle.getId().length() > 0) {
                if (!chatDisabled) {
                    // When the chat is not disabled, the saved draft message for this article is
                    // removed from RiaBestPrefs.
                    RiaBestPrefs prefs = (RiaBestPrefs) org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, null);
                    prefs.cleanChatDraftMessageText(mArticle.getId());
                }
            }

            // Set before the list is touched, so that the next onResume of any instance redraws
            // its list even if the holder below is not bound.
            needToRefresh = true;
            boolean hasComments = false;
            if (event.getComments() != null && event.getComments().size() > 0) {
                hasComments = true;
            }
            mAdapter.getData();
            ArrayList<IBodyItem> bodyItems = mAdapter.getData();
            // The scan walks the adapter's own data, not the article body, and uses the found
            // index as the adapter position for notifyItemRemoved.
            for (int i = bodyItems.size() - 1; i >= 0; i--) {
                if (mAdapter.getData().get(i) instanceof CommentsBodyItem) {
                    // нет комментов полностью
                    if (!chatDisabled && !hasComments) {
                        mAdapter.getData().remove(i);
                        mAdapter.setScreenDeepEventListener(new ScreenDeepViewListener(mArticle.getId()));
                        mAdapter.notifyItemRemoved(i);
                    } else {
                        // обновляем
                        RecyclerView.ViewHolder h = articleBestList.findViewHolderForAdapterPosition(mAdapter.getPopularCommentPosition());
                        if (h != null && h instanceof ArticleCommentsItemHolder) {
                            ((ArticleCommentsItemHolder) h).setData(event.getArticleId(), mArticle.getTitle(), chatDisabled, event.getComments());
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Chooses which bottom sheet to show for a tapped top comment, in this order: the blocked-user
     * sheet if the comment's author is on the blocked list; the blocked-content sheet if the
     * comment is blocked for this article; otherwise the main comment sheet. Nothing is shown if
     * the fragment is inactive or the issuer, article id or comment is null.
     */
    public void onEventMainThread(final FeedHorzBlockTopCommentBottomSheetDialogShow event) {
        if (!isFragmentActive()) {
            return;
        }
        String articleIssuer = event.getArticleIssuer();
        String articleId = event.getArticleId();
        Comment comment = event.getComment();
        if (articleIssuer != null && articleId != null && comment != null) {

            String token = AuthStore.getToken();
            User user = comment.getUser();
            {
                // first check if user is blocked
                String ids = GlobalInjectionsKt.getBlockedUserIds();
                // The blocked list is checked only when it is non-empty and a token exists. For
                // example, ids "12,34" and author id "34" open the blocked-user sheet and return.
                if (ids.length() > 0) {
                    if (token != null) {
                        for (String blockedUserId : new Regex(",").split(ids, 0).toArray(new String[0])) {
                            if (Objects.equals(blockedUserId, user.getId())) {
                                ChatCommentsBottomSheetDialogBlockedUser fragment = new ChatCommentsBottomSheetDialogBlockedUser();
                                FragmentManager fragmentManager = getParentFragmentManager();
                                fragment.show(fragmentManager, event.getComment(), event.getArticleIssuer(), articleId, "ChatCommentsBottomSheetDialog");
                                // user blocked dialog
                                return;
                            }
                        }
                    }
                }
            }

            {
                // check if message blocked
                String ids = GlobalInjectionsKt.getChatBlockedIds(articleId);
                // Uses the per-article list of blocked comment ids, matched against the comment's
                // own id.
                if (ids.length() > 0) {
                    if (token != null) {
                        String[] contentTextBlockedIds = new Regex(",").split(ids, 0).toArray(new String[0]);
                        for (String commentId : contentTextBlockedIds) {
                            if (Objects.equals(commentId, comment.getId())) {
                                ChatCommentsBottomSheetDialogBlocked fragmentBlocked = new ChatCommentsBottomSheetDialogBlocked();
                                FragmentManager fragmentManager = getParentFragmentManager();
                                fragmentBlocked.show(fragmentManager, comment, event.getArticleIssuer(), articleId, "ChatCommentsBottomSheetDialog");
                                // content blocked dialog
                                return;
                            }
                        }
                    }
                }
            }

            FeedHorzBlockTopCommentBottomSheetDialog fragment = new FeedHorzBlockTopCommentBottomSheetDialog();
            FragmentManager fragmentManager = getParentFragmentManager();
            fragment.show(fragmentManager, comment, articleIssuer, articleId, "ChatCommentsBottomSheetDialog");
            // main dialog
        }
    }

    /**
     * Opens the settings screen at its sign-in page; the block handlers use this when there is no
     * token.
     */
    private void showLoginScreen() {
        SettingsActivityComposable.Companion companion = SettingsActivityComposable.Companion;
        FragmentActivity activity = requireActivity();
        companion.start(activity, SettingsFragmentId.REQUEST_SIGN_IN);
    }

    /**
     * Starts a BlockUserTask on the custom executor when a non-empty token exists, passing the
     * block or unblock choice from the event; without a token it opens the sign-in screen instead.
     */
    public void onEventMainThread(final CommentBlockUser event) {
        if (isFragmentActive()) {
            String articleIssuer = event.getArticleIssuer();
            String articleId = event.getArticleId();
            String userId = event.getUserId();
            if (userId != null) {
                String token = AuthStore.getToken();
                if (token.length() > 0) {
                    new BlockUserTask(token, articleIssuer, articleId, userId, event.getBlockUser()).executeOnThreadCustomExecutor("", new Void[0]);
                } else {
                    showLoginScreen();
                }
            }
        }
    }

    /**
     * Asks the bound comments holder to edit its comments with the given ids, but only if the
     * article body has a comments item. Requires mArticle, so it must run before onDestroyView
     * clears it. Callers pass empty strings after a block or complaint, and pass the id after an
     * unblock.
     */
    private void refreshCommentsItem(String commentIdIn, String userIdIn) {
        ArrayList<IBodyItem> bodyItems = mArticle.getBody();
        for (int i = bodyItems.size() - 1; i >= 0; i--) {
            if (bodyItems.get(i) instanceof CommentsBodyItem) {
                // обновляем
                RecyclerView.ViewHolder h = articleBestList.findViewHolderForAdapterPosition(mAdapter.getPopularCommentPosition());
                if (h != null && h instanceof ArticleCommentsItemHolder) {
                    ((ArticleCommentsItemHolder) h).editComments(commentIdIn, userIdIn);
                }
                return;
            }
        }
    }

    /**
     * Keeps the global blocked-user list in step with a successful block or unblock. Blocking
     * appends the id, so "12" becomes "12,34". Unblocking rebuilds the list without it, with each
     * kept id followed by a comma, so "12,34,56" minus "34" becomes "12,56,".
     */
    public void onEventMainThread(final BlockUserResult event) {
        if (isFragmentActive() && event.isSuccessful() && event.getArticleId() != null) {
            String userId = event.getUserId();
            if (userId != null) {
                String ids = GlobalInjectionsKt.getBlockedUserIds();
                if (event.isUserBlocked()) {
                    if (ids.length() > 0) {
                        ids += ",";
                    }
                    ids += userId;
                    GlobalInjectionsKt.setBlockedUserIds(ids);
                } else {
                    String idsNew = "";
                    // Kotlin Regex.split with limit 0 sets no limit on the number of parts.
                    String[] arr = new Regex(",").split(ids, 0).toArray(new String[0]);
                    for (String uId : arr) {
                        if (!Objects.equals(uId, userId)) {
                            idsNew += uId + ",";
                        }
                    }
                    GlobalInjectionsKt.setBlockedUserIds(idsNew);
                }
                String commentIdIn = "";
                // After a block the holder gets an empty user id; after an unblock it gets the
                // unblocked user's id.
                String userIdIn = event.isUserBlocked() ? "" : userId;
                refreshCommentsItem(commentIdIn, userIdIn);
            }
        }
    }

    /**
     * Same flow as CommentBlockUser, but it targets a single comment with BlockCommentTask.
     */
    public void onEventMainThread(final CommentBlockContent event) {
        if (isFragmentActive()) {
            String articleIssuer = event.getArticleIssuer();
            String articleId = event.getArticleId();
            String commentId = event.getCommentId();
            if (commentId != null) {
                String token = AuthStore.getToken();
                if (token.length() > 0) {
                    new BlockCommentTask(token, articleIssuer, articleId, commentId, event.getBlockComment()).executeOnThreadCustomExecutor("", new Void[0]);
                } else {
                    showLoginScreen();
                }
            }
        }
    }

    /**
     * Updates the blocked-comment list kept per article, using the same append and rebuild rules
     * as the user list, and then refreshes the holder with the comment id only after an unblock.
     */
    public void onEventMainThread(final BlockCommentResult event) {
        if (!isFragmentActive()) {
            return;
        }
        String articleId = event.getArticleId();
        String commentId = event.getCommentId();
        String ids = GlobalInjectionsKt.getChatBlockedIds(articleId);
        if (event.isCommentBlocked()) {
            if (ids.length() > 0) {
                ids += ",";
            }
            ids += commentId;
            GlobalInjectionsKt.setChatBlockedIds(articleId, ids);
        } else {
            String idsNew = "";
            String[] arr = new Regex(",").split(ids, 0).toArray(new String[0]);
            for (String cId : arr) {
                if (!Objects.equals(cId, commentId)) {
                    idsNew += cId + ",";
                }
            }
            GlobalInjectionsKt.setChatBlockedIds(articleId, idsNew);
        }
        String commentIdIn = event.isCommentBlocked() ? "" : commentId;
        refreshCommentsItem(commentIdIn, "");
    }

    /**
     * Sends a comment complaint in the background. Unlike the block handlers, it makes no sign-in
     * check and passes the token as AuthStore returns it.
     */
    public void onEventMainThread(final CommentComplain event) {
        if (isFragmentActive()) {
            String articleIssuer = event.getArticleIssuer();
            String articleId = event.getArticleId();
            String commentId = event.getCommentId();
            if (commentId != null) {
                String token = AuthStore.getToken();
                new ReportCommentTask(token, articleIssuer, articleId, commentId).executeOnThreadCustomExecutor("", new Void[0]);
            }
        }
    }

    /**
     * Records a successful comment complaint in the per-article complaint list, for example "7"
     * followed by comment "9" gives "7,9". It then sends a Feed analytics event with
     * Action=ComplaintSent and refreshes the comments holder with empty ids.
     */
    public void onEventMainThread(final ReportCommentResult event) {
        if (isFragmentActive()) {
            String articleId = event.getArticleId();
            if (articleId != null) {
                String commentId = event.getCommentId();
                if (commentId != null) {
                    String ids = GlobalInjectionsKt.getChatComplainIds(articleId);
                    if (ids.length() != 0) {
                        ids += ",";
                    }
                    ids += commentId;
                    GlobalInjectionsKt.setChatComplainIds(articleId, ids);

                    Analytics.Companion.getInstance().send(
                            ReaderApp.getInstance(),
                            "Feed",
                            new AnalyticsEvent.AnalyticsEventBuilder()
                                    .addParam("Action", "ComplaintSent")
                                    .build());

                    String commentIdIn = "";
                    String userIdIn = "";
                    refreshCommentsItem(commentIdIn, userIdIn);
                }
            }
        }
    }

    /**
     * Reports a comment's author in the background, passing the comment id and user id together to
     * ReportCommentUserTask.
     */
    public void onEventMainThread(final CommentUserComplain event) {
        if (!isFragmentActive()) {
            return;
        }
        String articleIssuer = event.getArticleIssuer();
        String articleId = event.getArticleId();
        String userId = event.getUserId();
        String commentId = event.getCommentId();
        String token = AuthStore.getToken();
        new ReportCommentUserTask(token, articleIssuer, articleId, commentId, userId).executeOnThreadCustomExecutor("", new Void[0]);
    }

    /**
     * Appends the reported user to the global user-complaint list, sends the same ComplaintSent
     * analytics event as a comment complaint, and refreshes the comments holder with empty ids.
     */
    public void onEventMainThread(final ReportCommentUserResult event) {
        if (!isFragmentActive()) {
            return;
        }
        event.getArticleId();
        String userId = event.getUserId();
        String ids = GlobalInjectionsKt.getChatComplainUserIds();
        if (ids.length() > 0) {
            ids += ",";
        }
        ids += userId;
        GlobalInjectionsKt.setChatComplainUserIds(ids);

        Analytics.Companion.getInstance().send(
                ReaderApp.getInstance(),
                "Feed",
                new AnalyticsEvent.AnalyticsEventBuilder()
                        .addParam("Action", "ComplaintSent")
                        .build());

        String commentId = "";
        String userIdIn = "";
        refreshCommentsItem(commentId, userIdIn);
    }
}
