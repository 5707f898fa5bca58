package com.lorvirio.alarmmobile.android.feature.switches.presenter

import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchView
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Both type parameters are Any. This interface only adds the button click callback.
 */
interface SwitchPresenter : AlarmPresenter<SwitchView, SwitchClient>, SwitchesRecyclerViewAdapter.ButtonClickListener
