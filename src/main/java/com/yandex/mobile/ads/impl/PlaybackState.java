/*
 * Enumerates the playback states of a player, from initial through finished, paused or error.
 */
package com.yandex.mobile.ads.impl;

/**
 * Состояние воспроизведения.
 */
public enum PlaybackState {
    INITIAL, PREPARING, PREPARED, PLAYING, STOPPED, FINISHED, PAUSED, ERROR
}
