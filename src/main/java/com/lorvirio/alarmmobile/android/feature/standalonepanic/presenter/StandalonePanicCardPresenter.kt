/*
 * Presenter contract for the standalone panic card, which uses no web client. Its one call reports
 * that the hold animation finished on a panic item.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter

import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.StandalonePanicCardView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem

interface StandalonePanicCardPresenter : AlarmPresenter<StandalonePanicCardView, AlarmNoClient> {

    fun onPanicProgressBarAnimFinished(lastTouchedPanicItem: PanicItem)

}
