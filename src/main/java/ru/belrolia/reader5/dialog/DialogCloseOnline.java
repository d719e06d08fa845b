/*
 * Singleton that asks the user, in an AlertDialog, whether to turn off online notifications.
 * show() builds the dialog with one listener shared by both buttons, tints the buttons once the
 * dialog appears and keeps the dialog in a static field. A click on either button reaches
 * dismissDialog(), which closes the dialog and clears that field. Only the negative button also
 * makes InformerStorage clear its online.
 */
package ru.belrolia.reader5.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ColorResources;
import com.ContextCompatHelper;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.InformerStorage;
import ru.belrolia.riadata.informer.Online;

public final class DialogCloseOnline {
    public static final DialogCloseOnline INSTANCE = new DialogCloseOnline();

    private static final String TAG = "DialogCloseOnline";

    /**
     * The dialog most recently opened by show(), kept static so the button listener can reach it;
     * it is null after a button has closed it.
     */
    private static AlertDialog dialog;

    private DialogCloseOnline() {
    }

    /**
     * The field is cleared only while the dialog is still showing, so a dialog closed some other
     * way stays referenced until the next show().
     */
    private final void dismissDialog() {
        AlertDialog current = dialog;
        if (current != null ? current.isShowing() : false) {
            if (current != null) {
                current.dismiss();
            }
            dialog = null;
        }
    }

    private final DialogInterface.OnClickListener getButtonClickListener(Online online) {
        return (dialogInterface, which) -> onButtonClick(online, dialogInterface, which);
    }

    private static final void onButtonClick(Online online, DialogInterface dialogInterface, int which) {
        // the negative button turns the online notifications off: the informer drops its online
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            InformerStorage.Companion.getInstance().clearOnline();
        }
        INSTANCE.dismissDialog();
    }

    public final AlertDialog show(Context ctx, Online onlineArticle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(ContextCompatHelper.getString(ctx, R.string.disable_online_notification_message));
        DialogInterface.OnClickListener buttonClickListener = getButtonClickListener(onlineArticle);
        builder.setPositiveButton(ContextCompatHelper.getString(ctx, R.string.cancel), buttonClickListener);
        builder.setNegativeButton(ContextCompatHelper.getString(ctx, R.string.disconnect), buttonClickListener);
        AlertDialog alert = builder.create();
        // getButton() returns the buttons only after the dialog is shown, so the tint waits for
        // the show listener.
        alert.setOnShowListener(dialogInterface -> tintButtons(ctx, alert, dialogInterface));
        alert.show();
        dialog = alert;
        return alert;
    }

    private static final void tintButtons(Context context, AlertDialog alert, DialogInterface dialogInterface) {
        int color = ContextCompatHelper.getColor(context, ColorResources.tint_primary);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
