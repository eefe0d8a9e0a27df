/*
 * Bound to a WordPackSelectionDialog, whose selectedPacks and onLanleTroSelected fields it reads
 * directly each time a button is clicked.
 */
package unnamed;

import android.view.View;

import app.lanletro.selection.WordPackSelectionDialog;

/**
 * Mode 0 reports selectedPacks to onLanleTroSelected and then dismisses. Mode 1 dismisses without
 * reporting. Other modes throw NullPointerException.
 */
public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Set by the caller; only 0 and 1 are handled.
     */
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                WordPackSelectionDialog wordPackSelectionDialog = (WordPackSelectionDialog) this.target;
                // selectedPacks is read at click time, so the callback gets whatever the dialog
                // holds then. The callback runs before dismiss, while the dialog is still showing.
                wordPackSelectionDialog.onLanleTroSelected.invoke(wordPackSelectionDialog.selectedPacks);
                ((WordPackSelectionDialog) this.target).dismiss();
                return;
            case 1:
                ((WordPackSelectionDialog) this.target).dismiss();
                return;
            default:
                throw null;
        }
    }

    public DialogDismissListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
