/*
 * Routes a button tap to RulesDialog.confirm, with the stored target cast to RulesDialog.
 */
package unnamed;

import android.view.View;

import app.dialogs.rules.RulesDialog;

// Both modes trigger the same action.
public final class ActionDialogListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RulesDialog.confirm((RulesDialog) this.target);
                return;
            case 1:
                RulesDialog.confirm((RulesDialog) this.target);
                return;
            default:
                // Any mode other than 0 or 1 throws NullPointerException. This happens on click,
                // not when the listener is constructed.
                throw null;
        }
    }

    /**
     * The target is cast only on click, so a wrong type fails then with ClassCastException.
     */
    public ActionDialogListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
