/*
 * Handles taps for a ConnectWithGoogleWidget: mode 0 runs the widget's sign-in callback, and mode
 * 1 hides the widget.
 */
package unnamed;

import android.view.View;

import com.priredex.draw.widgets.ConnectWithGoogleWidget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConnectWithGoogleClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Function0<Unit> function0 = ((ConnectWithGoogleWidget) this.target).signInClickCallback;
                // The callback may be unset; a null callback makes the tap do nothing.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            // Visibility 8 is View.GONE, so the widget is hidden and takes no layout space.
            case 1:
                ((ConnectWithGoogleWidget) this.target).setVisibility(8);
                return;
            default:
                // Other modes throw NullPointerException.
                throw null;
        }
    }

    public ConnectWithGoogleClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
