/*
 * Callbacks through which a host receives body item data with a string, a callback id and three
 * reload dialog strings, and returns an int when asked.
 */
package com;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;
import androidx.annotation.NonNull;

public interface BodyItemsListener {
    void onSetAdapterData(ArrayList<IBodyItem> pDataList, String articleType);

    void onSetCallbackId(long pCallbackId);

    void onShowReloadDialog(@NonNull String pIdLoading, @NonNull String pIssuerLoading, @NonNull String pUrlLoading);

    int onGetActivityCreatedFrom();
}
