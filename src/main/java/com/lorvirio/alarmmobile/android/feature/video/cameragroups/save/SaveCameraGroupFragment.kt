/*
 * Screen for editing a camera group. It builds a list of rows that can be dragged, adds a Save
 * action and a cancel button, and passes every user action to the presenter. The presenter sends
 * back row lists, the Save enabled state and the discard prompt. The group id and default name
 * come from the arguments set by newInstance. Back, the back arrow and reselecting the navigation
 * item all call onCloseClicked and return true.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.DiscardHandler
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PaddedLineItemDecoration
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

class SaveCameraGroupFragment : AlarmMvpFragment<SaveCameraGroupClient, SaveCameraGroupView, SaveCameraGroupPresenter>(),
        SaveCameraGroupView,
        SaveCameraGroupItemListener,
        OnItemMovedListener {

    private var recyclerView: RecyclerView? = null
    private lateinit var recyclerAdapter: SaveCameraGroupAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    private var save: MenuItem? = null

    /**
     * super is still called, but its returned view is ignored and this fragment's own layout is
     * returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.save_camera_group_layout, container, false)

        initRecyclerView(view)

        return view
    }

    override fun onStart() {
        super.onStart()

        showToolBarCancelButton(true)

        setActionBarText(titleString)
    }

    private fun initRecyclerView(view: View) {
        // Falls back to the camera_group string when there are no arguments or no default name was
        // passed.
        val defaultName = arguments?.getString(EXTRA_CAMERA_GROUP_DEFAULT_NAME) ?: getString(R.string.camera_group)
        // The fragment serves as both listeners: it passes add/remove clicks on to the presenter
        // and takes item-move callbacks.
        recyclerAdapter = SaveCameraGroupAdapter(defaultName, this, this)

        val myRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        val callback = SaveCameraGroupItemHelperCallback(recyclerAdapter)
        itemTouchHelper = ItemTouchHelper(callback)

        myRecyclerView.adapter = recyclerAdapter
        // The touch helper is attached to the same RecyclerView that shows recyclerAdapter, which
        // lets its rows be dragged.
        itemTouchHelper.attachToRecyclerView(myRecyclerView)
        myRecyclerView.layoutManager = LinearLayoutManager(myRecyclerView.context)
        // The divider colour comes from list_divider; the add-cameras and All Cameras row types
        // are passed in two separate sets.
        myRecyclerView.addItemDecoration(PaddedLineItemDecoration(
                ContextCompat.getColor(myRecyclerView.context, R.color.list_divider),
                hashSetOf( SaveCameraGroupRowTypes.ADD_CAMERAS.layoutId),
                hashSetOf( SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId)
        ))

        recyclerView = myRecyclerView
    }

    override fun initOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.initOptionsMenu(menu, inflater)

        val s = addStringMenuItem(menu, getString(R.string.save))
        // The Save click is wired on the item's action view; if the item has no action view, no
        // listener is set.
        s.actionView?.setOnClickListener {
            presenter.onSaveClicked()
        }
        // Kept so enableSave can change it later; before this runs, enableSave does nothing.
        save = s

        toolBarCancelButton.setOnClickListener {
            presenter.onCloseClicked()
        }

        // Runs after save is assigned, so any enableSave call made during it already finds the
        // item.
        presenter.initOptionsMenu()
    }

    override fun getTitleResource(): Int = R.string.camera_group_edit_group

    override fun hasTitle(): Boolean = true

    override fun update(presentables: List<UpdatablePresentable>) {
        recyclerAdapter.setItems(presentables)
    }

    override fun enableSave(enabled: Boolean) {
        save?.actionView?.let {
            it.setEnabledAndAlpha(enabled)
        }
    }

    override fun showDiscardDialog() {
        showFragmentDialog(DiscardHandler(this, R.string.camera_group_discard_changes)
                .createDiscardChangesDialog())
    }

    override fun handleBackButton(): Boolean {
        return handleBack()
    }

    override fun handleBackArrow(): Boolean {
        return handleBack()
    }

    /**
     * Always returns true after handing the close over to the presenter.
     */
    private fun handleBack(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    override fun handleNavigationReselected(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code 1 confirms discarding the changes
        if (resultCode == 1) {
            presenter.discard()
        }
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun onItemPositionChanged(fromPosition: Int, toPosition: Int) {
    }

    override fun onAddRemoveButtonClicked(position: Int) {
        presenter.onAddRemoveButtonClicked(position)
    }

    override fun createPresenter(): SaveCameraGroupPresenterImpl {
        // Bundle.getLong gives 0 for a missing key, and 0L is also used when there are no
        // arguments at all. Doorbell support is read once, when the presenter is created.
        val groupId = arguments?.getLong(EXTRA_CAMERA_GROUP_ID) ?: 0L
        return SaveCameraGroupPresenterImpl(alarmApplication, groupId, Utils.shouldSupportDoorbellsInVideoCard())
    }

    companion object {
        private const val EXTRA_CAMERA_GROUP_ID = "EXTRA_CAMERA_GROUP_ID"
        private const val EXTRA_CAMERA_GROUP_DEFAULT_NAME = "EXTRA_CAMERA_GROUP_DEFAULT_NAME"

        /**
         * Only the group's id and the default name go into the arguments; the rest of cameraGroup
         * is not passed on.
         */
        fun newInstance(cameraGroup: CameraGroupItem, defaultName: String): SaveCameraGroupFragment {
            return SaveCameraGroupFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_CAMERA_GROUP_ID, cameraGroup.id)
                    putString(EXTRA_CAMERA_GROUP_DEFAULT_NAME, defaultName)
                }
            }
        }
    }
}
