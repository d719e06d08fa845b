package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader5.fragment.ArticleFragmentBest;

/** The app's view screens, read and stepped as a user sees them. */
final class Screens {

    private static final long TIMEOUT_MS = 20_000;

    private Screens() {
    }

    /** One frame's time on the main thread: its messages, layout and drawing. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The fragment the activity added last: the screen or page it shows. */
    static Fragment lastShown(FragmentActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** The main screen's bottom tab selected, as a tap on it does. */
    static void select(FragmentActivity main, int tab) {
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, checked to be of the expected class, started in turn. */
    static <T extends Activity> T startNext(Class<T> expected) throws Exception {
        Intent next = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull(expected.getSimpleName() + " was not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return expected.cast(LaunchDriver.start(next).get());
    }

    /** The body list of the article page on screen, once it shows its blocks. */
    static RecyclerView bodyOf(BestArticlesActivity activity) throws InterruptedException {
        RecyclerView[] body = new RecyclerView[1];
        assertTrue("no article page", LaunchDriver.runUntil(() -> {
            for (RecyclerView list : shownBodies(activity)) {
                if (list.getChildCount() > 0) {
                    body[0] = list;
                    return true;
                }
            }
            return false;
        }, TIMEOUT_MS));
        return body[0];
    }

    /** The body lists of the article pages that are resumed: the page on screen. */
    static List<RecyclerView> shownBodies(BestArticlesActivity activity) {
        List<RecyclerView> bodies = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f instanceof ArticleFragmentBest && f.isResumed() ? ((ArticleFragmentBest) f).articleListView() : null;
            if (list != null) {
                bodies.add(list);
            }
        }
        return bodies;
    }

    /** The texts of the views shown (visible) under view. */
    static List<String> texts(View view) {
        return texts(view, true);
    }

    /** The texts of the text views under view, hidden ones too. */
    static List<String> allTexts(View view) {
        return texts(view, false);
    }

    private static List<String> texts(View view, boolean visibleOnly) {
        List<String> out = new ArrayList<>();
        if (visibleOnly && view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), visibleOnly));
            }
        }
        return out;
    }

    /** The innermost tappable view that shows this text: an article's card in a list, a menu's item. */
    static View tappableShowing(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View tappable = tappableShowing(((ViewGroup) root).getChildAt(i), text);
                if (tappable != null) return tappable;
            }
        }
        return root.hasOnClickListeners() && texts(root).contains(text) ? root : null;
    }

    /** The view under view that holds the tag of this id (a tag chip). */
    static View findTag(View view, String tagId) {
        Object tag = view.getTag(ru.ria.ria.R.id.tags_tag_object);
        if (tag instanceof TagItem && tagId.equals(((TagItem) tag).getId())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTag(((ViewGroup) view).getChildAt(i), tagId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
