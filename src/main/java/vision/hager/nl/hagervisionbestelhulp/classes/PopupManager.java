/*
 * Builds and shows an AlertDialog inside its constructor, so creating the object is all a caller
 * does; nothing of it is kept.
 */
package vision.hager.nl.hagervisionbestelhulp.classes;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a dialog at once. Each button runs its Runnable; the second button is only there when a
 * cancel text is given.
 */
public class PopupManager {

    public PopupManager(Activity activity, String title, String message, String okText, Runnable ok) {
        // Passes no cancel text, so the dialog gets only the positive button.
        this(activity, title, message, okText, ok, null, null);
    }

    public PopupManager(Activity activity, String title, String message, String okText, final Runnable ok, String cancelText, final Runnable cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(message);

        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ok.run();
            }
        });

        // Without a cancel text no negative button is added, and cancel is never run.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel.run();
                }
            });
        }

        // Back or a touch outside dismisses the dialog without running either Runnable, since
        // dialogs are cancelable by default.
        builder.show();
    }
}
