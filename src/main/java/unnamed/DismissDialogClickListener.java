/*
 * Handles a WarningDialog's two buttons: mode 0 only dismisses, and mode 1 runs the onYes callback
 * and then dismisses.
 */
package unnamed;

import android.view.View;

import app.ui.dialog.WarningDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((WarningDialog) this.target).dismiss();
                return;
            case 1:
                WarningDialog warningDialog = (WarningDialog) this.target;
                // onYes runs before dismiss; if it throws, the dialog stays open.
                warningDialog.onYes.invoke();
                warningDialog.dismiss();
                return;
            default:
                // Other modes throw NullPointerException.
                throw null;
        }
    }

    public DismissDialogClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
