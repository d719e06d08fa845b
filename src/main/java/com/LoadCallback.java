/*
 * Callback that reports the outcome of a load: a path on success or an error message on failure.
 */
package com;

public interface LoadCallback {
    void onLoaded(String path);

    void onFailed(String error);
}
