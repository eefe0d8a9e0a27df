/*
 * Builds a no-internet dialog on activity, stores it in target's field and shows it.
 */
package app.ui.base

import app.ui.dialog.NoInternetDialog

class ShowDialogRunnable(private val target: BaseActivity,private val activity: BaseActivity) : Runnable {
    override fun run() {
        target.dialog = NoInternetDialog(activity)
        target.dialog?.show()
    }
}
