/*
 * Shows a searchable system menu in a bottom sheet and reports the chosen customer or system group
 * to a target listener when the sheet closes. getCustomView inflates the layout and builds a
 * DynamicSystemMenu view helper and a DynamicSystemMenuPresenter. The presenter drives the menu
 * through the SystemMenuView methods, which are passed on to the helper, while adapter and click
 * callbacks are passed on to the presenter. A selection stores the target ids in the arguments,
 * sets result to 0 and dismisses; onDismiss then sends result, which otherwise stays
 * RESULT_DISMISSED.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmBottomSheetDialogFragment
import com.lorvirio.alarmmobile.android.menu.presenter.DynamicSystemMenuPresenter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.getHeight
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Locale

class DynamicSystemMenuBottomSheet : AlarmBottomSheetDialogFragment(), GoBackHomeView, SystemMenuView, SystemMenuClickListener, SystemMenuAdapterDelegate {

    companion object {

        private const val TARGET_FRAGMENT = "TARGET_FRAGMENT"

        private const val REQUEST_CODE = "REQUEST_CODE"

        private const val RESULT_DISMISSED = 1

        private const val TARGET_CUSTOMER_ID = "TARGET_CUSTOMER_ID"

        private const val TARGET_SYSTEM_GROUP_ID = "TARGET_SYSTEM_GROUP_ID"

        /**
         * Stores the listener's tag and the request code in the arguments so that
         * getTargetFragmentTag and getRequestCode can read them back later.
         */
        fun newInstance(listener: DialogListener, requestCode: Int): DynamicSystemMenuBottomSheet {
            val dynamicSystemMenuBottomSheet = DynamicSystemMenuBottomSheet()
            val bundle = BundleUtils.newBundle(TARGET_FRAGMENT, listener.listenerTag)
            bundle.putInt(REQUEST_CODE, requestCode)
            dynamicSystemMenuBottomSheet.arguments = bundle
            return dynamicSystemMenuBottomSheet
        }
    }

    /**
     * Both lateinit fields are set in onCreateView, so any forwarding method called before
     * getCustomView throws UninitializedPropertyAccessException.
     */
    private lateinit var dynamicSystemMenu: DynamicSystemMenu

    private lateinit var dynamicSystemMenuPresenter: DynamicSystemMenuPresenter

    /**
     * Only switchSystem changes this to 0, so a close without a selection reports 1.
     */
    private var result: Int = RESULT_DISMISSED

    /**
     * onCreateView must run before the view is returned, because it creates the menu helper and
     * presenter that every forwarding method uses.
     */
    override fun getCustomView(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.system_menu_bottom_sheet, null)
        onCreateView(view)
        return view
    }

    /**
     * Makes the sheet transparent, window-high and not draggable; any touch the sheet itself
     * receives is consumed and closes it, reporting whatever result is current.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setBottomSheet(bottomSheet: FrameLayout, bottomSheetDialog: BottomSheetDialog?, behavior: BottomSheetBehavior<View>?) {
        super.setBottomSheet(bottomSheet, bottomSheetDialog, behavior)
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        setWindowHeight(bottomSheet)
        if (behavior != null) behavior.isDraggable = false
        bottomSheet.setOnTouchListener { view: View?, event: MotionEvent? ->
            dismiss()
            true
        }
    }

    private fun setWindowHeight(bottomSheet: FrameLayout) {
        // The height is set only when layout params exist; assigning them back lets the new height
        // take effect.
        val layoutParams = bottomSheet.layoutParams
        layoutParams?.let {
            it.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
    }

    private val windowHeight: Int
        get() {
            // Gives 0 when the fragment is not attached to an activity.
            val activity = this.activity ?: return 0
            return activity.getHeight()
        }

    override fun getTargetFragmentTag(): String? {
        return if (arguments == null) null else requireArguments().getString(TARGET_FRAGMENT)
    }

    override fun getRequestCode(): Int {
        // Falls back to 1 when there are no arguments or no stored request code.
        return if (arguments == null) 1 else requireArguments().getInt(REQUEST_CODE, 1)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal, whether by selection, touch or goBackHome, reports the current result
        // here.
        sendResult(result)
    }

    override fun onCreateView(view: View) {
        // Nougat and later expose a locale list, so its first entry is used; older versions use
        // the single deprecated locale.
        val currentLocale = if (BaseVersionUtils.isVersionAtLeastNougat()) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }
        dynamicSystemMenu = DynamicSystemMenu()
        val manager = MultiSystemAccessManager()
        dynamicSystemMenuPresenter = DynamicSystemMenuPresenter(manager, R.color.menu_item_text_color, currentLocale)
        // The helper must bind the view before initMenus, because the presenter calls back into
        // this fragment's view methods.
        dynamicSystemMenu.onCreateView(view)
        dynamicSystemMenuPresenter.initMenus(this, null, this, null, this)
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

    override fun switchSystem(customerId: Int, extraData: Bundle) {
        // extraData is ignored and INVALID_CUSTOMER_ID is passed as the system group id.
        switchSystem(customerId, TransitionToNativeView.INVALID_CUSTOMER_ID)
    }

    private fun switchSystem(customerId: Int, systemGroupId: Int) {
        // When arguments is null the ids are not stored, yet result still becomes 0 and the sheet
        // closes.
        arguments?.putInt(TARGET_CUSTOMER_ID, customerId)
        arguments?.putInt(TARGET_SYSTEM_GROUP_ID, systemGroupId)
        result = 0
        dismiss()
    }

    override fun createMenuView() {
        dynamicSystemMenu.createMenuView()
    }

    override fun onSystemMenuItemClicked(index: Int) {
        dynamicSystemMenuPresenter.onSystemMenuItemClicked(this, this, this, index)
    }

    override fun getItemCountSystemMenu(): Int {
        return dynamicSystemMenuPresenter.getItemCountSystemMenu()
    }

    override fun onBindViewHolderSystemMenu(holder: SystemMenuItemView, position: Int) {
        dynamicSystemMenuPresenter.onBindViewHolderSystemMenu(holder, position)
    }

    override fun performFiltering(constraint: CharSequence?, locale: Locale): List<SystemMenuItem> {
        return dynamicSystemMenuPresenter.performFiltering(constraint, locale)
    }

    override fun publishResults(constraint: CharSequence?, filteredList: List<SystemMenuItem>) {
        // The presenter stores the filtered list first, then the helper refreshes so the adapter
        // reads the new count and items.
        dynamicSystemMenuPresenter.publishResults(constraint, filteredList)
        dynamicSystemMenu.notifyDataSetChangedSystemMenu()
    }

    override fun onOtherUnitClicked(systemMenuView: SystemMenuView?, customerId: Int) {
        // An unit outside a group has no group id, so INVALID_CUSTOMER_ID fills that slot.
        switchSystem(customerId, TransitionToNativeView.INVALID_CUSTOMER_ID)
    }

    override fun onUnitClicked(systemMenuView: SystemMenuView?, customerId: Int, systemGroupId: Int) {
        switchSystem(customerId, systemGroupId)
    }

    override fun onGroupSummaryClicked(systemMenuView: SystemMenuView?, systemGroupId: Int) {
        // Only when bottom navigation is active inside MainActivity are the back stacks cleared
        // and the group menu requested before closing; otherwise the sheet just reports the group.
        if (Utils.isBottomNavActive() && activity is MainActivity) {
            (activity as MainActivity).clearAllBackStacks()
            dynamicSystemMenuPresenter.setSelectedGroup(null, systemGroupId)
            (activity as MainActivity).doSystemGroupMenuRequest(systemGroupId, BundleUtils.newBundle("EXTRA_SYSTEM_GROUP_ID", systemGroupId))
        }
        // In both cases the customer id is INVALID_CUSTOMER_ID, so the receiver gets only the
        // group.
        switchSystem(TransitionToNativeView.INVALID_CUSTOMER_ID, systemGroupId)
    }

    override fun onSearch(systemMenuView: SystemMenuView?, systemName: String) {
        dynamicSystemMenuPresenter.onSearch(systemMenuView, systemName)
    }

    override fun goBackHome() {
        // Closes without a selection, so result stays RESULT_DISMISSED unless a selection already
        // set it.
        dismiss()
    }

}
