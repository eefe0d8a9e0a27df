/*
 * List of User objects, giving a named type for a JSON array of users. Each override below calls
 * straight through to ArrayList, so it behaves like a plain list.
 */
package com.priredex.draw.network.http.response

class UserResponse : ArrayList<User>() {
    override fun contains(element: User): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: User): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: User): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: User): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): User {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
