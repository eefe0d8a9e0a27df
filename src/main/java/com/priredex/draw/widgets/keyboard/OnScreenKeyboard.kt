/*
 * Inflates a QWERTY key layout, adds it as its only child and registers itself as the touch
 * listener on the letter, space and backspace keys. keyLabels maps a key's view id to the text to
 * commit, and onTouch sends that text through inputConnection when a key goes down. Backspace is
 * handled apart: with no selection it posts removeLastChar on the main-thread handler, and
 * releasing or cancelling the touch removes it again. setInputConnection has to be called before
 * any key is pressed, because onTouch dereferences the connection with !! and throws if it is
 * null. setDisabled makes onTouch ignore events and cancels a pending backspace runnable.
 */
package com.priredex.draw.widgets.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import keyboard.BackspaceRepeater
import keyboard.StickerButtonClickListener
import com.priredex.draw.R

class OnScreenKeyboard(mContext: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(mContext, attributeSet, 0), View.OnTouchListener {

    private val context: Context
    lateinit var mRootView: View
    /**
     * Keys with no entry here, such as backspace, are handled by id inside onTouch instead.
     */
    private val keyLabels: SparseArray<String> = SparseArray()
    internal var inputConnection: InputConnection? = null
    /**
     * Bound to the main looper, so removeLastChar is posted and removed on the UI thread, the same
     * thread onTouch runs on.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built with this keyboard, posted when backspace goes down and removed on release, cancel or
     * disable.
     */
    val removeLastChar: Runnable = BackspaceRepeater(this)
    private var disabled = false

    init {
        this.context = mContext

        // Inflated with no root, so the XML root's own layout params are dropped and the params
        // given to addView below take their place.
        mRootView = LayoutInflater.from(mContext).inflate(
            R.layout.onscreen_keyboard, null,
            false
        )

        with(mRootView) {
            // Every key shares this one listener, and onTouch tells the keys apart by view id.
            this.findViewById<KeyboardKeyButton>(R.id.q).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.w).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.e).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.r).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.t).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.y).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.u).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.i).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.o).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.p).setOnTouchListener(this@OnScreenKeyboard)

            this.findViewById<KeyboardKeyButton>(R.id.a).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.s).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.d).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.f).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.g).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.h).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.j).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.k).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.l).setOnTouchListener(this@OnScreenKeyboard)

            this.findViewById<KeyboardKeyButton>(R.id.z).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.x).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.c).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.v).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.b).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.n).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<KeyboardKeyButton>(R.id.m).setOnTouchListener(this@OnScreenKeyboard)

            // These two ImageButtons commit "a" and "l" through their keyLabels entries, like the
            // letter keys.
            this.findViewById<ImageButton>(R.id.aBlank).setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<ImageButton>(R.id.lBlank).setOnTouchListener(this@OnScreenKeyboard)

            this.findViewById<ImageButton>(R.id.spaceKeyboardButton)
                .setOnTouchListener(this@OnScreenKeyboard)
            this.findViewById<ImageButton>(R.id.backspaceKeyboardButton)
                .setOnTouchListener(this@OnScreenKeyboard)

            // Uses a click listener rather than this touch listener, so the disabled flag and
            // keyLabels do not apply to this key.
            this.findViewById<KeyboardKeyButton>(R.id.emoji)
                .setOnClickListener(
                    StickerButtonClickListener(
                        this@OnScreenKeyboard
                    )
                )

            keyLabels.put(R.id.q, "q")
            keyLabels.put(R.id.w, "w")
            keyLabels.put(R.id.e, "e")
            keyLabels.put(R.id.r, "r")
            keyLabels.put(R.id.t, "t")
            keyLabels.put(R.id.y, "y")
            keyLabels.put(R.id.u, "u")
            keyLabels.put(R.id.i, "i")
            keyLabels.put(R.id.o, "o")
            keyLabels.put(R.id.p, "p")

            keyLabels.put(R.id.a, "a")
            keyLabels.put(R.id.s, "s")
            keyLabels.put(R.id.d, "d")
            keyLabels.put(R.id.f, "f")
            keyLabels.put(R.id.g, "g")
            keyLabels.put(R.id.h, "h")
            keyLabels.put(R.id.j, "j")
            keyLabels.put(R.id.k, "k")
            keyLabels.put(R.id.l, "l")

            keyLabels.put(R.id.z, "z")
            keyLabels.put(R.id.x, "x")
            keyLabels.put(R.id.c, "c")
            keyLabels.put(R.id.v, "v")
            keyLabels.put(R.id.b, "b")
            keyLabels.put(R.id.n, "n")
            keyLabels.put(R.id.m, "m")

            keyLabels.put(R.id.aBlank, "a")
            keyLabels.put(R.id.lBlank, "l")

            // Space commits a single space character through the same path as the letters.
            keyLabels.put(R.id.spaceKeyboardButton, " ")
        }

        // Full width and as tall as the inflated keys need.
        addView(
            mRootView,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Disabling cancels a pending backspace so that a held key stops deleting at once; enabling
     * again does not restart it.
     */
    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        if (disabled) mainHandler.removeCallbacks(removeLastChar)
    }

    fun setInputConnection(ic: InputConnection) {
        inputConnection = ic
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning false leaves the event unconsumed while disabled.
        if (disabled) return false

        // Only DOWN, UP and CANCEL are acted on. Other actions, such as MOVE, are still consumed by
        // the final return.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("Keyboard", "Keyboard key clicked")

                // Only logs; the branches below still use inputConnection with !!, which throws
                // when it is null.
                if (inputConnection == null) Log.d("Keyboard", "IC Null")

                if (v?.id == R.id.backspaceKeyboardButton) {
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    // getSelectedText with flag 0 returns plain text. With nothing selected the
                    // repeating delete starts, and otherwise committing empty text replaces the
                    // selection, deleting it in one step.
                    if (TextUtils.isEmpty(inputConnection!!.getSelectedText(0)))
                        mainHandler.post(removeLastChar)
                    else
                        inputConnection!!.commitText("", 1)
                } else {
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    Log.e("Keyboard", "IC key")
                    // Looks up the touched key's text by its view id; for example, touching R.id.q
                    // commits "q".
                    val keyLabel = keyLabels[v!!.id]
                    inputConnection!!.commitText(keyLabel, 1)
                }
            }
            // Only the backspace key has ongoing work to stop; letter keys have already committed
            // on DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Stop continuous input
                if (v?.id == R.id.backspaceKeyboardButton)
                    mainHandler.removeCallbacks(removeLastChar)
            }
        }

        // Consuming every event means the key's own onTouchEvent never runs, so the views' normal
        // click handling is bypassed.
        return true
    }
}
