/*
 * Declares the contract for the navigation menu presenter. It combines the base AlarmPresenter,
 * bound to MenuView and MenuClient, with the adapter delegates and click listeners for feature and
 * system menus, the system-change listener and the system-group click listener. Beyond those
 * inherited callbacks, an implementation must also handle row selection, drawer closing and both
 * answers of the review prompt.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemGroupMenuClickListener
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener
import com.lorvirio.alarmmobile.android.menu.client.MenuClient
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItemClickListener
import com.lorvirio.alarmmobile.android.menu.view.MenuView
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuClickListener
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface MenuPresenter: AlarmPresenter<MenuView, MenuClient>, FeatureMenuAdapterDelegate,
    FeatureMenuItemClickListener, SystemMenuAdapterDelegate, SystemMenuClickListener,
    OnSystemSelectorClickListener, SystemChangedListener, SystemGroupMenuClickListener {

    fun setSelectedRowCalled(position: Int)
    fun onDrawerClosed()
    fun reviewPositiveButtonClicked()
    fun reviewNegativeButtonClicked()

}
