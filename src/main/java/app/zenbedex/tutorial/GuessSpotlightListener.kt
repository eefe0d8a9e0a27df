package app.zenbedex.tutorial

/**
 * a and c both start the guess tutorial, and b does nothing.
 */
class GuessSpotlightListener(private val action: GuessSpotlightAction): p.f.a.d.b {
    override fun a() {
        action.startGuessTutorial()
    }

    override fun b(viewHolder: p.f.a.c?, dismissed: Boolean) { }

    override fun c(viewHolder: p.f.a.c?) {
        action.startGuessTutorial()
    }
}
