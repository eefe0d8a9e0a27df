/*
 * Drives an EditRoundCountDialog's stepper and apply buttons. The stepper buttons change its
 * roundCount field through setRoundCount, and the apply button reports the final count to
 * actionListener.
 */
package unnamed;

import android.view.View;

import app.ui.edit.EditRoundCountDialog;

// Mode 0 decrements, mode 1 increments, mode 2 applies the round count.
public final class CounterClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // The pre-decrement writes the field before the call. For example, with roundCount 5
            // the field becomes 4 and then setRoundCount(4) is called.
            case 0:
                ((EditRoundCountDialog) this.target).setRoundCount(--((EditRoundCountDialog) this.target).roundCount);
                return;
            case 1:
                EditRoundCountDialog editRoundCountDialog = (EditRoundCountDialog) this.target;
                editRoundCountDialog.setRoundCount(++editRoundCountDialog.roundCount);
                return;
            // The count is boxed and passed to actionListener before the dialog is dismissed, so
            // the listener gets the value as last set.
            case 2:
                ((EditRoundCountDialog) this.target).actionListener.invoke(Integer.valueOf(((EditRoundCountDialog) this.target).roundCount));
                ((EditRoundCountDialog) this.target).dismiss();
                return;
            default:
                throw null;
        }
    }

    public CounterClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
