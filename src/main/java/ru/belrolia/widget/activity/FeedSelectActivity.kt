/*
 * Screen that lists feeds for one widget instance so the user can pick which one to show. It reads
 * the widget id from the launching intent, styles a toolbar with an up button, and passes the id
 * to the adapter behind a vertical list. The home button closes the screen.
 */
package ru.belrolia.widget.activity

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.FeedSelectionAdapter
import com.R
import com.UiUtils

public class FeedSelectActivity : AppCompatActivity() {
  /**
   * {@inheritDoc}
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_feed_select)

    val toolbar = findViewById(R.id.toolbar) as Toolbar

    toolbar.setTitleTextColor(resources.getColor(android.R.color.white))
    toolbar.setBackgroundColor(resources.getColor(R.color.dark_blue))

    setSupportActionBar(toolbar)
    val rootLayout = findViewById(R.id.root_layout) as RelativeLayout
    // Top padding equal to the status bar height keeps the toolbar from sitting under the status
    // bar.
    rootLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
    // These double-bang calls depend on setSupportActionBar above having installed the toolbar, so
    // moving them before it would throw.
    getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
    getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
    getSupportActionBar()!!.setDisplayUseLogoEnabled(true)
    getSupportActionBar()!!.setDisplayShowTitleEnabled(true)
    getSupportActionBar()!!.setTitle(getString(R.string.widget_settings_selected_feed))

    val rvManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    val rvFeeds = findViewById(R.id.recycler_view) as RecyclerView
    rvFeeds.setLayoutManager(rvManager)
    rvFeeds.setHasFixedSize(true)
    rvManager.setAutoMeasureEnabled(true)
    rvFeeds.setItemAnimator(DefaultItemAnimator())
    // A missing extra yields INVALID_APPWIDGET_ID, which is passed to the adapter unchanged.
    val appWidgetId: Int = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    val feedSelectionAdapter = FeedSelectionAdapter(appWidgetId)
    rvFeeds.setAdapter(feedSelectionAdapter)
  }


  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.getItemId()) {
      // The up arrow only finishes this activity and returns to the screen below it.
      android.R.id.home -> {
        finish()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }
}
