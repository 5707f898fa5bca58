package com.lorvirio.alarmmobile.android.util

interface ModelManagerListener {

    /**
     * Called when any condition updates that should be acted upon occur.
     */
    fun onUpdateRelevant()

}
