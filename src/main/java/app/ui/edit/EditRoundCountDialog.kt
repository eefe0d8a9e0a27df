/*
 * A dialog for editing a round count, with decrease, increase and save buttons. Each button gets a
 * CounterClickListener with its own index (0, 1 and 2). setRoundCount stores the count, shows it
 * in roundCountValue and plays a haptic tap; roundCount stays -1 until it is first called.
 */
package app.ui.edit

import unnamed.CounterClickListener
import android.content.Context
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.priredex.draw.R
import kotlinx.android.synthetic.main.widget_edit_round_count.*

class EditRoundCountDialog(
  context: Context,
  @JvmField val actionListener: (Int) -> Unit
) : AppCompatDialog(context) {
  
  @JvmField var roundCount = -1
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.widget_edit_round_count)
    decreaseRoundButton.setOnClickListener(CounterClickListener(
      0, this))
    increaseRoundButton.setOnClickListener(CounterClickListener(1, this))
    saveButton.setOnClickListener(CounterClickListener(2, this))
  }
  
  fun setRoundCount(count: Int) {
    // Only the exact values 1 and 10 hide a button. For example, a count of 10 shows decrease and
    // hides increase, while any other value, such as -1, shows both.
    decreaseRoundButton.visibility = if (count == 1) View.GONE else View.VISIBLE
    increaseRoundButton.visibility = if (count == 10) View.GONE else View.VISIBLE
    roundCount = count
    roundCountValue.text = roundCount.toString()
    saveButton.performHapticFeedback(
      HapticFeedbackConstants.KEYBOARD_TAP,
      HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
  }
}
