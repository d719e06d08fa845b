/*
 * Loads the native "api_engine" library once and exposes it as a single shared helper. Its native
 * methods cover a typed key-value store with separate commit calls, poll results, opened-article
 * marks, a block and article cache, favourites, like/dislike items and image URLs. The public
 * wrappers check arguments and pass the shared engineLock into the private native calls. The many
 * alias methods only forward to those wrappers. The constructor takes its context from
 * ReaderApp.getInstance2(), so ReaderApp.onCreate must set that instance before the helper is
 * first requested.
 */
package ru.belrolia.reader4;

import android.content.Context;
import android.text.TextUtils;

import com.ErrorLogger;
import com.ExecutorFactory;
import com.HandshakeManager;
import com.LibraryLoadReporter;

import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader5.util.UuidHelper;

public class ApiEngineHelper {

    /**
     * Passed as the lock argument to every private native article, block, favourite, like/dislike
     * and image call made from this class's wrappers.
     */
    public static final Object engineLock = new Object();
    /**
     * Handed to the native side only once, by initDutyHelper in the constructor.
     */
    public static final Object dutyLock = new Object();

    /**
     * Names loaded in array order by the static initializer, which runs when this class is
     * initialized and so before any native method here can be called.
     */
    public static final String[] libraryNames = new String[]{"api_engine"};

    static {
        // A failed load is reported with the library name. The next iteration then logs the
        // recorded error and stops, so names after a failure are not tried.
        int len = libraryNames.length;
        UnsatisfiedLinkError lastLinkError = null;
        for (int i = 0; i < len; i++) {
            String lib = libraryNames[i];
            if (lastLinkError != null) {
                ErrorLogger.logError(lastLinkError);
                break;
            }
            try {
                System.loadLibrary(lib);
            } catch (UnsatisfiedLinkError e) {
                lastLinkError = e;
                LibraryLoadReporter.reportFailure(ReaderApp.getInstance2(), lib);
            }
        }
    }

    /**
     * Called once, from the constructor and after initDutyHelper, with the application context, 50
     * and the UUID from UuidHelper.
     */
    public native void init(Context context, int offset, String uuid);

    public native String getUserAgent(Context context);

    public native String getUserId(Context context);

    public native String getGcpKey();

    public native String getPreparedUrl(String requestMurl, String[] params, String[] values);

    public native String getAppVersionName();

    private native void initDutyHelper(Context context, Object lock);

    /**
     * ReaderApp reads "HomeScreenDispalyType" with 0, "FontSize" with "M" and "LAST_VERSION_APP"
     * with -1 through these getters.
     */
    public native boolean getBooleanValue(final String key, boolean originalValue);

    public native String getStringValue(final String key, String originalValue);

    public native long getLongValue(final String key, long originalValue);

    public native int getIntValue(final String key, final int originalValue);

    public native void putBooleanValue(final String key, boolean value);

    public native void putLongValue(final String key, long value);

    public native void putIntValue(final String key, final int value);

    public native void putStringValue(final String key, final String value);

    /**
     * ReaderApp's handshake migration calls removeStringValue("new_hs") and then
     * commitStringDutyValues.
     */
    public native int removeBooleanValue(final String key);

    public native int removeIntValue(final String key);

    public native int removeStringValue(final String key);

    public native int removeLongValue(final String key);

    /**
     * ReaderApp follows each string put or remove with commitStringDutyValues before reading on.
     */
    public native void commitDutyValues();

    public native void commitIntDutyValues();

    public native void commitLongDutyValues();

    public native void commitStringDutyValues();

    public native void commitBooleanDutyValues();

    /**
     * Stages a poll's results: json is the polls server's answer ({"answers":[{"id","votes"}],
     * "votes"}, as PollResults reads it), the next two are the poll's issuer and id, then the id of
     * the answer the user chose; without force an earlier choice stays. Each answer is kept under
     * issuer + poll id + answer id (the key AnswerPollParser reads) once commitPollAnswerResult runs.
     */
    public native void updatePollAnswerResult(Context context, String json, String handshakeLanguage, String baseUrl, int selectedPollAnswer, boolean force);

    public native void commitPollAnswerResult(Context context);

    public native int getPollVotesAnswer(Context context, String pollId);

    public native boolean hasPollAnswer(Context context, String pollId);

    native public boolean isPollAnswerSelected(Context context, String pollId);

    public native void setArticleAsOpened(final Context context, final String articleId);

    public native void commitOpenedArticle(final Context context);

    public native boolean isOpenedArticle(final Context context, final String articleId);

    /**
     * None of the private natives is called directly. Each public wrapper below supplies
     * engineLock as the lock argument.
     */
    private native int updateOneArticle(Context context, Object lock, String blockId, String articleId, String articleIdSsrnv, String articleJson);
    private native String getImageUrlImpl(Context context, Object lock, String imageThumborUrl, String gcpKey, String id, int newWidth, int newHeight, int quality, String url);
    private native ArticleFull getOneArticleData(Context context, Object lock, String id, String articleId);

    private native ArticleBundle getArticlesFullFromCachedBlock(Context context, Object lock, String blockId);
    private native ArticleBundle getShortArticlesFromCachedBlock(Context context, Object lock, String blockId);
    private native ArticleBundle getShortExternalArticlesFromCachedBlock(Context context, Object lock, String blockId);

    private native int getNumberFavoriteArticles(Context context, Object lock);
    private native Object getFavoriteArticles(Context context, Object lock, FavoriteBundle favoriteBundle);
    private native Object getFavoriteArticlesFull(Context context, Object lock, FavoriteBundle favoriteBundle);

    private native boolean isFavorite(Context context, Object lock, String articleId, String id);
    private native boolean addFavorite(Context context, Object lock, String articleId, String id);
    private native boolean deleteFavorite(Context context, Object lock, String articleId, String id);

    private native LikeDislikeBodyItem getLikeDislikeBodyItem(Context context, Object lock, String onArticleId, String id);
    /** onArticleId carries the extra source's answer for the article (hs:30), action the selected state. */
    private native int updateLikeDislikeBodyItem(Context context, Object lock, String onArticleId, int action);

    /**
     * Caches a block from the feed JSON its caller fetched. In order, as the callers pass them: the
     * block's complex id, section id, feed id, id, sort by, sort direction, limit, title, the JSON,
     * and the page mode (1 refresh, 3 next page, 10 external articles merged in). 0 when cached.
     */
    private native int updateBlock(Context context, Object lock, String url, String pageName, String priority, String update, int pageIndex, int autorefresh, int onlyTarget, String blockId, String actual, int style);
    /**
     * Only two values reach priority from this class: getUpdateBlockUrl passes 1 and
     * getNextPageBlockUrl passes 3.
     */
    private native String getUpdateOrNextPageBlockUrl(Context context, Object lock, String baseUrl, String pageUrl, int priority);

    private native void deleteArticlesCache(Context context, Object lock);

    /**
     * Unlike the cache readers, it takes no lock argument.
     */
    public native long getArticlesSize(final Context context);

    /**
     * initDutyHelper gets dutyLock before init runs. Both use the application instance, which is
     * null until ReaderApp.onCreate assigns it.
     */
    public ApiEngineHelper() {
        initDutyHelper(ReaderApp.getInstance2(), dutyLock);
        init(ReaderApp.getInstance2(), 50, UuidHelper.INSTANCE.getUUID(ReaderApp.getInstance2()));
    }

    /**
     * INSTANCE is built when this holder class is first initialized. JVM class initialization runs
     * that only once, even with concurrent callers. The class is abstract, so it cannot be
     * instantiated.
     */
    public abstract static class InstanceHolder {
        public static final ApiEngineHelper INSTANCE = new ApiEngineHelper();

        public static ApiEngineHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every accessor below (getSettings, getPreferences) and every static caller reach the same
     * holder instance.
     */
    public static ApiEngineHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    // Other names the callers use for the members above.

    public static ApiEngineHelper getSettings() {
        return getInstance();
    }

    public static ApiEngineHelper getPreferences() {
        return getInstance();
    }

    /**
     * These three aliases call getOneArticle with the same arguments, so the issuer lands in its
     * gcpKey parameter.
     */
    public ArticleFull getArticleFull(Context context, String issuer, String articleId) {
        return getOneArticle(context, issuer, articleId);
    }

    public ArticleFull getOneArticleData(Context context, String issuer, String articleId) {
        return getOneArticle(context, issuer, articleId);
    }

    public ArticleFull getOneArticleData2(Context context, String issuer, String articleId) {
        return getOneArticle(context, issuer, articleId);
    }

    /**
     * Arguments reach updateArticle by position (issuer as blockId, url as articleIdSsrn,
     * articleJson as articleName). Any empty one makes it return 1 without a native call.
     */
    public int saveArticle(Context context, String issuer, String articleId, String url, String articleJson) {
        return updateArticle(context, issuer, articleId, url, articleJson);
    }

    public int updateOneArticleSafe(Context context, String issuer, String articleId, String url, String articleJson) {
        return updateArticle(context, issuer, articleId, url, articleJson);
    }

    public ArticleBundle getArticleBundle(Context context, String blockId) {
        return getArticlesFromCache(context, blockId);
    }

    public ArticleBundle getArticlesFromCachedBlock(Context context, String blockId) {
        return getArticlesFromCache(context, blockId);
    }

    public ArticleBundle getShortArticlesFromCachedBlock2(String blockId) {
        return getShortArticles(blockId);
    }

    public ArticleBundle loadBlockArticles(String blockId) {
        return getShortArticles(blockId);
    }

    public ArticleBundle requestFeedArticles(String blockId) {
        return getShortArticles(blockId);
    }

    /**
     * The ten arguments go to updateCachedBlock in the same order, so position, not name, decides
     * which native parameter each fills. The order is the one listed on updateBlock.
     */
    public int updateBlock2(String blockId, String sectionId, String feedId, String id, int sortBy, int sortDir,
                            int limit, String title, String blockJson, int pageMode) {
        return updateCachedBlock(blockId, sectionId, feedId, id, sortBy, sortDir, limit, title, blockJson, pageMode);
    }

    /**
     * Height comes before width here, as getImageUrl expects. For example, height 480 and width
     * 320 reach the native call as width 320 and height 480.
     */
    public String getCoverUrl(Context context, String issuer, String id, int height, int width, int quality, String etag) {
        return getImageUrl(context, issuer, id, height, width, quality, etag);
    }

    public Object getFavoriteArticles2(Context context, FavoriteBundle favoriteBundle) {
        return getFavorites(context, favoriteBundle);
    }

    public Object getFavoriteArticlesFull2(Context context, FavoriteBundle favoriteBundle) {
        return getFavoritesFull(context, favoriteBundle);
    }

    public int getNumberFavoriteArticles2(Context context) {
        return getFavoriteArticlesCount(context);
    }

    /** The limit BaseActivity holds: at 100 favourites only removal is offered. */
    public int getLimitFavoriteArticles() {
        return 100;
    }

    public boolean isFavorite2(Context context, String issuer, String articleId) {
        return isFavoriteArticle(context, issuer, articleId);
    }

    /**
     * Its second and third parameters reach isFavoriteArticle in reverse order: issuer fills
     * articleId and articleId fills userId.
     */
    public boolean isFavoriteArticleExists(Context context, String articleId, String issuer) {
        return isFavoriteArticle(context, issuer, articleId);
    }

    /**
     * Empty issuer or articleId gives false without touching the native store.
     */
    public boolean removeFavorite(Context context, String issuer, String articleId) {
        return tryRemoveFavorite(context, issuer, articleId);
    }

    public LikeDislikeBodyItem getLikeDislikeBodyItem2(Context context, String issuer, String articleId) {
        return getLikeDislikeItem(context, issuer, articleId);
    }

    /**
     * An empty likesJson gives 1 without a native call.
     */
    public int updateLikeDislikeBodyItemStatus(Context context, String likesJson, int selectedState) {
        return updateLikeDislikeItem(context, likesJson, selectedState);
    }

    /**
     * ExecutorFactory is initialized first in every case. The && chain then stops at the first
     * empty id and returns false, so addFavorite only runs with both ids present.
     */
    public boolean tryAddFavorite(final Context context, final String articleId, final String userId) {
        ExecutorFactory.INSTANCE.initialize();
        return !TextUtils.isEmpty(articleId)
                && !TextUtils.isEmpty(userId)
                && addFavorite(context, ApiEngineHelper.engineLock, articleId, userId);
    }

    /**
     * Takes engineLock like the cache readers, so it goes through the same lock as their native
     * calls.
     */
    public void clearArticlesCache(Context context) {
        deleteArticlesCache(context, ApiEngineHelper.engineLock);
    }

    /**
     * Same guards as tryAddFavorite: false for an empty id, native deletion otherwise.
     */
    public boolean tryRemoveFavorite(final Context context, final String articleId, final String userId) {
        ExecutorFactory.INSTANCE.initialize();
        return !TextUtils.isEmpty(articleId)
                && !TextUtils.isEmpty(userId)
                && deleteFavorite(context, ApiEngineHelper.engineLock, articleId, userId);
    }

    /**
     * No argument check and no ExecutorFactory initialization, unlike getShortArticles.
     */
    public ArticleBundle getArticlesFromCache(Context context, final String id) {
        return getArticlesFullFromCachedBlock(context, ApiEngineHelper.engineLock, id);
    }

    public Object getFavorites(Context context, final FavoriteBundle favoriteBundle) {
        ExecutorFactory.INSTANCE.initialize();
        return getFavoriteArticles(
                context,
                ApiEngineHelper.engineLock,
                favoriteBundle);
    }

    public Object getFavoritesFull(Context context, final FavoriteBundle favoriteBundle) {
        ExecutorFactory.INSTANCE.initialize();
        return getFavoriteArticlesFull(
                context,
                ApiEngineHelper.engineLock,
                favoriteBundle);
    }

    /**
     * Synchronized on this helper, so concurrent URL builds run one at a time. Null for an empty
     * key or id, a negative size or a rejected quality. A size of 0 still passes, so 0x0 at
     * quality 0 reaches the native call while quality 15 returns null.
     */
    public synchronized String getImageUrl(Context context, final String gcpKey, final String id, final int newHeight,
                                           final int newWidth, final int newQuality, final String url) {
        // Only the quality codes 0, 10, 20 and 30 are accepted
        if (TextUtils.isEmpty(gcpKey) || TextUtils.isEmpty(id) || newHeight < 0 || newWidth < 0
                || newQuality != 10 && newQuality != 20
                && newQuality != 0 && newQuality != 30) {
            return null;
        }
        // The base URL comes from the handshake's source table. Without that entry no URL can be
        // built, so null is returned.
        String imageThumborUrl = HandshakeManager.getSourceUrl(130);
        if (imageThumborUrl == null) {
            return null;
        }
        // Arguments reach the native call in the order width, height, quality, matching its
        // declared parameter positions.
        return getImageUrlImpl(context, engineLock, imageThumborUrl, gcpKey, id, newWidth, newHeight, newQuality, url);
    }

    public LikeDislikeBodyItem getLikeDislikeItem(Context context, final String onArticleId, final String id) {
        return getLikeDislikeBodyItem(
                context,
                ApiEngineHelper.engineLock,
                onArticleId,
                id
        );
    }

    /**
     * Uses the application instance rather than a caller's context. It passes 3, whereas
     * getUpdateBlockUrl passes 1.
     */
    public String getNextPageBlockUrl(String gcpKey, final String nextPiece) {
        return getUpdateOrNextPageBlockUrl(
                ReaderApp.getInstance2(),
                ApiEngineHelper.engineLock,
                gcpKey,
                nextPiece,
                3
        );
    }

    public int getFavoriteArticlesCount(Context context) {
        return getNumberFavoriteArticles(context, ApiEngineHelper.engineLock);
    }

    /**
     * gcpKey fills the native id slot and idSsrnv the articleId slot.
     */
    public ArticleFull getOneArticle(Context context, final String gcpKey, final String idSsrnv) {
        return getOneArticleData(context, ApiEngineHelper.engineLock, gcpKey, idSsrnv);
    }

    /**
     * ExecutorFactory is initialized before the read, and the application instance is the context.
     */
    public ArticleBundle getShortArticles(final String blockId) {
        ExecutorFactory.INSTANCE.initialize();
        return getShortArticlesFromCachedBlock(
                ReaderApp.getInstance2(),
                ApiEngineHelper.engineLock,
                blockId
        );
    }

    public ArticleBundle getShortExternalArticles(final String blockId) {
        ExecutorFactory.INSTANCE.initialize();
        return getShortExternalArticlesFromCachedBlock(
                    ReaderApp.getInstance2(),
                    ApiEngineHelper.engineLock,
                    blockId
        );
    }

    /**
     * Same native call as getNextPageBlockUrl with priority 1.
     */
    public String getUpdateBlockUrl(String gcpKey, final String responsePiece) {
        return getUpdateOrNextPageBlockUrl(
                ReaderApp.getInstance2(),
                ApiEngineHelper.engineLock,
                gcpKey,
                responsePiece,
                1
        );
    }

    /**
     * False for an empty article or user id, so the native lookup only sees non-empty ids.
     */
    public boolean isFavoriteArticle(Context context, final String articleId, final String userId) {
        return !TextUtils.isEmpty(articleId)
                && !TextUtils.isEmpty(userId)
                && isFavorite(
                             context,
                             ApiEngineHelper.engineLock,
                             articleId,
                             userId);
    }

    /**
     * Forwards its ten values by position into updateBlock's parameters after the context and
     * engineLock, and returns the native result unchanged.
     */
    public int updateCachedBlock(String gcpKey, final String blockName, final String blockContent, final String novostiKey,
                                 final int offset, final int rubricVersion, final int topNewsVersion, final String actualResponse,
                                 final String blockId, final int currentVersion) {
        return updateBlock(
                ReaderApp.getInstance2(),
                engineLock,
                gcpKey,
                blockName,
                blockContent,
                novostiKey,
                offset,
                rubricVersion,
                topNewsVersion,
                actualResponse,
                blockId,
                currentVersion
        );
    }

    /**
     * An empty onArticleId returns 1 without a native call, but only after ExecutorFactory has
     * been initialized.
     */
    public int updateLikeDislikeItem(Context context, final String onArticleId, final int action) {
        ExecutorFactory.INSTANCE.initialize();
        if (TextUtils.isEmpty(onArticleId)) {
            return 1;
        }
        return updateLikeDislikeBodyItem(
                context,
                engineLock,
                onArticleId,
                action);
    }

    /**
     * All four strings must be non-empty. For example, an empty article JSON returns 1 and the
     * native cache is left untouched.
     */
    public int updateArticle(Context context, final String blockId, final String articleId, final String articleIdSsrn,
                             final String articleName) {
        ExecutorFactory.INSTANCE.initialize();
        if (TextUtils.isEmpty(blockId)
                || TextUtils.isEmpty(articleId)
                || TextUtils.isEmpty(articleIdSsrn)
                || TextUtils.isEmpty(articleName)
                ) {
            return 1;
        }
        return updateOneArticle(
                context,
                engineLock,
                blockId,
                articleId,
                articleIdSsrn,
                articleName);
    }

}
