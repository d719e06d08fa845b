/*
 * Declares a single callback asking its implementer to show an authentication dialog.
 */
package com;

public interface AuthDialogHost {
    void showAuthDialog();
}
