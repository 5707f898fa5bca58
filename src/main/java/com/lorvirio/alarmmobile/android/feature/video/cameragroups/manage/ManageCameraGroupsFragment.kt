/*
 * Shows the camera groups to manage and acts as a passive view: taps on list rows, checkbox
 * changes, toolbar buttons, the add button, back events and the discard dialog result are all
 * passed to the presenter. The presenter answers through the ManageCameraGroupsView methods, which
 * fill the list and show, hide or enable buttons. The edit, delete and save menu items exist only
 * after initOptionsMenu runs, and that method asks the presenter for their state last. Drag
 * reordering is switched by attaching the touch helper to the list or detaching it.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CameraGroupsManageLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.DiscardHandler
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PaddedLineItemDecoration
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupFragment
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.viewBinding

class ManageCameraGroupsFragment : AlarmMvpFragment<ManageCameraGroupsClient, ManageCameraGroupsView,
    ManageCameraGroupsPresenter>(R.layout.camera_groups_manage_layout), ManageCameraGroupsView,
    ManageCameraGroupsAdapter.ManageCameraGroupsItemListener {

    private val binding: CameraGroupsManageLayoutBinding by viewBinding(CameraGroupsManageLayoutBinding::bind)

    /**
     * Created in initRecyclerView but not attached there, so rows cannot be dragged until
     * enableReorder(true) runs; calling enableReorder before onViewCreated would throw because
     * this is still uninitialized.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var recyclerAdapter: ManageCameraGroupsAdapter

    /**
     * Null until initOptionsMenu creates the items; the show and enable methods use safe calls, so
     * presenter calls made before then change nothing.
     */
    private var edit: MenuItem? = null
    private var delete: MenuItem? = null
    private var save: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()

        binding.saveCameraGroupAdd.setOnClickListener { presenter.onAddCameraGroupClicked() }

    }

    private fun initRecyclerView() {
        recyclerAdapter = ManageCameraGroupsAdapter(this)

        with(binding.recyclerView) {
            // The callback wraps the same adapter instance the list displays, so drag moves act on
            // the shown items.
            val itemTouchHelperCallback = ManageCameraGroupsItemHelperCallback(recyclerAdapter)
            itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)

            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(PaddedLineItemDecoration(ContextCompat.getColor(context, R.color.list_divider),
                sidePadding = 16))
        }

    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.initOptionsMenu(menu, menuInflater)

        // The listener goes on the item's action view rather than on menu selection, so it fires
        // only if addStringMenuItem gives the item an action view.
        edit = addStringMenuItem(menu, getString(R.string.edit)).apply {
            actionView?.setOnClickListener {
                presenter.onEditClicked()
            }
        }

        delete = initializeMenuGlyphButton(menu,
            R.string.delete,
            R.string.delete,
            R.string.delete,
            R.drawable.icn_trash,
            false
        ) {
            presenter.onDeleteClicked()
        }

        save = initializeMenuGlyphButton(menu,
            R.string.save,
            R.string.save,
            R.string.save,
            R.drawable.icn_check,
            false) {
            presenter.onSaveClicked()

        }

        toolBarCancelButton.setOnClickListener { presenter.onCloseClicked() }

        // Called after all three items are assigned so the presenter's visibility calls reach real
        // items instead of nulls.
        presenter.initOptionsMenu()
    }

    override fun onCameraGroupItemClicked(position: Int) {
        presenter.onCameraGroupItemClicked(position)
    }

    override fun onCheckChanged(position: Int, isChecked: Boolean) {
        presenter.onCheckChanged(position, isChecked)
    }

    override fun updateCameraGroups(cameraGroups: MutableList<ManageCameraGroupsPresentable>) {
        recyclerAdapter.setItems(cameraGroups)
    }

    override fun showNoCameraGroupsText(show: Boolean) {
        binding.cameraGroupNoGroups.setVisibilityVisibleOrGone(show)
    }

    override fun setEditMode(editMode: Boolean) {
        // The flag is not read here; notifying the range from 0 to itemCount rebinds every row so
        // each redraws for the new mode.
        recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.itemCount)
    }

    override fun enableDeleteButton(enabled: Boolean) {
        delete?.actionView?.setEnabledAndAlpha(enabled)
    }

    override fun showDeleteButton(show: Boolean) {
        delete?.isVisible = show
    }

    override fun showSaveButton(show: Boolean) {
        save?.isVisible = show
    }

    override fun showEditButton(show: Boolean) {
        edit?.isVisible = show
    }

    override fun enableReorder(enabled: Boolean) {
        // Passing null detaches the helper, which turns dragging off; passing the list turns it
        // on.
        itemTouchHelper.attachToRecyclerView(if (enabled) binding.recyclerView else null)
    }

    override fun showErrorMessage(msg: String?) {
        showGenericFragmentDialog(msg)
    }

    override fun showSuccessfulDelete(count: Int) {
        // count selects the plural form, so deleting 1 group and deleting 3 can show different
        // wording.
        showSnackbar(resources.getQuantityString(R.plurals.camera_group_delete_successful, count))
    }

    override fun launchSaveCameraGroupFragment(defaultGroup: CameraGroupItem, indexToNameWith: Int) {
        // indexToNameWith is formatted into the placeholder string to build the suggested name for
        // the new group.
        startNewFragment(SaveCameraGroupFragment.newInstance(defaultGroup,
            getString(R.string.camera_group_name_place_holder, indexToNameWith)), true)
    }

    override fun showCloseButton(show: Boolean) {
        showToolBarCancelButton(show)
    }

    override fun showDiscardDialog() {
        showFragmentDialog(DiscardHandler(this, R.string.camera_group_discard_changes).createDiscardChangesDialog())
    }

    override fun handleNavigationReselected(): Boolean {
        // While the edit item is visible the reselection is left unhandled by returning false;
        // otherwise the close flow runs and the event is consumed.
        return if (edit?.isVisible == true) {
            false
        } else {
            presenter.onCloseClicked()
            true
        }
    }

    override fun showAddCameraGroupButton(show: Boolean) {
        binding.saveCameraGroupAdd.setVisibilityVisibleOrGone(show)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Result code 1 means the discard dialog was confirmed
        if (resultCode == 1) {
            presenter.discard()
        }
    }

    override fun createPresenter(): ManageCameraGroupsPresenterImpl {
        return ManageCameraGroupsPresenterImpl(alarmApplication)
    }

    override fun handleBackButton() = handleBack()


    override fun handleBackArrow() = handleBack()

    /**
     * Shared by the back key and the toolbar back arrow: both ask the presenter to close and
     * return true, so the event is always reported as handled here.
     */
    private fun handleBack() = true.also { presenter.onCloseClicked() }

    override fun getTitleResource(): Int {
        return R.string.camera_group_manage
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(): ManageCameraGroupsFragment = ManageCameraGroupsFragment()
    }
}
