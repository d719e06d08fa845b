/*
 * Declares the operations a decor toolbar offers its window. These cover the title and window
 * title, icon and logo, window callback, UI options, and a menu with its presenter callback. It
 * also has two methods taking SparseArray<Parcelable> containers and several boolean queries.
 * Access is restricted to the library group.
 */
package com;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.Window;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuPresenter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface DecorToolbar {
    void ˋ(SparseArray<Parcelable> sparseArray);

    void setUiOptions(int i);

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    void ˑ(SparseArray<Parcelable> sparseArray);

    CharSequence getTitle();

    void setIcon(Drawable drawable);

    void setIcon(int resId);

    void setLogo(int resId);

    boolean ʻ();

    void ʼ();

    void ˏ();

    boolean ʾ();

    boolean ʿ();

    boolean ˆ();

    boolean ˈ();

    boolean ˉ();

    void setMenu(Menu menu, MenuPresenter.Callback callback);

    void ˎ(int i);

    boolean ˊ();
}
