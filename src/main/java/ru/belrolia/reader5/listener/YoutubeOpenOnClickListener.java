/*
 * On click, opens a YouTube video by its id. It uses YoutubeActivity when some installed app
 * handles the vnd.youtube: scheme, and WebYoutubeActivity otherwise. The id always goes in the
 * YOUTUBE_ID extra.
 */
package ru.belrolia.reader5.listener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import ru.belrolia.reader.activity.YoutubeActivity;
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity;

public final class YoutubeOpenOnClickListener implements View.OnClickListener {

    private String id;

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setYoutubeVideoId has given a non-empty id.
        if (id == null || id.length() == 0) {
            return;
        }
        if (view != null) {
            Context context = view.getContext();
            Class<?> activityClass;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            // The vnd.youtube intent is never started. It only tests whether an installed app can
            // handle the scheme. A null result means none can.
            ResolveInfo result = intent.resolveActivity(context.getPackageManager());
            if (result == null) {
                activityClass = WebYoutubeActivity.class;
            }
            else {
                activityClass = YoutubeActivity.class;
            }
            Intent intentNew = new Intent(context, activityClass);
            intentNew.putExtra("YOUTUBE_ID", id);
            context.startActivity(intentNew);
        }
    }

    public final void setYoutubeVideoId(String id) {
        this.id = id;
    }
}
