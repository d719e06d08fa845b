/*
 * Possible states of a load, including cancellation, success and failure.
 */
package com.yandex.mobile.ads.impl;

public enum  LoadState {

    CANCELLED,

    NOT_STARTED,

    LOADING,

    SUCCESSFULLY_LOADED,

    ERRONEOUSLY_LOADED

}
