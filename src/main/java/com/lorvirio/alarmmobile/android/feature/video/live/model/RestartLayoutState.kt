/*
 * Four singleton states of the restart layout; because the class is sealed, a when over them can
 * be exhaustive.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

sealed class RestartLayoutState {

    object NotStarted : RestartLayoutState()

    object Loading : RestartLayoutState()

    object Hidden : RestartLayoutState()

    object Stopped : RestartLayoutState()
}
