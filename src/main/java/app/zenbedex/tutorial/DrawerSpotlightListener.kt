package app.zenbedex.tutorial

/**
 * a and c both show the same spotlight, and b does nothing.
 */
class DrawerSpotlightListener(private val action: DrawerSpotlightAction): p.f.a.d.b{
    override fun a() {
        action.showDrawerSpotlight()
    }

    override fun b(viewHolder: p.f.a.c?, dismissed: Boolean) { }

    override fun c(viewHolder: p.f.a.c?) {
        action.showDrawerSpotlight()
    }
}
