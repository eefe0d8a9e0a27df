package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.priredex.draw.R

/**
 * The matchmaking "connecting" dialog: a title, the doodle loader and a tip, which the home screen
 * fills once the dialog is shown. Unlike LoadingDialog2 it is the dialog itself, and Back cancels
 * it.
 */
class LoadingDialog(context: Context) : AlertDialog(context, 0) {

    private val content: View = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null)

    init {
        setView(content)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** The title is a line of the dialog's own layout, so it can change while the dialog shows. */
    override fun setTitle(title: CharSequence?) {
        content.findViewById<TextView>(R.id.loadingTitle).text = title
    }
}
