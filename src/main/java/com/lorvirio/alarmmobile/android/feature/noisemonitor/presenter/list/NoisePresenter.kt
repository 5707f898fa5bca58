/*
 * Defines the noise monitor list presenter, which pairs a NoiseMonitorView with a NoiseClient.
 * Besides adapter row clicks, it also takes a settings action from the screen.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list

import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorsAdapter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface NoisePresenter : AlarmPresenter<NoiseMonitorView, NoiseClient>, NoiseMonitorsAdapter.ItemClickListener {

    fun settingsClicked()
}
