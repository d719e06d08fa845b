/*
 * Groups several body items into one entry; the type is the class simple name and the code is 0,
 * the same value BaseBodyItem gives an unknown type.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;

/**
 * класс со списком из нескольких IBodyItem
 *
 */
public class ComplexBodyItem implements IBodyItem {
    ArrayList<IBodyItem> items = new ArrayList<>();

    public void addItem(IBodyItem item) {
        items.add(item);
    }

    public ArrayList<IBodyItem> getItems() {
        return items;
    }

    @Override
    public String getType() {
        return ComplexBodyItem.class.getSimpleName();
    }

    @Override
    public int getIntType() {
        return 0;
    }
}
