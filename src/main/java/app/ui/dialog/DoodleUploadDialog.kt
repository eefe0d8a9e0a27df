/*
 * Builds a full-screen doodle submission form with a transparent background and a keyboard-aware
 * layout. It hides the email input for non-guest users and puts a tappable link into the
 * description. Its three buttons pass this dialog with ids 0, 1 and 2 to
 * SubmitDoodleClickListener. A Popup stored in uploadCallback is dismissed along with the dialog.
 */
package app.ui.dialog

import unnamed.SubmitDoodleClickListener
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.auth.AuthManager
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton

class DoodleUploadDialog(context: Context,
                         val onSubmit: (String, String, String) -> Unit) :
        AppCompatDialog(context) {
    /**
     * Set from outside, and null until then; dismiss() closes it before closing this dialog.
     */
    @JvmField var uploadCallback: Popup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(window) {
            // A transparent InsetDrawable with no inset removes the default dialog frame, so the
            // layout draws edge to edge.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT).let { InsetDrawable(it, 0) })
            // Clearing these two flags lets the dialog's EditText fields take focus and bring up
            // the soft keyboard.
            this?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                             WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so the form stays above
            // it.
            this?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        setContentView(R.layout.popup_doodle_upload)

        // The email label and field are shown only to a guest; a Google account gives its email.
        if (!AuthManager.isGuest()) {
            findViewById<TextView>(R.id.emailTextView)!!.visibility = View.GONE
            findViewById<EditText>(R.id.emailValue)!!.visibility = View.GONE
        }

        val descriptionText = context.resources.getString(R.string.doodle_submission_desc)
        val spannableString = SpannableString(descriptionText)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val instaUrl: String = context.resources.getString(R.string.panda_draw_insta_url)
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(instaUrl)
                context.startActivity(i)
            }
        }
        // fixed offset where the link part of the description starts
        val start: Int = 58
        // The description string must have at least 58 characters, or setSpan throws. The span
        // runs from offset 58 to the end of the string, so for a 100-character text, characters 58
        // to 99 become the link.
        spannableString.setSpan(clickableSpan, start, descriptionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.doodleSubmitInfoTextView)!!.text = spannableString
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        findViewById<TextView>(R.id.doodleSubmitInfoTextView)!!.movementMethod = LinkMovementMethod.getInstance()


        setCancelable(true)
        // The ids 0, 1 and 2 tell SubmitDoodleClickListener which of the submit, close and info
        // buttons was pressed.
        findViewById<PrimaryActionButton>(R.id.submitButton)!!
                .setOnClickListener(SubmitDoodleClickListener(0, this))
        findViewById<ImageButton>(R.id.closeButton)!!
                .setOnClickListener(SubmitDoodleClickListener(1, this))
        findViewById<ImageView>(R.id.infoButton)!!
                .setOnClickListener(SubmitDoodleClickListener(2, this))
    }

    override fun onStart() {
        super.onStart()
        // Sizing is done in onStart, after the window exists, so it takes over the whole screen
        // rather than keeping the default dialog size.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dismiss() {
        // The stored Popup is closed first, so it does not outlive this dialog.
        this.uploadCallback?.dismiss()
        super.dismiss()
    }
}
