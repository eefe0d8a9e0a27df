/*
 * Routes taps on an ActiveGameDialog's buttons to its listener. Mode 0 cancels the dialog and then
 * calls onConfirm; mode 1 cancels it and then calls onCancel.
 */
package unnamed;

import android.view.View;

import app.ui.dialog.ActiveGameDialog;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActiveGameDialog activeGameDialog = (ActiveGameDialog) this.target;
                // The dialog is cancelled before the listener callback runs, so the callback
                // starts with the dialog already closing.
                activeGameDialog.cancel();
                activeGameDialog.listener.onConfirm();
                return;
            case 1:
                ActiveGameDialog activeGameDialog2 = (ActiveGameDialog) this.target;
                activeGameDialog2.cancel();
                activeGameDialog2.listener.onCancel();
                return;
            default:
                // Other modes throw NullPointerException.
                throw null;
        }
    }

    public CancelDialogClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
