/*
 * Bottom-sheet dialog base whose height equals its peek height and which uses the dimmed bottom
 * sheet style.
 */
package ru.belrolia.reader5.ui.base;

import com.StyleResourceIds;

public abstract class DialogSettingsBase extends DialogExpandableBase {
    @Override
    public int getDlgHeight() {
        return getPeekHeight();
    }

    @Override
    public int theme() {
        return StyleResourceIds.DimmedBottomSheetDialogStyle;
    }
}
