/*
 * Extends FlexibleAdapter for article list items and keeps its own copy of the items in a list
 * field. removeItemById uses that copy to find an article by id, whether it is a top-level
 * ArticleEntry or a sub-item of an ArticleGroup. The constructor and ˎʼ both refresh the copy from
 * the list they pass to the base class, so the copy follows those updates. The constructor also
 * puts a MessageHandlerCallback on the main looper into ˏˏ.
 */
package ru.belrolia.reader4.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ArticleGroup;
import com.ArticleEntry;
import com.FlexibleItem2;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ArticleListAdapter extends FlexibleAdapter<FlexibleItem2> {

    private static final String TAG = "ʾ";

    private ArrayList<FlexibleItem2> items;
    private Context context;
    private int theme;

    public ArticleListAdapter(List<FlexibleItem2> items, Object listener) {
        super(items, listener, true);
        // The list is copied, so later changes to the caller's list do not change what
        // removeItemById searches.
        this.items = new ArrayList<>(items);
        ˏˏ = new Handler(Looper.getMainLooper(), new MessageHandlerCallback());
    }

    @Override
    public String ʿ(int position) {
        // Positions below ˆʾ().size() give "Top", and the last ˆʽ().size() positions give
        // "Bottom". Other positions are shifted before calling super: with ˆʾ().size() = 2,
        // position 5 becomes super.ʿ(3).
        if (position < ˆʾ().size())
            return "Top";

         if (position >= getItemCount() - ˆʽ().size())
            return "Bottom";

        return super.ʿ(position - ˆʾ().size());
    }

    @Override
    public boolean ˈˊ() {
        return super.ˈˊ();
    }

    @Override
    public void ˎʼ(List<FlexibleItem2> newItems, boolean animate) {
        super.ˎʼ(newItems, animate);
        this.items = new ArrayList<>(newItems);
    }

    public class MessageHandlerCallback extends FlexibleAdapter<FlexibleItem2>.HandlerCallback {
        private MessageHandlerCallback() {
            super();
        }

        @Override
        public boolean handleMessage(Message message) {
            // The base handler always runs first. Its result is returned for message codes 1, 2, 3
            // and 8, codes 10 and 11 count as handled whatever it says, and every other code
            // returns false.
            boolean handled = super.handleMessage(message);

            switch (message.what) {
                case 1:
                case 2:
                case 3:
                case 8:
                    return handled;

                case 10:
                case 11:
                    return true;
            }

            return false;
        }
    }

    public void onEmptyAction(int layoutResId) {
        //nothing to do here
    }

    public void removeItemById(String articleId) {
        FlexibleItem2 flexibleItemFound = null;

        List<ArticleEntry> articleEntryList;
        // On a match inside a group, ʾˊ is called with the whole group and the search stops at
        // once.
        for(int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ArticleGroup) {
                articleEntryList = ((ArticleGroup) items.get(i)).getSubItems();

                for (int j = 0; j < articleEntryList.size(); j++) {
                    ArticleEntry entry = articleEntryList.get(j);

                    if (articleId.equalsIgnoreCase(entry.getArticle().getId())) {
                        flexibleItemFound = entry;

                        ʾˊ(items.get(i));

                        notifyDataSetChanged();
                        break;
                    }
                }

                if (flexibleItemFound != null) {
                    break;
                }

            } else if (items.get(i) instanceof ArticleEntry) {
                ArticleEntry entry = (ArticleEntry) items.get(i);

                if (articleId.equalsIgnoreCase(entry.getArticle().getId())) {
                    flexibleItemFound = entry;
                }
            }
        }

        if (flexibleItemFound == null) {
            return;
        }

        // When ﹳ(pos) holds for the found item's position, the method returns without calling ˊ
        // and ˉ.
        int pos = ʿـ(flexibleItemFound);
        if (ﹳ(pos)) {
            return;
        }

        ˊ();
        ˉ(pos);

        notifyDataSetChanged();
    }
}
