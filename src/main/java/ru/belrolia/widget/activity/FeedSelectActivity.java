/*
 * Screen for choosing a feed for a home-screen widget. It builds a white-on-dark-blue toolbar with
 * an up button, pads the root layout by the status bar height, and passes the widget id from the
 * launch intent to a FeedSelectAdapter that fills a vertical RecyclerView. Pressing up only
 * finishes the activity.
 */
package ru.belrolia.widget.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FeedSelectAdapter;
import com.ColorResources;
import com.DeviceUtils;
import com.LayoutIds;
import com.ResourceIds3;

import ru.belrolia.widget.R;

public final class FeedSelectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(LayoutIds.activity_feed_select);

        Toolbar toolbar = (Toolbar) this.findViewById(ResourceIds3.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(ColorResources.dark_blue));

        setSupportActionBar(toolbar);

        RelativeLayout rootLayout = this.findViewById(ResourceIds3.root_layout);
        // Top padding equal to the status bar height moves the toolbar and list down by that
        // amount.
        rootLayout.setPadding(0, DeviceUtils.getStatusBarHeight(), 0, 0);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here only because setSupportActionBar ran first.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.widget_settings_selected_feed));

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = this.findViewById(ResourceIds3.recycler_view);
        recyclerView.setLayoutManager(manager);
        // Увеличиваем производительность
        recyclerView.setHasFixedSize(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Intent launchIntent = getIntent();
        // Without the extra the adapter gets INVALID_APPWIDGET_ID.
        int widgetId = launchIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        recyclerView.setAdapter(new FeedSelectAdapter(widgetId));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the up arrow enabled above; finishing returns to the previous
        // screen in the task.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
