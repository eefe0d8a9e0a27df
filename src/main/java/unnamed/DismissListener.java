/*
 * Handles a LogoutConfirmDialog's buttons. Mode 0 dismisses without any action; mode 1 invokes the
 * callback returned by getOnYes and then dismisses.
 */
package unnamed;

import android.view.View;

import app.ui.dialog.LogoutConfirmDialog;

public final class DismissListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((LogoutConfirmDialog) this.target).dismiss();
                return;
            case 1:
                LogoutConfirmDialog logoutConfirmDialog = (LogoutConfirmDialog) this.target;
                // The callback runs before dismiss, so an exception from it leaves the dialog
                // showing.
                logoutConfirmDialog.getOnYes().invoke();
                logoutConfirmDialog.dismiss();
                return;
            default:
                // Other modes throw NullPointerException.
                throw null;
        }
    }

    public DismissListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
