/*
 * Bottom menu bar holding three SwitchedButton children (search, favorite and settings), inflated
 * from a layout by initViews. Both constructors call initViews. It looks up the buttons, gives
 * each an on icon, an off icon and its click action, then deselects each one so its off icon is
 * drawn. setTheme changes only the panel background colour.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ColorResources;
import com.FavoriteClickAction;
import com.LayoutResources;
import com.SearchClickAction;
import com.SettingsClickAction;
import com.DrawableIds2;
import com.ResourceIds2;

public class BottomMenuPanelView extends LinearLayout {

    /**
     * Last value passed to setTheme; 0 until it is set.
     */
    public int theme;

    public SwitchedButton searchButton;
    public SwitchedButton favoriteButton;
    public SwitchedButton settingsButton;

    public BottomMenuPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomMenuPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setTheme(int theme) {
        this.theme = theme;
        // Theme 1 uses the b_theme colour, while 0 and any other value use the w_theme colour; for
        // example, setTheme(2) looks the same as setTheme(0).
        if(this.theme == 0) {
            setBackgroundColor(getResources().getColor(ColorResources.menu_bottom_panel_background_w_theme));
        } else if(this.theme == 1) {
            setBackgroundColor(getResources().getColor(ColorResources.menu_bottom_panel_background_b_theme));
        } else {
            setBackgroundColor(getResources().getColor(ColorResources.menu_bottom_panel_background_w_theme));
        }
    }

    public final void initViews() {
        View.inflate(getContext(), LayoutResources.view_bottom_menu_panel, this);
        // The lookups search the children just inflated into this layout, and the casts need those
        // ids to be SwitchedButton views.
        searchButton = (SwitchedButton) findViewById(ResourceIds2.switch_search_button);
        favoriteButton = (SwitchedButton) findViewById(ResourceIds2.switch_favorite_button);
        settingsButton = (SwitchedButton) findViewById(ResourceIds2.switch_settings_button);

        // setIcons only stores the icons and the listener, so nothing is drawn yet.
        searchButton.setIcons(DrawableIds2.menu_icon_search_on, DrawableIds2.menu_icon_search, new SearchClickAction());
        favoriteButton.setIcons(DrawableIds2.menu_icon_fav_on, DrawableIds2.menu_icon_fav, new FavoriteClickAction());
        settingsButton.setIcons(DrawableIds2.menu_icon_settings_on, DrawableIds2.menu_icon_settings, new SettingsClickAction());

        // Deselecting draws the off icon, which gives each button its first image.
        searchButton.deselect();
        favoriteButton.deselect();
        settingsButton.deselect();
    }
}
