/*
 * Serves a DevAdDialog. Mode 0 dismisses it and calls callback.onWatchAd; mode 1 dismisses it and
 * calls callback.onBack.
 */
package unnamed;

import android.view.View;

import app.ui.dialog.DevAdDialog;

// Shared click listener for the dialog's buttons; mode picks which button it serves.
public final class DialogConfirmListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DevAdDialog devAdDialog = (DevAdDialog) this.target;
                // Dismissal comes before the callback in both branches, so whatever the callback
                // opens starts with this dialog already closing.
                devAdDialog.dismiss();
                devAdDialog.callback.onWatchAd();
                return;
            case 1:
                DevAdDialog devAdDialog2 = (DevAdDialog) this.target;
                devAdDialog2.dismiss();
                devAdDialog2.callback.onBack();
                return;
            default:
                // Any other mode throws NullPointerException when clicked.
                throw null;
        }
    }

    public DialogConfirmListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
