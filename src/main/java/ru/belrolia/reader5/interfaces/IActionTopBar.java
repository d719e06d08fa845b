/*
 * Callback for a top tab action identified by a string.
 */
package ru.belrolia.reader5.interfaces;

import org.jetbrains.annotations.NotNull;

public interface IActionTopBar {
    void onTopTabAction(@NotNull String feedId);
}
