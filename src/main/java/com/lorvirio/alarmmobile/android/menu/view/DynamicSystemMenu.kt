/*
 * Chooses between a grouped and a plain system menu delegate when the view is created, then
 * forwards every system-menu call to that delegate except switchSystem, which only logs. Because
 * the delegate is lateinit, onCreateView must run before any other method or the call throws.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.AlarmLogger

import java.util.Locale

class DynamicSystemMenu : SystemMenuView {
    private lateinit var systemMenu: SystemMenuView

    override fun onCreateView(view: View) {
        // A new manager is asked on each onCreateView. Calling onCreateView again replaces the
        // delegate and rebinds it, so earlier adapter setup on the old delegate is lost.
        systemMenu = if (MultiSystemAccessManager().canShowSystemGroups()) {
            SystemGroupMenuDelegate()
        } else {
            SystemMenuDelegate()
        }
        // The chosen delegate binds its views at once, so later forwarded calls find them ready.
        systemMenu.onCreateView(view)
    }

    override fun createMenuView() {
        systemMenu.createMenuView()
    }

    override fun initSystemMenuItemsAdapter(systemMenuAdapterDelegate: SystemMenuAdapterDelegate, locale: Locale) {
        systemMenu.initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale)
    }

    override fun notifyDataSetChangedSystemMenu() {
        systemMenu.notifyDataSetChangedSystemMenu()
    }

    override fun updateSystemMenuItem(index: Int) {
        systemMenu.updateSystemMenuItem(index)
    }

    override fun updateViewModel(viewModel: SystemSelectionMenuViewModel) {
        systemMenu.updateViewModel(viewModel)
    }

    override fun scrollToFirstHighlighted() {
        systemMenu.scrollToFirstHighlighted()
    }

    override fun clearSearchText() {
        systemMenu.clearSearchText()
    }

    override fun showSystemMenuSearchBar() {
        systemMenu.showSystemMenuSearchBar()
    }

    override fun switchSystem(position: Int, extras: Bundle) {
        // Not forwarded to the delegate; position and extras are ignored.
        AlarmLogger.r("switchSystem is not supported")
    }

    override fun filteredViewModel(viewModel: SystemSelectionMenuViewModel) {
        systemMenu.filteredViewModel(viewModel)
    }
}
