/*
 * Handles the buttons of a DoodleUploadDialog. The submit branch reads the title, email and insta
 * fields and checks the title length and the email format. On success it passes the three strings
 * to getOnSubmit and dismisses; on failure it sets an error on the failing field and leaves the
 * dialog open. The info branch keeps at most one info popup, held in the dialog's uploadCallback
 * field, and replaces any earlier one.
 */
package unnamed;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.auth.AuthManager;
import app.ui.dialog.DoodleUploadDialog;
import app.ui.dialog.Popup;

import com.priredex.draw.R;

import kotlin.jvm.internal.Intrinsics;

// Mode 0 validates and submits the doodle, mode 1 closes the dialog, mode 2 shows the info popup.
public final class SubmitDoodleClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EditText editText = (EditText) ((DoodleUploadDialog) this.target).findViewById(R.id.titleValueET);
                Intrinsics.checkNotNullExpressionValue(editText, "titleValueET");
                String obj = editText.getEditableText().toString();
                // Non-guest users submit the email from AuthManager; guests submit whatever they
                // typed into emailValue.
                String email = !AuthManager.INSTANCE.isGuest() ? AuthManager.INSTANCE.getEmail() : ((EditText) ((DoodleUploadDialog) this.target).findViewById(R.id.emailValue)).getEditableText().toString();
                EditText editText2 = (EditText) ((DoodleUploadDialog) this.target).findViewById(R.id.instaValue);
                Intrinsics.checkNotNullExpressionValue(editText2, "instaValue");
                String obj2 = editText2.getEditableText().toString();
                // The title needs at least 3 characters. For example, "ab" fails here, an error is
                // shown, and nothing is submitted.
                if (obj.length() < 3) {
                    EditText editText3 = (EditText) ((DoodleUploadDialog) this.target).findViewById(R.id.titleValueET);
                    Intrinsics.checkNotNullExpressionValue(editText3, "titleValueET");
                    editText3.setError("Please enter at least 3 characters to submit your doodle");
                    return;
                } else if (!(email.length() > 0) || Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    ((DoodleUploadDialog) this.target).getOnSubmit().invoke(obj, email, obj2);
                    ((DoodleUploadDialog) this.target).dismiss();
                    return;
                } else {
                    // Reached only for a non-empty email that fails Patterns.EMAIL_ADDRESS. An
                    // empty email skips the format check and is submitted as it is.
                    EditText editText4 = (EditText) ((DoodleUploadDialog) this.target).findViewById(R.id.emailValue);
                    Intrinsics.checkNotNullExpressionValue(editText4, "emailValue");
                    editText4.setError("Please enter valid email");
                    return;
                }
            case 1:
                ((DoodleUploadDialog) this.target).dismiss();
                return;
            case 2:
                // Any popup from an earlier tap is dismissed first, so repeated taps do not stack
                // popups.
                Popup popup = ((DoodleUploadDialog) this.target).uploadCallback;
                if (popup != null) {
                    popup.dismiss();
                }
                DoodleUploadDialog doodleUploadDialog = (DoodleUploadDialog) this.target;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                Context context = view.getContext();
                String string = ((DoodleUploadDialog) this.target).getContext().getString(R.string.doodle_submission_info);
                // The popup is built with the clicked view's context, while its text comes from
                // the dialog's context.
                Popup popup2 = new Popup(context, 3, string);
                popup2.show((ImageView) ((DoodleUploadDialog) this.target).findViewById(R.id.infoButton), 1, true);
                // The new popup is stored so the next tap on this button can dismiss it.
                doodleUploadDialog.uploadCallback = popup2;
                return;
            default:
                // Other modes throw NullPointerException.
                throw null;
        }
    }

    public SubmitDoodleClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
