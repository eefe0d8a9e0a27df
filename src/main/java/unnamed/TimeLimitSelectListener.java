/*
 * Works with an EditDrawTimeDialog. The selection modes call selectDrawTime with a fixed
 * TimerDuration, and the apply mode hands the dialog's selectedDrawTime field to the
 * setSelectedDrawTime callback.
 */
package unnamed;

import android.view.View;

import app.data.Constants.TimerDuration;
import app.ui.edit.EditDrawTimeDialog;

// Mode 0 applies the chosen draw time, modes 1-4 select one of the durations.
public final class TimeLimitSelectListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Passes the selectedDrawTime field as it stands at tap time, then dismisses the
            // dialog.
            case 0:
                ((EditDrawTimeDialog) this.target).setSelectedDrawTime.invoke(((EditDrawTimeDialog) this.target).selectedDrawTime);
                ((EditDrawTimeDialog) this.target).dismiss();
                return;
            // Selection modes only call selectDrawTime and leave the dialog open. Mode 1 maps to
            // SEC30, 2 to SEC45, 3 to SEC60 and 4 to SEC90.
            case 1:
                ((EditDrawTimeDialog) this.target).selectDrawTime(TimerDuration.SEC30);
                return;
            case 2:
                ((EditDrawTimeDialog) this.target).selectDrawTime(TimerDuration.SEC45);
                return;
            case 3:
                ((EditDrawTimeDialog) this.target).selectDrawTime(TimerDuration.SEC60);
                return;
            case 4:
                ((EditDrawTimeDialog) this.target).selectDrawTime(TimerDuration.SEC90);
                return;
            default:
                // Any mode below 0 or above 4 throws NullPointerException.
                throw null;
        }
    }

    public TimeLimitSelectListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
