/*
 * Drives the screen that lists, selects, deletes and reorders camera groups. Groups come from the
 * application's cached camera list response, or are fetched through the client, then wrapped as
 * presentables and pushed to the view. Replies arrive through onUpdate and are routed by response
 * type and by the request class name in the extras. Edit mode is stored on each presentable rather
 * than in a field, so setEditMode has to run over the current list for a mode change to take
 * effect. selectedCameraGroups mirrors the checked ids and calls back here when it becomes empty
 * or non-empty, which keeps the delete button in step.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.NotifierSet
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse

class ManageCameraGroupsPresenterImpl(application: AlarmApplication) : AlarmPresenterImpl<ManageCameraGroupsView, ManageCameraGroupsClient>(application), ManageCameraGroupsPresenter, NotifierSet.OnSetStateChangedListener {
    private var cameraGroups: MutableList<ManageCameraGroupsPresentable> = mutableListOf()
    /**
     * Passes this presenter as the listener, so onSetChangedToEmpty and onSetChangedToNonEmpty
     * enable or disable the delete button as ids come and go.
     */
    private val selectedCameraGroups = NotifierSet<Long>(this, 0)
    private val cachedCameraListResponse: GetCameraListResponse?
        get() = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)

    /**
     * Derived from the presentables, so it is false whenever the list is empty, even right after
     * onEditClicked.
     */
    private val isEditMode: Boolean
        get() = cameraGroups.any { it.isEditMode }

    override fun createClient(): ManageCameraGroupsClientImpl {
        return ManageCameraGroupsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        val cameraGroupListResponse = cachedCameraListResponse

        // Don't reload the groups if we're switching between edit and view mode
        when {
            // With nothing cached, the list is fetched and only shown later, when the reply
            // reaches onUpdate.
            cameraGroupListResponse == null -> client?.sendGetCameraListRequest()
            // When the screen returns with groups loaded in edit mode, the current list, possibly
            // reordered and unsaved, is shown again and edit mode is reapplied with keepSelections
            // set. Checked groups are then re-added after setEditMode clears the set.
            cameraGroups.isNotEmpty() && isEditMode -> {
                updateCameraGroups()
                setEditMode(isEditMode, true)
            }
            else -> handleGetCameraListResponse(cameraGroupListResponse)
        }
    }

    override fun initOptionsMenu() {
        // set the appropriate options menu
        setMenuButtons(isEditMode)

        // enable delete button if there are any selected groups
        view?.enableDeleteButton(!selectedCameraGroups.isEmpty())
    }

    override fun <T : BaseResponse> onUpdate(response: T, extras: Bundle?) {
        super.onUpdate(response, extras)

        // Delete and reorder both reply with PostCameraGroupsResponse, so the request's canonical
        // class name carried in the extras is what tells them apart below.
        val requestClass = extras?.getString(REQUEST_CLASS)

        when (response) {
            is GetCameraListResponse -> handleGetCameraListResponse(response)
            is PostCameraGroupsResponse -> handlePostCameraGroupsResponse(response, requestClass)
        }
    }

    private fun handleGetCameraListResponse(response: GetCameraListResponse) {
        cameraGroups = createPresentables(response.cameraGroupItemList)
        updateCameraGroups()
    }

    /**
     * isNew marks every wrapped item alike; it is only true for groups that first appear in a
     * delete reply.
     */
    private fun createPresentables(list: List<CameraGroupItem>, isNew: Boolean = false) =
            list.map { ManageCameraGroupsPresentable(it, isNew) }.toMutableList()

    private fun handlePostCameraGroupsResponse(response: PostCameraGroupsResponse, requestClass: String?) {
        if (!response.isSuccess) {
            view?.showErrorMessage(response.errorMessage)
            return
        }

        // update camera list so that any new or changed cameras will be updated
        cachedCameraListResponse?.cameraGroupItemList = response.cameraGroups

        // Any other request class leaves cameraGroups as it is, and the list is only refreshed.
        when (requestClass) {
            DeleteCameraGroupsRequest::class.java.canonicalName -> {
                // rearrange the cameras so that new ones are at the end
                cameraGroups = getRearrangedCameraGroups(response.cameraGroups.toMutableList())
                // The count is read before clearing, because clearWithListener empties the set and
                // fires the empty callback that disables delete.
                val numDeleted = selectedCameraGroups.size()
                selectedCameraGroups.clearWithListener()

                view?.showSuccessfulDelete(numDeleted)
            }
            ReorderCameraGroupsRequest::class.java.canonicalName -> {
                cameraGroups = createPresentables(response.cameraGroups)

                // Runs after cameraGroups is replaced, so the fresh presentables receive the
                // view-mode flags.
                setEditMode(false)
                view?.showSnackbar(R.string.camera_group_reorder_successful)
            }
        }

        updateCameraGroups()
    }

    /**
     * Keeps the on-screen order. Current groups still present in the reply get the updated item,
     * groups missing from it are dropped, and the remaining reply groups are appended as new.
     * Example: shown [A,B,C] and reply [C,A,D] give [A,C,D], with D new. Appended groups keep the
     * reply order, since mutableMapOf preserves insertion order.
     */
    private fun getRearrangedCameraGroups(list: List<CameraGroupItem>): MutableList<ManageCameraGroupsPresentable> {
        val map = mutableMapOf<Long, CameraGroupItem>()
        list.forEach { map[it.id] = it }

        val rearranged = mutableListOf<ManageCameraGroupsPresentable>()
        for (group in cameraGroups) {
            val cameraGroup = map[group.cameraGroup.id] ?: continue
            group.cameraGroup = cameraGroup

            rearranged.add(group)
            map.remove(cameraGroup.id)
        }

        rearranged.addAll(createPresentables(map.values.toMutableList(), true))

        return rearranged
    }

    /**
     * Edit button visibility depends on the group count, so it is recomputed on every list change.
     */
    private fun updateCameraGroups() {
        view?.updateCameraGroups(cameraGroups)

        // Show or hide edit menu button
        showEditButton(isEditMode)

        // Show or hide no camera groups text
        view?.showNoCameraGroupsText(cameraGroups.isEmpty())
    }

    override fun onCameraGroupItemClicked(position: Int) {
        // Ignores a position past the end of a list that has since shrunk.
        if (position >= cameraGroups.size) {
            return
        }
        val cameraGroup = cameraGroups[position]
        // Non-selectable rows open nothing. Other rows open the editor with the group and its
        // 1-based position.
        if (cameraGroup.isSelectable) {
            // start save camera group fragment so we can edit the group
            view?.launchSaveCameraGroupFragment(cameraGroup.cameraGroup, position + 1)
        }
    }

    override fun onAddCameraGroupClicked() {
        setEditMode(false)
        // A new group gets the index one past the last; with 3 groups it is 4.
        view?.launchSaveCameraGroupFragment(CameraGroupItem(), cameraGroups.size + 1)
    }

    override fun onCheckChanged(position: Int, isChecked: Boolean) {
        // Checks on non-selectable rows change neither the flag nor the selected id set.
        if (!cameraGroups[position].isSelectable) {
            return
        }

        // set the selected flag on the camera group
        cameraGroups[position].isSelected = isChecked

        val id = cameraGroups[position].cameraGroup.id
        if (isChecked) {
            selectedCameraGroups.add(id)
        } else {
            selectedCameraGroups.remove(id)
        }
    }

    override fun onEditClicked(): Boolean {
        setEditMode(true)
        return true
    }

    /**
     * Outside edit mode, close leaves the screen. In edit mode, it asks before dropping changes,
     * but only if the order differs from the cache.
     */
    override fun onCloseClicked() {
        if (!isEditMode) {
            view?.finishFragment()
            return
        }

        if (cameraGroupChanged()) {
            view?.showDiscardDialog()
        } else {
            setEditMode(false)
        }
    }

    override fun discard() {
        // Rebuilds the presentables from the cached response, dropping the unsaved order. The !!
        // throws if nothing is cached.
        handleGetCameraListResponse(cachedCameraListResponse!!)
        setEditMode(false)
    }

    override fun onSaveClicked() {
        if (cameraGroupChanged()) {
            // Sends only the id order. Leaving edit mode waits for the reorder reply in
            // handlePostCameraGroupsResponse.
            client?.sendReorderCameraGroupsRequest(cameraGroups.map { it.cameraGroup.id })
        } else {
            setEditMode(false)
        }
    }

    /**
     * A missing cache counts as changed. Otherwise ids are compared position by position: saved
     * [1,2,3] against shown [1,3,2] returns true at index 1.
     */
    private fun cameraGroupChanged(): Boolean {
        val cameraGroupListResponse = cachedCameraListResponse ?: return true

        val savedCameraGroups = cameraGroupListResponse.cameraGroupItemList
        if (savedCameraGroups.size != cameraGroups.size) {
            return true
        }

        for (i in 0 until cameraGroups.size) {
            if (savedCameraGroups[i].id != cameraGroups[i].cameraGroup.id) {
                return true
            }
        }

        return false
    }

    override fun onDeleteClicked() {
        if (!selectedCameraGroups.isEmpty()) {
            client?.sendDeleteCameraGroupsRequest(selectedCameraGroups.getWrappedSet())
        }
    }

    /**
     * Clears the selection, then rebuilds it from the flags. A group stays selected only when
     * entering edit mode, already selected and keepSelections is true, so a plain call deselects
     * everything.
     */
    private fun setEditMode(isEditMode: Boolean, keepSelections: Boolean = false) {
        selectedCameraGroups.clearWithListener()

        for (camera in cameraGroups) {
            camera.isEditMode = isEditMode
            camera.isSelected = isEditMode && camera.isSelected && keepSelections
            if (camera.isSelected) {
                selectedCameraGroups.add(camera.cameraGroup.id)
            }
        }

        // Show or hide menu buttons
        setMenuButtons(isEditMode)

        // Show or hide add camera button
        view?.showAddCameraGroupButton(!isEditMode)

        // Put view into edit mode or view mode
        view?.setEditMode(isEditMode)

        // Enable or disable reorder list
        view?.enableReorder(isEditMode)
    }

    private fun setMenuButtons(isEditMode: Boolean) {
        showEditButton(isEditMode)
        view?.showDeleteButton(isEditMode)
        view?.showSaveButton(isEditMode)
        view?.showCloseButton(isEditMode)
    }

    private fun showEditButton(isEditMode: Boolean) {
        // Hidden in edit mode and whenever there are fewer than two groups, since a single group
        // has nothing to reorder.
        view?.showEditButton(!isEditMode && cameraGroups.size > 1)
    }

    override fun onSetChangedToEmpty(position: Int) {
        view?.enableDeleteButton(false)
    }

    override fun onSetChangedToNonEmpty(position: Int) {
        view?.enableDeleteButton(true)
    }

    companion object {
        /**
         * Extras key under which onUpdate reads the request class name.
         */
        private const val REQUEST_CLASS = "REQUEST_CLASS"
    }
}
