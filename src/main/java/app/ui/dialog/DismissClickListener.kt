/*
 * Closes the given logout-success dialog when the clicked view is tapped.
 */
package app.ui.dialog

import android.view.View

class DismissClickListener(val dialog: LogoutSuccessDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
