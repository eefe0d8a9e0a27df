/*
 * Names two offer wall kinds plus INVALID, which stands for neither of them.
 */
package com.priredex.draw.utils.modals

enum class OfferWallType {
    GG_OFFERWALL, ADJOE_OFFERWALL, INVALID
}
