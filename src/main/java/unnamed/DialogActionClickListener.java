/*
 * Routes GameCloseDialog button taps. Mode 0 dismisses the dialog and then calls
 * callback.onConfirm; mode 1 dismisses it and then calls callback.onCancel.
 */
package unnamed;

import android.view.View;

import app.ui.dialog.GameCloseDialog;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GameCloseDialog gameCloseDialog = (GameCloseDialog) this.target;
                // Dismissing first means the callback runs after the dialog has been asked to
                // close.
                gameCloseDialog.dismiss();
                gameCloseDialog.callback.onConfirm();
                return;
            case 1:
                GameCloseDialog gameCloseDialog2 = (GameCloseDialog) this.target;
                gameCloseDialog2.dismiss();
                gameCloseDialog2.callback.onCancel();
                return;
            default:
                // Any other mode throws NullPointerException when clicked.
                throw null;
        }
    }

    public DialogActionClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
