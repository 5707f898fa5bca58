/*
 * Chooses the explainer dialog's content and positive-button text from the integer dialog source.
 * Only SchedulesFragment's source selects the smart schedules variant. Every other value,
 * including GlobalPresenceCard's and any unknown integer, falls back to the generic variant.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.presenter

import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceExplainerDialogSourceEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.GlobalPresenceExplainerDialogView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class GlobalPresenceExplainerDialogPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
) : AlarmPresenterImpl<GlobalPresenceExplainerDialogView, AlarmNoClient>(
    application,
    msaManager,
),
    GlobalPresenceExplainerDialogPresenter {

    override fun createClient(): AlarmNoClient =
        AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    /**
     * For example, source 1 gives view_property_status_settings, while 0 or an unrecognised value
     * such as 5 gives the plain settings string; the fragment passes the result to the dialog
     * builder as the positive text.
     */
    override fun getDialogPositiveButtonResourceId(dialogSource: Int): Int =
        if (dialogSource == GlobalPresenceExplainerDialogSourceEnum.SchedulesFragment.source) {
            R.string.view_property_status_settings
        } else {
            R.string.settings
        }

    /**
     * Acts on the view only if one is attached, so calling this with no view does nothing.
     */
    override fun setDialogElementsBasedOnDialogSource(dialogSource: Int) {
        if (dialogSource == GlobalPresenceExplainerDialogSourceEnum.SchedulesFragment.source) {
            view?.setDialogElementsForSmartSchedulesExplainer()
        } else {
            view?.setDialogElementsForGenericExplainer()
        }
    }
}
