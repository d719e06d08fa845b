package com;

import android.view.View;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0006\u001a\u00020\u0004H&J\u0010\u0010\t\u001a\u00020\u00002\u0006\u0010\b\u001a\u00020\u0007H&J\u0010\u0010\f\u001a\u00020\u00002\u0006\u0010\u000b\u001a\u00020\nH&J\u0010\u0010\r\u001a\u00020\u00002\u0006\u0010\b\u001a\u00020\u0007H&R\u0016\u0010\u0010\u001a\u00020\n8&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0011"},
        d2 = {"Lcom/pw1;", "", "Landroid/view/View;", "anchorView", "Lcom/jp1;", "\u02bd", "dismiss", "Lcom/yd0;", "menuItem", "\u02be\u02c6\u02c6\u02c6\u02be", "", "itemIndex", "removeItem", "\u02bb", "\u02bc", "()I", "itemCount", "core_release"},
        k = 1,
        mv = {1, 4, 0}
)
public interface PopupMenu {
    void dismiss();

    @NotNull
    PopupMenu removeItem(int itemIndex);

    @NotNull
    PopupMenu addItem(@NotNull MenuItem2 menuItem);

    int getItemCount();

    void setAnchorView(@NotNull View anchorView);

    @NotNull
    PopupMenu removeMenuItem(@NotNull MenuItem2 menuItem);
}
