package ru.belrolia.reader5.listener;

/**
 * Listener for events when user required to exit from text selecting mode.
 *
 */
public interface ISelectingUiListener {

    /**
     * Indicates that user have been pressed close selecting UI button.
     */
    void onCloseSelecting(boolean published);

}
