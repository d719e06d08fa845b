package com;

/**
 * A screen that can show an error message and a loading indicator.
 */
public interface ErrorAndLoadingView {
    void showErrMessage(String errorParam);

    void showLoading(boolean isVisible);
}
