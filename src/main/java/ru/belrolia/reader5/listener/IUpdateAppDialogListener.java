/*
 * Callbacks for the two choices in an app update dialog.
 */
package ru.belrolia.reader5.listener;

public interface IUpdateAppDialogListener {

    public void onClickInstallApp();

    public void onClickNextTime();
}
