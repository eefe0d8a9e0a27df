/*
 * Handles taps on the four time-limit options of CreateRoomActivity, one listener per option;
 * modes 0 to 3 stand for 30, 45, 60 and 90 seconds. Each branch triggers haptic feedback and finds
 * that option's VerticalSelection through the activity's view cache. It then highlights that view
 * through a static helper. Last, it stores the matching TimerDuration on the activity's view
 * model, so the visible highlight and the stored limit change on the same click.
 */
package unnamed;

import android.view.View;

import app.data.Constants.TimerDuration;

import com.priredex.draw.R;
import com.priredex.draw.screens.create_room.CreateRoomActivity;
import com.priredex.draw.widgets.VerticalSelection;

import kotlin.jvm.internal.Intrinsics;

public final class CreateRoomTimeClickListener implements View.OnClickListener {
    /**
     * Picks which option this instance serves; it is fixed at construction.
     */
    public final int mode;
    /**
     * Holds the CreateRoomActivity as a plain Object. Each branch casts it, so a wrong type fails
     * with ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                view.performHapticFeedback(3, 2);
                CreateRoomActivity createRoomActivity = (CreateRoomActivity) this.target;
                VerticalSelection verticalSelection = (VerticalSelection) createRoomActivity.findCachedView(R.id.selection30s);
                // Kotlin's null check throws, naming the view, if the cached lookup returns null,
                // for example when the layout lacks that id.
                Intrinsics.checkNotNullExpressionValue(verticalSelection, "selection30s");
                CreateRoomActivity.highlightSelection(createRoomActivity, verticalSelection);
                // For example, mode 0 highlights selection30s and stores TimerDuration.SEC30.
                // Modes 1 to 3 repeat the same steps with the 45s, 60s and 90s views and
                // durations.
                CreateRoomActivity.getViewModel((CreateRoomActivity) this.target).setTimeLimit(TimerDuration.SEC30);
                return;
            case 1:
                view.performHapticFeedback(3, 2);
                CreateRoomActivity createRoomActivity2 = (CreateRoomActivity) this.target;
                VerticalSelection verticalSelection2 = (VerticalSelection) createRoomActivity2.findCachedView(R.id.selection45s);
                Intrinsics.checkNotNullExpressionValue(verticalSelection2, "selection45s");
                CreateRoomActivity.highlightSelection(createRoomActivity2, verticalSelection2);
                CreateRoomActivity.getViewModel((CreateRoomActivity) this.target).setTimeLimit(TimerDuration.SEC45);
                return;
            case 2:
                view.performHapticFeedback(3, 2);
                CreateRoomActivity createRoomActivity3 = (CreateRoomActivity) this.target;
                VerticalSelection verticalSelection3 = (VerticalSelection) createRoomActivity3.findCachedView(R.id.selection60s);
                Intrinsics.checkNotNullExpressionValue(verticalSelection3, "selection60s");
                CreateRoomActivity.highlightSelection(createRoomActivity3, verticalSelection3);
                CreateRoomActivity.getViewModel((CreateRoomActivity) this.target).setTimeLimit(TimerDuration.SEC60);
                return;
            case 3:
                view.performHapticFeedback(3, 2);
                CreateRoomActivity createRoomActivity4 = (CreateRoomActivity) this.target;
                VerticalSelection verticalSelection4 = (VerticalSelection) createRoomActivity4.findCachedView(R.id.selection90s);
                Intrinsics.checkNotNullExpressionValue(verticalSelection4, "selection90s");
                CreateRoomActivity.highlightSelection(createRoomActivity4, verticalSelection4);
                CreateRoomActivity.getViewModel((CreateRoomActivity) this.target).setTimeLimit(TimerDuration.SEC90);
                return;
            default:
                // Modes outside 0 to 3 throw NullPointerException.
                throw null;
        }
    }

    public CreateRoomTimeClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
