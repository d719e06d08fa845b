/*
 * Declares dismiss, release and getSession operations for controlling a dialog.
 */
package com;

public interface DialogController {

    void dismiss();

    void release();

    DialogSession getSession();
}
