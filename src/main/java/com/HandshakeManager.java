/*
 * Keeps one handshake configuration in static state and serves the rest of the reader from it.
 * fetchHandshake and downloadHandshake build a query URL with buildSignedUrl, fetch it with
 * NetworkWrapper, parse it with Gson and run prepareHandshake on it. saveHandshake, fetchHandshake
 * and loadSavedHandshake move the JSON between currentHandshake and the ApiEngineHelper key-value
 * store. The many readers take the shared lock and return plain values, objects rebuilt through
 * JsonUtils or ObjectCopier, or the menu items that buildMainMenu makes. A changed handshake seen
 * during a normal fetch is kept under "new_hs" and does not replace the one in use.
 */
package com;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.belrolia.reader.BuildConfig;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.general.UrlQueryArgs;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.hs.GdprInfo;
import ru.belrolia.reader4.data.hs.Handshake;
import ru.belrolia.reader4.data.hs.RelapInfo;
import ru.belrolia.reader4.data.hs.Section;
import ru.belrolia.reader4.data.hs.SelfUpdateInfo;
import ru.belrolia.reader4.data.hs.Subblock;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.parse.DeserializerUrlQueryArgs;

public abstract class HandshakeManager {
    /**
     * Monitor for currentHandshake, handshakeLoading, tagFeed and reloadPending. Every method here
     * that reads or writes those fields takes it, except getIssuer.
     */
    public static final Object lock = new Object();
    /**
     * Parallel to queryValues by index. buildSignedUrl pairs key i with value i, so both arrays
     * must keep the same length and order.
     */
    public static final String[] queryKeys = {"family", "platform", "version", "edition"};
    /**
     * Evaluated once, when the class loads, so "version" is the version name at that moment. Index
     * 0 is overwritten by buildSignedUrl before each use.
     */
    public static final String[] queryValues = {"newsapp", "android", FontScaler.getVersionName(ReaderApp.getInstance()), "ru-ru"};
    /**
     * Null until loadSavedHandshake, fetchHandshake or saveHandshake sets it. clearHandshake sets
     * it back to null.
     */
    public static Handshake currentHandshake;
    /**
     * True while a fetch is scheduled or running. scheduleHandshakeRefresh checks it so that
     * fetches do not stack up, and fetchHandshake clears it on each of its return paths.
     */
    public static boolean handshakeLoading = false;
    /**
     * The single ad-hoc feed made by createTagFeed and read back by getTagFeed. Each createTagFeed
     * call replaces the previous feed.
     */
    public static Feed tagFeed;
    /**
     * When true, fetchHandshake installs and saves the fetched handshake without comparing it to
     * the current one. Only setReloadPending and setForceRefresh change it.
     */
    public static volatile boolean reloadPending = false;

    /**
     * Walks handshake, extra and app life cycle without throwing. A missing link at any level
     * gives false, as in isAppDiscontinued below.
     */
    public static boolean isAppDeprecated() {
        synchronized (lock) {
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().getAppLifeCycle() != null && currentHandshake.getExtra().getAppLifeCycle().isDeprecatedApp();
        }
    }

    public static boolean isAppDiscontinued() {
        synchronized (lock) {
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().getAppLifeCycle() != null && currentHandshake.getExtra().getAppLifeCycle().isDiscontinuedApp();
        }
    }

    /**
     * Gives false when there is no handshake or no extra.
     */
    public static boolean isPrivacyPolicyDeclinable2() {
        synchronized (lock) {
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().isPrivacyPolicyDeclinable();
        }
    }

    /**
     * Gives null when the handshake, its extra or the version itself is missing.
     */
    public static String getPrivacyPolicyVersion2() {
        synchronized (lock) {
            return currentHandshake == null || currentHandshake.getExtra() == null || currentHandshake.getExtra().getPrivacyPolicyVersion() == null ? null : currentHandshake.getExtra().getPrivacyPolicyVersion();
        }
    }

    /**
     * Rebuilds the GDPR info from a JSON round trip of the stored object. Gives null when any link
     * is missing, when the JSON is empty, or when either conversion throws, because the exception
     * is swallowed.
     */
    public static GdprInfo getGdprInfo2() {
        synchronized (lock) {
            GdprInfo info = null;
            if (currentHandshake != null &&
                    currentHandshake.getExtra() != null &&
                    currentHandshake.getExtra().getGdprInfo() != null) {
                try {
                    String json = JsonUtils.toJson(currentHandshake.getExtra().getGdprInfo());
                    if (!TextUtils.isEmpty(json)) {
                        info = JsonUtils.fromJson(json, GdprInfo.class);
                    }
                } catch (Exception e) {
                }
            }
            return info;
        }
    }

    /**
     * Gives the configured service string, or null when handshake, extra, recommendations or
     * service is missing.
     */
    public static String getRecommendationsService() {
        synchronized (lock) {
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().getRecommendations() != null && currentHandshake.getExtra().getRecommendations().getService() != null ? currentHandshake.getExtra().getRecommendations().getService() : null;
        }
    }

    /**
     * Treats an empty wid the same as a missing one and returns null. getEngageyaPubId and
     * getEngageyaWebId follow the same rule for their fields.
     */
    public static String getEngageyaWid() {
        synchronized (lock) {
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().getRecommendations() != null && currentHandshake.getExtra().getRecommendations().getEngageya() != null && !TextUtils.isEmpty(currentHandshake.getExtra().getRecommendations().getEngageya().getWid()) ? currentHandshake.getExtra().getRecommendations().getEngageya().getWid() : null;
        }
    }

    public static String getEngageyaPubId() {
        synchronized (lock) {
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().getRecommendations() != null && currentHandshake.getExtra().getRecommendations().getEngageya() != null && !TextUtils.isEmpty(currentHandshake.getExtra().getRecommendations().getEngageya().getPubid()) ? currentHandshake.getExtra().getRecommendations().getEngageya().getPubid() : null;
        }
    }

    public static String getEngageyaWebId() {
        synchronized (lock) {
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().getRecommendations() != null && currentHandshake.getExtra().getRecommendations().getEngageya() != null && !TextUtils.isEmpty(currentHandshake.getExtra().getRecommendations().getEngageya().getWebid()) ? currentHandshake.getExtra().getRecommendations().getEngageya().getWebid() : null;
        }
    }

    /**
     * When handshake and extra exist it returns the extra's flag itself. Otherwise it returns
     * false.
     */
    public static boolean canAnonymousReact() {
        synchronized (lock) {
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().getChatCanAnonymousReactOnMessage() ? currentHandshake.getExtra().getChatCanAnonymousReactOnMessage() : false;
        }
    }

    /**
     * Its return value becomes the "family" query value: buildSignedUrl writes it into
     * queryValues[0], and getHsFamily returns it too.
     */
    public static String getSigningSecret() {
        return "newsapp2020";
    }

    /**
     * Picks the address in this order: the build-config substitution address plus "/handshake",
     * then, for debug builds, the fixed address with "https" replaced by "http", and otherwise the
     * fixed https address.
     */
    public static String getHandshakeUrl() {
        String url;
        if (BuildConfig.isAddressSubstitutionEnabled) {
            url = BuildConfig.substitutionAddress + "/handshake";
        } else if (DevSettings.isDebugBuild()) {
            url = "https://handshake.newsapp.example/handshake".replace("https", "http");
        } else {
            url = "https://handshake.newsapp.example/handshake";
        }
        return url;
    }

    /**
     * Joins the four key=value pairs into the query after sorting them as whole strings. Example:
     * family, platform, version, edition become edition=…, family=…, platform=android, version=…,
     * which gives handshake-url?edition=…&family=…&platform=android&version=…. The result always
     * contains at least the base URL and "?".
     */
    public static String buildSignedUrl() {
        // Writes into the shared static array on every call, outside the lock. The value is the
        // same each time, so repeated calls build the same URL.
        queryValues[0] = getSigningSecret();
        ArrayList<String> pairs = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < queryKeys.length; ++i) {
            sb.append(queryKeys[i]).append("=").append(queryValues[i]);
            pairs.add(sb.toString());
            // Empties the builder so it can hold the next pair, and after the loop the full URL.
            sb.delete(0, sb.length());
        }
        // A plain string sort. The keys start with different letters, so the pairs end up ordered
        // by key.
        Collections.sort(pairs);
        sb.append(getHandshakeUrl()).append("?");
        for (int i = 0; i < pairs.size(); ++i) {
            if (i != 0) {
                sb.append("&");
            }
            sb.append(pairs.get(i));
        }
        return sb.toString();
    }

    /**
     * Restores the last handshake JSON from the key-value store, after loading settings. Unlike
     * fetchHandshake, it does not run prepareHandshake on what it reads.
     */
    public static void loadSavedHandshake() {
        SettingsLoader.INSTANCE.loadSettings();
        String cached = ApiEngineHelper.getInstance().getStringValue(String.valueOf(-1437692969), "");
        // When nothing was saved, currentHandshake is left as it is.
        if (TextUtils.isEmpty(cached)) {
            return;
        }
        Handshake h = null;
        try {
            h = JsonUtils.fromJson(cached, Handshake.class);
        } catch (Exception e) {
            // Removes a saved string that fails to parse and commits the removal, so the next
            // start does not try it again. currentHandshake stays unchanged.
            ApiEngineHelper.getInstance().removeStringValue(String.valueOf(-1437692969));
            ApiEngineHelper.getInstance().commitStringDutyValues();
            return;
        }
        // Whatever fromJson returned replaces currentHandshake, null included.
        synchronized (lock) {
            currentHandshake = h;
        }
    }

    /**
     * Fetches, parses and prepares a handshake, then installs it or keeps it aside. It returns
     * null on success, an empty string when the network result has no body, and a localized error
     * text when the URL is empty or the body does not parse. scheduleHandshakeRefresh runs it on a
     * Timer thread.
     */
    public static String fetchHandshake() {
        SettingsLoader.INSTANCE.loadSettings();
        synchronized (lock) {
            // Set before any network work. Every return below first clears it again under the
            // lock.
            handshakeLoading = true;
        }
        String signedUrl = buildSignedUrl();
        if (TextUtils.isEmpty(signedUrl)) {
            synchronized (lock) {
                handshakeLoading = false;
            }
            return ReaderApp.getInstance().getResources().getString(R.string.hs_err_desc_no_url);
        }
        // Uses the app's user agent from ApiEngineHelper. The third argument is null here and in
        // downloadHandshake alike.
        RequestResult res = NetworkWrapper.getNetworkResult(signedUrl, ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()), null);
        if (res == null || TextUtils.isEmpty(res.result)) {
            synchronized (lock) {
                handshakeLoading = false;
            }
            return "";
        }
        // Stays true only when a current handshake exists, no reload is pending and the fetched
        // handshake differs from it.
        boolean result = true;
        // Registers the DeserializerUrlQueryArgs adapter for UrlQueryArgs fields. A parse
        // exception is swallowed and then treated the same as a null result.
        Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(UrlQueryArgs.class, new DeserializerUrlQueryArgs()).create();
        Handshake hs = null;
        try {
            hs = gson.fromJson(res.result, Handshake.class);
        } catch (Exception e) {
        }
        if (hs == null) {
            synchronized (lock) {
                handshakeLoading = false;
            }
            return ReaderApp.getInstance().getResources().getString(R.string.hs_err_desc_parse);
        }
        // The fetched object gets its complex ids and next-page flags before the comparison and
        // before it is saved, so both see the prepared object.
        prepareHandshake(hs);
        // Records the time of the last fetch that parsed; scheduleHandshakeRefresh reads it for
        // its one-minute limit. Fetches that fail before this line leave the time unchanged.
        ApiEngineHelper.getInstance().putLongValue(String.valueOf(746430218), System.currentTimeMillis());
        ApiEngineHelper.getInstance().commitLongDutyValues();
        synchronized (lock) {
            // Example: with a handshake loaded and reloadPending false, an identical fetch changes
            // nothing. With reloadPending true, or with no handshake yet, the fetched one is saved
            // and installed at once. reloadPending is not cleared here.
            if (!reloadPending && currentHandshake != null) {
                if (hs.equals(currentHandshake)) {
                    result = false;
                }
            } else {
                String json = JsonUtils.toJson(hs);
                if (!TextUtils.isEmpty(json)) {
                    ApiEngineHelper.getInstance().putStringValue(String.valueOf(-1437692969), json);
                    ApiEngineHelper.getInstance().commitStringDutyValues();
                }
                currentHandshake = hs;
                result = false;
            }
        }
        // A changed handshake does not replace the current one, it is kept aside
        if (result) {
            // The current handshake and its saved JSON stay untouched. Only this separate key gets
            // the new JSON.
            ApiEngineHelper.getInstance().putStringValue("new_hs", JsonUtils.toJson(hs));
            ApiEngineHelper.getInstance().commitStringDutyValues();
        }
        synchronized (lock) {
            handshakeLoading = false;
        }
        return null;
    }

    /**
     * Fetches and prepares a handshake but neither stores it nor touches currentHandshake; pass
     * the result to saveHandshake to install it. It returns null on any failure. It never sets
     * handshakeLoading, yet clears it when the URL is empty or the network gives no body, and it
     * does not record the fetch time.
     */
    public static Handshake downloadHandshake(String favIssuer) {
        String signedUrl = buildSignedUrl();
        if (TextUtils.isEmpty(signedUrl)) {
            synchronized (lock) {
                handshakeLoading = false;
            }
            return null;
        }
        RequestResult res = NetworkWrapper.getNetworkResult(signedUrl, ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()), null);
        if (res == null || TextUtils.isEmpty(res.result)) {
            synchronized (lock) {
                handshakeLoading = false;
            }
            return null;
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(UrlQueryArgs.class, new DeserializerUrlQueryArgs()).create();
        Handshake hs = null;
        try {
            hs = gson.fromJson(res.result, Handshake.class);
        } catch (Exception e) {

        }
        if (hs == null) {
            return null;
        }
        prepareHandshake(hs);
        return hs;
    }

    /**
     * Installs a handshake unconditionally. It records the fetch time, saves the JSON unless it is
     * empty and sets currentHandshake, so it bypasses the reloadPending and equality rules of
     * fetchHandshake.
     */
    public static void saveHandshake(Handshake hs) {
        ApiEngineHelper.getInstance().putLongValue(String.valueOf(746430218), System.currentTimeMillis());
        ApiEngineHelper.getInstance().commitLongDutyValues();
        synchronized (lock) {
            String json = JsonUtils.toJson(hs);
            if (!TextUtils.isEmpty(json)) {
                ApiEngineHelper.getInstance().putStringValue(String.valueOf(-1437692969), json);
                ApiEngineHelper.getInstance().commitStringDutyValues();
            }
            currentHandshake = hs;
        }
    }

    /**
     * Removes the saved handshake, the fetch time and any "new_hs" kept aside, and commits them
     * together. Because the fetch time is gone, the next scheduleHandshakeRefresh schedules a
     * fetch unless one is already loading.
     */
    public static void clearHandshake() {
        ApiEngineHelper.getInstance().removeStringValue(String.valueOf(-1437692969));
        ApiEngineHelper.getInstance().removeLongValue(String.valueOf(746430218));
        ApiEngineHelper.getInstance().removeStringValue("new_hs");
        ApiEngineHelper.getInstance().commitDutyValues();
        synchronized (lock) {
            currentHandshake = null;
        }
    }

    /**
     * Passes the self-update info through ObjectCopier.copy. Gives null when the info is absent or
     * when copying throws.
     */
    public static SelfUpdateInfo getSelfUpdateInfo() {
        synchronized (lock) {
            if (currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().getSelfUpdInfo() != null) {
                try {
                    return ObjectCopier.copy(currentHandshake.getExtra().getSelfUpdInfo());
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * True once any path has set currentHandshake, even if its sections are null.
     */
    public static boolean hasHandshake() {
        synchronized (lock) {
            return currentHandshake != null;
        }
    }

    /**
     * Throttled refresh. Example: with the last fetch recorded at time t, a call at t+30 s does
     * nothing, while a call at t+90 s, with no fetch loading, runs fetchHandshake about 20 s
     * later. Before the first fetch the stored time reads as 0, so a call always qualifies.
     */
    public static void scheduleHandshakeRefresh() {
        boolean needLoad = false;
        long lastRequestTime = ApiEngineHelper.getInstance().getLongValue(String.valueOf(746430218), 0L);
        long now = System.currentTimeMillis();
        if (now - lastRequestTime > 60000) {
            synchronized (lock) {
                // Checked and set under one lock, so of two threads calling together only one
                // schedules a fetch.
                if (!handshakeLoading) {
                    needLoad = true;
                    handshakeLoading = true;
                }
            }
            if (needLoad) {
                // One Timer per scheduled fetch. Cancelling it after its single run lets its
                // thread end.
                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        fetchHandshake();
                        timer.cancel();
                    }
                };
                // During these 20000 ms handshakeLoading is already true, so further calls in that
                // window schedule nothing.
                timer.schedule(timerTask, 20000);
            }
        }
    }

    /**
     * Hands a WidgetUpdateThread to the background executor named "hs-feed-widget" and returns at
     * once.
     */
    public static void fetchFeedWidget(final String favIssuer, final String id, final String permalink) {
        ReaderApp.getInstance().getBackgroundExecutor("hs-feed-widget").execute(new WidgetUpdateThread(favIssuer, id, permalink));
    }

    /**
     * Changes a parsed handshake in place, so the menu and lookup methods can rely on the values
     * it sets. It skips null sections, sections without feeds, the "watch" section and sections
     * with an empty id or title. Inside a kept section it skips feeds that lack an id, a title or
     * blocks, and blocks with an empty id.
     */
    public static void prepareHandshake(Handshake hs) {
        ArrayList<Section> sections = hs.getSections();
        if (sections != null) {
            Iterator sectionIterator = sections.iterator();
            while (sectionIterator.hasNext()) {
                Section section = (Section) sectionIterator.next();
                if (section != null && section.getFeeds() != null && !"watch".equalsIgnoreCase(section.getId()) && !TextUtils.isEmpty(section.getId()) && !TextUtils.isEmpty(section.getTitle())) {
                    Iterator feedIterator = section.getFeeds().iterator();
                    while (feedIterator.hasNext()) {
                        Feed feed = (Feed) feedIterator.next();
                        if (!(TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle()) || feed.getBlocks() == null || feed.getBlocks().isEmpty())) {
                            if ("main".equalsIgnoreCase(feed.getId())) {
                                // Appends U+200B, a zero-width space, to the "main" feed's title.
                                // Calling prepareHandshake twice on the same object appends it
                                // twice.
                                feed.setTitle(feed.getTitle() + "\u200B");
                            }
                            // Ends up holding the last qualifying block of the feed, and only that
                            // block gets next-page permission. Example: blocks A, B and C, with
                            // query args on A and B only, mark B.
                            Block nextPageBlock = null;
                            Iterator blockIterator = feed.getBlocks().iterator();
                            while (blockIterator.hasNext()) {
                                Block block = (Block) blockIterator.next();
                                if (!TextUtils.isEmpty(block.getId())) {
                                    // Example: section "news", feed "top" and block "b1" give
                                    // "newstopb1". getFeedByComplexId finds feeds by this value.
                                    block.setComplexId(section.getId() + feed.getId() + block.getId());
                                    block.setSectionId(section.getId());
                                    block.setFeedId(feed.getId());
                                    if (block.getSubblocks() != null) {
                                        Iterator subblockIterator = block.getSubblocks().iterator();
                                        while (subblockIterator.hasNext()) {
                                            Subblock subblock = (Subblock) subblockIterator.next();
                                            // Subblocks without a block or a position are left as
                                            // they are. For the others the nested block's own id
                                            // goes into the complex id, and that id is not checked
                                            // for emptiness.
                                            if (!(subblock.getBlock() == null || subblock.getPosition() == null)) {
                                                subblock.getBlock().setComplexId(section.getId() + feed.getId() + subblock.getBlock().getId());
                                                subblock.getBlock().setSectionId(section.getId());
                                                subblock.getBlock().setFeedId(feed.getId());
                                            }
                                        }
                                    }
                                    // A block qualifies only when both the names array and the
                                    // values array are non-null and non-empty. The two lengths are
                                    // not compared.
                                    if (!(block.getDataUrlQueryArgs() == null || block.getDataUrlQueryArgs().getNames() == null || block.getDataUrlQueryArgs().getNames().length == 0 || block.getDataUrlQueryArgs().getValues() == null || block.getDataUrlQueryArgs().getValues().length == 0)) {
                                        nextPageBlock = block;
                                    }
                                }
                            }
                            if (nextPageBlock != null) {
                                nextPageBlock.setNextPageAllowed(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a numeric source key to a URL from the handshake's sources. It gives null when there is
     * no handshake or no sources, and for any key without a branch. All keys share one if-chain,
     * so a new key needs its own branch and a number not used yet.
     */
    public static String getSourceUrl(int sourceKey) {
        synchronized (lock) {
            if (currentHandshake == null || currentHandshake.getSources() == null) {
                return null;
            } else if (sourceKey == 10) {
                return currentHandshake.getSources().getLike();
            } else if (sourceKey == 20) {
                return currentHandshake.getSources().getDislike();
            } else if (sourceKey == 30) {
                return currentHandshake.getSources().getExtra();
            } else if (sourceKey == 80) {
                return currentHandshake.getSources().getTerms();
            } else if (sourceKey == 90) {
                return currentHandshake.getSources().getPrivacy();
            } else if (sourceKey == 430) {
                return currentHandshake.getSources().getCookie();
            } else if (sourceKey == 70) {
                return currentHandshake.getSources().getAbout();
            } else if (sourceKey == 40) {
                return currentHandshake.getSources().getArticles();
            } else if (sourceKey == 50) {
                return currentHandshake.getSources().getComments();
            } else if (sourceKey == 100) {
                return currentHandshake.getSources().getPolls();
            } else if (sourceKey == 110) {
                return currentHandshake.getSources().getFeedback();
            } else if (sourceKey == 60) {
                return currentHandshake.getSources().getRadio();
            } else if (sourceKey == 120) {
                return currentHandshake.getSources().getSearch();
            } else if (sourceKey == 130) {
                return currentHandshake.getSources().getImages();
            } else if (sourceKey == 140) {
                return currentHandshake.getSources().getGeo();
            } else if (sourceKey == 150) {
                return currentHandshake.getSources().getReactions();
            } else if (sourceKey == 160) {
                return currentHandshake.getSources().getGuess();
            } else if (sourceKey == 170) {
                return currentHandshake.getSources().getImpressum();
            } else if (sourceKey == 180) {
                return currentHandshake.getSources().getUserProfile();
            } else if (sourceKey == 185) {
                return currentHandshake.getSources().getChatFeedbackExternal();
            } else if (sourceKey == 190) {
                return currentHandshake.getSources().getChatMessages();
            } else if (sourceKey == 210) {
                return currentHandshake.getSources().getChatMessageReactions();
            } else if (sourceKey == 220) {
                return currentHandshake.getSources().getChatSocketUrl();
            } else if (sourceKey == 230) {
                return currentHandshake.getSources().getLoginViaEmail();
            } else if (sourceKey == 240) {
                return currentHandshake.getSources().getLoginViaFacebook();
            } else if (sourceKey == 250) {
                return currentHandshake.getSources().getLoginViaVkontakte();
            } else if (sourceKey == 260) {
                return currentHandshake.getSources().getProfileExternalUrl();
            } else if (sourceKey == 270) {
                return currentHandshake.getSources().getRegistrationExternalUrl();
            } else if (sourceKey == 280) {
                return currentHandshake.getSources().getPasswordRecoveryExternalUrl();
            } else if (sourceKey == 290) {
                // The only key with a fallback: an empty URL becomes the fixed OneSignal address.
                String url = currentHandshake.getSources().getOneSignalUrl();
                if (TextUtils.isEmpty(url)) {
                    url = "https://onesignal.com";
                }
                return url;
            } else if (sourceKey == 300) {
                return currentHandshake.getSources().getPopularLists();
            } else if (sourceKey == 301) {
                return currentHandshake.getSources().getSearchLists();
            } else if (sourceKey == 320) {
                return currentHandshake.getSources().getInformer();
            } else if (sourceKey == 310) {
                return currentHandshake.getSources().getListSuggestion();
            } else if (sourceKey == 340) {
                return currentHandshake.getSources().getAccount();
            } else if (sourceKey == 360) {
                return currentHandshake.getSources().getPodcastPlaylist();
            } else if (sourceKey == 460) {
                return currentHandshake.getSources().getLiveVideoStream();
            } else if (sourceKey == 350) {
                return currentHandshake.getSources().getChat();
            } else if (sourceKey == 470) {
                // The only key whose URL goes through UrlUtils.resolveUrl before it is returned.
                return UrlUtils.resolveUrl(currentHandshake.getSources().getRecommender());
            } else if (sourceKey == 450) {
                return currentHandshake.getSources().getChats();
            }
            else if (sourceKey == 370) {
                return currentHandshake.getSources().getCommentingRules();
            }
            else if (sourceKey == 410) {
                return currentHandshake.getSources().getLists();
            }
            else if (sourceKey == 420) {
                return currentHandshake.getSources().getBroadcasting();
            }
            //GDPR urls
            else if (sourceKey == 380) {
                // These three keys read the nested GDPR source and give null when it is absent.
                return currentHandshake.getSources().getGdprSource() != null ? currentHandshake.getSources().getGdprSource().getPrivacy() : null;
            }
            else if (sourceKey == 390) {
                return currentHandshake.getSources().getGdprSource() != null ? currentHandshake.getSources().getGdprSource().getCookie() : null;
            }
            else if (sourceKey == 400) {
                return currentHandshake.getSources().getGdprSource() != null ? currentHandshake.getSources().getGdprSource().getFeedbackPrivacyPolicy() : null;
            }
            else if (sourceKey == 440) {
                return currentHandshake.getSources().getPrivacyFeedbackWeb();
            }
            else if (sourceKey == 95) {
                return currentHandshake.getSources().getRecommendationsRules();
            }
            else if (sourceKey == 480) {
                return currentHandshake.getSources().getAnalyticsCounter();
            }
            return null;
        }
    }

    /**
     * Collects feeds for promotion, rebuilt through JSON. It skips sections without feeds, the
     * "watch" section and sections with an empty id; section titles are not checked here. Kept
     * feeds must be promotable, must not be magick feeds and must not have been dismissed.
     */
    public static ArrayList getPromotableFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();
        boolean orderedMain = ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1;
        synchronized (lock) {
            if (!(currentHandshake == null || currentHandshake.getSections() == null)) {
                Feed copy;
                String json;
                Iterator sectionIterator = currentHandshake.getSections().iterator();
                while (sectionIterator.hasNext()) {
                    Section section = (Section) sectionIterator.next();
                    if (!(section.getFeeds() == null || "watch".equalsIgnoreCase(section.getId()) || TextUtils.isEmpty(section.getId()))) {
                        Iterator feedIterator = section.getFeeds().iterator();
                        while (feedIterator.hasNext()) {
                            Feed feed = (Feed) feedIterator.next();
                            if (!isMagickFeed(feed.getId())) {
                                // A feed stays out for good once the boolean key
                                // "PROMO_FEED_BANNER_CLOSE_CLICKED" plus its id is true in the
                                // store.
                                if (feed.isIsPromotable() && !ApiEngineHelper.getInstance().getBooleanValue("PROMO_FEED_BANNER_CLOSE_CLICKED" + feed.getId(), false)) {
                                    // Feeds with a URL qualify without any block or title checks.
                                    // Others need an id, a title and at least one block with
                                    // content type "articles".
                                    if (!TextUtils.isEmpty(feed.getUrl())) {
                                        json = JsonUtils.toJson(feed);
                                        if (!TextUtils.isEmpty(json)) {
                                            copy = JsonUtils.fromJson(json, Feed.class);
                                            feeds.add(copy);
                                        }
                                    } else if (!(feed.getBlocks() == null || feed.getBlocks().isEmpty() || TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle()))) {
                                        boolean hasArticles = false;
                                        Iterator blockIterator = feed.getBlocks().iterator();
                                        while (blockIterator.hasNext()) {
                                            if ("articles".equalsIgnoreCase(((Block) blockIterator.next()).getContentType())) {
                                                hasArticles = true;
                                            }
                                        }
                                        if (hasArticles) {
                                            json = JsonUtils.toJson(feed);
                                            if (!TextUtils.isEmpty(json)) {
                                                copy = JsonUtils.fromJson(json, Feed.class);
                                                feeds.add(copy);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Adds at most one item, for the first feed with an id, a title, a non-magick id, content type
     * "url" and a non-empty URL. section.getFeeds() must be non-null, which buildMainMenu checks
     * before calling. The item's reader feed has null blocks.
     */
    public static void addUrlFeedMenu(ArrayList menu, Section section) {
        if (menu != null && section != null) {
            String menuKey = "PREFIX_MENU" + section.getId();
            ApiEngineHelper.getInstance().getBooleanValue(menuKey, true);
            Iterator feedIterator = section.getFeeds().iterator();
            while (feedIterator.hasNext()) {
                Feed feed = (Feed) feedIterator.next();
                if (!(TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle()) || isMagickFeed(feed.getId()) || !"url".equalsIgnoreCase(feed.getContentType()) || TextUtils.isEmpty(feed.getUrl()))) {
                    ru.belrolia.reader4.data.Feed newFeed = new ru.belrolia.reader4.data.Feed(feed.getId(), feed.getTitle(), null);
                    FeedMenuItem mFeed = new FeedMenuItem(newFeed);
                    if (!(feed.getStyle() == null || feed.getStyle().getMenu() == null)) {
                        mFeed.setMenu(feed.getStyle().getMenu());
                    }
                    mFeed.setUrl(feed.getUrl());
                    menu.add(mFeed);
                    // only the first url feed of the section is added
                    return;
                }
            }
        }
    }

    /**
     * A case-sensitive substring test: "top-magick" and "magick1" match, "MAGICK" does not, and a
     * null id is never magick.
     */
    public static boolean isMagickFeed(String feedId) {
        return feedId != null && feedId.contains("magick");
    }

    /**
     * Picks the feed to open by default from sections with feeds, an id and a title, other than
     * "watch". A feed counts if it is not magick, has an id, a title and an "articles" block. The
     * first feed flagged default wins, otherwise the first feed that counts. Example: A counts, B
     * counts and is default, so B; with no default, A. It gives null when none count.
     */
    public static Feed getDefaultFeed() {
        synchronized (lock) {
            Feed _default = null;
            Feed main = null;

            if (currentHandshake != null && currentHandshake.getSections() != null) {
                for (Section section : currentHandshake.getSections()) {
                    // Once a default is found, the outer loop stops as well as the inner one.
                    if (_default != null) break;
                    if (section.getFeeds() != null && !"watch".equalsIgnoreCase(section.getId()) && !TextUtils.isEmpty(section.getId()) && !TextUtils.isEmpty(section.getTitle())) {
                        for (Feed feed : section.getFeeds()) {
                            if (!isMagickFeed(feed.getId()) && feed.getBlocks() != null && !feed.getBlocks().isEmpty() && !TextUtils.isEmpty(feed.getId()) && !TextUtils.isEmpty(feed.getTitle())) {
                                boolean good = false;
                                for (Block block : feed.getBlocks()) {
                                    if (good) break;
                                    if ("articles".equalsIgnoreCase(block.getContentType())) {
                                        good = true;
                                    }
                                }
                                if (good) {
                                    // Only the first feed that counts is kept as the fallback.
                                    if (main == null) {
                                        String json = JsonUtils.toJson(feed);
                                        if (!TextUtils.isEmpty(json)) {
                                            main = JsonUtils.fromJson(json, Feed.class);
                                        }
                                    }

                                    if (feed.isDefault()) {
                                        String json = JsonUtils.toJson(feed);
                                        if (!TextUtils.isEmpty(json)) {
                                            _default = JsonUtils.fromJson(json, Feed.class);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return _default != null ? _default : main;
        }
    }

    /**
     * Finds the first feed whose id equals fid, ignoring case, in section order, with no filter on
     * section or feed. fid must be non-null. A match whose JSON comes out empty is skipped and the
     * search goes on.
     */
    public static Feed getFeedById(String fid) {
        synchronized (lock) {
            Feed feed = null;

            if (currentHandshake != null && currentHandshake.getSections() != null) {
                for (Section section : currentHandshake.getSections()) {
                    if (section.getFeeds() == null) continue;
                    if (feed != null) break;
                    for (Feed f : section.getFeeds()) {
                        if (fid.equalsIgnoreCase(f.getId())) {
                            String res = JsonUtils.toJson(f);
                            if (!TextUtils.isEmpty(res)) {
                                feed = JsonUtils.fromJson(res, Feed.class);
                                break;
                            }
                        }
                    }
                }
            }
            return feed;
        }
    }

    /**
     * Returns the whole feed, rebuilt, that holds a block whose complex id, as set by
     * prepareHandshake (e.g. "newstopb1"), equals fid ignoring case. fid must be non-null. Feeds
     * without blocks are never matched.
     */
    public static Feed getFeedByComplexId(String fid) {
        Feed result = null;

        synchronized (lock) {
            if (currentHandshake != null && currentHandshake.getSections() != null) {
                for (Section section : currentHandshake.getSections()) {
                    if (section.getFeeds() == null) continue;
                    if (result != null) break;
                    for (Feed feed : section.getFeeds()) {
                        if (feed.getBlocks() != null && !feed.getBlocks().isEmpty()) {
                            if (result != null) break;
                            for (Block block : feed.getBlocks()) {
                                if (fid.equalsIgnoreCase(block.getComplexId())) {
                                    String res = JsonUtils.toJson(feed);
                                    if (!TextUtils.isEmpty(res)) {
                                        result = JsonUtils.fromJson(res, Feed.class);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Lists feeds of customizable sections that have an id and a title. This does not exclude
     * "watch". Each feed needs an id, a title, a non-magick id and an "articles" block.
     */
    public static ArrayList getCustomizableFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();
        synchronized (lock) {
            if (currentHandshake != null && currentHandshake.getSections() != null) {
                Feed copy;
                String json;
                for (Section section : currentHandshake.getSections()) {
                    if (section.getFeeds() == null || !section.isCustomizable() || TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getTitle())) {
                        continue;
                    }
                    for (Feed feed : section.getFeeds()) {
                        if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                            continue;
                        }
                        if (isMagickFeed(feed.getId()) || feed.getBlocks() == null || feed.getBlocks().isEmpty()) {
                            continue;
                        }
                        boolean hasArticle = false;
                        for (Block block : feed.getBlocks()) {
                            if ("articles".equalsIgnoreCase(block.getContentType())) {
                                hasArticle = true;
                            }
                        }
                        if (!hasArticle) {
                            continue;
                        }
                        json = JsonUtils.toJson(feed);
                        if (!TextUtils.isEmpty(json)) {
                            copy = JsonUtils.fromJson(json, Feed.class);
                            feeds.add(copy);
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Lists the feeds a main menu may show. It uses the same section and feed rules as
     * getDefaultFeed, plus the "main"/"daynews" choice below.
     */
    public static ArrayList getMainMenuFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();
        boolean orderedMain = ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1;
        synchronized (lock) {
            if (!(currentHandshake == null || currentHandshake.getSections() == null)) {
                Feed copy;
                String json;
                for (Section section : currentHandshake.getSections()) {
                    if (section.getFeeds() == null || "watch".equalsIgnoreCase(section.getId()) || TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getTitle())) {
                        continue;
                    }
                    for (Feed feed : section.getFeeds()) {
                        if (isMagickFeed(feed.getId())) {
                            continue;
                        }
                        // Example: with settings_ordered_main equal to 1, "daynews" is dropped and
                        // "main" kept. With any other value, "main" is dropped and "daynews" kept.
                        if (orderedMain && "daynews".equalsIgnoreCase(feed.getId())) {
                            continue;
                        } else if (!orderedMain && "main".equalsIgnoreCase(feed.getId())) {
                            continue;
                        }
                        if (feed.getBlocks() == null || feed.getBlocks().isEmpty()) {
                            continue;
                        }
                        if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                            continue;
                        }
                        boolean hasArticle = false;
                        for (Block block : feed.getBlocks()) {
                            if ("articles".equalsIgnoreCase(block.getContentType())) {
                                hasArticle = true;
                            }
                        }
                        if (!hasArticle) {
                            continue;
                        }
                        json = JsonUtils.toJson(feed);
                        if (!TextUtils.isEmpty(json)) {
                            copy = JsonUtils.fromJson(json, Feed.class);
                            feeds.add(copy);
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Widest feed list: every section with feeds, "watch" included, and every non-magick feed with
     * an id and a title. Blocks are not required.
     */
    public static ArrayList getSearchableFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();
        synchronized (lock) {
            if (currentHandshake != null && currentHandshake.getSections() != null) {
                Feed copy;
                String json;
                for (Section section : currentHandshake.getSections()) {
                    if (section.getFeeds() != null) {
                        for (Feed feed : section.getFeeds()) {
                            if (isMagickFeed(feed.getId())) {
                                continue;
                            }
                            if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                                continue;
                            }
                            json = JsonUtils.toJson(feed);
                            if (!TextUtils.isEmpty(json)) {
                                copy = JsonUtils.fromJson(json, Feed.class);
                                feeds.add(copy);
                            }
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Needs a loaded handshake with a non-null section list, as neither is checked here. Each
     * section with feeds, an id and a title goes through ObjectCopier.copy, and null results are
     * dropped.
     */
    public static ArrayList getCopiedSections() {
        ArrayList<Section> sections = new ArrayList<>();
        synchronized (lock) {
            for (Section section : currentHandshake.getSections()) {
                if (!(section.getFeeds() == null || TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getTitle()))) {
                    Section copy = ObjectCopier.copy(section);
                    if (copy != null) {
                        sections.add(copy);
                    }
                }
            }
        }
        return sections;
    }

    /**
     * Gives the tag feed rebuilt through JSON, or null when there is none or it has no blocks.
     * Conversion exceptions are logged through ErrorLogger, and null is returned.
     */
    public static Feed getTagFeed() {
        Feed copy = null;
        synchronized (lock) {
            if (!(tagFeed == null || tagFeed.getBlocks() == null || tagFeed.getBlocks().isEmpty())) {
                try {
                    String json = JsonUtils.toJson(tagFeed);
                    if (!TextUtils.isEmpty(json)) {
                        copy = JsonUtils.fromJson(json, Feed.class);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return copy;
    }

    /**
     * Excludes no section.
     */
    public static FeedSectionHolder findFeedLocation(String feedId) {
        return findFeedLocationExcluding(feedId, null);
    }

    /**
     * Returns the first matching feed together with the section that holds it, both rebuilt
     * through JSON. feedId must be non-null. A null ignoreSectionId excludes nothing, since
     * equalsIgnoreCase(null) is false.
     */
    public static FeedSectionHolder findFeedLocationExcluding(String feedId, String ignoreSectionId) {
        synchronized (lock) {
            FeedSectionHolder pair = null;

            if (currentHandshake != null && currentHandshake.getSections() != null) {
                for (Section section : currentHandshake.getSections()) {
                    if (section.getFeeds() == null) continue;
                    if (pair != null) break;
                    if (section.getId() != null && section.getId().equalsIgnoreCase(ignoreSectionId)) continue;
                    for (Feed feed : section.getFeeds()) {
                        if (feedId.equalsIgnoreCase(feed.getId())) {
                            String res = JsonUtils.toJson(feed);
                            if (!TextUtils.isEmpty(res)) {
                                Feed f = JsonUtils.fromJson(res, Feed.class);
                                // Once a match is found, a failed rebuild of the feed or its
                                // section ends the search with null. An empty feed JSON, though,
                                // lets the search go on.
                                if (f == null) return null;
                                res = JsonUtils.toJson(section);
                                if (TextUtils.isEmpty(res)) return null;
                                Section s = JsonUtils.fromJson(res, Section.class);
                                if (s == null) return null;
                                pair = new FeedSectionHolder();
                                pair.feed = f;
                                pair.section = s;
                                break;
                            }
                        }
                    }
                }

            }

            return pair;
        }
    }

    /**
     * Builds the navigation menu from the current handshake. Feeds of the "archive" and "main"
     * sections, and the URL feed of each untitled section, become top-level items. Other titled
     * sections become groups of feed rows. Everything stays in handshake order, and the per-feed
     * settings in the store decide which feeds appear.
     */
    public static MainMenu buildMainMenu() {
        ArrayList sections = new ArrayList<>();
        MainMenu menu = new MainMenu(sections);
        boolean orderedMain = ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1;
        synchronized (lock) {
            Handshake h = currentHandshake;

            if (h != null && h.getSections() != null) {
                for (Section section : h.getSections()) {
                    if (section == null || section.getFeeds() == null || "watch".equalsIgnoreCase(section.getId()) || TextUtils.isEmpty(section.getId()))
                        continue;

                    // An untitled section adds at most its first URL feed, as a top-level item,
                    // and no group.
                    if (TextUtils.isEmpty(section.getTitle())) {
                        addUrlFeedMenu(sections, section);
                        continue;
                    }

                    SectionHeader header = new SectionHeader(section.getId(), section.getTitle(), null);
                    String menuKey = "PREFIX_MENU" + section.getId();
                    String id = "header_" + section.getId();
                    // The group's expanded state is read from "PREFIX_MENU" plus the section id,
                    // true by default. Its id is "header_" plus the section id.
                    SectionMenuItem menuSection = new SectionMenuItem(id, menuKey, ApiEngineHelper.getInstance().getBooleanValue(menuKey, true), header);

                    for (Feed feed : section.getFeeds()) {
                        if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle()) || isMagickFeed(feed.getId()) || feed.getBlocks() == null || feed.getBlocks().isEmpty())
                            continue;

                        String key = "settings_feed_enabled_" + feed.getId();
                        // Per-feed setting: 2 hides the feed; 0, the default, shows it unless it
                        // is optional; any other value shows it. Example: an optional feed shows
                        // with 1 and stays hidden with 0.
                        int val = ApiEngineHelper.getInstance().getIntValue(key, 0);

                        if (2 == val) continue;

                        if (feed.isOptional() && val == 0) {
                            continue;
                        }
                        if ((orderedMain && "daynews".equalsIgnoreCase(feed.getId())) || (!orderedMain && "main".equalsIgnoreCase(feed.getId()))) {
                            continue;
                        }

                        List<ru.belrolia.reader4.data.Block> readerBlocks = new ArrayList<>();

                        for (Block block : feed.getBlocks()) {
                            if (TextUtils.isEmpty(block.getId())) continue;
                            if ("articles".equalsIgnoreCase(block.getContentType())) {
                                // Only "articles" blocks with non-empty query names and values
                                // become reader blocks. A feed left with none does not appear.
                                if (!(block.getDataUrlQueryArgs() == null || block.getDataUrlQueryArgs().getNames() == null || block.getDataUrlQueryArgs().getNames().length == 0 || block.getDataUrlQueryArgs().getValues() == null || block.getDataUrlQueryArgs().getValues().length == 0)) {
                                    ru.belrolia.reader4.data.Block rBlock;
                                    if (block.isNextPageAllowed()) {
                                        // getLimit is passed for both limit arguments. The extra
                                        // true marks the block that prepareHandshake chose for the
                                        // next page.
                                        rBlock = new ru.belrolia.reader4.data.Block(block.getId(), block.getTitle(), block.getLimit(), block.getLimit(), block.getSortBy(), true);
                                    } else rBlock = new ru.belrolia.reader4.data.Block(block.getId(), block.getTitle(), block.getLimit(), block.getLimit(), block.getSortBy());

                                    readerBlocks.add(rBlock);
                                }
                            }
                        }

                        if (!readerBlocks.isEmpty()) {
                            ru.belrolia.reader4.data.Block[] rBlocks = readerBlocks.toArray(new ru.belrolia.reader4.data.Block[readerBlocks.size()]);
                            ru.belrolia.reader4.data.Feed f = new ru.belrolia.reader4.data.Feed(feed.getId(), feed.getTitle(), rBlocks);
                            FeedMenuItem m = new FeedMenuItem(f);
                            if (feed.getStyle() != null && feed.getStyle().getMenu() != null) {
                                m.setMenu(feed.getStyle().getMenu());
                            }

                            // In these two sections every feed becomes a top-level item, so these
                            // sections never add a group of their own.
                            if ("archive".equalsIgnoreCase(section.getId()) || "main".equalsIgnoreCase(section.getId())) {
                                sections.add(m);
                            } else {
                                menuSection.addFeed(m);
                            }
                        }
                    }

                    // An empty group is left out. A group goes into the list after its own feeds
                    // are built, so the list keeps handshake order.
                    if (menuSection.hasFeeds()) {
                        sections.add(menuSection);
                    }
                }
            }
        }

        return menu;
    }

    /**
     * Builds a one-block "search" feed. It gives null for an empty query, and also when no
     * handshake issuer is available for a plain query.
     */
    public static Feed createSearchFeed(String query) {
        if (TextUtils.isEmpty(query)) return null;

        String[] params = new String[2];
        String[] keys = new String[2];

        Feed _feed = null;

        String[] parts = query.split(" ");
        // A query of exactly three space-separated parts starting "/id" asks for one article.
        // Example: "/id abc 123" gives issuer=abc and id=123, with no handshake needed.
        if (parts.length == 3 && "/id".equalsIgnoreCase(parts[0])) {
            _feed = new Feed();
            keys[0] = "issuer";
            params[0] = parts[1];
            keys[1] = "id";
            params[1] = parts[2];
        } else {
            // The search source URL is key 120. A null or malformed URL throws
            // MalformedURLException, which is printed, and no issuer is taken from the URL.
            String searchUrl = getSourceUrl(120);
            URL url = null;
            try {
                url = new URL(searchUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            String searchIssuer = null;
            if (url != null) {
                String urlQuery = url.getQuery();
                if (!TextUtils.isEmpty(urlQuery)) {
                    String[] pairs = urlQuery.split("&");
                    if (pairs.length > 0) {
                        for (String pair : pairs) {
                            // A substring match, so any pair containing "issuer" counts. Of those
                            // with exactly one "=", the last one wins. Example: "issuer=abc&q=1"
                            // gives "abc".
                            if (pair.contains("issuer")) {
                                String[] t = pair.split("=");
                                if (t.length == 2) {
                                    searchIssuer = t[1];
                                }
                            }
                        }
                    }
                }
            }

            synchronized (lock) {
                // Without a handshake issuer no feed is made, even if the search URL names one, so
                // the method returns null.
                if (currentHandshake != null && !TextUtils.isEmpty(currentHandshake.getIssuer())) {
                    _feed = new Feed();
                    keys[0] = "issuer";
                    if (TextUtils.isEmpty(searchIssuer)) {
                        params[0] = currentHandshake.getIssuer();
                    } else {
                        params[0] = searchIssuer;
                    }
                }
            }
            keys[1] = "query";
            params[1] = query;
        }

        // Here _feed is null only in a plain query without a handshake issuer.
        if (_feed == null) return null;

        Block block = new Block();
        // Follows the prepareHandshake pattern of section, feed and block id, with "search" three
        // times.
        block.setComplexId("searchsearchsearch");
        block.setFeedId("search");
        block.setSectionId("search");
        block.setId("search");
        block.setContentType("articles");
        block.setNextPageAllowed(true);
        block.setUrlQueryArgs(new UrlQueryArgs(keys, params));
        ArrayList<Block> blocks = new ArrayList<>();
        blocks.add(block);
        _feed.setBlocks(blocks);
        _feed.setId("search");

        return _feed;
    }

    /**
     * Builds the ad-hoc feed for one list of an issuer and stores it as tagFeed for getTagFeed.
     * Its one block may load further pages.
     */
    public static void createTagFeed(String issuer, String listId, String title) {
        String[] paramKeys = new String[]{"issuer", "lists"};
        String[] paramValues = new String[]{issuer, listId};

        Block block = new Block();
        // Example: issuer "abc" and list "42" give "tagabc42", which also becomes the feed id.
        block.setComplexId("tag" + issuer + listId);
        block.setSectionId("tag");
        block.setFeedId(issuer);
        block.setId(listId);
        block.setTitle(title);
        block.setContentType("articles");
        block.setNextPageAllowed(true);
        block.setUrlQueryArgs(new UrlQueryArgs(paramKeys, paramValues));

        Feed feed = new Feed();
        ArrayList<Block> blocks = new ArrayList<Block>();
        blocks.add(block);
        feed.setBlocks(blocks);
        feed.setTitle(title);
        feed.setId(block.getComplexId());

        synchronized (lock) {
            tagFeed = feed;
        }
    }
    public static void setReloadPending(boolean reloadPending) {
        synchronized (lock) {
            // Written under the lock, so it cannot change between fetchHandshake's check and its
            // install.
            HandshakeManager.reloadPending = reloadPending;
        }
    }

    public static String getIssuer() {
        // Reads without the lock or a null check, so it needs a loaded handshake.
        return currentHandshake.getIssuer();
    }

    // ---- Names under which the callers of the reader4 copy (ru.belrolia.reader4.HandshakeManager,
    // left out as this class's duplicate) reach the same handshake.

    public static boolean isHandshakeLoaded() {
        // Same result as hasHandshake.
        return hasHandshake();
    }

    public static void setForceRefresh(boolean forceRefresh) {
        // True makes the next fetchHandshake install its result without comparing.
        setReloadPending(forceRefresh);
    }

    public static void loadHandshakeFromCache() {
        loadSavedHandshake();
    }

    public static FeedSectionHolder findFeedWithSection(String feedId) {
        return findFeedLocation(feedId);
    }

    public static Feed buildSearchFeed(String searchQuery) {
        return createSearchFeed(searchQuery);
    }

    public static String getRecommendationService() {
        return getRecommendationsService();
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<Feed> getPromoFeeds() {
        // getPromotableFeeds returns a raw list that holds only Feed objects, so this cast is
        // sound.
        return getPromotableFeeds();
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<Feed> getAllCustomizableFeeds() {
        return getCustomizableFeeds();
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<Section> getSections() {
        // getCopiedSections adds only Section objects. It also needs a loaded handshake with
        // sections.
        return getCopiedSections();
    }

    public static Feed getFeedByBlockId(String blockId) {
        // blockId must be a complex id in the prepareHandshake form, not a bare block id.
        return getFeedByComplexId(blockId);
    }

    public static boolean isArticleFeedCellTrackingEnabled2() {
        synchronized (lock) {
            // Gives false when there is no handshake or no extra.
            return currentHandshake != null && currentHandshake.getExtra() != null && currentHandshake.getExtra().isArticleFeedCellTrackingEnabled();
        }
    }

    /** A copy of the Relap settings of the handshake's extra, or null. */
    public static RelapInfo getRelapInfo() {
        synchronized (lock) {
            if (currentHandshake == null || currentHandshake.getExtra() == null || currentHandshake.getExtra().getRelap() == null) {
                return null;
            }
            // Unlike getSelfUpdateInfo, an exception from ObjectCopier.copy is not caught here.
            return ObjectCopier.copy(currentHandshake.getExtra().getRelap());
        }
    }

    /** Copies of the feeds that the home-screen widget may show (isWidgetable, with an id and a title). */
    public static ArrayList<Feed> getWidgetableFeeds() {
        // No section is excluded, "watch" included, and blocks are not required. Each feed is
        // rebuilt through JSON, and an empty JSON drops it.
        ArrayList<Feed> feeds = new ArrayList<>();
        synchronized (lock) {
            if (currentHandshake != null && currentHandshake.getSections() != null) {
                for (Section section : currentHandshake.getSections()) {
                    if (section.getFeeds() == null) continue;
                    for (Feed feed : section.getFeeds()) {
                        if (!feed.isWidgetable() || isMagickFeed(feed.getId()) || TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) continue;
                        String json = JsonUtils.toJson(feed);
                        if (!TextUtils.isEmpty(json)) feeds.add(JsonUtils.fromJson(json, Feed.class));
                    }
                }
            }
        }
        return feeds;
    }

    public static String sourceUrl(int sourceKey) {
        // Same as getSourceUrl, as are getSource and getServerUrl.
        return getSourceUrl(sourceKey);
    }

    public static String getSource(int sourceKey) {
        return getSourceUrl(sourceKey);
    }

    public static String getServerUrl(int sourceKey) {
        return getSourceUrl(sourceKey);
    }

    /** The app family the handshake is asked for with ("family" of the request). */
    public static String getHsFamily() {
        // Same value that buildSignedUrl writes into queryValues[0].
        return getSigningSecret();
    }

    // ---- The navigation menu that buildMainMenu makes: top-level feeds and titled sections of feeds.

    public static class MainMenu {
        /**
         * Raw list that mixes FeedMenuItem and SectionMenuItem in handshake order. buildMainMenu
         * passes its own list here and fills it after construction.
         */
        public final ArrayList items;

        public MainMenu(ArrayList items) {
            this.items = items;
        }
    }

    /** One feed row; menu is the row's colours from the feed's style, url set for a web feed. */
    public static class FeedMenuItem {
        public final ru.belrolia.reader4.data.Feed feed;
        /**
         * Set only when the feed's style has a menu background.
         */
        public ru.belrolia.reader4.data.hs.Background menu;
        /**
         * Set only by addUrlFeedMenu. It stays null for article feeds from buildMainMenu.
         */
        public String url;

        public FeedMenuItem(ru.belrolia.reader4.data.Feed feed) {
            this.feed = feed;
        }

        public void setMenu(ru.belrolia.reader4.data.hs.Background menu) {
            this.menu = menu;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class SectionHeader {
        public final String id;
        public final String title;
        /**
         * buildMainMenu always passes null.
         */
        public final String subtitle;

        public SectionHeader(String id, String title, String subtitle) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /** A titled group of feed rows; expanded is kept in the KV store under expandedKey. */
    public static class SectionMenuItem {
        public final String id;
        public final String expandedKey;
        /**
         * Read once, when the menu is built. Nothing in this class writes it back.
         */
        public final boolean expanded;
        public final SectionHeader header;
        /**
         * Filled by buildMainMenu. A group is added to the menu only when it has at least one row.
         */
        public final ArrayList<FeedMenuItem> feeds = new ArrayList<>();

        public SectionMenuItem(String id, String expandedKey, boolean expanded, SectionHeader header) {
            this.id = id;
            this.expandedKey = expandedKey;
            this.expanded = expanded;
            this.header = header;
        }

        public void addFeed(FeedMenuItem item) {
            feeds.add(item);
        }

        public boolean hasFeeds() {
            return !feeds.isEmpty();
        }
    }
}
