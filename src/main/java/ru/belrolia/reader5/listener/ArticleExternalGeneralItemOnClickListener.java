/*
 * Opens the stored url in a custom tab hosted by the activity found from the clicked view's
 * context. setUrl must be called before a click, and if no activity is found the click does
 * nothing.
 */
package ru.belrolia.reader5.listener;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ActivityUtils2;

import ru.belrolia.reader5.util.customtabs.CustomTabUtilKt;

public final class ArticleExternalGeneralItemOnClickListener implements View.OnClickListener {
    private String url;

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        AppCompatActivity activity = ActivityUtils2.findActivity(context);
        if (activity != null) {
            CustomTabUtilKt.openUrlInCustomTab(url, activity);
        }
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
