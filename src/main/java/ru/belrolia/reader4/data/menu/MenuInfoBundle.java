/*
 * Holds a list of FlexibleItem2 menu entries, which is set only through the constructor and is
 * null when the no-argument constructor is used.
 */
package ru.belrolia.reader4.data.menu;

import com.FlexibleItem2;
import com.Nullable2;

import java.util.ArrayList;

public class MenuInfoBundle
{
    private ArrayList<FlexibleItem2> menuItems;

    public MenuInfoBundle()
    {

    }

    @Nullable2
    public ArrayList<FlexibleItem2> getMenuItems()
    {
        return menuItems;
    }

    public MenuInfoBundle(ArrayList<FlexibleItem2> menuItems)
    {

        this.menuItems = menuItems;
    }
}
