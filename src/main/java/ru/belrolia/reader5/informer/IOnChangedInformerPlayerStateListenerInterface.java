/*
 * Callback invoked when the informer's player state changes; it takes no arguments.
 */
package ru.belrolia.reader5.informer;

public interface IOnChangedInformerPlayerStateListenerInterface {
    public void onChangedPlayerState();
}
