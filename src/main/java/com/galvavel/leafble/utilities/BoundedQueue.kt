/*
 * A list that drops its oldest item whenever a push takes it past the optional maxSize.
 */
package com.galvavel.leafble.utilities

class BoundedQueue<T>(private val maxSize: Int? = null) {

    val items = ArrayList<T>()

    fun push(item: T) {
        items.add(item)
        // A null maxSize never evicts; otherwise the size stays at most maxSize.
        if (maxSize != null && items.size > maxSize) {
            items.removeAt(0)
        }
    }

    fun size(): Int {
        return items.size
    }
}
