/*
 * Shows the monitoring station's emergency contacts in a RecyclerView and forwards every user
 * action to a CSEmergencyContactsPresenterImpl, which calls back through the
 * CSEmergencyContactsView methods here. The layout is built in code: a FrameLayout holding the
 * list and a centred ProgressBar, which take turns being visible while a request runs. The flags
 * isSorting and menuButtonsHidden decide which menu item initOptionsMenu adds. Dialog, permission
 * and activity results are told apart by the request codes in the companion and routed to the
 * presenter. Picking a phone contact runs through requestPermission, pickContact, onActivityResult
 * and presenter.resolveContacts, then back through onContactResolved to presenter.onContactFound.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CSEmergencyContactsClient
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSEmergencyContactsPresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSEmergencyContactsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.CSIntegrationEditContactFragment
import com.lorvirio.alarmmobile.android.fragment.CSIntegrationViewContactFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable
import java.util.concurrent.Executors

/**
 * The monitoring station's emergency contacts in calling order (before and after dispatch when the
 * account has enhanced call verification). Sort mode reorders them by dragging; Save stores the
 * order. A contact opens its details; the add row types in a new contact or picks one from the
 * phone's contacts.
 */
class CSEmergencyContactsFragmentMvp :
    AlarmMvpFragment<CSEmergencyContactsClient, CSEmergencyContactsView, CSEmergencyContactsPresenter>(),
    CSEmergencyContactsView {

    /**
     * Set in onCreateView; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var adapter: CSContactDraggableAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * True in sort mode. initOptionsMenu then adds Save instead of the calling-order item, and the
     * draggable-state methods compare against it to see whether the mode changed.
     */
    private var isSorting = false
    /**
     * Set by hideMenuButtons and cleared only in showResponseReceivedViews; while it is true,
     * initOptionsMenu adds no item at all.
     */
    private var menuButtonsHidden = false

    companion object {
        /**
         * The request codes tell apart the results arriving in onDialogFinished, onActivityResult
         * and onRequestPermissionsResult; the MENU_ values are the ids of the two menu items.
         */
        private const val ADD_CONTACT_DIALOG_REQUEST_CODE = 1
        private const val WARNING_DIALOG_REQUEST_CODE = 2
        private const val PICK_CONTACT_REQUEST_CODE = 3
        private const val READ_CONTACTS_PERMISSION_REQUEST_CODE = 4
        private const val MENU_SORT = 1
        private const val MENU_SAVE = 2
        /**
         * Bundle key that carries the section of the add dialog out with the dialog and back in
         * its extra args.
         */
        private const val ARG_IS_ECV = "IS_ECV"

        fun newInstance() = CSEmergencyContactsFragmentMvp()
    }

    /**
     * Each presenter built here gets its own single-thread executor.
     */
    override fun createPresenter(): CSEmergencyContactsPresenter =
        CSEmergencyContactsPresenterImpl(alarmApplication, MultiSystemAccessManager(), Executors.newSingleThreadExecutor())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        // The lambdas read presenter, adapter and itemTouchHelper only when they run, which is
        // after both are assigned below, so naming itemTouchHelper before its assignment does not
        // fail.
        adapter = CSContactDraggableAdapter(
            object : OnItemMovedListener {
                override fun onItemPositionChanged(fromPosition: Int, toPosition: Int) {
                    // Every move passes the adapter's current list to the presenter, together with
                    // both positions.
                    presenter.checkForSwappingContactsAction(adapter.getItems(), fromPosition, toPosition)
                }
            },
            { presentable -> presenter.onCsItemPresentableClick(presentable) },
            { holder -> itemTouchHelper.startDrag(holder) }
        )
        recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        // The touch callback works on the adapter, and attaching it turns on drag gestures for the
        // list.
        itemTouchHelper = ItemTouchHelper(AlarmItemTouchHelperCallback(adapter))
        itemTouchHelper.attachToRecyclerView(recyclerView)
        progressBar = ProgressBar(inflater.context)
        root.addView(recyclerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added after the list, so the centred spinner draws on top of it.
        root.addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        return root
    }

    /**
     * The presenter is asked first because its callbacks may set isSorting or menuButtonsHidden,
     * and those values must be current before the checks below pick the item.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        presenter.onInitOptionsMenu()
        presenter.onPrepareOptionsMenu()
        if (menuButtonsHidden) {
            return
        }
        if (isSorting) {
            // The listener sits on the item's action view; if addStringMenuItem gives no action
            // view, the ?. leaves the item without this handler.
            addStringMenuItem(menu, MENU_SAVE, R.string.save).actionView?.setOnClickListener {
                presenter.onSaveMenuItemClick(adapter.getItems())
            }
        } else {
            addStringMenuItem(menu, MENU_SORT, R.string.cs_select_calling_order).actionView?.setOnClickListener {
                presenter.onSortMenuItemClick()
            }
        }
    }

    /**
     * The back arrow and the back button both give the presenter the list in its current order.
     */
    override fun handleBackArrow() = presenter.onBackArrowOrButtonClick(adapter.getItems())

    override fun handleBackButton() = presenter.onBackArrowOrButtonClick(adapter.getItems())

    override fun showContactsView(presentables: List<UpdatablePresentable>) {
        // The presenter gets the adapter's list as read back after setItems, not the argument
        // itself.
        adapter.setItems(presentables)
        presenter.onSaveAdapterList(adapter.getItems())
    }

    /**
     * While waiting, the list is hidden and menuButtonsHidden is left as it is.
     */
    override fun showWaitingResponseViews() {
        progressBar.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        hideButtonsFromMenu()
    }

    override fun showResponseReceivedViews() {
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        // This is the only place menuButtonsHidden is cleared, so initOptionsMenu adds items again
        // from here on.
        menuButtonsHidden = false
        showButtonsFromMenu()
        clearRefreshing()
    }

    override fun handleResponseError() {
        // The list is restored first so that the error dialog does not leave the spinner showing.
        showResponseReceivedViews()
        alarmActivity.showGenericFragmentDialog(R.string.cs_generic_error_messsage)
    }

    // The presenter calls these while the menu is built: the menu is rebuilt only when the mode changes, else it never ends.
    override fun showDraggableStateViews() {
        // Read before isSorting is set, so the menu is invalidated only when sort mode is entered
        // (false to true), not when it is already on.
        val changed = !isSorting
        isSorting = true
        adapter.showDraggableStateViews()
        if (changed) activity?.invalidateOptionsMenu()
    }

    override fun hideDraggableStateViews() {
        // In the same way, only leaving sort mode invalidates the menu.
        val changed = isSorting
        isSorting = false
        adapter.clearDraggableStateViews()
        if (changed) activity?.invalidateOptionsMenu()
    }

    override fun hideMenuButtons() {
        menuButtonsHidden = true
        // Invalidates every time; the rebuilt menu then stops at the menuButtonsHidden check.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Moves a contact to another row (into the other section) and tells the presenter the new list.
     */
    override fun moveContactInAdapter(index: Int, newPosition: Int) {
        adapter.onItemMove(index, newPosition)
        presenter.onRefreshAdapterList(adapter.getItems())
    }

    override fun showAddContactDialog(isEcv: Boolean) {
        val extras = Bundle()
        // The section travels with the dialog, so its answer knows where the new contact goes.
        extras.putBoolean(ARG_IS_ECV, isEcv)
        alarmActivity.showFragmentDialog(AlarmDialogFragmentNew.Builder(this, ADD_CONTACT_DIALOG_REQUEST_CODE)
            .title(R.string.cs_add_contact_title)
            .negativeButton(R.string.cs_add_contact_manually)
            .positiveButton(R.string.import_contact_title)
            .extraArgs(extras)
            .build())
    }

    override fun showWarningDialog() {
        alarmActivity.showFragmentDialog(AlarmDialogFragmentNew.Builder(this, WARNING_DIALOG_REQUEST_CODE)
            .message(R.string.cs_unsaved_calling_order_warning)
            .positiveButton(R.string.discard)
            .negativeButton(R.string.cancel)
            .build())
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ADD_CONTACT_DIALOG_REQUEST_CODE -> {
                // Missing data or missing extras give false.
                val isEcv = data?.getBundleExtra("extra_args")?.getBoolean(ARG_IS_ECV) ?: false
                // Negative (0) types a contact in, positive (1) picks one from the phone.
                presenter.onAddContactDialogFinished(requestCode, resultCode, isEcv)
            }
            WARNING_DIALOG_REQUEST_CODE -> presenter.onWarningDialogFinished(requestCode, resultCode)
            else -> super.onDialogFinished(requestCode, resultCode, data)
        }
    }

    override fun onWarningDialogConfirmClick() {
        // The new order is discarded: the list is shown again as last loaded.
        hideDraggableStateViews()
        // Leaves the screen after sort mode has been turned off.
        activity?.onBackPressed()
    }

    override fun onWarningDialogDismiss() {
        // Stays in sort mode with the order as dragged.
    }

    override fun requestPermission() {
        // If the permission is already held, the picker opens at once; otherwise the answer
        // arrives in onRequestPermissionsResult.
        if (hasSystemPermission(Manifest.permission.READ_CONTACTS)) {
            pickContact()
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), READ_CONTACTS_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because a single permission is asked for; a denial, or
        // an empty result from a cancelled request, opens nothing.
        if (requestCode == READ_CONTACTS_PERMISSION_REQUEST_CODE &&
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact()
        }
    }

    private fun pickContact() {
        // The picked contact comes back to onActivityResult under PICK_CONTACT_REQUEST_CODE.
        startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT_REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val contactUri = data?.data
        // A cancelled pick or a result without a URI is ignored; the URI is passed on as a string.
        if (requestCode == PICK_CONTACT_REQUEST_CODE && resultCode == Activity.RESULT_OK && contactUri != null) {
            presenter.resolveContacts(contactUri.toString())
        }
    }

    /**
     * End of the round trip begun by presenter.resolveContacts; the contact goes straight back to
     * the presenter.
     */
    override fun onContactResolved(contact: CSContact) {
        presenter.onContactFound(contact)
    }

    override fun startCSIntegrationEditContactFragment(contact: CSContact?, isEcv: Boolean) {
        // contact may be null; it is passed on unchanged together with the section flag.
        startNewFragment(CSIntegrationEditContactFragment.newInstance(contact, isEcv), true)
    }

    override fun startCSIntegrationViewContactFragment(contact: CSContact) {
        startNewFragment(CSIntegrationViewContactFragment.newInstance(contact), true)
    }

    override fun showContactsMaxLimitToast(maxAllowedNumOfContacts: Int) {
        // The limit fills the string's placeholder, so 5 gives the max-limit text with 5 in it;
        // all four toasts are long.
        showToast(getString(R.string.cs_contacts_max_limit, maxAllowedNumOfContacts))
    }

    override fun showContactsMinLimitToast(minAllowedNumOfContacts: Int) {
        showToast(getString(R.string.cs_contacts_min_limit, minAllowedNumOfContacts))
    }

    override fun showEcvContactsMaxLimitToast(maxAllowedNumOfEcvContacts: Int) {
        showToast(getString(R.string.cs_ecv_contacts_max_limit, maxAllowedNumOfEcvContacts))
    }

    override fun showEcvContactsMinLimitToast(minAllowedNumOfEcvContacts: Int) {
        showToast(getString(R.string.cs_ecv_contacts_min_limit, minAllowedNumOfEcvContacts))
    }

    private fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    override fun hasTitle() = true

    override fun getTitleResource() = R.string.cs_settings_title

    override fun showBackArrow() = true
}
