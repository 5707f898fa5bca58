/*
 * Declares what an action sheet dialog reads from its presenter when it builds: title, page
 * models, adapter delegates and starting page, plus hooks for header taps and dismissal results.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.presenter

import android.content.Intent
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Defines presenter operations for action sheets.
 */
interface ActionSheetPresenter<C : AlarmClient> : AlarmPresenter<BaseActionSheetView<C>, C> {

    /**
     * Launched when the sheet's header is tapped, just before the dialog dismisses.
     */
    fun getFragmentToLaunch(): AlarmFragment

    @StringRes
    fun getActionSheetTitle(): Int

    fun getActionSheetModels(): List<ActionSheetModel>

    fun getAdapterDelegates(): List<AdapterDelegate<*, *>>

    fun getInitialPageIndex(): Int

    /**
     * Called on dismissal with the visible page, to add extras to the result intent.
     */
    fun prepareIntent(intent: Intent, currentPageIndex: Int)

    /**
     * Whether the "Powered By" icon should be hidden.
     */
    fun shouldHidePoweredByIcon(): Boolean
}
