/*
 * Wraps an AppCompat AlertDialog with a title, a message and positive and negative buttons, and
 * forwards each press to the AlertDialogListener given at construction, together with the int from
 * passed to showAlertDialog. That code lets one listener tell several dialogs apart. The dialog is
 * built and shown in one call, and no reference to it is kept.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a two-button dialog; each button reports to the listener with the caller's "from" code.
 */
public class AlertDialogHelper {

    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNegativeClick(int from);

        void onNeutralClick(int from);
    }

    private Context context;
    private AlertDialogListener callBack;

    public AlertDialogHelper(Context context, AlertDialogListener callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * With isCancelable false, back and taps outside cannot close the dialog, so the user must
     * press a button. When cancelling is allowed, a cancel reaches neither callback.
     */
    public void showAlertDialog(String title, String message, String positive, String negative, final int from, boolean isCancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes itself after the click; the listener receives only
                        // from, not the dialog or the button.
                        callBack.onPositiveClick(from);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onNegativeClick(from);
                    }
                })
                .show();
    }
}
