/*
 * Stands in for: the native library api_engine (libapi_engine.so) behind
 * ru.belrolia.reader4.ApiEngineHelper, which the first commit declares but does not hold.
 *
 * A thin JNI layer: each native method of ApiEngineHelper hands its arguments unchanged to the
 * static method of the same name in stubs.engine.NativeEngine (stubs/java), which does the work.
 * The class is found on the calling Java thread, so FindClass uses the loader of ApiEngineHelper
 * (the app's loader, a Robolectric sandbox's under tests), and is kept as a global reference.
 * Built by tools/BuildPrep.java with gcc and the JDK's jni.h into target/native/libapi_engine.so.
 */
#include <jni.h>

static jclass engine_class;

static jclass engine(JNIEnv *env) {
    if (engine_class == NULL) {
        jclass local = (*env)->FindClass(env, "stubs/engine/NativeEngine");
        if (local == NULL) return NULL;
        engine_class = (jclass) (*env)->NewGlobalRef(env, local);
        (*env)->DeleteLocalRef(env, local);
    }
    return engine_class;
}

static jmethodID method(JNIEnv *env, jmethodID *cache, const char *name, const char *sig) {
    if (*cache == NULL && engine(env) != NULL) {
        *cache = (*env)->GetStaticMethodID(env, engine_class, name, sig);
    }
    return *cache;
}

#define CTX "Landroid/content/Context;"
#define STR "Ljava/lang/String;"
#define OBJ "Ljava/lang/Object;"

/* Declares the JNI entry point of ApiEngineHelper.NAME. */
#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_ru_belrolia_reader4_ApiEngineHelper_##name

/* Calls NativeEngine.NAME(args) and returns its result (0/null while an exception is pending). */
#define CALL(Kind, ret, name, sig, ...) do { \
        static jmethodID mid; \
        if (method(env, &mid, #name, sig) == NULL) return (ret) 0; \
        return (ret) (*env)->CallStatic##Kind##Method(env, engine_class, mid, ##__VA_ARGS__); \
    } while (0)

#define CALL_VOID(name, sig, ...) do { \
        static jmethodID mid; \
        if (method(env, &mid, #name, sig) == NULL) return; \
        (*env)->CallStaticVoidMethod(env, engine_class, mid, ##__VA_ARGS__); \
    } while (0)

/* ---- engine, ids, URLs ---- */

NATIVE(void, init)(JNIEnv *env, jobject self, jobject context, jint offset, jstring uuid) {
    CALL_VOID(init, "(" CTX "I" STR ")V", context, offset, uuid);
}

NATIVE(void, initDutyHelper)(JNIEnv *env, jobject self, jobject context, jobject lock) {
    CALL_VOID(initDutyHelper, "(" CTX OBJ ")V", context, lock);
}

NATIVE(jstring, getUserAgent)(JNIEnv *env, jobject self, jobject context) {
    CALL(Object, jstring, getUserAgent, "(" CTX ")" STR, context);
}

NATIVE(jstring, getUserId)(JNIEnv *env, jobject self, jobject context) {
    CALL(Object, jstring, getUserId, "(" CTX ")" STR, context);
}

NATIVE(jstring, getGcpKey)(JNIEnv *env, jobject self) {
    CALL(Object, jstring, getGcpKey, "()" STR);
}

NATIVE(jstring, getAppVersionName)(JNIEnv *env, jobject self) {
    CALL(Object, jstring, getAppVersionName, "()" STR);
}

NATIVE(jstring, getPreparedUrl)(JNIEnv *env, jobject self, jstring url, jobjectArray params, jobjectArray values) {
    CALL(Object, jstring, getPreparedUrl, "(" STR "[" STR "[" STR ")" STR, url, params, values);
}

/* ---- typed key-value store with staged puts ---- */

NATIVE(jboolean, getBooleanValue)(JNIEnv *env, jobject self, jstring key, jboolean def) {
    CALL(Boolean, jboolean, getBooleanValue, "(" STR "Z)Z", key, def);
}

NATIVE(jstring, getStringValue)(JNIEnv *env, jobject self, jstring key, jstring def) {
    CALL(Object, jstring, getStringValue, "(" STR STR ")" STR, key, def);
}

NATIVE(jlong, getLongValue)(JNIEnv *env, jobject self, jstring key, jlong def) {
    CALL(Long, jlong, getLongValue, "(" STR "J)J", key, def);
}

NATIVE(jint, getIntValue)(JNIEnv *env, jobject self, jstring key, jint def) {
    CALL(Int, jint, getIntValue, "(" STR "I)I", key, def);
}

NATIVE(void, putBooleanValue)(JNIEnv *env, jobject self, jstring key, jboolean value) {
    CALL_VOID(putBooleanValue, "(" STR "Z)V", key, value);
}

NATIVE(void, putLongValue)(JNIEnv *env, jobject self, jstring key, jlong value) {
    CALL_VOID(putLongValue, "(" STR "J)V", key, value);
}

NATIVE(void, putIntValue)(JNIEnv *env, jobject self, jstring key, jint value) {
    CALL_VOID(putIntValue, "(" STR "I)V", key, value);
}

NATIVE(void, putStringValue)(JNIEnv *env, jobject self, jstring key, jstring value) {
    CALL_VOID(putStringValue, "(" STR STR ")V", key, value);
}

NATIVE(jint, removeBooleanValue)(JNIEnv *env, jobject self, jstring key) {
    CALL(Int, jint, removeBooleanValue, "(" STR ")I", key);
}

NATIVE(jint, removeIntValue)(JNIEnv *env, jobject self, jstring key) {
    CALL(Int, jint, removeIntValue, "(" STR ")I", key);
}

NATIVE(jint, removeStringValue)(JNIEnv *env, jobject self, jstring key) {
    CALL(Int, jint, removeStringValue, "(" STR ")I", key);
}

NATIVE(jint, removeLongValue)(JNIEnv *env, jobject self, jstring key) {
    CALL(Int, jint, removeLongValue, "(" STR ")I", key);
}

NATIVE(void, commitDutyValues)(JNIEnv *env, jobject self) {
    CALL_VOID(commitDutyValues, "()V");
}

NATIVE(void, commitIntDutyValues)(JNIEnv *env, jobject self) {
    CALL_VOID(commitIntDutyValues, "()V");
}

NATIVE(void, commitLongDutyValues)(JNIEnv *env, jobject self) {
    CALL_VOID(commitLongDutyValues, "()V");
}

NATIVE(void, commitStringDutyValues)(JNIEnv *env, jobject self) {
    CALL_VOID(commitStringDutyValues, "()V");
}

NATIVE(void, commitBooleanDutyValues)(JNIEnv *env, jobject self) {
    CALL_VOID(commitBooleanDutyValues, "()V");
}

/* ---- polls ---- */

NATIVE(void, updatePollAnswerResult)(JNIEnv *env, jobject self, jobject context, jstring json, jstring issuer,
                                     jstring pollId, jint selected, jboolean force) {
    CALL_VOID(updatePollAnswerResult, "(" CTX STR STR STR "IZ)V", context, json, issuer, pollId, selected, force);
}

NATIVE(void, commitPollAnswerResult)(JNIEnv *env, jobject self, jobject context) {
    CALL_VOID(commitPollAnswerResult, "(" CTX ")V", context);
}

NATIVE(jint, getPollVotesAnswer)(JNIEnv *env, jobject self, jobject context, jstring key) {
    CALL(Int, jint, getPollVotesAnswer, "(" CTX STR ")I", context, key);
}

NATIVE(jboolean, hasPollAnswer)(JNIEnv *env, jobject self, jobject context, jstring key) {
    CALL(Boolean, jboolean, hasPollAnswer, "(" CTX STR ")Z", context, key);
}

NATIVE(jboolean, isPollAnswerSelected)(JNIEnv *env, jobject self, jobject context, jstring key) {
    CALL(Boolean, jboolean, isPollAnswerSelected, "(" CTX STR ")Z", context, key);
}

/* ---- opened articles ---- */

NATIVE(void, setArticleAsOpened)(JNIEnv *env, jobject self, jobject context, jstring articleId) {
    CALL_VOID(setArticleAsOpened, "(" CTX STR ")V", context, articleId);
}

NATIVE(void, commitOpenedArticle)(JNIEnv *env, jobject self, jobject context) {
    CALL_VOID(commitOpenedArticle, "(" CTX ")V", context);
}

NATIVE(jboolean, isOpenedArticle)(JNIEnv *env, jobject self, jobject context, jstring articleId) {
    CALL(Boolean, jboolean, isOpenedArticle, "(" CTX STR ")Z", context, articleId);
}

/* ---- article and block cache, images ---- */

NATIVE(jint, updateOneArticle)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring issuer,
                               jstring articleId, jstring url, jstring json) {
    CALL(Int, jint, updateOneArticle, "(" CTX OBJ STR STR STR STR ")I", context, lock, issuer, articleId, url, json);
}

NATIVE(jstring, getImageUrlImpl)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring imagesUrl,
                                 jstring issuer, jstring id, jint width, jint height, jint quality, jstring etag) {
    CALL(Object, jstring, getImageUrlImpl, "(" CTX OBJ STR STR STR "III" STR ")" STR,
         context, lock, imagesUrl, issuer, id, width, height, quality, etag);
}

NATIVE(jobject, getOneArticleData)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring issuer,
                                   jstring articleId) {
    CALL(Object, jobject, getOneArticleData, "(" CTX OBJ STR STR ")" OBJ, context, lock, issuer, articleId);
}

NATIVE(jobject, getArticlesFullFromCachedBlock)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring blockId) {
    CALL(Object, jobject, getArticlesFullFromCachedBlock, "(" CTX OBJ STR ")" OBJ, context, lock, blockId);
}

NATIVE(jobject, getShortArticlesFromCachedBlock)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring blockId) {
    CALL(Object, jobject, getShortArticlesFromCachedBlock, "(" CTX OBJ STR ")" OBJ, context, lock, blockId);
}

NATIVE(jobject, getShortExternalArticlesFromCachedBlock)(JNIEnv *env, jobject self, jobject context, jobject lock,
                                                         jstring blockId) {
    CALL(Object, jobject, getShortExternalArticlesFromCachedBlock, "(" CTX OBJ STR ")" OBJ, context, lock, blockId);
}

NATIVE(jint, updateBlock)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring complexId,
                          jstring sectionId, jstring feedId, jstring blockId, jint sortBy, jint sortDir, jint limit,
                          jstring title, jstring json, jint pageMode) {
    CALL(Int, jint, updateBlock, "(" CTX OBJ STR STR STR STR "III" STR STR "I)I",
         context, lock, complexId, sectionId, feedId, blockId, sortBy, sortDir, limit, title, json, pageMode);
}

NATIVE(jstring, getUpdateOrNextPageBlockUrl)(JNIEnv *env, jobject self, jobject context, jobject lock,
                                             jstring baseUrl, jstring complexId, jint mode) {
    CALL(Object, jstring, getUpdateOrNextPageBlockUrl, "(" CTX OBJ STR STR "I)" STR, context, lock, baseUrl, complexId, mode);
}

NATIVE(void, deleteArticlesCache)(JNIEnv *env, jobject self, jobject context, jobject lock) {
    CALL_VOID(deleteArticlesCache, "(" CTX OBJ ")V", context, lock);
}

NATIVE(jlong, getArticlesSize)(JNIEnv *env, jobject self, jobject context) {
    CALL(Long, jlong, getArticlesSize, "(" CTX ")J", context);
}

/* ---- favourites ---- */

NATIVE(jint, getNumberFavoriteArticles)(JNIEnv *env, jobject self, jobject context, jobject lock) {
    CALL(Int, jint, getNumberFavoriteArticles, "(" CTX OBJ ")I", context, lock);
}

NATIVE(jobject, getFavoriteArticles)(JNIEnv *env, jobject self, jobject context, jobject lock, jobject bundle) {
    CALL(Object, jobject, getFavoriteArticles, "(" CTX OBJ OBJ ")" OBJ, context, lock, bundle);
}

NATIVE(jobject, getFavoriteArticlesFull)(JNIEnv *env, jobject self, jobject context, jobject lock, jobject bundle) {
    CALL(Object, jobject, getFavoriteArticlesFull, "(" CTX OBJ OBJ ")" OBJ, context, lock, bundle);
}

NATIVE(jboolean, isFavorite)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring issuer, jstring id) {
    CALL(Boolean, jboolean, isFavorite, "(" CTX OBJ STR STR ")Z", context, lock, issuer, id);
}

NATIVE(jboolean, addFavorite)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring issuer, jstring id) {
    CALL(Boolean, jboolean, addFavorite, "(" CTX OBJ STR STR ")Z", context, lock, issuer, id);
}

NATIVE(jboolean, deleteFavorite)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring issuer, jstring id) {
    CALL(Boolean, jboolean, deleteFavorite, "(" CTX OBJ STR STR ")Z", context, lock, issuer, id);
}

/* ---- likes and dislikes ---- */

NATIVE(jobject, getLikeDislikeBodyItem)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring issuer,
                                        jstring id) {
    CALL(Object, jobject, getLikeDislikeBodyItem, "(" CTX OBJ STR STR ")" OBJ, context, lock, issuer, id);
}

NATIVE(jint, updateLikeDislikeBodyItem)(JNIEnv *env, jobject self, jobject context, jobject lock, jstring json,
                                        jint state) {
    CALL(Int, jint, updateLikeDislikeBodyItem, "(" CTX OBJ STR "I)I", context, lock, json, state);
}
