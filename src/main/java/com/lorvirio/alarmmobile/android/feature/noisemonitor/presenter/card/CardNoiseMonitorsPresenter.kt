/*
 * Defines the noise monitor card presenter as an AlarmPresenter that drives a
 * NoiseMonitorsCardView through the generic AlarmNoClient. It also receives row clicks from
 * NoiseMonitorsAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card

import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorsAdapter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorsCardView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardNoiseMonitorsPresenter :
        AlarmPresenter<NoiseMonitorsCardView, AlarmNoClient>,
        NoiseMonitorsAdapter.ItemClickListener
