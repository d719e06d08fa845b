/*
 * Callbacks fired when one of the five bottom bar pages is selected.
 */
package ru.belrolia.reader5.interfaces;

public interface IActionBottomBar {
    void onSelectedCatalog();
    void onSelectedChats();
    void onSelectedMain();
    void onSelectedMedia();
    void onSelectedSettings();
}
