/*
 * Handles taps on catalog items. The feed id and the optional section id are read from view tags,
 * a "Catalog" analytics event is logged, and a PagerArticlesFragment for that feed is added over
 * the main container. Nothing happens unless the feed tag is a String and the view's context is an
 * AppCompatActivity.
 */
package ru.belrolia.reader5.listener

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader5.ui.fragment.PagerArticlesFragment

class CatalogViewOnClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        val context = view?.context
        val sectionId = view?.getTag(R.id.catalog_item_tag_section_id)
        // A null view or a feed tag that is not a String returns here, before any logging.
        val feedId = view?.getTag(R.id.catalog_item_tag_feed_id) as? String ?: return

        if (context is AppCompatActivity) {
            val analyticsEventBuilder = AnalyticsEvent.Builder()
                .putExtra("Feed", feedId)
            // The section is added to the event only when its tag holds a String.
            if (sectionId is String) {
                analyticsEventBuilder.putExtra(
                    "Section",
                    sectionId
                )
            }
            AnalyticsTracker.getInstance()
                .logEvent(
                    ReaderApp.getInstance(),
                    "Catalog",
                    analyticsEventBuilder.build()
                )

            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_FEED_ID", feedId)

            // The fragment is added, not replaced, so it stacks on the current content, tagged
            // with its class name and given the feed id under "BUNDLE_KEY_FEED_ID".
            context.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .add(
                    R.id.container_main,
                    PagerArticlesFragment::class.java,
                    bundle,
                    PagerArticlesFragment::class.java.name
                )
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .commit()
        }
    }
}
