/*
 * Immutable loading flag plus message; RESET is the all-default, not-loading instance.
 */
package com.priredex.draw.utils.modals

data class LoadingStateData(val isLoading: Boolean = false, val message: String = "") {
    companion object {
        val RESET = LoadingStateData()
    }
}
