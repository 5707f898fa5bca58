package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings

import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings.NoiseSettingsAdapter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseSettingsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Interface defining the presenter for the noise monitor settings screen.
 *
 */
interface NoiseSettingsPresenter
    : AlarmPresenter<NoiseSettingsView, NoiseClient>, NoiseSettingsAdapter.ItemClickListener
