package com;

import android.content.Intent;
import android.view.View;

import ru.belrolia.reader.activity.SearchActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.riadata.core.utils.StarterActivity;

/**
 * A click on the older feed screen's search screen item: opens the search screen.
 */
public class SearchClickAction implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ReaderApp.getInstance2().getMainHandler().post(new StarterActivity.StarterActivityBuilder(SearchActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).build());
    }
}
