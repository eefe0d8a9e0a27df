/*
 * A list of GenericErrorResponseHandler built on ArrayList. Each override simply returns the
 * matching super call, so the class behaves exactly like a plain ArrayList under its own type
 * name.
 */
package com.priredex.draw.network.ws.models

import java.util.ArrayList

class BulkStoreApiResponse : ArrayList<GenericErrorResponseHandler>() {
    override fun contains(element: GenericErrorResponseHandler): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: GenericErrorResponseHandler): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: GenericErrorResponseHandler): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: GenericErrorResponseHandler): Boolean {
        return super.remove(element)
    }

    /**
     * An index outside 0 until size makes ArrayList throw IndexOutOfBoundsException.
     */
    override fun removeAt(index: Int): GenericErrorResponseHandler {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
