package com.priredex.draw.widgets

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * A PopupWindow (keyboard) height provider
 *
 * This class uses a PopupWindow to calculate the window height when the floating keyboard is
 * opened and closed
 */
class KeyboardHeightProvider(
	/* The top level @{link android.app.Activity} that contains the root view  */
	private val activity: Activity,
	private val parentView: View
) : PopupWindow(activity), LifecycleObserver {
	private class LayoutChangeListener(
		private val layout: LinearLayout,
		private val provider: KeyboardHeightProvider,
		private val metrics: DisplayMetrics
	) : ViewTreeObserver.OnGlobalLayoutListener {
		/**
		 * Keeps the largest visible-frame bottom seen so far. The keyboard height is how far the
		 * current bottom sits above it. Example: a max of 2000 and a current of 1200 gives 800,
		 * true. A bottom that drops without rising first is never measured.
		 */
		override fun onGlobalLayout() {
			val rect = Rect()
			layout.getWindowVisibleDisplayFrame(rect)
			val screenHeight = rect.bottom
			if (screenHeight > provider.maxKeyboardBottom) {
				provider.maxKeyboardBottom = screenHeight
			}
			val diff = provider.maxKeyboardBottom - screenHeight
			val orientation =
				if (metrics.widthPixels > metrics.heightPixels) {
					Configuration.ORIENTATION_LANDSCAPE
				} else {
					Configuration.ORIENTATION_PORTRAIT
				}
			provider.heightListener?.invoke(
				diff,
				diff > 0,
				orientation == Configuration.ORIENTATION_LANDSCAPE
			)
		}

	}

	/* The max keyboard bottom which is calculated when screen becomes visible initially */
	private var maxKeyboardBottom: Int = -1

	/* Keyboard Height Listener */
	private var heightListener: ((Int, Boolean, Boolean) -> Unit)? = null

	/**
	 * The activity must implement LifecycleOwner, or this cast throws ClassCastException.
	 */
	init {
		(activity as LifecycleOwner).lifecycle.addObserver(this)
		// Nothing to set up once the activity is finishing
		if (!activity.isFinishing) {
			val metrics = activity.resources.displayMetrics
			val mContentView = LinearLayout(activity)
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			)
			mContentView.viewTreeObserver.addOnGlobalLayoutListener(
				LayoutChangeListener(
					mContentView,
					this,
					metrics
				)
			)
			contentView = mContentView
			// ADJUST_RESIZE makes the popup's window shrink under the keyboard. That change in the
			// visible frame is what LayoutChangeListener measures.
			softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

			inputMethodMode = INPUT_METHOD_NEEDED
			height = LinearLayout.LayoutParams.MATCH_PARENT
			// Transparent background, so the full-height popup stays invisible.
			setBackgroundDrawable(ColorDrawable(0))
		}
	}


	/**
	 * Set the keyboard height observer to this provider. The
	 * observer will be notified when the keyboard height has changed. For example
	 * when the keyboard is opened or closed.

	 * @param listener The observer to be added to this provider.
	 */
	fun setHeightListener(listener: ((Int, Boolean, Boolean) -> Unit)?) {
		heightListener = listener
		if (listener == null) {
			// Now we no longer need the observer.
			dismiss()
		} else {
			// Posted so the popup is shown only once parentView is attached and has a window
			// token.
			parentView.post {
				showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
			}
		}
	}

	/**
	 * Dismissed on stop. Calling setHeightListener with a non-null listener shows it again.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun dismissKeyboardHeightProvider() {
		dismiss()
	}

}
