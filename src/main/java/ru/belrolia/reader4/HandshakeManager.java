/*
 * Keeps one parsed handshake configuration in a static field guarded by a single lock, fetches it
 * from the network, caches it in app preferences as a Base64-serialized string, and answers many
 * queries about its sections, feeds, blocks and extras. fetchHandshake downloads and parses the
 * JSON with Gson, and prepareHandshake stamps ids and paging flags onto blocks. The result is then
 * either installed as the current handshake or stored aside as a pending one.
 * loadHandshakeFromCache restores the saved copy, and scheduleHandshakeRefresh runs a throttled,
 * delayed fetch. Query methods share filters: they skip the "watch" section, ids containing
 * "magick", empty ids or titles, and feeds without an "articles" block. They return copies made by
 * a serialize/deserialize round trip, so callers never hold the shared objects.
 */
package ru.belrolia.reader4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import com.ArticleEntry;
import com.ArticleGroup;
import com.Base64Serializer;
import com.ErrorLogger;
import com.FeedSectionHolder;
import com.FeedWidgetTask;
import com.FlexibleItem2;
import com.HandshakeUpdatedEvent;
import com.NonNull3;
import com.Nullable2;
import com.PublicApi;
import com.SectionMenuInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.general.UrlQueryArgs;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.hs.GdprInfo;
import ru.belrolia.reader4.data.hs.Handshake;
import ru.belrolia.reader4.data.hs.RelapInfo;
import ru.belrolia.reader4.data.hs.Section;
import ru.belrolia.reader4.data.menu.MenuInfoBundle;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.parse.UrlQueryArgsDeserializer;
import ru.belrolia.reader4.util.WorkerExecutors;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader5.util.DataUtils;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
public class HandshakeManager {
    private HandshakeManager() {

    }
    /**
     * Null until a cache load, saveHandshake or fetchHandshake installs one; every read and write
     * below takes the lock first.
     */
    private static Handshake handshake;
    /**
     * Synthetic feed built by createTagFeed and read by getTagFeed; it is not part of the
     * handshake, so handshake lookups such as getFeedByBlockId never find it.
     */
    private static Feed tagFeed;

    /**
     * Posts to the main-thread handler, so listeners run on the main thread;
     * loadHandshakeFromCache posts this after it installs the cached handshake.
     */
    private static void postHandshakeEvent() {
        ReaderApp.getInstance2().getMainHandler().post(new HandshakeUpdatedEvent());
    }

    @PublicApi
    public static boolean isHandshakeLoaded() {
        // Read under the lock because background fetches replace the field from other threads.
        synchronized (lock) {
            return (handshake != null);
        }
    }

    @PublicApi
    public static void clearHandshake() {
        // Removes the cached handshake string, the last-success timestamp and the pending "new_hs"
        // copy, then commits them all at once. With the timestamp gone, the next
        // scheduleHandshakeRefresh reads 0 and is not throttled.
        ApiEngineHelper.getInstance().removeStringValue(String.valueOf(-1437692969));
        ApiEngineHelper.getInstance().removeLongValue(String.valueOf(746430218));
        ApiEngineHelper.getInstance().removeStringValue("new_hs");
        ApiEngineHelper.getInstance().commitDutyValues();
        synchronized (lock) {
            // Cleared only after the stored values are gone, so a concurrent reader sees either
            // the old handshake or nothing at all.
            handshake = null;
        }
    }
    
    /**
     * When true, the next fetchHandshake installs the downloaded handshake even if one is already
     * loaded, instead of comparing the two.
     */
    public static void setForceRefresh(boolean forceRefresh){
    	synchronized (lock) {
            HandshakeManager.forceRefresh = forceRefresh;
        }
    }

    /**
     * Always returns true; it does not look at the handshake.
     */
    @PublicApi
    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * Guards handshake, tagFeed, loadInProgress and the forceRefresh writes made through
     * setForceRefresh.
     */
    private static final Object lock = new Object();

    private static final String apostropheChar = "\u02BB";
    
    private static final String URL_KEY = "url";
    
	/**
	 * Parallel to appInfoValues: the key at index i pairs with the value at index i when
	 * getPreparedUrl builds the handshake URL.
	 */
	private static final String[] appInfoKeys = {
        "family",
        "platform",
        "version",
        "edition"
	};
	
	/**
	 * The version name is computed once, when the class loads. Index 0 and index 3 are overwritten
	 * in place by the fetch methods before each request.
	 */
	private static final String[] appInfoValues = {
        "rian",
        "android",
        AppUtils.getVersionName(ReaderApp.getInstance2()),
        "ru-ru"
	};

    /**
     * Returns copies of feeds from sections flagged customizable that have an id and a title. Each
     * feed needs an id and a title, must not be a "magick" feed, and needs at least one block
     * whose content type is "articles". Returns an empty list when no handshake is loaded.
     */
    @NonNull3
    @PublicApi
    public static ArrayList<Feed> getCustomizableFeeds(){
        ArrayList<Feed> feeds = new ArrayList<Feed>();
        synchronized (lock) {
            if (handshake != null)
            {
                if (handshake.getSections() != null ) {
                    for (Section section : handshake.getSections()) {
                        if(section.getFeeds() != null && section.isCustomizable() &&
                        !TextUtils.isEmpty(section.getId()) && !TextUtils.isEmpty(section.getTitle())) {
                            for (Feed feed : section.getFeeds()) {
                                if (!TextUtils.isEmpty(feed.getId()) && !TextUtils.isEmpty(feed.getTitle())
                                        && !isMagickFeed(feed.getId())) {
                                    if(feed.getBlocks() != null && ! feed.getBlocks().isEmpty()) {
                                        boolean validFeed = false;
                                        for (Block block : feed.getBlocks()) {
                                            // One "articles" block is enough to accept the feed;
                                            // the other blocks do not matter.
                                            if ("articles".equalsIgnoreCase(block.getContentType())) {
                                                validFeed = true;
                                            }
                                        }
                                        if( validFeed ) {
                                            // The round trip produces an independent copy; a feed
                                            // whose serialization comes back empty is silently
                                            // left out.
                                            String feedStr = Base64Serializer.serialize(feed);
                                            if (!TextUtils.isEmpty(feedStr)) {
                                                Feed feedCopy = Base64Serializer.deserialize(feedStr, Feed.class);
                                                feeds.add(feedCopy);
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
     * Case-sensitive substring test, so "daily_magick" matches and "Magick" does not; a null id is
     * never magick.
     */
    private static boolean isMagickFeed(@Nullable2 String feedId)
    {
        return feedId != null && feedId.contains("magick");
    }

    @NonNull3
    @PublicApi
    public static ArrayList<Feed> getMainFeeds() {
        ArrayList<Feed> feeds = new ArrayList<Feed>();
        // With the setting at 1 the "daynews" feed is hidden; with any other value the "main" feed
        // is hidden. For example, ordered=true keeps "main" and drops "daynews".
        boolean ordered = (ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1);
        synchronized (lock) {
            if (handshake != null)
            {
                if (handshake.getSections() != null ) {
                    for (Section section : handshake.getSections()) {
                        // Takes every titled section except "watch", whether or not it is
                        // customizable.
                        if(section.getFeeds() != null && !"watch".equalsIgnoreCase(section.getId()) &&
	                            !TextUtils.isEmpty(section.getId()) && !TextUtils.isEmpty(section.getTitle())) {
                            for (Feed feed : section.getFeeds()) {
                                // Exclusions are checked before the block test, so a hidden feed
                                // is skipped even when it has article blocks.
                                if (isMagickFeed(feed.getId()) ||
                                        (ordered && "daynews".equalsIgnoreCase(feed.getId())) ||
		                        	(!ordered && "main".equalsIgnoreCase(feed.getId()))) {
                                    continue;
                                }
                                if(feed.getBlocks() != null && ! feed.getBlocks().isEmpty() &&
	                        	!TextUtils.isEmpty(feed.getId()) && !TextUtils.isEmpty(feed.getTitle())) {
                                    boolean validFeed = false;
                                    for (Block block : feed.getBlocks()) {
                                        if ("articles".equalsIgnoreCase(block.getContentType())) {
                                            validFeed = true;
                                        }
                                    }
                                    if( validFeed ) {
                                        String feedStr = Base64Serializer.serialize(feed);
                                        if (!TextUtils.isEmpty(feedStr)) {
                                            Feed feedCopy = Base64Serializer.deserialize(feedStr, Feed.class);
                                            feeds.add(feedCopy);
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
     * Must run off the main thread. It restores the handshake saved by saveHandshake or
     * fetchHandshake without any network access, and it does not run prepareHandshake again,
     * because the saved form was prepared before it was stored.
     */
    @WorkerThread
    public static void loadHandshakeFromCache() {
        WorkerExecutors.INSTANCE.assertNotMainThread();
        String handshakeStr = ApiEngineHelper.getInstance().getStringValue(String.valueOf(-1437692969),"");
        // With nothing cached, the in-memory handshake is left as it is.
        if (TextUtils.isEmpty(handshakeStr)) {
            // trash without data
        } else {
            Handshake hs;
            try {
                hs = Base64Serializer.deserialize(handshakeStr, Handshake.class);
            } catch (Exception e) {
                ApiEngineHelper.getInstance().removeStringValue(String.valueOf(-1437692969));
                ApiEngineHelper.getInstance().commitStringDutyValues();
                return;
            }
            synchronized (lock) {
                // The parsed object is built outside the lock, and only the assignment is
                // synchronized.
                handshake = hs;
            }
            postHandshakeEvent();
        }
    }
    
    /**
     * Appends each key that does not already occur among the current names (case-insensitive),
     * with its value; existing names keep their current values. For example, current {issuer=a}
     * with keys {issuer, lists} and values {b, 7} gives {issuer=a, lists=7}. Returns null when the
     * key and value arrays differ in length or are empty.
     */
    private static UrlQueryArgs mergeQueryArgs(@NonNull3 UrlQueryArgs current,
    		@NonNull3 String[] keys, @NonNull3 String[] values) {
    	
		if ((keys.length != values.length) || values.length == 0) {
			return null;
		}
		
		ArrayList<String> names = new ArrayList<String>(Arrays.asList(current.getNames()));
		ArrayList<String> vals = new ArrayList<String>(Arrays.asList(current.getValues()));
		
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			boolean found = false;
			for (String name: names) {
				if (name.equalsIgnoreCase(key)) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				names.add(key);
				vals.add(values[i]);
			}
		}
		return new UrlQueryArgs(names.toArray(new String[0]), vals.toArray(new String[0]));
	}

    /**
     * Collects promotable feeds whose banner the user has not dismissed. A feed with a url is
     * accepted on that alone; otherwise it must pass the usual id, title and "articles"-block
     * checks.
     */
    public static ArrayList<Feed> getPromoFeeds() {
        ArrayList<Feed> feeds = new ArrayList<Feed>();
        boolean ordered = (ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1);
        synchronized (lock) {
            if (handshake != null)
            {
                if (handshake.getSections() != null ) {
                    for (Section section : handshake.getSections()) {
                        // Unlike getMainFeeds, a section without a title is still searched here.
                        if(section.getFeeds() != null && !"watch".equalsIgnoreCase(section.getId()) &&
                        !TextUtils.isEmpty(section.getId())) {
                            for (Feed feed : section.getFeeds()) {
                                if (isMagickFeed(feed.getId())) {
                                    continue;
                                }
                                if( feed.isIsPromotable() ) {
                                    boolean promoClosed = false;
                                    // Dismissal is stored per feed: the key is the fixed prefix
                                    // followed by the feed id, and it defaults to not dismissed.
                                    promoClosed = ApiEngineHelper.getInstance().getBooleanValue(
                                            "PROMO_FEED_BANNER_CLOSE_CLICKED" + feed.getId(), false);
                                    if( promoClosed ) {
                                        continue;
                                    }
                                    // URL feeds skip the block and title checks, because their
                                    // content is the url rather than article blocks.
                                    if(!TextUtils.isEmpty(feed.getUrl()))
                                    {
                                        String feedStr = Base64Serializer.serialize(feed);
                                        if (!TextUtils.isEmpty(feedStr)) {
                                            Feed feedCopy = Base64Serializer.deserialize(feedStr, Feed.class);
                                            feeds.add(feedCopy);
                                        }
                                    }
                                    else if(feed.getBlocks() != null && ! feed.getBlocks().isEmpty() &&
                        			!TextUtils.isEmpty(feed.getId()) && !TextUtils.isEmpty(feed.getTitle())) {
                                        boolean validFeed = false;
                                        for (Block block : feed.getBlocks()) {
                                            if ("articles".equalsIgnoreCase(block.getContentType())) {
                                                validFeed = true;
                                            }
                                        }
                                        if( validFeed ) {
                                            String feedStr = Base64Serializer.serialize(feed);
                                            if (!TextUtils.isEmpty(feedStr)) {
                                                Feed feedCopy = Base64Serializer.deserialize(feedStr, Feed.class);
                                                feeds.add(feedCopy);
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
     * Returns the lifecycle announcement from the handshake extras, or the bundled default string
     * when that is empty or missing. If even the resource lookup throws, an empty string is
     * returned, so the result is never null.
     */
    @NonNull3
	@PublicApi
	public static String getAnnouncement2(@NonNull3 Context context) {
		String result = "";
		
		synchronized (lock) {
			if (handshake != null && handshake.getExtra() != null) {
				if (handshake.getExtra().getAppLifeCycle() != null) {
					result = handshake.getExtra().getAppLifeCycle().getAnnouncement();
				}
			}
		}

        // The resource fallback runs after the lock is released, so resource access never happens
        // while the lock is held.
        if( TextUtils.isEmpty(result) ) {
            result = "";
            try {
                result = context.getResources().getString(R.string.default_announcement);
            } catch (Exception e) {
            }
        }
		
		return result;
	}
	
	/**
	 * Mutates a freshly parsed handshake before it is published, which is why no lock is taken. It
	 * fills in complex ids, section and feed ids and the paging flag on blocks, and it marks the
	 * "main" feed title. Skipped sections and feeds keep their blocks unannotated.
	 */
	private static void prepareHandshake(@NonNull3 Handshake handshake) {
		List<Section> sections = handshake.getSections();
		
		if (sections == null) {
			return;
		}
		
		for (Section section: sections) {
			if (section == null || section.getFeeds() == null) {
				continue;
			}

            // The "watch" section gets no block annotations, matching the query methods that
            // ignore it.
            if("watch".equalsIgnoreCase(section.getId()))
            {
                continue;
            }

            if(TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getTitle())) {
				continue;
			}
			
			for (Feed feed: section.getFeeds()) {
				if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
					continue;
				}
				
				if (feed.getBlocks() == null || feed.getBlocks().isEmpty()) {
					continue;
				}

                // A case-insensitive equality test: "Main" and "MAIN" also get the marker.
                if( "main".compareToIgnoreCase(feed.getId())==0 )
                {
                    // the main feed title gets a trailing zero-width space
                    String feedTitle = feed.getTitle();
                    // Runs once per download, and the stored copy already carries the marker, so
                    // cached handshakes are not marked twice.
                    feedTitle += "\u200b";
                    feed.setTitle(feedTitle);
                }

				// Ends up as the last block in the feed that has both non-empty query-arg names
				// and values. For blocks A(args), B(args), C(no args), only B gets paging enabled.
				Block toFocus = null;
                
                for (Block block: feed.getBlocks()) {
	                // A block without an id gets no complex id and can never be the one given
	                // paging.
	                if(TextUtils.isEmpty(block.getId()))
	                {
	                	continue;
	                }
                	
	                // Plain concatenation with no separator: section "news", feed "main" and block
	                // "top" give "newsmaintop", the value getFeedByBlockId matches against.
	                block.setComplexId(section.getId() + feed.getId() + block.getId());
	                block.setSectionId(section.getId());
	                block.setFeedId(feed.getId());
                    
                    if (block.getDataUrlQueryArgs() != null &&
                    		block.getDataUrlQueryArgs().getNames() != null &&
                    		block.getDataUrlQueryArgs().getNames().length != 0 &&
                    		block.getDataUrlQueryArgs().getValues() != null &&
                    		block.getDataUrlQueryArgs().getValues().length != 0) {
                    	toFocus = block;
                    }
                }

                if (toFocus != null) {
                	toFocus.setNextPageAllowed(true);
                }
            }
		}
	}

    /**
     * Returns a copy of the first valid feed marked default. If no such feed exists, it returns a
     * copy of the first valid feed found, and null when no feed is valid. Valid means: not in
     * "watch", a titled section, not magick, non-empty blocks, an id and a title, and at least one
     * "articles" block.
     */
    @Nullable2
    public static Feed getDefaultFeed()
    {
        Feed resultFeed = null;
        Feed anyFeed = null;
        synchronized (lock) {
            if (handshake != null && handshake.getSections() != null) {
                for (Section section : handshake.getSections()) {
                    // Stops scanning further sections once the default feed has been found inside
                    // the inner loop.
                    if (resultFeed != null) {
                        break;
                    }
                    if (section.getFeeds() == null) {
                        continue;
                    }

                    if ("watch".equalsIgnoreCase(section.getId())) {
                        continue;
                    }

                    if (TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getTitle())) {
                        continue;
                    }

                    for (Feed feed : section.getFeeds()) {
                        if (isMagickFeed(feed.getId())) {
                            continue;
                        }

                        if (feed.getBlocks() == null || feed.getBlocks().isEmpty()) {
                            continue;
                        }

                        if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                            continue;
                        }

                        boolean validFeed = false;
                        for (Block block : feed.getBlocks()) {
                            if (validFeed) {
                                break;
                            }
                            if (!"articles".equalsIgnoreCase(block.getContentType())) {
                                continue;
                            }
                            validFeed = true;
                        }

                        if (validFeed) {
                            // Only the first valid feed is kept as the fallback. If its
                            // serialization fails, the feed is skipped entirely, including the
                            // default check below.
                            if( anyFeed == null ) {
                                String feedStr = Base64Serializer.serialize(feed);
                                if (!TextUtils.isEmpty(feedStr)) {
                                    anyFeed = Base64Serializer.deserialize(feedStr, Feed.class);
                                }
                                else
                                {
                                    continue;
                                }
                            }
                        } else {
                            continue;
                        }

                        // Stops at the first default feed whose copy succeeds; a later default
                        // feed is never considered.
                        if(feed.isDefault()) {
                            String feedStr = Base64Serializer.serialize(feed);
                            if (!TextUtils.isEmpty(feedStr)) {
                                resultFeed = Base64Serializer.deserialize(feedStr, Feed.class);
                                break; // reveal of main feed stop any further actions
                            }
                        }
                    }
                }
            }
        }
        // Fallback: for sections [A(valid, not default), B(valid, default)] the result is B;
        // without B it is A.
        if( resultFeed == null && anyFeed != null)
        {
            resultFeed = anyFeed;
        }
        return resultFeed;
    }


    /**
     * Queues a FeedWidgetTask on the executor named "hs-feed-widget" and returns at once, without
     * waiting for the task or reporting back.
     */
    public static void fetchFeedWidget(@NonNull3 String feedId, @NonNull3 String widgetId, @NonNull3 String widgetHeight) {
        final String taskName = "hs-feed-widget";

        // Using one named executor for every call lets widget tasks share that executor instead of
        // starting their own threads.
        ReaderApp.getInstance2().getNamedExecutor(taskName).execute(
                new FeedWidgetTask(feedId, widgetId, widgetHeight));
    }


    /**
     * Returns the pubid from the recommendations extras, or null when any link in the chain is
     * missing or the value is empty.
     */
    @Nullable2
    @PublicApi
    public static String getEngageyaPubId() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null &&
                    handshake.getExtra().getRecommendations().getEngageya() != null &&
                    !TextUtils.isEmpty(handshake.getExtra().getRecommendations().getEngageya().getPubid()))
                return handshake.getExtra().getRecommendations().getEngageya().getPubid();
        }
        return null;
    }

    /**
     * Installs a handshake given by the caller as is, without running prepareHandshake. The
     * success timestamp is written first. If serialization returns empty, the in-memory handshake
     * is still replaced but the cache keeps its old value.
     */
    public static void saveHandshake(@NonNull3 Handshake handshake) {
        // safe value for successful load
        ApiEngineHelper.getInstance().putLongValue(
                String.valueOf(746430218),
                System.currentTimeMillis());
        ApiEngineHelper.getInstance().commitLongDutyValues();
        synchronized (lock) {
            String hsStr = Base64Serializer.serialize(handshake);
            if (!TextUtils.isEmpty(hsStr)) {
                ApiEngineHelper.getInstance().putStringValue(
                        String.valueOf(-1437692969),
                        hsStr);
                ApiEngineHelper.getInstance().commitStringDutyValues();
            }
            HandshakeManager.handshake = handshake;
        }
    }

    /**
     * Same lookup chain as getEngageyaPubId, but returns the webid; null when any link is missing
     * or the value is empty.
     */
    @Nullable2
    @PublicApi
    public static String getEngageyaWebId() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null &&
                    handshake.getExtra().getRecommendations().getEngageya() != null &&
                    !TextUtils.isEmpty(handshake.getExtra().getRecommendations().getEngageya().getWebid()))
                return handshake.getExtra().getRecommendations().getEngageya().getWebid();
        }
        return null;
    }

    /**
     * Set by scheduleHandshakeRefresh when it queues a fetch, and by fetchHandshake when it
     * starts; fetchHandshake clears it on every return path. While it is true,
     * scheduleHandshakeRefresh does nothing.
     */
    private static boolean loadInProgress = false;
    /**
     * Public and volatile, so it can be read without the lock; nothing shown here resets it after
     * a fetch.
     */
    public static volatile boolean forceRefresh = false;

    /**
     * Must run off the main thread. Returns null when a handshake was parsed, whether it was
     * installed, unchanged or stored aside. Returns an empty string when the request gave no body,
     * and a localized message when no URL could be built or the body could not be parsed.
     */
    @SuppressLint({"ApplySharedPref"})
    @WorkerThread
    public static String fetchHandshake() {
        WorkerExecutors.INSTANCE.assertNotMainThread();
        synchronized (lock) {
            loadInProgress = true;
        }
        String result = "";
        
        Handshake newHandshake = null;
        
        // Written into the shared static array, so the override also applies to every later
        // request built from it.
        appInfoValues[0] = "rian2020";
        String urlStr = ApiEngineHelper.getInstance().getPreparedUrl(
        		"https://mobileapi.newsfeed.example/handshake", appInfoKeys, appInfoValues);
        
        // loadInProgress is cleared before this early return, so a later refresh is not blocked.
        if (TextUtils.isEmpty(urlStr)) {
            synchronized (lock) {
                loadInProgress = false;
            }
            return ReaderApp.getInstance2().getResources().getString(R.string.hs_err_desc_no_url);
        }

        RequestResult requestResult = NetworkWrapper.getNetworkResult(
        		urlStr, ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2()), null);

        if(requestResult != null && !TextUtils.isEmpty(requestResult.result))
        {
            // The custom deserializer handles UrlQueryArgs; pretty printing affects only output
            // and does not change how the body is parsed.
            Gson gson = new GsonBuilder().setPrettyPrinting()
                      .registerTypeAdapter(UrlQueryArgs.class, new UrlQueryArgsDeserializer())
                    .create();
                try {
                    // Any parse exception is swallowed, which leaves newHandshake null and leads
                    // to the parse-error message below.
                    newHandshake = gson.fromJson(requestResult.result, Handshake.class);
                } catch (Exception e) {
                }
            if( newHandshake == null )
            {
                synchronized (lock) {
                    loadInProgress = false;
                }

                result = ReaderApp.getInstance2().getResources().getString(R.string.hs_err_desc_parse);

                return result;
            }
            // Prepared before the comparison, so the equals check below compares two prepared
            // handshakes, because the current one was also prepared before it was installed.
            prepareHandshake(newHandshake);
            
            // safe value for successful load
            ApiEngineHelper.getInstance().putLongValue(
                    String.valueOf(746430218),
                    System.currentTimeMillis());
            ApiEngineHelper.getInstance().commitLongDutyValues();

            boolean doUpdate = true;

            synchronized (lock) {
                // Three outcomes: if nothing is loaded or forceRefresh is set, the new handshake
                // is cached and installed. If it is equal by Handshake.equals, nothing happens. If
                // it differs, doUpdate stays true and the copy is stored aside below, while the
                // in-memory handshake stays the same.
                if( handshake != null && !forceRefresh ) {
                    if( newHandshake.equals(handshake) ) {
                        doUpdate = false;
                    }
                } else {
                    String hsStr = Base64Serializer.serialize(newHandshake);
                    if (!TextUtils.isEmpty(hsStr)) {
                        ApiEngineHelper.getInstance().putStringValue(
                                String.valueOf(-1437692969),
                                hsStr);
                        ApiEngineHelper.getInstance().commitStringDutyValues();
                    }
                    handshake = newHandshake;
                    doUpdate = false;
                }
            }
	            
            // a changed handshake is stored aside instead of replacing the current one
            if( doUpdate ) {
                // Written outside the lock under the "new_hs" key, which clearHandshake removes;
                // nothing in this class reads it back.
                ApiEngineHelper.getInstance().putStringValue("new_hs",
                        Base64Serializer.serialize(newHandshake));
                ApiEngineHelper.getInstance().commitStringDutyValues();
            }
            synchronized (lock) {
                loadInProgress = false;
            }
            // Null signals success to the caller, as opposed to the error strings.
            result = null;
        } else {
            synchronized (lock) {
                loadInProgress = false;
            }

            // An empty string means the request failed or returned an empty body, as opposed to
            // the message returned for a parse failure.
            result = "";
        }
		
		return result;
	}

    @Nullable2
    @PublicApi
    public static String getEngageyaWid() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null &&
                    handshake.getExtra().getRecommendations().getEngageya() != null &&
                    !TextUtils.isEmpty(handshake.getExtra().getRecommendations().getEngageya().getWid()))
                return handshake.getExtra().getRecommendations().getEngageya().getWid();
        }
        return null;
    }
	
	/**
	 * Throttles and delays a fetch. If the last successful parse was under 60000 ms (one minute)
	 * ago, it returns; for example, 30 s ago returns and 90 s ago proceeds. It also returns when a
	 * load is already in progress. Otherwise it marks a load in progress and runs fetchHandshake
	 * on a timer thread after 20000 ms (20 s).
	 */
	@PublicApi
	public static void scheduleHandshakeRefresh() {
        long lastDate = ApiEngineHelper.getInstance().getLongValue(
                String.valueOf(746430218),
                0L);
        // With no stored timestamp the default 0 makes the difference huge, so the first refresh
        // always passes this check.
        if(((System.currentTimeMillis() - lastDate)>60000L) == false)
        {
            return;
        }
        synchronized (lock) {
			if (loadInProgress) {
				return;
			}
			// Set with the check, so calls made during the 20 s wait return early;
			// fetchHandshake clears the flag when it finishes.
			loadInProgress = true;
		}
		
		// Each call creates its own Timer, and that timer's thread runs the delayed fetch.
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				try {
					HandshakeManager.fetchHandshake();
				} finally {
					timer.cancel();
				}
			}
		};
		
		// set up delayed synchronization
		timer.schedule(timerTask, 20000L);
	}

    /**
     * Finds the feed owning a block whose complex id equals blockId, ignoring case, and returns a
     * copy, or null. Complex ids exist only on blocks that prepareHandshake annotated.
     */
    @Nullable2
    @PublicApi
    public static Feed getFeedByBlockId(@NonNull3 String blockId) {
        synchronized (lock) {
            Feed result = null;
            if (handshake != null && handshake.getSections() != null) {
            	for (Section section : handshake.getSections()) {
                    if (section.getFeeds() == null) {
                        continue;
                    }
            		// Checked at the top of each section and each feed, so the search ends soon
            		// after the first match.
            		if (result != null) {
            			break;
            		}
                    for (Feed feed : section.getFeeds()) {
                        if (feed.getBlocks() == null || feed.getBlocks().isEmpty() ) {
                            continue;
                        }
                        if (result != null) {
                            break;
                        }
                        for (Block block : feed.getBlocks()) {
                    		if (blockId.equalsIgnoreCase(block.getComplexId())) {
                                String feedStr = Base64Serializer.serialize(feed);
                                if (!TextUtils.isEmpty(feedStr)) {
                                    result = Base64Serializer.deserialize(feedStr, Feed.class);
                                    break;
                                }
                    		}
                    	}
                    }
            	}
            }
            return result;
        }
    }

    /**
     * Returns a copy of the first feed in any section whose id matches, ignoring case. If a feed's
     * serialization comes back empty, the search goes on to later feeds.
     */
    @Nullable2
    @PublicApi
    public static Feed getFeedById(@NonNull3 String feedId) {
        synchronized (lock) {
            Feed result = null;
            if (handshake != null && handshake.getSections() != null) {
                for (Section section : handshake.getSections()) {
                    if (section.getFeeds() == null) {
                        continue;
                    }
                    if (result != null) {
                        break;
                    }
                    for (Feed feed : section.getFeeds()) {
                        if (feedId.equalsIgnoreCase(feed.getId())) {
                            String feedStr = Base64Serializer.serialize(feed);
                            if (!TextUtils.isEmpty(feedStr)) {
                                result = Base64Serializer.deserialize(feedStr, Feed.class);
                                break;
                            }
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * Builds a one-block "articles" feed with paging enabled and query args issuer and lists, then
     * replaces any earlier tag feed. For issuer "ria" and list "42", the complex id and the feed
     * id are both "tagria42".
     */
    public static void createTagFeed(@NonNull3 String issuer, @NonNull3 String listId, @NonNull3 String listTitle) {
        String[] values = new String[] {issuer, listId};
        String[] names = new String[] {"issuer", "lists"};
        Block rez = new Block();
        rez.setComplexId("tag"+issuer+ listId);
        rez.setSectionId("tag");
        rez.setFeedId(issuer);
        rez.setId(listId);
        rez.setTitle(listTitle);
        rez.setContentType("articles");
        rez.setNextPageAllowed(true);
        rez.setUrlQueryArgs(new UrlQueryArgs(names, values));
        Feed resFeed = new Feed();
        ArrayList<Block> blocks = new ArrayList<Block>();
        blocks.add(rez);
        resFeed.setBlocks(blocks);
        resFeed.setTitle(listTitle);
        resFeed.setId(rez.getComplexId());
        synchronized (lock) {
            tagFeed = resFeed;
        }
    }

    /**
     * Returns an independent copy of the GDPR info, or null when it is absent or copying fails;
     * the exception is swallowed without logging.
     */
    @Nullable2
    @PublicApi
    public static GdprInfo getGdprInfo2() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null &&
                    handshake.getExtra().getGdprInfo() != null) {
                try {
                    String serializedData = Base64Serializer.serialize(
                            handshake.getExtra().getGdprInfo());
                    if (!TextUtils.isEmpty(serializedData)) {
                        return Base64Serializer.deserialize(serializedData, GdprInfo.class);
                    }
                }
                catch (Exception e)
                {
                    // nothing to do at here
                }
            }
            return null;
        }
    }

    /**
     * Returns a copy only when the tag feed has at least one block; a copy failure is logged and
     * gives null.
     */
    @Nullable2
    public static Feed getTagFeed() {
        synchronized (lock) {
            if( tagFeed != null && tagFeed.getBlocks() != null && !tagFeed.getBlocks().isEmpty() ) {
                try {
                    String serializedData = Base64Serializer.serialize(tagFeed);
                    if (!TextUtils.isEmpty(serializedData)) {
                        return Base64Serializer.deserialize(serializedData, Feed.class);
                    }
                }
                catch (Exception e)
                {
                    ErrorLogger.serialize(e);
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Builds the navigation menu from the handshake. Feeds of the "archive" and "main" sections go
     * into the top-level list. Feeds of other titled sections go under a collapsible group, and an
     * untitled section contributes at most one url item. The returned bundle wraps the same list
     * that is filled here, so items added after construction still appear in it.
     */
    @NonNull3
    @PublicApi
    public static MenuInfoBundle getMenuInfo() {
        ArrayList<FlexibleItem2> feeds = new ArrayList<FlexibleItem2>();
        MenuInfoBundle result = new MenuInfoBundle(feeds);
        
        boolean ordered = (ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1);
        
        synchronized (lock) {
            if (handshake != null)
            {
                List<Section> sections = handshake.getSections();
                if (sections != null) {
                    // discard all other sections
                    for (Section section : sections) {
                        if (section == null || section.getFeeds() == null || 
                        		"watch".equalsIgnoreCase(section.getId()) || TextUtils.isEmpty(section.getId())) {
                            continue;
                        }
                        // An untitled section is treated as a link section: only its first url
                        // feed is shown, and it gets no group.
                        if( TextUtils.isEmpty(section.getTitle()) ) {
                            addUrlFeedMenuItem(feeds, section);
                            continue;
                        }
                        SectionMenuInfo menuInfo = new SectionMenuInfo(section.getId(), section.getTitle(), null);
                        
                        String prefsKey = "PREFIX_MENU" + section.getId();
                        String headerKey = "header_"+section.getId();
                        
                        // The group's expanded state is kept per section under "PREFIX_MENU" plus
                        // the section id; it defaults to expanded.
                        boolean hdrExpanded =
                                ApiEngineHelper.getInstance().getBooleanValue(prefsKey, true);
                        ArticleGroup group = new ArticleGroup(headerKey, prefsKey, hdrExpanded, menuInfo);
                        
                        for (Feed feed : section.getFeeds()) {
                            if (TextUtils.isEmpty(feed.getId())) {
				                continue;
                            }
				            if (TextUtils.isEmpty(feed.getTitle())) {
                                continue;
                            }
                            if (isMagickFeed(feed.getId())) {
                                continue;
                            }
                            if (feed.getBlocks() == null || feed.getBlocks().isEmpty()) {
                                continue;
                            }
                            // 2 hides the feed; optional feeds stay hidden until enabled
                            String menuItemPrefs = "settings_feed_enabled_"+feed.getId();
                            int feedState = ApiEngineHelper.getInstance().getIntValue(menuItemPrefs, 0);
                            // State 2 always hides the feed. An optional feed also stays hidden
                            // while its state is the default 0. For example, an optional feed with
                            // state 1 is shown, and a non-optional feed with state 0 is shown.
                            if (2 == feedState || (feed.isOptional() && feedState == 0)) {
                                continue;
                            }
                            if ((ordered && "daynews".equalsIgnoreCase(feed.getId())) ||
                            		(!ordered && "main".equalsIgnoreCase(feed.getId()))) {
                                continue;
                            }
                            List<Block> blocks = feed.getBlocks();
                            ArrayList<ru.belrolia.reader4.data.Block> discardedByContent =
                                    new ArrayList<ru.belrolia.reader4.data.Block>();
                            // Converts only blocks with an id, content type "articles" and
                            // non-empty query-arg names and values. The paging flag set by
                            // prepareHandshake chooses the constructor variant, and the limit is
                            // passed for both of its limit parameters.
                            for(Block block: blocks) {
                                if (TextUtils.isEmpty(block.getId())) {
                                    continue;
                                }
                                if (!"articles".equalsIgnoreCase(block.getContentType())) {
                                    continue;
                                }
                                if (block.getDataUrlQueryArgs() == null || block.getDataUrlQueryArgs().getNames() == null ||
                                        block.getDataUrlQueryArgs().getNames().length == 0 ) {
                                    continue;
                                }
                                if (block.getDataUrlQueryArgs().getValues() == null ||
                                        block.getDataUrlQueryArgs().getValues().length == 0) {
                                    continue;
                                }
                                if( block.isNextPageAllowed() ) {
                                    discardedByContent.add(new ru.belrolia.reader4.data.Block(block.getId(), block.getTitle(),
                                            block.getLimit(), block.getLimit(), block.getSortBy(), true));
                                }
                                else {
                                    discardedByContent.add(new ru.belrolia.reader4.data.Block(block.getId(), block.getTitle(),
                                            block.getLimit(), block.getLimit(), block.getSortBy()));
                                }
                            }
                            // A feed with no usable block has no menu entry, even though it passed
                            // the checks above.
                            if( discardedByContent.isEmpty() ){
                                continue;
                            }
                            ru.belrolia.reader4.data.Block[] arfBlocks = discardedByContent.toArray(
                                    new ru.belrolia.reader4.data.Block[discardedByContent.size()]);
                            ru.belrolia.reader4.data.Feed infoFeed =
                                    new ru.belrolia.reader4.data.Feed(feed.getId(), feed.getTitle(), arfBlocks);
                            ArticleEntry fAlt = new ArticleEntry(infoFeed);
                            if( feed.getStyle() != null && feed.getStyle().getMenu() != null )
                            {
                                fAlt.setMenuStyle(feed.getStyle().getMenu());
                            }
                            // Feeds of these two sections go straight into the top-level list;
                            // their group stays empty and is dropped below.
                            if("archive".equalsIgnoreCase(section.getId()) || "main".equalsIgnoreCase(section.getId())) {
                                feeds.add(fAlt);
                            }
                            else {
                                group.addItem(fAlt);
                            }
                        }
                        // Groups without items are not added, so empty sections leave no header in
                        // the menu.
                        if (! group.hasItems()) {
				            continue;
                        }
                        feeds.add(group);
                    }
                }
            }
        }
        
        return result;
    }

    /**
     * Appends at most one entry for the section: its first feed with an id and title, not magick,
     * content type "url" and a non-empty url. Does nothing when either argument is null.
     */
    private static void addUrlFeedMenuItem(ArrayList<FlexibleItem2> feeds, Section section)
    {
        if( feeds != null && section != null )
        {
            String prefsKey = "PREFIX_MENU" + section.getId();
            String headerKey = "header_"+section.getId();

            boolean hdrExpanded =
                    ApiEngineHelper.getInstance().getBooleanValue(prefsKey, true);

            // only the first url feed of the section becomes a menu item
            for(Feed f : section.getFeeds())
            {
                // The entry carries no blocks; the url set on it is what the menu item opens.
                if( !TextUtils.isEmpty(f.getId()) && !TextUtils.isEmpty(f.getTitle()) && !isMagickFeed(f.getId())
                		&& "url".equalsIgnoreCase(f.getContentType()) && !TextUtils.isEmpty(f.getUrl())) {
                    ru.belrolia.reader4.data.Feed infoFeed = new ru.belrolia.reader4.data.Feed(f.getId(), f.getTitle(), null);
                    ArticleEntry fAlt = new ArticleEntry(infoFeed);
                    if( f.getStyle() != null && f.getStyle().getMenu() != null )
                    {
                        fAlt.setMenuStyle(f.getStyle().getMenu());
                    }
                    fAlt.setUrl(f.getUrl());
                    feeds.add(fAlt);
                    break;
                }
            }
        }
    }

    /**
     * Makes the same request as fetchHandshake, but for the given edition. It returns the prepared
     * handshake without caching it, installing it or touching the success timestamp. Returns null
     * when no URL can be built, the body is empty or parsing fails.
     */
    @WorkerThread
    @Nullable2
    public static Handshake fetchHandshakeForEdition(@NonNull3 String edition) {
        String urlStr;

        Handshake newHandshake = null;

        appInfoValues[0] = "rian2020";
        // Writes into the shared static array, so later fetchHandshake calls also build their URL
        // with this edition.
        appInfoValues[3] = edition;
        urlStr = ApiEngineHelper.getInstance().getPreparedUrl(
                "https://mobileapi.newsfeed.example/handshake", appInfoKeys, appInfoValues);

        if (TextUtils.isEmpty(urlStr)) {
            synchronized (lock) {
                loadInProgress = false;
            }
            return newHandshake;
        }

        RequestResult requestResult = NetworkWrapper.getNetworkResult(
                urlStr, ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2()), null);

        if(requestResult != null && !TextUtils.isEmpty(requestResult.result))
        {
            Gson gson = new GsonBuilder().setPrettyPrinting()
                    .registerTypeAdapter(UrlQueryArgs.class, new UrlQueryArgsDeserializer())
                    .create();
            try {
                newHandshake = gson.fromJson(requestResult.result, Handshake.class);
            } catch (Exception e) {
            }
            if( newHandshake == null )
            {
                return null;
            }
            prepareHandshake(newHandshake);

            return newHandshake;
        } else {
            synchronized (lock) {
                loadInProgress = false;
            }

            return null;
        }
    }

    /**
     * Returns the service value without an emptiness check, so an empty string can come back as
     * well as null.
     */
    @Nullable2
    @PublicApi
    public static String getRecommendationService() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null &&
                    handshake.getExtra().getRecommendations().getService() != null)
                return handshake.getExtra().getRecommendations().getService();
        }
        return null;
    }

    /**
     * Reports false when no handshake or lifecycle data is loaded, so missing data never marks the
     * app deprecated.
     */
    @PublicApi
    public static boolean isAppDeprecated() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null &&
                    handshake.getExtra().getAppLifeCycle() != null ) {
                return handshake.getExtra().getAppLifeCycle().isDeprecatedApp();
            }
        }
        return false;
    }

    /**
     * Returns an independent copy of the relap info; a copy failure is logged and gives null.
     */
    @Nullable2
    @PublicApi
    public static RelapInfo getRelapInfo() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null &&
                    handshake.getExtra().getRelap() != null) {
                try {
                    String serializedData = Base64Serializer.serialize(
                            handshake.getExtra().getRelap());
                    if (!TextUtils.isEmpty(serializedData)) {
                        return Base64Serializer.deserialize(serializedData, RelapInfo.class);
                    }
                }
                catch (Exception e)
                {
                    ErrorLogger.serialize(e);
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Like isAppDeprecated, this defaults to false without lifecycle data.
     */
    @PublicApi
    public static boolean isAppDiscontinued() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null &&
                    handshake.getExtra().getAppLifeCycle() != null ) {
                return handshake.getExtra().getAppLifeCycle().isDiscontinuedApp();
            }
        }
        return false;
    }

    /**
     * Builds a synthetic search feed. An input of exactly three space-separated tokens starting
     * with "/id" becomes an issuer-and-id lookup: "/id ria 123" gives issuer=ria and id=123.
     * Anything else is a text query whose issuer comes from the search source URL or from the
     * handshake. Returns null for empty input, or for a text query when no handshake issuer is
     * available.
     */
    @Nullable2
    @PublicApi
    public static Feed buildSearchFeed(@Nullable2 String searchQuery) {
        if (TextUtils.isEmpty(searchQuery)) {
            return null;
        }

        String[] values = new String[2];
        String[] names = new String[2];
        Feed resFeed = null;

        String arQueries[] = searchQuery.split(" ");
        // "/id ria" has only two tokens, so it falls through to a plain text search for the
        // literal string.
        if (arQueries.length == 3 && "/id".equalsIgnoreCase(arQueries[0])) {
            resFeed = new Feed();
            names[0] = "issuer";
            values[0] = arQueries[1];
            names[1] = "id";
            values[1] = arQueries[2];
        } else {
            URL requestUrl = null;
            String issuer = null;
            // Token 120 selects the search source in getSourceUrl; a null or malformed value
            // simply leaves requestUrl null.
            String srcUrl = getSourceUrl(120);
            try {
                requestUrl = new URL(srcUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (requestUrl != null) {
                String query = requestUrl.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    String[] parts = query.split("&");
                    if (parts != null && parts.length > 0) {
                        for (String part : parts) {
                            // This is a substring test, so any parameter whose name contains
                            // "issuer" matches. Its value is taken only when the part splits into
                            // exactly two pieces, so "issuer=ria" gives "ria" and "issuer=a=b" is
                            // ignored. When several parts match, the last one wins.
                            if (part.contains("issuer")) {
                                String[] spl = part.split("=");
                                if (spl.length == 2) {
                                    issuer = spl[1];
                                }
                            }
                        }
                    }
                }
            }

            synchronized (lock) {
                // The feed is created only here, so a text search needs a loaded handshake with an
                // issuer even when the URL already supplied one.
                if (handshake != null && !TextUtils.isEmpty(handshake.getIssuer())) {
                    resFeed = new Feed();

                    names[0] = "issuer";
                    if (TextUtils.isEmpty(issuer)) {
                        values[0] = HandshakeManager.handshake.getIssuer();
                    } else {
                        values[0] = issuer;
                    }
                }
            }

            names[1] = "query";
            values[1] = searchQuery;
        }

        // Reached with null only for a text search that found no handshake issuer.
        if (resFeed == null) {
            return null;
        }

        // The complex id follows prepareHandshake's section+feed+block pattern with all three set
        // to "search".
        Block rez = new Block();
        rez.setComplexId("searchsearchsearch");
        rez.setFeedId("search");
        rez.setSectionId("search");
        rez.setId("search");
        rez.setContentType("articles");
        rez.setNextPageAllowed(true);
        rez.setUrlQueryArgs(new UrlQueryArgs(names, values));
        ArrayList<Block> blocks = new ArrayList<Block>();
        blocks.add(rez);
        resFeed.setBlocks(blocks);
        resFeed.setId("search");

        return resFeed;
    }

	@Nullable2
	@PublicApi
	public static FeedSectionHolder findFeedWithSection(@NonNull3 String feedId)
	{
		// A null ignoreSectionId excludes no section, because equalsIgnoreCase(null) is false.
		return findFeedAndSection(feedId, null);
	}
	
	/**
	 * Returns copies of the first feed whose id matches, ignoring case, together with a copy of
	 * its section, skipping the section whose id equals ignoreSectionId. If a feed serializes to
	 * empty, the search continues. Any later copy failure returns null at once instead of
	 * searching further.
	 */
	@Nullable2
	@PublicApi
	public static FeedSectionHolder findFeedAndSection(@NonNull3 String feedId, @Nullable2 String ignoreSectionId)
	{
		FeedSectionHolder holder = null;

        synchronized (lock) {
            if (handshake != null && handshake.getSections() != null) {
            	for (Section section : handshake.getSections()) {
                    if (section.getFeeds() == null) {
                        continue;
                    }
            		if (holder != null) {
            			break;
            		}
            		if( section.getId() != null && section.getId().equalsIgnoreCase(ignoreSectionId))
            			continue;
                    for (Feed feed : section.getFeeds()) {
				        if (feedId.equalsIgnoreCase(feed.getId())) {
				        	String feedStr = Base64Serializer.serialize(feed);
				        	if (!TextUtils.isEmpty(feedStr)) {
                                Feed feedRes = Base64Serializer.deserialize(feedStr, Feed.class);
				        		if (feedRes == null) {
				        			return null;
				        		}
				        		
				        		String sectionStr = Base64Serializer.serialize(section);
				        		if (TextUtils.isEmpty(sectionStr)) {
				        			return null;
				        		}
				        		Section sectionRes = Base64Serializer.deserialize(sectionStr, Section.class);
				        		if (sectionRes == null) {
				        			return null;
				        		}
				        		
					        	holder = new FeedSectionHolder();
					            holder.feed = feedRes;
					            holder.section = sectionRes;
					        } else {
					        	continue;
					        }
				            // Leaves the feed loop after a match; the check at the top of the next
				            // section iteration then ends the section loop.
				            break;
				        }
				    }
            	}
            }
        }
		return holder;
	}

    /**
     * Returns DataUtils deep copies of every section that has feeds, an id and a title. Unlike the
     * feed queries, this keeps the "watch" section and applies no feed-level filtering. Sections
     * whose copy is null are dropped.
     */
    @NonNull3
    @PublicApi
    public static ArrayList<Section> getDeepCopiedSections()
    {
        ArrayList<Section> resultSections = new ArrayList<Section>();

        synchronized (lock) {
            if (handshake != null && handshake.getSections() != null) {
                for (Section section : handshake.getSections()) {
                    if (section.getFeeds() == null) {
                        continue;
                    }

                    if (TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getTitle())) {
                        continue;
                    }

                    Section copyS = DataUtils.deepCopy(section);

                    if (copyS != null) {
                        resultSections.add(copyS);
                    }
                }
            }
        }
        return resultSections;
    }

    /**
     * Maps a numeric token to one source URL of the loaded handshake. Unknown tokens, a missing
     * handshake or missing sources all give null. Tokens 380 to 400 read the nested GDPR source
     * and return null when it is absent.
     */
    @Nullable2
    @PublicApi
    public static String getSourceUrl(int token) {
        synchronized (lock) {
            if( handshake == null || handshake.getSources() == null ) {
                return null;
            }
            switch (token) {
                case 10:
                    return handshake.getSources().getLike();
                case 20:
                    return handshake.getSources().getDislike();
                case 30:
                    return handshake.getSources().getExtra();
                case 80:
                    return handshake.getSources().getTerms();
                case 90:
                    return handshake.getSources().getPrivacy();
                case 70:
                    return handshake.getSources().getAbout();
                case 40:
                    return handshake.getSources().getArticles();
                case 50:
                    return handshake.getSources().getComments();
                case 100:
                    return handshake.getSources().getPolls();
                case 110:
                    return handshake.getSources().getFeedback();
                case 60:
                    return handshake.getSources().getRadio();
                case 120:
                    return handshake.getSources().getSearch();
                case 130:
                    return handshake.getSources().getImages();
                case 140:
                    return handshake.getSources().getGeo();
                case 150:
                    return handshake.getSources().getReactions();
                case 160:
                    return handshake.getSources().getGuess();
                case 170:
                    return handshake.getSources().getImpressum();
                case 180:
                    return handshake.getSources().getUserProfile();
                case 190:
                    return handshake.getSources().getChatMessages();
                case 210:
                    return handshake.getSources().getChatMessageReactions();
                case 220:
                    return handshake.getSources().getChatSocketUrl();
                case 230:
                    return handshake.getSources().getLoginViaEmail();
                case 240:
                    return handshake.getSources().getLoginViaFacebook();
                case 250:
                    return handshake.getSources().getLoginViaVkontakte();
                case 260:
                    return handshake.getSources().getProfileExternalUrl();
                case 270:
                    return handshake.getSources().getRegistrationExternalUrl();
                case 280:
                    return handshake.getSources().getPasswordRecoveryExternalUrl();
                case 290:
                {
                    // An empty or missing value falls back to a built-in address, so token 290 is
                    // never empty while sources are loaded.
                    final String result = handshake.getSources().getOneSignalUrl();
                    if (TextUtils.isEmpty(result)) {
                        return "https://onesignal.com";
                    }
                    return result;
                }
                case 300:
                    return handshake.getSources().getPopularLists();
                case 301:
                    return handshake.getSources().getSearchLists();
                case 320:
                    return handshake.getSources().getInformer();
                case 310:
                    return handshake.getSources().getListSuggestion();
                case 340:
                    return handshake.getSources().getAccount();
                case 360:
                    return handshake.getSources().getPodcastPlaylist();
                case 350:
                    return handshake.getSources().getChat();
                case 370:
                    return handshake.getSources().getCommentingRules();
                case 410:
                    return handshake.getSources().getLists();
                case 380:
                    if( handshake.getSources().getGdprSource() != null ) {
                        return handshake.getSources().getGdprSource().getPrivacy();
                    }
                    else
                    {
                        return null;
                    }
                case 390:
                    if( handshake.getSources().getGdprSource() != null ) {
                        return handshake.getSources().getGdprSource().getCookie();
                    }
                    else
                    {
                        return null;
                    }
                case 400:
                    if( handshake.getSources().getGdprSource() != null ) {
                        return handshake.getSources().getGdprSource().getFeedbackPrivacyPolicy();
                    }
                    else
                    {
                        return null;
                    }
            }
        }
        return null;
    }

    /**
     * Returns the publisher from the recommendations extras, or null when any link in the chain is
     * missing or the value is empty.
     */
    @Nullable2
    @PublicApi
    public static String getTaboolaPublisher() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null &&
                    handshake.getExtra().getRecommendations().getTaboola() != null &&
                    !TextUtils.isEmpty(handshake.getExtra().getRecommendations().getTaboola().getPublisher()))
                return handshake.getExtra().getRecommendations().getTaboola().getPublisher();
        }
        return null;
    }

    /**
     * Copies every feed with an id and a title that is not magick, from every section including
     * "watch". There is no block or content-type check, so url feeds are included.
     */
    @NonNull3
    @PublicApi
    public static ArrayList<Feed> getAllFeeds() {
        ArrayList<Feed> feeds = new ArrayList<Feed>();
        synchronized (lock) {
            if (handshake != null && handshake.getSections() != null) {
                for (Section section : handshake.getSections()) {
                    if (section.getFeeds() == null) {
                        continue;
                    }
                    for (Feed feed : section.getFeeds()) {

                        if (isMagickFeed(feed.getId())) {
                            continue;
                        }

                        if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                            continue;
                        }

                        String feedStr = Base64Serializer.serialize(feed);
                        if (!TextUtils.isEmpty(feedStr)) {
                            Feed feedCopy = Base64Serializer.deserialize(feedStr, Feed.class);
                            feeds.add(feedCopy);
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Returns false until a handshake with extras is loaded.
     */
    @PublicApi
    public static boolean isArticleFeedCellTrackingEnabled2() {
        synchronized (lock) {
            if( handshake != null && handshake.getExtra() != null )
            {
                return handshake.getExtra().isArticleFeedCellTrackingEnabled();
            }
        }
        return false;
    }
}
