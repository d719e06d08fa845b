/*
 * Ties an article list's scrolling to the lock state of the article bottom sheet, so the sheet can
 * only be dragged while the list shows its first item. The View overload finds the sheet through
 * the hosting activity and passes it to the main overload. The main overload resets the optional
 * best-articles list to the top, sets an initial lock, and installs a scroll listener that keeps
 * the lock current. It also passes the quiz decision to the sheet's behavior.
 */
package ru.belrolia.reader5.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ContextUtils
import com.andrefrsousa.superbottomsheet.LockableBottomSheetBehavior
import ru.belrolia.reader5.fragment.ArticleFragmentBest
import ru.belrolia.reader5.fragment.dialog.BottomSheetArticles
import ru.belrolia.reader5.interfaces.IArticlesBottomSheetShower

/**
 * Returns the index of the first fully visible item, or -1 when no item is fully visible. The list
 * must use a LinearLayoutManager, or the cast throws.
 */
fun scrollPos(recyclerView: RecyclerView) = (recyclerView.layoutManager as LinearLayoutManager)
    .findFirstCompletelyVisibleItemPosition()

private fun scrollToTheTop(view: RecyclerView) {
    (view.layoutManager!! as LinearLayoutManager).scrollToPositionWithOffset(0, -10)
}

fun setupScrollProperly(container: View, fragment: Fragment, best: ArticleFragmentBest?) {
    // The container's activity must implement IArticlesBottomSheetShower, or this cast throws. If
    // the activity has no sheet fragment, the call does nothing.
    val activity = ContextUtils.getActivity(container.context) as IArticlesBottomSheetShower

    activity.getBottomSheetFragment()?.let {
        setupScrollProperly(it,fragment,best)
    }
}

fun setupScrollProperly(bottomSheet:BottomSheetArticles,fragment: Fragment, best: ArticleFragmentBest?) {

    best?.articleListView()?.apply {
        isNestedScrollingEnabled = false
        scrollToTheTop(this)
    }


    var dontLock = true
    //якщо відкривається квіз, не блокуємо шторку; інакше скролимо наверх
    if (fragment is BottomSheetListProvider) {
        dontLock = fragment.articleType() == "quiz"

        val listView = fragment.articleListView();

        listView?.apply {
            bottomSheet.isLocked = scrollPos(this) != 0;
            // Removes every scroll listener on this list, including one from an earlier call, so
            // repeated setup leaves a single lock listener.
            clearOnScrollListeners()
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    bottomSheet.isLocked = scrollPos(recyclerView) != 0
                }
            })
            ":" + scrollPos(this)
            if(!dontLock) {
                scrollToTheTop(this)
            }
        }
    }
    // Overrides the scroll-based value set above. Non-quiz provider fragments start locked, and
    // quiz fragments and all other fragments start unlocked. After that, the listener updates the
    // lock on each scroll, where one was added.
    bottomSheet.isLocked=!dontLock;

    val behavior = bottomSheet.behavior

    (behavior as LockableBottomSheetBehavior?)?.apply {
        setDontLock(dontLock);
    }
}
