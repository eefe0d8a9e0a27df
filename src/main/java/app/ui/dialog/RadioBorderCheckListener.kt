/*
 * Restyles a RoundedBorderRadioButton whenever its checked state changes: the primary text colour
 * with a blue border when checked, and the secondary colour with a grey fill otherwise.
 */
package app.ui.dialog

import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.priredex.draw.R
import com.priredex.draw.widgets.RoundedBorderRadioButton

class RadioBorderCheckListener(private val button: RoundedBorderRadioButton) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * The button captured in the constructor is styled, not buttonView. Registering this listener
     * on a different button therefore restyles the captured one.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            button.setTextColor(ContextCompat.getColor(button.context, R.color.colorPrimary))
            button.setBackgroundResource(R.drawable.blue_border)
        } else {
            button.setTextColor(ContextCompat.getColor(button.context, R.color.lSecondaryTextColor))
            button.setBackgroundResource(R.drawable.grey_fill)
        }
    }
}
