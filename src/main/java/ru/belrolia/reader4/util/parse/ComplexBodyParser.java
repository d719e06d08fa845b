/*
 * Wraps a field/value pair in a ComplexBodyItem that holds a single RelapTitleItem, returning null
 * when either string is null or empty; the JSON body object itself is not read.
 */
package ru.belrolia.reader4.util.parse;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.ComplexBodyItem;
import ru.belrolia.reader4.data.article.body.RelapTitleItem;

class ComplexBodyParser {

    public ComplexBodyParser() {}

    @Nullable
    public static synchronized IBodyItem parseComplexBody(JsonObject bodyItemObj, String field, String value) {
        if (TextUtils.isEmpty(field) || TextUtils.isEmpty(value)) return null;
        ComplexBodyItem item = new ComplexBodyItem();
        RelapTitleItem titleItem = new RelapTitleItem(field, value);
        titleItem.setFilled(false);
        item.addItem(titleItem);
        return item;
    }

}
