package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher
import java.util.Locale

/**
 * An interface for the system menu screens that's fragment-specific
 */
interface SystemMenuView: MenuViewCreator, SystemSwitcher  {

    /**
     * Updates the viewmodel for the system menu
     */
    fun updateViewModel(viewModel: SystemSelectionMenuViewModel)

    /**
     * Updates the viewmodel for the system menu filtered out
     */
    fun filteredViewModel(viewModel: SystemSelectionMenuViewModel)

    /**
     * Shows system menu search bar
     */
    fun showSystemMenuSearchBar()

    /**
     * Updates the system menu item at the given index
     */
    fun updateSystemMenuItem(index: Int)

    /**
     * Scrolls to the first highlighted system menu item
     */
    fun scrollToFirstHighlighted()

    /**
     * Notifies the list that a whole new one must be set
     */
    fun notifyDataSetChangedSystemMenu()

    /**
     * Clears search text
     */
    fun clearSearchText()

    /**
     * Initializes the system menu item view adapter
     */
    fun initSystemMenuItemsAdapter(adapterDelegate: SystemMenuAdapterDelegate, locale: Locale)

    /**
     * Runs after the view is created
     */
    fun onCreateView(view: View)
}
