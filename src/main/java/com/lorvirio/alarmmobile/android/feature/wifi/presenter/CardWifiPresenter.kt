package com.lorvirio.alarmmobile.android.feature.wifi.presenter

import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClient
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.CardWifiView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * The [AlarmPresenter] for an IQ Router 2 wifi card.
 */
interface CardWifiPresenter : AlarmPresenter<CardWifiView, CardWifiClient>, WifiCardClickListener
