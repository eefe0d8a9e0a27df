/*
 * A dialog for choosing a drawing time limit from four TimerDuration options, each shown as a
 * VerticalSelection row. onCreate inflates the layout and attaches a TimeLimitSelectListener to
 * the save button and to each row, telling them apart by an index. selectDrawTime checks the
 * matching row, unchecks the others and stores the choice in selectedDrawTime, which starts at
 * SEC45. setSelectedDrawTime is the callback the caller supplies to receive a duration.
 */
package app.ui.edit

import unnamed.TimeLimitSelectListener
import android.content.Context
import android.os.Bundle
import android.view.HapticFeedbackConstants
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.children
import app.data.Constants
import com.priredex.draw.R
import com.priredex.draw.widgets.VerticalSelection
import kotlinx.android.synthetic.main.widget_edit_draw_time.*

class EditDrawTimeDialog(
    context: Context,
    @JvmField val setSelectedDrawTime: (Constants.TimerDuration) -> Unit
) : AppCompatDialog(context) {
    @JvmField var selectedDrawTime = Constants.TimerDuration.SEC45

    // This uses views inflated in onCreate, so it must only be called after the dialog has been
    // created.
    fun selectDrawTime(timeLimit: Constants.TimerDuration) {
        when(timeLimit){
            Constants.TimerDuration.SEC30 -> checkOnlySelection(
                selection30s
            )
            Constants.TimerDuration.SEC45 -> checkOnlySelection(
                selection45s
            )
            Constants.TimerDuration.SEC60 -> checkOnlySelection(
                selection60s
            )
            Constants.TimerDuration.SEC90 -> checkOnlySelection(
                selection90s
            )
        }
        selectedDrawTime = timeLimit
    }

    // Every other child of drawTimeSelectionSection is cast to VerticalSelection, and rows are
    // matched by view id. For example, passing selection60s checks it and unchecks the 30s, 45s
    // and 90s rows. It then plays a key-tap haptic even when system haptics are turned off.
    fun checkOnlySelection(selection: VerticalSelection) {
        drawTimeSelectionSection.children.forEach {
            if (it.id == selection.id) {
                selection.isChecked = true
            } else
                (it as VerticalSelection).isChecked = false
        }
        selection.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_edit_draw_time)
        // Index 0 is the save button, and indices 1 to 4 follow the order 30s, 45s, 60s, 90s.
        saveButton.setOnClickListener(TimeLimitSelectListener(0, this))
        selection30s.setOnClickListener(TimeLimitSelectListener(1, this))
        selection45s.setOnClickListener(TimeLimitSelectListener(2, this))
        selection60s.setOnClickListener(TimeLimitSelectListener(3, this))
        selection90s.setOnClickListener(TimeLimitSelectListener(4, this))
    }
}
