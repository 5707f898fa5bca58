/*
 * Combines a feature menu and a dynamic system menu into one view, and adds a customer account
 * button that toggles a sliding dropdown list, plus a separate overlay. onCreateView must run
 * first: it binds the views, builds the dropdown animation and initialises both sub menus. The
 * lateinit fields throw if they are read before that. Feature-menu calls go to FeatureMenuDelegate
 * and system-menu calls go to DynamicSystemMenu, while switching a system by position only logs.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmLogger
import com.lorvirio.alarmmobile.android.util.SlidingDropdownAnimationHelper
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.PoweredByFooterState

import java.util.Locale

class DualDynamicSystemMenu(clearMenuOnLogout: Boolean, menuItemsVisibility: Boolean, menuDesign: MenuDesign, poweredByFooterState: PoweredByFooterState): FeatureMenuView, SystemMenuView {

    /**
     * Nullable, and every use is a safe call, so a layout without this button turns the button
     * methods into no-ops.
     */
    private var customerButton: View? = null
    private lateinit var customerAccountName: TextView
    private var customerButtonGlyph: ImageView? = null
    private lateinit var dropdownAnimation: SlidingDropdownAnimationHelper
    private lateinit var overlay: View
    /**
     * Receives the constructor flags, design and footer state unchanged.
     */
    private val featureMenu = FeatureMenuDelegate(clearMenuOnLogout, menuItemsVisibility, menuDesign, poweredByFooterState)
    /**
     * Picks its real implementation only when onCreateView is called.
     */
    private val dynamicSystemMenu = DynamicSystemMenu()

    override fun onCreateView(view: View) {
        customerButton = view.findViewById(R.id.customer_menu_button)
        customerAccountName = view.findViewById(R.id.customer_menu_account_name)
        customerButtonGlyph = view.findViewById(R.id.customer_menu_icon)
        // Built here and not at construction because it needs the inflated container, shadow
        // overlay, button and glyph.
        dropdownAnimation = SlidingDropdownAnimationHelper(view.findViewById<LinearLayout>(R.id.customer_menu_recycler_container), view.findViewById<View>(R.id.menu_shadow_overlay), customerButton, customerButtonGlyph)
        overlay = view.findViewById(R.id.view_overlay)

        //Sub menu initialization
        featureMenu.onCreateView(view)
        // Both sub menus bind to the same root view after this class's own views.
        dynamicSystemMenu.onCreateView(view)
    }

    /**
     * Only the system menu has a separate build step; the feature menu is built in onCreateView.
     */
    override fun createMenuView() {
        dynamicSystemMenu.createMenuView()
    }

    fun setOnSystemSelectorClickListener(listener: OnSystemSelectorClickListener?) {
        // A null listener still leaves a click handler on the button, but that handler does
        // nothing.
        customerButton?.setOnClickListener { listener?.systemSelectorButtonClicked() }
    }

    fun hideCustomerButtonGlyph() {
        customerButtonGlyph?.visibility = View.GONE
    }

    /**
     * The text is always set, but the accessibility description is only set when the button
     * exists. It is formatted from a string resource with the same unit description.
     */
    fun updateCustomerAccountName(unitDescription: String) {
        customerAccountName.text = unitDescription
        customerButton?.let {
            val description = customerAccountName.context.getString(R.string.accessibility_switch_system, unitDescription)
            it.contentDescription = description
        }
    }

    fun refreshCustomerButtonBranding(backgroundColor: Int, glyphColor: Int) {
        customerButton?.setBackgroundColor(backgroundColor)
        // SRC_IN tints only the glyph's opaque pixels with glyphColor.
        customerButtonGlyph?.setColorFilter(glyphColor, PorterDuff.Mode.SRC_IN)
    }

    fun disableDynamicSystemMenu() {
        // Hides the button without closing an open dropdown.
        customerButton?.setVisibilityVisibleOrGone(false)
    }

    fun toggleCustomerList() {
        // Opens or closes the list. hideCustomerList relies on this call reversing a list that is
        // already shown.
        dropdownAnimation.performAnimation()
    }

    fun hideCustomerList(animate: Boolean) {
        // Does nothing when the list is closed, so performAnimation can never open it from here.
        if (dropdownAnimation.isDropdownShowing) {
            if (animate) {
                dropdownAnimation.performAnimation()
            } else {
                // Closes the list immediately, with no animation.
                dropdownAnimation.hide()
            }
        }
    }

    fun isDropdownShowing(): Boolean {
        return dropdownAnimation.isDropdownShowing
    }

    fun showOverLay() {
        // Independent of the dropdown state and its shadow overlay.
        overlay.visibility = View.VISIBLE
    }

    fun hideOverlay() {
        overlay.visibility = View.GONE
    }

    override fun getFeatureMenuItems(isSystemGroupSelected: Boolean, iconColorRes: Int, textColorRes: Int, featureMenuItemClickListener: FeatureMenuItemClickListener): List<FeatureMenuItem> {
        return featureMenu.getFeatureMenuItems(isSystemGroupSelected, iconColorRes, textColorRes, featureMenuItemClickListener)
    }

    override fun initFeatureMenuItemsAdapter(featureMenuAdapterDelegate: FeatureMenuAdapterDelegate) {
        featureMenu.initFeatureMenuItemsAdapter(featureMenuAdapterDelegate)
    }

    override fun notifyDataSetChangedFeatureMenu() {
        featureMenu.notifyDataSetChangedFeatureMenu()
    }

    override fun updateFeatureMenuItems() {
        featureMenu.updateFeatureMenuItems()
    }

    override fun setAccessibilityForMenu(accessible: Boolean) {
        featureMenu.setAccessibilityForMenu(accessible)
    }

    override fun initSystemMenuItemsAdapter(systemMenuAdapterDelegate: SystemMenuAdapterDelegate, locale: Locale) {
        dynamicSystemMenu.initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale)
    }

    override fun notifyDataSetChangedSystemMenu() {
        dynamicSystemMenu.notifyDataSetChangedSystemMenu()
    }

    override fun updateSystemMenuItem(index: Int) {
        dynamicSystemMenu.updateSystemMenuItem(index)
    }

    override fun showSystemMenuSearchBar() {
        dynamicSystemMenu.showSystemMenuSearchBar()
    }

    override fun updateViewModel(viewModel: SystemSelectionMenuViewModel) {
        dynamicSystemMenu.updateViewModel(viewModel)
    }

    override fun scrollToFirstHighlighted() {
        dynamicSystemMenu.scrollToFirstHighlighted()
    }

    override fun filteredViewModel(viewModel: SystemSelectionMenuViewModel) {
        dynamicSystemMenu.filteredViewModel(viewModel)
    }

    override fun clearSearchText() {
        dynamicSystemMenu.clearSearchText()
    }

    override fun switchSystem(position: Int, extras: Bundle) {
        // Not forwarded to either sub menu, and both the position and extras are ignored.
        AlarmLogger.r("switchSystem is not supported")
    }

    override fun scrollToTop() {
        // Scrolls the feature menu only, not the system list.
        featureMenu.scrollToTop()
    }
}
