/*
 * The contract between ActionSheetPresenter and a sheet screen for client type C: the presenter
 * can push a new fragment, replace the page models, update the current buttons, and close the
 * sheet either at once or after a delay.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.view

import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface BaseActionSheetView<C: AlarmClient> : AlarmView<ActionSheetPresenter<C>> {
    fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean)
    fun refresh(actionSheetModels: List<ActionSheetModel>)
    fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>)

    fun dismiss()
    fun dismissDelayed()
}
