/*
 * Chooses which dialog fragment shows an action sheet, using the isTablet boolean resource from
 * the application context, and passes it the given presenter plus a bundle built by the subclass.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet

import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.lorvirio.alarmmobile.android.feature.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.ActionDialog
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Creates an action sheet (if the device is a phone) or dialog (if the device is a tablet).
 */
abstract class ActionSheetFactory<C : AlarmClient>(
        private val application: AlarmApplication
) {
    /**
     * Runs once for each getActionSheetDialog call, and whatever it returns, including null, goes
     * to newInstance unchanged.
     */
    abstract fun createBundle(): Bundle?

    fun getActionSheetDialog(
            actionSheetPresenter: ActionSheetPresenter<C>
    ): AppCompatDialogFragment = if (application.context.resources.getBoolean(R.bool.isTablet)) {
        ActionDialog.newInstance(actionSheetPresenter, createBundle())
    } else {
        ActionSheet.newInstance(actionSheetPresenter, createBundle())
    }
}
