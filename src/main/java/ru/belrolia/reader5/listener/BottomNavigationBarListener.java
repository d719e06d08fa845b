/*
 * Routes bottom navigation selections to an IActionBottomBar callback by matching the item id
 * against five page ids. Catalog first resets the saved catalog position to "0" in preferences
 * taken from the root dependency scope. Media first logs an analytics event, and the other pages
 * only forward the call. Each known page returns true so the bar marks it selected, while an
 * unknown id returns false and leaves the selection unchanged.
 */
package ru.belrolia.reader5.listener;

import android.annotation.SuppressLint;
import android.view.MenuItem;

import com.DependencyGraph;
import com.Analytics;
import com.AnalyticsEvent;
import kotlin.jvm.internal.Reflection;
import com.ResourceIds2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.interfaces.IActionBottomBar;
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs;

public final class BottomNavigationBarListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * May be null. Each branch checks it, so the preference reset and the analytics event still
     * happen without a listener.
     */
    private IActionBottomBar listener;
    public static final String TAG = "BottomNavigationBarListener";
    public static final Companion Companion = new Companion();

    public BottomNavigationBarListener(IActionBottomBar iActionBottomBar) {
        this.listener = iActionBottomBar;
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ResourceIds2.page_catalog) {
            // Looked up from the root scope on every catalog tap; the cast requires the scope to
            // return a RiaBestPrefs.
            RiaBestPrefs prefs = (RiaBestPrefs) DependencyGraph.INSTANCE.get().getScopeRegistry().getRootScope().get(
                    Reflection.getOrCreateKotlinClass(RiaBestPrefs.class),
                    null,
                    null
            );
            prefs.setSavedCatalogPos("0");
            if (listener != null) listener.onSelectedCatalog();
            return true;
        } else if (id == ResourceIds2.page_media) {
            AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
            builder.put("MediaIcon", "Press");
            // Logged under the "Media" name with MediaIcon=Press before the listener runs, so the
            // event is recorded even if the listener throws.
            Analytics.Companion.getInstance().logEvent(
                    ReaderApp.getInstance2(),
                    "Media",
                    builder.build()
            );
            if (listener != null) listener.onSelectedMedia();
            return true;
        } else if (id == ResourceIds2.page_main) {
            if (listener != null) listener.onSelectedMain();
            return true;
        } else if (id == ResourceIds2.page_chats) {
            if (listener != null) listener.onSelectedChats();
            return true;
        } else if (id == ResourceIds2.page_settings) {
            if (listener != null) listener.onSelectedSettings();
            return true;
        }
        return false;
    }

    /**
     * Empty holder with a private constructor; its only instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {}
    }
}
