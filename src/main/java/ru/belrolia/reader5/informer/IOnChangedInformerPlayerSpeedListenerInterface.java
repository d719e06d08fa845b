/*
 * Callback for a player speed change, passing the new speed.
 */
package ru.belrolia.reader5.informer;

public interface IOnChangedInformerPlayerSpeedListenerInterface {
    void onChangedPlayerSpeed(int speed);
}
