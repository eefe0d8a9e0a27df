/*
 * Deletes one character before the cursor, then reposts itself on the keyboard's main handler, so
 * it repeats every 100 ms until it is removed from that handler.
 */
package keyboard

import com.priredex.draw.widgets.keyboard.OnScreenKeyboard

class BackspaceRepeater(val keyboard: OnScreenKeyboard) : Runnable {
    override fun run() {
        val inputConnection = keyboard.inputConnection!!
        inputConnection.deleteSurroundingText(1, 0)
        keyboard.mainHandler.postDelayed(this, 100)
    }
}
