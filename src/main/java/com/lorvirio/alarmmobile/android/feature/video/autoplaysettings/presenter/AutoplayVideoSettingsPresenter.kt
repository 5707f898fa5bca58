/*
 * Contract between the autoplay settings screen and its presenter, which uses the no-op
 * AlarmNoClient rather than a client of its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view.AutoplayVideoSettingsView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AutoplayVideoSettingsPresenter : AlarmPresenter<AutoplayVideoSettingsView, AlarmNoClient> {
    /**
     * Called for each row tap; the choice only stays pending until save.
     */
    fun onItemSelected(autoplayVideoSettingsItem: AutoplayVideoSettingsItem)
    /**
     * Persists the pending choice.
     */
    fun save()
}
