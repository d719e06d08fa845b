/*
 * Keeps one app-wide stack of HistoryItem pages, reached through a holder class so the instance is
 * built on first use. openPage pushes a new entry unless the top entry has the same address, in
 * which case that entry is updated in place. peek and pop return null on an empty stack instead of
 * throwing. Every method first recreates the stack if it is null.
 */
package ru.belrolia.reader4.util;

import com.NonNull3;
import com.Nullable2;
import com.HistoryItem;

import java.util.Stack;

public class BackStack {
    private Stack<HistoryItem> items;

    public static BackStack getInstance()
    {
        return Holder.getInstance();
    }

    public static class Holder
    {
        private static final BackStack instance = new BackStack();

        private Holder() {
        }

        public static BackStack getInstance() {
            return instance;
        }
    }

    private BackStack()
    {
        initStack();
    }

    private void initStack() {
        items = new Stack<>();
    }

    /**
     * Empties the history while the singleton itself stays in use.
     */
    public void clear() {
        if (items == null) {
            initStack();
            return;
        }

        items.clear();
    }

    @Nullable2
    public HistoryItem peek() {
        if (items == null) {
            initStack();
            return null;
        }

        if (items.size() == 0) {
            return null;
        }

        return items.peek();
    }

    /**
     * With a top item whose url is "A", openPage("a", ...) updates and returns that same item,
     * because the comparison ignores case. openPage("b", ...) pushes and returns a new one. A top
     * item with a null url is popped and replaced by the new entry.
     */
    public HistoryItem openPage(@NonNull3 String url, @NonNull3 String title, @NonNull3 String section, long timestamp, boolean expanded, int position) {
        if (items == null) {
            initStack();
        }

        HistoryItem currentPage;

        // если в стеке уже что-то есть
        if (items.size() != 0) {
            // проверим, не та же ли это страница, тогда не будем добавлять в историю
            currentPage = peek();
            if(currentPage != null && currentPage.getUrl() != null) {
                if (currentPage.getUrl().equalsIgnoreCase(url)) {
                    currentPage.setTitle(title);
                    currentPage.setSection(section);
                    currentPage.setTimestamp(timestamp);
                    currentPage.setExpanded(expanded);
                    currentPage.setPosition(position);
                    return currentPage;
                }
            }
            else {
                pop();
            }
        }

        currentPage = new HistoryItem();
        currentPage.setUrl(url);
        currentPage.setTitle(title);
        currentPage.setSection(section);
        currentPage.setTimestamp(timestamp);
        currentPage.setExpanded(expanded);
        currentPage.setPosition(position);

        return push(currentPage);
    }


    @Nullable2
    public HistoryItem pop() {
        if (items == null) {
            initStack();
            return null;
        }

        if (items.size() == 0) {
            return null;
        }

        return items.pop();
    }

    /**
     * Stack.push returns its argument, which is how openPage hands back the entry it created.
     */
    public HistoryItem push(@NonNull3 HistoryItem item) {
        if (items == null) {
            initStack();
        }

        return items.push(item);
    }

}
