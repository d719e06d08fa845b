/*
 * Screen shown when a search finds no article: after the navigation base activity's own setup, it
 * hands its whole content to the composable supplied by NoArticleFoundContent.
 */
package ru.belrolia.radioSp21.obsolete.search;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import com.NoArticleFoundContent;

import ru.belrolia.reader5.activity.NavigationBaseActivity;

public final class NoArticleFoundActivity extends NavigationBaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the composable content for an empty search result.
        ComponentActivityKt.setContent(this, null, NoArticleFoundContent.INSTANCE.getContent());
    }

}
