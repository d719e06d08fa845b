/*
 * Static shortcuts that look up preference objects in the root scope of the DependencyGraph
 * registry and pass single reads and writes on to them. Four resolver methods each do a fresh
 * lookup by class, with no qualifier and no parameters. Every other method calls one of those
 * resolvers and makes exactly one call on the result, so nothing is cached or shared inside this
 * class. Display settings go through RiaCorePrefs, chat, reels, tutorial and quiz state through
 * RiaBestPrefs, and account details through UserAccountPrefs. Each lookup depends on that type
 * having been registered in the root scope.
 */
package ru.belrolia.riadata.settings.di.modules;

import android.view.View;

import com.DependencyGraph;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.riadata.settings.consts.RiaFontSize;
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs;
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;
import ru.belrolia.riadata.settings.di.internal.RiaFeedPrefs;
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs;

public final class GlobalInjectionsKt {
    /**
     * Walks from DependencyGraph.INSTANCE.get() to the root scope on every call. The two nulls
     * mean no qualifier and no injection parameters, so only the unqualified RiaCorePrefs
     * definition can match.
     */
    public static final RiaCorePrefs corePrefs() {
        return (RiaCorePrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaCorePrefs.class), null, null);
    }

    /**
     * UserAccountRepoModuleKt declares UserAccountPrefs as a singleton in the root scope. Once
     * that module is loaded into this root scope, each call here returns the same instance.
     */
    public static final UserAccountPrefs userAccPrefs() {
        return (UserAccountPrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserAccountPrefs.class), null, null);
    }

    public static final RiaBestPrefs bestPrefs() {
        return (RiaBestPrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaBestPrefs.class), null, null);
    }

    public static final RiaFeedPrefs feedPrefs() {
        return (RiaFeedPrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RiaFeedPrefs.class), null, null);
    }

    public static final boolean isLoadingImage() {
        return corePrefs().isLoadingImage();
    }

    /**
     * Returns the same value as getRiaFontSize, since both read corePrefs().getRiaFontSize().
     */
    public static final RiaFontSize getStoredFontSize() {
        return corePrefs().getRiaFontSize();
    }

    public static final void applyScaledFont(View view, int size) {
        corePrefs().applyScaledFont(view, size);
    }

    /**
     * size goes unchanged to RiaCorePrefs, which produces the float result; no range check happens
     * here.
     */
    public static final float getScaledFontSize(int size) {
        return corePrefs().getScaledFontSize(size);
    }

    public static final boolean isDarkMode() {
        return corePrefs().isDarkMode();
    }

    public static final boolean usingViewedArticlesMode() {
        return corePrefs().getUsingViewedArticlesMode();
    }

    public static final RiaFontSize getRiaFontSize() {
        return corePrefs().getRiaFontSize();
    }

    /**
     * The ids travel as one String, and how it is split or joined is left to RiaBestPrefs.
     */
    public static final String getBlockedUserIds() {
        return bestPrefs().getBlockedUserIds();
    }

    public static final void setBlockedUserIds(String ids) {
        // checkNotNullParameter makes a null from a Java caller fail here, before the prefs store
        // is reached.
        Intrinsics.checkNotNullParameter(ids, "ids");
        bestPrefs().setBlockedUserIds(ids);
    }

    public static final String getHiddenChatIds() {
        return bestPrefs().getHiddenChatIds();
    }

    public static final void setHiddenChatIds(String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setHiddenChatIds(param);
    }

    public static final String getPinnedChatIds() {
        return bestPrefs().getPinnedChatIds();
    }

    public static final void setPinnedChatIds(String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setPinnedChatIds(param);
    }

    /**
     * Only param is null-checked; key is forwarded as given, so handling of a null key rests on
     * RiaBestPrefs.
     */
    public static final void setChatBlockedIds(String key, String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setChatBlockedIds(key, param);
    }

    /**
     * Reads the value stored for the same key by setChatBlockedIds; key is not checked here
     * either.
     */
    public static final String getChatBlockedIds(String key) {
        return bestPrefs().getChatBlockedIds(key);
    }

    public static final void setChatComplainIds(String key, String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setChatComplainIds(key, param);
    }

    public static final String getChatComplainIds(String key) {
        return bestPrefs().getChatComplainIds(key);
    }

    public static final void setModerationChatMessageIds(String key, String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setModerationChatMessageIds(key, param);
    }

    public static final String getModerationChatMessageIds(String key) {
        return bestPrefs().getModerationChatMessageIds(key);
    }

    /**
     * Both arguments are null-checked before the pair reaches RiaBestPrefs, and chatUserAvatar
     * reads the value back by the same userId.
     */
    public static final void setChatUserAvatar(String userId, String resName) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(resName, "resName");
        bestPrefs().setChatUserAvatar(userId, resName);
    }

    public static final String chatUserAvatar(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        return bestPrefs().chatUserAvatar(userId);
    }

    public static final void setReelsPlayerStateMute(String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setReelsPlayerStateMute(param);
    }

    public static final String getReelsPlayerStateMute() {
        return bestPrefs().getReelsPlayerStateMute();
    }

    public static final void setShowTutorial(String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setShowTutorial(param);
    }

    public static final String getShowTutorial() {
        return bestPrefs().getShowTutorial();
    }

    public static final void setChatNotificationStates(String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setChatNotificationStates(param);
    }

    public static final String getChatNotificationStates() {
        return bestPrefs().getChatNotificationStates();
    }

    /**
     * Forwards to setChatComplainsUserIds, whose name differs by one letter;
     * getChatComplainUserIds uses the matching getter.
     */
    public static final void setChatComplainUserIds(String param) {
        Intrinsics.checkNotNullParameter(param, "param");
        bestPrefs().setChatComplainsUserIds(param);
    }

    public static final String getChatComplainUserIds() {
        return bestPrefs().getChatComplainsUserIds();
    }

    public static final void setChatComplaintArticlesIds(String ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        bestPrefs().setChatComplaintArticlesIds(ids);
    }

    public static final String getChatComplaintArticlesIds() {
        return bestPrefs().getChatComplaintArticlesIds();
    }

    /**
     * Stores an int for each articleId, which getQuizResult returns for the same id.
     */
    public static final void setQuizResult(String articleId, int result) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        bestPrefs().setQuizResult(articleId, result);
    }

    public static final int getQuizResult(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        return bestPrefs().getQuizResult(articleId);
    }

    public static final boolean isEmailVerified() {
        return userAccPrefs().isEmailVerified();
    }

    /**
     * Records, for each article, which comment was last viewed; getChatLastViewedCommentId reads
     * it back by articleId.
     */
    public static final void setChatLastViewedCommentId(String articleId, String commentId) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        Intrinsics.checkNotNullParameter(commentId, "commentId");
        bestPrefs().setChatLastViewedCommentId(articleId, commentId);
    }

    public static final String getChatLastViewedCommentId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        return bestPrefs().getChatLastViewedCommentId(articleId);
    }

    /**
     * Writes through setPassPref, and userAccountPass reads the value back through passPref.
     */
    public static final void setUserAccountPass(String pass) {
        Intrinsics.checkNotNullParameter(pass, "pass");
        userAccPrefs().setPassPref(pass);
    }

    /**
     * The userAccount readers take no arguments; each resolves UserAccountPrefs afresh and then
     * reads one value.
     */
    public static final String userAccountId() {
        return userAccPrefs().userIdPref();
    }

    public static final String userAccountName() {
        return userAccPrefs().displayNamePref();
    }

    public static final String userAccountEmail() {
        return userAccPrefs().emailPref();
    }

    public static final String userAccountPass() {
        return userAccPrefs().passPref();
    }

    public static final String userAccountAvatar() {
        return userAccPrefs().userAvatarPref();
    }
}
