/*
 * Adapts a DialogCallback to the platform's button listener. onClick ignores which, so one
 * instance acts the same on a positive, negative or neutral button, and a null callback throws on
 * click.
 */
package alert;

import android.content.DialogInterface;

/**
 * Hands a click on any of an alert's buttons to its callback, with the dialog.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final AlertBuilder alert;
    public final AlertBuilder.DialogCallback callback;

    public PositiveClickListener(AlertBuilder alert, AlertBuilder.DialogCallback callback) {
        this.alert = alert;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onButtonClick(dialog);
    }
}
