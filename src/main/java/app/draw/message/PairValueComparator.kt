package app.draw.message

import app.auth.ViewUtils

// Orders pairs by their second value, highest first.
class PairValueComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Non-Pair elements throw ClassCastException. Values are cut to Int by toInt before
        // comparing.
        val p1 = o1 as Pair<*, Number>
        val p2 = o2 as Pair<*, Number>
        return ViewUtils.compareInts(p2.second.toInt(), p1.second.toInt())
    }
}
