/*
 * Holds an on/off flag and an integer density value for small screens, off and 240 by default.
 */
package com.priredex.draw.utils.modals

data class SmallScreenAdConfig(
    val applyConfig: Boolean = false,
    val densityValue: Int = 240
) {
    companion object {
        /**
         * One shared instance built from the defaults, so applyConfig is false.
         */
        val DEFAULT = SmallScreenAdConfig()
    }
}
