/*
 * Thin wrapper over one activity's AlertDialog.Builder. The setters pass straight to builder, and
 * builder is public, so callers can add buttons on it directly before create(). create() both
 * builds and shows the dialog.
 */
package alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Builds an alert on an activity. Callers fill in builder, then create() shows the dialog.
 */
public class AlertBuilder {
    public AlertDialog.Builder builder;

    public AlertBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public void setIcon(int iconId) {
        builder.setIcon(iconId);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    /**
     * Shows the dialog and returns it, so that the caller can keep it and dismiss it later.
     */
    public AlertDialog create() {
        // AlertDialog.Builder.show() makes a new dialog on every call, so calling create() twice
        // shows two dialogs.
        return builder.show();
    }

    /**
     * What a dialog button does; it gets the dialog whose button was clicked.
     */
    public interface DialogCallback {
        void onButtonClick(DialogInterface dialog);
    }
}
