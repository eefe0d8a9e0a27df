/*
 * Wraps a separate AlertDialog that shows a loading view which cannot be cancelled.
 * createLoadingDialog builds it, show() displays it with a random tip and starts the doodle
 * loader's auto-scroll, and cancel() closes it. show() does nothing until createLoadingDialog has
 * run.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.data.GameData
import com.priredex.draw.R
import com.priredex.draw.widgets.infinite_doodle_loader.InfiniteDoodleLoader

class LoadingDialog2(context: Context):AlertDialog(context, 0) {

    var dialog:AlertDialog?=null
    override fun cancel() {
        dialog?.cancel()
    }

    fun createLoadingDialog(context: Context, label:String) {
        // Closes any dialog built earlier before it is replaced, so the old one is not left on
        // screen.
        cancel()
        val builder = AlertDialog.Builder(context)
        builder.run {
            val inflater= LayoutInflater.from(context)
            val view:View=inflater.inflate(R.layout.progress_dialog,null)
            setView(view)
            setCancelable(false)

        }

        dialog=builder.create()

        // The width of 300 and height of 250 are in pixels. The transparent background leaves only
        // the inflated layout visible.
        dialog?.window?.setLayout(300,250)
        dialog?.window?.attributes?.windowAnimations=R.style.DialogTheme
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND
    }
    override fun show() {
        if (dialog!=null && !dialog!!.isShowing){

            dialog?.show()
            isShowing
            dialog?.findViewById<InfiniteDoodleLoader>(R.id.infiniteDoodleViewLoading)?.run {
                autoScrollTimer?.start()
            }

            val view: TextView? = dialog?.findViewById<AppCompatTextView>(R.id.dialogLoadingTip)
            val tips=GameData.tips
            // GameData.tips must not be empty, because random() on an empty index range throws.
            val tip=tips[tips.indices.random()]
            Log.d("Loading Dialog",tip)
            // This context belongs to the wrapper itself, not the one passed to
            // createLoadingDialog.
            view?.text=context.resources.getString(R.string.tip,tip)

        }
    }

}
