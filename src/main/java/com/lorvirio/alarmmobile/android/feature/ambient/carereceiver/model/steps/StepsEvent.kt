/*
 * Mutable step count with its date, observable so the foreground service can redraw its
 * notification whenever the repository changes it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

import java.util.Observable

class StepsEvent (var steps : Int, var dateMs : Long) : Observable() {

    /**
     * java.util.Observable ignores notifyObservers unless setChanged was called first, so the two
     * calls are paired here.
     */
    fun forceNotifyObservers() {
        setChanged()
        notifyObservers()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepsEvent) return false

        if (steps != other.steps) return false
        if (dateMs != other.dateMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = steps
        result = 31 * result + dateMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "StepsEvent(steps=$steps, dateMs=$dateMs)"
    }
}
