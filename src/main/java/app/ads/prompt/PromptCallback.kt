/*
 * Events that the ad dialog classes report back to their caller.
 */
package app.ads.prompt

interface PromptCallback {
    fun setAdEnabled(enabled: Boolean)
    fun onShow()
    fun onAccept()
    fun onDecline()
}
