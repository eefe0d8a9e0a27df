package app.ads.prompt

import android.app.Activity
import p.g.b.d.a.c0.a
import p.g.b.d.a.c0.b
import p.g.b.d.a.c0.c
import p.g.b.d.a.c0.d

class AdRewardDialog(
    private val callback: PromptCallback,
    private val adLoader: b,
    private val activity: Activity
) : d() {

    /**
     * Only ever set to true and never reset, so a reused instance keeps a true from an earlier ad.
     */
    private var rewarded: Boolean = false

    override fun a(errorCode: Int) {
        callback.onDecline()
    }

    override fun b() {
        callback.onShow()
        adLoader.b(activity, object : c() {
            override fun a() {
                // setAdEnabled receives true only if b(reward) ran before this override.
                callback.setAdEnabled(rewarded)
            }
            override fun b(reward: a) {
                rewarded = true
                callback.onAccept()
            }
        })
    }
}
