/*
 * Callback for a top tab action identified by a string.
 */
package ru.belrolia.reader5.interfaces;

import com.NotNull;

public interface IActionTopBar {
    void onTopTabAction(@NotNull String str);
}
