/*
 * Keeps a bounded list of search suggestions, newest first, in memory and persists it to
 * SharedPreferences as one comma-joined string. The preferences file is opened lazily on first
 * use, under a name built from the pref argument. getHistory fills the in-memory list from
 * storage, addSuggestion prepends entries and trims to the limit, and saveHistory writes the list
 * back. Call getHistory before adding anything so stored entries are loaded, and call saveHistory
 * for additions to outlive the instance.
 */
package ru.belrolia.radioSp21.obsolete.search;

import android.content.SharedPreferences;

import android.text.TextUtils;

import kotlin.Lazy;
import com.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import kotlin.LazyKt;

import ru.belrolia.reader4.ReaderApp;

public final class SearchHistory {
    public static final Companion Companion = new Companion();
    public static final String QUERY_KEY = "query";
    public static final String TAGS_KEY = "tags";
    public static final int HISTORY_LIMIT = 8;

    public final LinkedList<String> history;
    public final String prefsKey;
    public final String prefName;
    public final Lazy preferencesLazy;
    public final int historyLimit;

    public SearchHistory(
            final int historyLimit,
            final String pref
    ) {
        this.history = new LinkedList<>();
        this.historyLimit = historyLimit;
        this.prefName = pref;
        // Used both as the preferences file name and as the key inside it; for example, pref
        // "news" gives "search_history_news".
        this.prefsKey = "search_history_" + pref;
        // Deferring the open means ReaderApp is not touched until preferences are first read or
        // written.
        this.preferencesLazy = LazyKt.lazy(() -> openPreferences(this));
    }

    public static final SharedPreferences openPreferences(final SearchHistory pref) {
        return ReaderApp.getInstance().getSharedPreferences(pref.prefsKey, 0);
    }

    public final List getHistory() {
        final List list;
        // Storage is read only while the in-memory list is empty, so once it holds anything, later
        // calls return it without reloading.
        if (history.isEmpty()) {
            list = this.readList(this.getPreferences(), prefsKey, new ArrayList());
            if (list != null && !list.isEmpty()) {
                history.addAll(list);
            }
        }

        return history;
    }

    public final void addSuggestion(final String suggestion) {
        // A repeated suggestion is ignored and does not move to the front. With a limit of 8 and 8
        // entries, a new ninth string goes first and the oldest entry is dropped from the end.
        if (!history.contains(suggestion)) {
            history.addFirst(suggestion);
            if (history.size() > historyLimit) {
                history.removeLast();
            }

        }
    }

    public final void saveHistory() {
        final SharedPreferences.Editor editor = this.getPreferences().edit();
        // apply commits the edit in the background without blocking the caller or reporting
        // failure.
        this.writeList(editor, prefsKey, history).apply();
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesLazy.getValue();
    }

    // The list is stored as a single comma-separated string.
    public final List readList(final SharedPreferences preferences, final String key, final List defaultValue) {
        final String value = preferences.getString(key, null);
        if (value != null && !StringUtils.isBlank(value)) {
            // Splits on every comma, so a suggestion that itself contains a comma comes back as
            // several entries.
            final Iterable parts = Arrays.asList(value.split(",", -1));
            final List result = new ArrayList();
            for (final String part : (Iterable<String>) parts) {
                result.add(part.toString());
            }

            return result;
        } else {
            // A missing or blank stored string returns defaultValue unchanged, which getHistory
            // treats as nothing to load.
            return defaultValue;
        }
    }

    public final SharedPreferences.Editor writeList(final SharedPreferences.Editor editor, final String key, final List values) {
        String joined;
        if (values != null) {
            joined = TextUtils.join(",", values);
        } else {
            joined = null;
        }

        // A null list is stored as an empty string, which readList later treats the same as no
        // history.
        if (joined == null) {
            joined = "";
        }
        editor.putString(key, joined);
        return editor;
    }

    /**
     * Exposes QUERY_KEY through an instance method, as an alternative to the static field.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getQueryKey() {
            return QUERY_KEY;
        }
    }
}
