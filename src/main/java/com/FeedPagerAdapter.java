/*
 * Pager adapter that shows one FeedFragment page per feed, using the handshake feed list after
 * loadFeeds drops the feeds that user settings hide. The constructor loads the feeds once. Later
 * calls to loadFeeds replace the list but do not notify the pager, so callers must follow them
 * with notifyDataSetChanged. The caller sets selectedPosition, and only getSelectedFeed reads it.
 */
package com;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader5.ui.fragment.FeedFragment;

public class FeedPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public ArrayList feeds;
    public Context context;
    public int selectedPosition;


    public FeedPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        loadFeeds();
    }

    @Override
    public int getCount() {
        return feeds.size();
    }

    @Override
    public Fragment getItem(int position) {
        return FeedFragment.Companion.newInstance(((Feed) feeds.get(position)).getId());
    }

    /**
     * every item is reported as changed, so pages are recreated on notifyDataSetChanged
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String t = ((Feed) feeds.get(position)).getTitle();

        if (TextUtils.isEmpty(t)) {
            return "";
        }
        // Titles under 10 characters stay on one line; longer ones break at the first space, e.g.
        // "World News Today" becomes "World" over "News Today".
        if (t.length() < 10) {
            return t;
        }

        return t.replaceFirst(" ", "\n");
    }

    public void clearFeeds() {
        // Does nothing before feeds are loaded; otherwise it empties the list in place and makes
        // the pager drop every page.
        if (feeds != null) {
            feeds.clear();
            notifyDataSetChanged();
        }
    }

    public Feed getSelectedFeed() {
        // Returns null when no list is loaded or the stored position is past the end, e.g. after a
        // reload shrank the list.
        if (feeds != null && feeds.size() > selectedPosition) {
            return (Feed) (feeds.get(selectedPosition));
        }
        return null;
    }

    public ArrayList getFeeds() {
        return feeds;
    }

    public Feed getFeed(int position) {
        return (Feed) feeds.get(position);
    }

    public String getFeedId(int position) {
        return ((Feed) feeds.get(position)).getId();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void loadFeeds() {
        ArrayList loadedFeeds = HandshakeManager.getCustomizableFeeds();

        final Iterator<Feed> i = loadedFeeds.iterator();

        while (i.hasNext()) {
            Feed feed = i.next();
            if (TextUtils.isEmpty(feed.getId())) {
                i.remove();
            } else {
                String key = "settings_feed_enabled_" + feed.getId();
                // A setting of 2 hides any feed; 0, which is also the default when unset, hides
                // only optional feeds; any other value keeps the feed. Removal goes through the
                // iterator so the list can shrink during the loop.
                int enabled = ApiEngineHelper.getInstance().getIntValue(key, 0);
                if (2 == enabled) {
                    i.remove();
                } else if (feed.isOptional() && enabled == 0) {
                    i.remove();
                }

            }
        }

        feeds = loadedFeeds;
    }


}
