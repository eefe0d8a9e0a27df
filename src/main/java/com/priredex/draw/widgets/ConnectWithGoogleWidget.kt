/*
 * A dismissable prompt that forwards taps on its sign-in button to a stored callback and hides
 * itself when its close button is tapped.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.priredex.draw.R
import kotlinx.android.synthetic.main.include_sign_in_with_google_tooltip.view.*

class ConnectWithGoogleWidget(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
	@JvmField var signInClickCallback: (() -> Unit)? = null
	init {
		LayoutInflater.from(context).inflate(R.layout.include_sign_in_with_google_tooltip, this, true)
		signInButton.setOnClickListener {
			// The callback is read when the tap happens, so it can be set after construction.
			// While it is null, a tap does nothing.
			this.signInClickCallback?.invoke()
		}

		closeButton.setOnClickListener {
			this.visibility = View.GONE
		}
	}

	fun setContent(text: String) {
		googleSignInText.text = text
	}

	// This is an overload taking a lambda, not View.setOnClickListener. It only sets the sign-in
	// button callback.
	fun setOnClickListener(block: (() -> Unit)?) {
		this.signInClickCallback = block
	}

}
