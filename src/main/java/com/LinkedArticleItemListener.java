/*
 * Receives a long through setCallbackId and is told of a chosen non-null LinkedArticleItem through
 * selected.
 */
package com;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import androidx.annotation.NonNull;

public interface LinkedArticleItemListener {
	void setCallbackId(long range);
	void selected(@NonNull LinkedArticleItem item);
}
