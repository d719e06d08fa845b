/*
 * Stands in for: the native library api_engine behind ru.belrolia.reader4.ApiEngineHelper.
 * stubs/api_engine/api_engine.c hands each native method of ApiEngineHelper, with its arguments
 * unchanged, to the static method of the same name here; the model objects go in and out as
 * Object (the C layer passes them through). The work is done by KeyValues (the typed store),
 * Marks (opened articles, polls, likes), Articles (block and article cache, favourites) and
 * Models (JSON to the app's model objects). All state lives in the app's files dir, under
 * api_engine/, and is read again when ApiEngineHelper is made again (initDutyHelper and init).
 */
package stubs.engine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class NativeEngine {
    /** The store key of the Google Cloud key (getGcpKey); it is a setting, empty until set. */
    static final String GCP_KEY = "gcp_key";

    private static Context app;
    private static Object dutyLock = new Object();
    private static KeyValues values;
    private static Marks marks;
    private static Articles articles;
    private static String userId;

    private NativeEngine() {
    }

    private static File dir(Context context) {
        Context c = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app = c;
        return new File(c.getFilesDir(), "api_engine");
    }

    // ---- engine, ids, URLs

    /** Sets up the key-value store; lock guards it from then on. */
    public static void initDutyHelper(Context context, Object lock) {
        synchronized (lock) {
            dutyLock = lock;
            values = new KeyValues(dir(context));
        }
    }

    /** Sets up the cache, favourites and marks, and keeps the user id (uuid). */
    public static synchronized void init(Context context, int offset, String uuid) {
        File dir = dir(context);
        userId = uuid;
        marks = new Marks(dir);
        articles = new Articles(dir);
    }

    /** "<package>/<version> (Linux; Android <release>; <model>)". */
    public static String getUserAgent(Context context) {
        return context.getPackageName() + "/" + getAppVersionName() + " (Linux; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }

    public static String getUserId(Context context) {
        return userId;
    }

    public static String getGcpKey() {
        return getStringValue(GCP_KEY, "");
    }

    public static String getAppVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The URL with each named parameter added to its query, in the given order, its value
     * URL-encoded; a pair without a name or value is left out. Null for an empty URL.
     */
    public static String getPreparedUrl(String url, String[] params, String[] values) {
        if (url == null || url.isEmpty()) return null;
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        int n = params == null || values == null ? 0 : Math.min(params.length, values.length);
        for (int i = 0; i < n; i++) {
            if (params[i] == null || params[i].isEmpty() || values[i] == null) continue;
            sb.append(sep).append(encode(params[i])).append('=').append(encode(values[i]));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The image server's URL (the handshake's images source, token 130) for one picture:
     * issuer, id, width and height when above 0, the quality code (0, 10, 20, 30) and the etag.
     */
    public static String getImageUrlImpl(Context context, Object lock, String imagesUrl, String issuer, String id,
                                         int width, int height, int quality, String etag) {
        synchronized (lock) {
            return getPreparedUrl(imagesUrl,
                    new String[]{"issuer", "id", width > 0 ? "w" : null, height > 0 ? "h" : null, "q", "etag"},
                    new String[]{issuer, id, String.valueOf(width), String.valueOf(height), String.valueOf(quality),
                            etag == null || etag.isEmpty() ? null : etag});
        }
    }

    // ---- typed key-value store

    private static Object get(String type, String key) {
        synchronized (dutyLock) {
            return values.get(type, key);
        }
    }

    private static void put(String type, String key, Object value) {
        synchronized (dutyLock) {
            values.put(type, key, value);
        }
    }

    private static int remove(String type, String key) {
        synchronized (dutyLock) {
            return values.remove(type, key);
        }
    }

    private static void commit(String type) {
        synchronized (dutyLock) {
            values.commit(type);
        }
    }

    public static boolean getBooleanValue(String key, boolean def) {
        Object v = get(KeyValues.BOOLEAN, key);
        return v != null ? (Boolean) v : def;
    }

    public static String getStringValue(String key, String def) {
        Object v = get(KeyValues.STRING, key);
        return v != null ? (String) v : def;
    }

    public static long getLongValue(String key, long def) {
        Object v = get(KeyValues.LONG, key);
        return v != null ? (Long) v : def;
    }

    public static int getIntValue(String key, int def) {
        Object v = get(KeyValues.INT, key);
        return v != null ? (Integer) v : def;
    }

    public static void putBooleanValue(String key, boolean value) {
        put(KeyValues.BOOLEAN, key, value);
    }

    public static void putLongValue(String key, long value) {
        put(KeyValues.LONG, key, value);
    }

    public static void putIntValue(String key, int value) {
        put(KeyValues.INT, key, value);
    }

    public static void putStringValue(String key, String value) {
        put(KeyValues.STRING, key, value);
    }

    public static int removeBooleanValue(String key) {
        return remove(KeyValues.BOOLEAN, key);
    }

    public static int removeIntValue(String key) {
        return remove(KeyValues.INT, key);
    }

    public static int removeStringValue(String key) {
        return remove(KeyValues.STRING, key);
    }

    public static int removeLongValue(String key) {
        return remove(KeyValues.LONG, key);
    }

    public static void commitDutyValues() {
        synchronized (dutyLock) {
            values.commitAll();
        }
    }

    public static void commitIntDutyValues() {
        commit(KeyValues.INT);
    }

    public static void commitLongDutyValues() {
        commit(KeyValues.LONG);
    }

    public static void commitStringDutyValues() {
        commit(KeyValues.STRING);
    }

    public static void commitBooleanDutyValues() {
        commit(KeyValues.BOOLEAN);
    }

    // ---- polls (answers kept under issuer + pollId + answer id)

    public static void updatePollAnswerResult(Context context, String json, String issuer, String pollId,
                                              int selectedAnswer, boolean force) {
        marks.updatePoll(json, issuer, pollId, selectedAnswer, force);
    }

    public static void commitPollAnswerResult(Context context) {
        marks.commitPolls();
    }

    public static int getPollVotesAnswer(Context context, String key) {
        JsonObject answer = marks.poll(key);
        return answer == null ? 0 : answer.get("votes").getAsInt();
    }

    public static boolean hasPollAnswer(Context context, String key) {
        return marks.poll(key) != null;
    }

    public static boolean isPollAnswerSelected(Context context, String key) {
        JsonObject answer = marks.poll(key);
        return answer != null && answer.get("selected").getAsBoolean();
    }

    // ---- opened articles

    public static void setArticleAsOpened(Context context, String articleId) {
        marks.setOpened(articleId);
    }

    public static void commitOpenedArticle(Context context) {
        marks.commitOpened();
    }

    public static boolean isOpenedArticle(Context context, String articleId) {
        return marks.isOpened(articleId);
    }

    // ---- article and block cache

    public static int updateOneArticle(Context context, Object lock, String issuer, String articleId, String url,
                                       String json) {
        synchronized (lock) {
            return articles.updateArticle(issuer, articleId, url, json);
        }
    }

    public static Object getOneArticleData(Context context, Object lock, String issuer, String articleId) {
        synchronized (lock) {
            return articles.article(issuer, articleId);
        }
    }

    public static Object getArticlesFullFromCachedBlock(Context context, Object lock, String complexId) {
        synchronized (lock) {
            return articles.bundle(complexId, true, false);
        }
    }

    public static Object getShortArticlesFromCachedBlock(Context context, Object lock, String complexId) {
        synchronized (lock) {
            return articles.bundle(complexId, false, false);
        }
    }

    public static Object getShortExternalArticlesFromCachedBlock(Context context, Object lock, String complexId) {
        synchronized (lock) {
            return articles.bundle(complexId, false, true);
        }
    }

    public static int updateBlock(Context context, Object lock, String complexId, String sectionId, String feedId,
                                  String blockId, int sortBy, int sortDir, int limit, String title, String json,
                                  int pageMode) {
        synchronized (lock) {
            return articles.updateBlock(complexId, sectionId, feedId, blockId, sortBy, sortDir, limit, title, json,
                    pageMode);
        }
    }

    public static String getUpdateOrNextPageBlockUrl(Context context, Object lock, String baseUrl, String complexId,
                                                     int mode) {
        synchronized (lock) {
            return articles.blockUrl(baseUrl, complexId, mode);
        }
    }

    public static void deleteArticlesCache(Context context, Object lock) {
        synchronized (lock) {
            articles.clear();
        }
    }

    public static long getArticlesSize(Context context) {
        return articles.size();
    }

    // ---- favourites (issuer, id)

    public static int getNumberFavoriteArticles(Context context, Object lock) {
        synchronized (lock) {
            return articles.favoriteCount();
        }
    }

    /** Fills the FavoriteBundle with ArticleShort entries, posts it as an event and returns it. */
    public static Object getFavoriteArticles(Context context, Object lock, Object bundle) {
        synchronized (lock) {
            articles.favorites(bundle, false);
        }
        return post(bundle);
    }

    /** Fills the FavoriteBundle with ArticleFull entries, posts it as an event and returns it. */
    public static Object getFavoriteArticlesFull(Context context, Object lock, Object bundle) {
        synchronized (lock) {
            articles.favorites(bundle, true);
        }
        return post(bundle);
    }

    private static Object post(Object event) {
        try {
            event.getClass().getMethod("post").invoke(event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return event;
    }

    public static boolean isFavorite(Context context, Object lock, String issuer, String id) {
        synchronized (lock) {
            return articles.isFavorite(issuer, id);
        }
    }

    public static boolean addFavorite(Context context, Object lock, String issuer, String id) {
        synchronized (lock) {
            return articles.addFavorite(issuer, id);
        }
    }

    public static boolean deleteFavorite(Context context, Object lock, String issuer, String id) {
        synchronized (lock) {
            return articles.deleteFavorite(issuer, id);
        }
    }

    // ---- likes and dislikes

    /** The kept LikeDislikeBodyItem of the article, or null when none is kept. */
    public static Object getLikeDislikeBodyItem(Context context, Object lock, String issuer, String id) {
        JsonObject mark;
        synchronized (lock) {
            mark = marks.like(issuer, id);
        }
        if (mark == null) return null;
        Object item = Models.create(Models.type(Models.LIKE_DISLIKE));
        Models.fill(item, mark);
        Models.set(item, "mArticleId", id);
        Models.set(item, "mArticleIssuer", issuer);
        return item;
    }

    public static int updateLikeDislikeBodyItem(Context context, Object lock, String json, int state) {
        synchronized (lock) {
            return marks.updateLike(json, state);
        }
    }
}
