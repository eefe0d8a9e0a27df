/*
 * Lists three ad unit kinds, each carrying a short string tag in type.
 */
package com.priredex.draw.utils.modals

enum class AdUnitTypeEnum(val type: String) {
    /**
     * Native and banner units share the single tag "native".
     */
    INTERSTITIAL("inter"), NATIVE_OR_BANNER("native"), REWARDED("rewarded")
}
