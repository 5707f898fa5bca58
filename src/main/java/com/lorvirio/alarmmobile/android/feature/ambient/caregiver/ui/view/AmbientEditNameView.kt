/*
 * Declares the edit-name screen: show the name, toggle loading, and exit, where exitView's
 * fullName defaults to null when none is given.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientEditNamePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientEditNameView : AlarmView<AmbientEditNamePresenter> {

    fun updateNickname(fullName: String)

    fun exitView(fullName: String? = null)

    fun showLoading(isLoading: Boolean)
}
