/*
 * Opens the article pager for a tapped catalog item, using the feed and section ids stored as view
 * tags. Nothing happens unless the feed tag is a String and the view's context is an
 * AppCompatActivity. The section tag is optional and only adds a field to the analytics event.
 * After logging a "Catalog" event, the listener replaces the main container with
 * PagerArticlesFragment and passes it the feed id under BUNDLE_KEY_FEED_ID.
 */
package ru.belrolia.reader5.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.AnalyticsEvent;
import com.Analytics;
import com.ResourceIds2;

import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.ui.fragment.PagerArticlesFragment;

public final class CatalogViewOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // A null view gives a null context and null tags, which fail the instanceof checks below,
        // so the click is ignored.
        Context context = view != null ? view.getContext() : null;
        Object sectionObj = view != null ? view.getTag(ResourceIds2.catalog_item_tag_section_id) : null;
        Object feedObj = view != null ? view.getTag(ResourceIds2.catalog_item_tag_feed_id) : null;

        if (feedObj instanceof String) {
            String feedId = (String) feedObj;
            if (context instanceof AppCompatActivity) {
                AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder()
                        .put("Feed", feedId);
                if (sectionObj instanceof String) {
                    builder.put("Section", (String) sectionObj);
                }
                Analytics.Companion.getInstance().logEvent(
                        ReaderApp.getInstance2(),
                        "Catalog",
                        builder.build()
                );
                // The fragment manager builds the fragment from its class, with this bundle as its
                // arguments and the class name as its tag. The transaction is not added to the
                // back stack.
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_FEED_ID", feedId);

                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                        .replace(ResourceIds2.container_main, PagerArticlesFragment.class, bundle, PagerArticlesFragment.class.getName())
                        .setTransition(0)
                        .commit();
            }
        }
    }
}
