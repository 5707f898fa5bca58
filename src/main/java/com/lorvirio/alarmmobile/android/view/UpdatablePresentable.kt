package com.lorvirio.alarmmobile.android.view

/**
 * An item of an UpdatableRecyclerViewAdapter; its type selects the view holder that shows it.
 */
interface UpdatablePresentable {
    val presentableType: Int
}
