/*
 * Callbacks through which a host receives body item data with a string, a callback id and three
 * reload dialog strings, and returns an int when asked.
 */
package com;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;
import androidx.annotation.NonNull;

public interface BodyItemsListener {
    void onSetAdapterData(ArrayList<IBodyItem> arrayList, String str);

    void onSetCallbackId(long j);

    void onShowReloadDialog(@NonNull String str, @NonNull String str2, @NonNull String str3);

    int onGetActivityCreatedFrom();
}
