/*
 * Builds and holds the camera lists for the live video screen from a flat camera list and optional
 * server camera groups, keyed by group id. updateCameraList must run first: it rebuilds, for each
 * group, a single-view list with one model per camera and a grid-view list of bounded groups, then
 * selects the all-cameras group. setSingleAndGridGroups and setGroupsFromTarget switch the
 * selected group, and the single and grid getters read that selection. When group permission is
 * off, those getters return the all-cameras lists instead.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

class CameraGroupModelManager {
    /**
     * Set from shouldIncludeCameraGroups on each update; when false, the getters ignore the
     * selection and return the all-cameras lists.
     */
    private var hasMobileCameraGroupsPermission = false
    /**
     * Group id to that group's one-camera models, in group-list order; only groups with at least
     * one matched camera get a key, so each stored list is non-empty.
     */
    private var singleCameraGroupings: LinkedHashMap<Long, MutableList<CameraGroupModel>> = LinkedHashMap()
    /**
     * Group id to that group's grid entries, filled in the same pass as the single map.
     */
    private var gridCameraGroupings: LinkedHashMap<Long, MutableList<CameraGroupModel>> = LinkedHashMap()
    /**
     * Maps a position in singleCameraGroupings' key order to its group id; rebuilt after every
     * update.
     */
    private var positionMap: HashMap<Int, Long> = HashMap()
    /**
     * Lists of the currently selected group; reset to the all-cameras group on each update.
     */
    private var singleCameraGroups: List<CameraGroupModel> = emptyList()
    private var gridCameraGroups: List<CameraGroupModel> = emptyList()
    /**
     * Id of the group with type 1, or -1 when the synthetic all-cameras group is used; an update
     * that returns early on an empty camera list leaves the previous value.
     */
    var allCamerasGroupId = -1L

    val hasMultipleCameraGroups: Boolean
        get() = groupCount > 1
    val hasMultipleCameras: Boolean
        get() = allCamerasSingleGroup.size > 1
    /**
     * Counts only groups that ended up with at least one camera.
     */
    val groupCount: Int
        get() = singleCameraGroupings.size
    val singleCount: Int
        get() = getSingleCameraGroups().size
    val gridCount: Int
        get() = getGridCameraGroups().size
    val allCamerasSingleGroup: List<CameraGroupModel>
        get() = singleCameraGroupings[allCamerasGroupId] ?: emptyList()
    private val allCamerasGridGroup: List<CameraGroupModel>
        get() = gridCameraGroupings[allCamerasGroupId] ?: emptyList()
    /**
     * Throws when the grid list is empty, as after an update with no cameras.
     */
    val defaultGridCameraGroupModel: CameraGroupModel
        get() = getGridCameraGroups()[0]
    val defaultSingleCameraGroupModel: CameraGroupModel
        get() = getSingleCameraGroups()[0]
    /**
     * first() throws NoSuchElementException when there are no single-view models.
     */
    val currentSingleGroupId: Long
        get() = getSingleCameraGroups().first().groupId

    fun hasSingleCameraGroups(): Boolean = getSingleCameraGroups().isNotEmpty()

    fun updateCameraList(cameraList: List<CameraListItem>,
                         cameraGroups: MutableList<CameraGroupItem>?,
                         shouldIncludeCameraGroups : Boolean,
                         allCamerasDescription: String) {
        // Every map and selection is replaced before the empty check, so an empty camera list
        // leaves the manager empty.
        singleCameraGroupings = LinkedHashMap()
        gridCameraGroupings = LinkedHashMap()
        positionMap = HashMap()
        singleCameraGroups = emptyList()
        gridCameraGroups = emptyList()
        hasMobileCameraGroupsPermission = shouldIncludeCameraGroups

        if (cameraList.isEmpty())
            return

        val groupList = mutableListOf<CameraGroupItem>()
        // Server groups are used only with permission; entries with id 0 are dropped.
        if (hasMobileCameraGroupsPermission && cameraGroups?.isNotEmpty() == true) {
            groupList.addAll(cameraGroups.filter { it.id != 0L })
        }

        // Adds a synthetic all-cameras group with id -1 when no group has type 1, so some group
        // lists every camera.
        createAllCamerasGroupIfNeeded(groupList, cameraList, allCamerasDescription)
        groupList.forEach { groupItem ->
            // group type 1 is the "all cameras" group
            if (groupItem.groupType == 1)
                allCamerasGroupId = groupItem.id

            val cameraMemberModelListForSingleView = mutableListOf<CameraGroupModel>()
            val cameraMemberModelListForGridView = mutableListOf<CameraGroupModel>()
            val boundedCameraGroupBuilder = BoundedCameraGroupModel.BoundedCameraGroupBuilder(groupItem.id, groupItem.name)
            // order doesn't matter for these lists, it matters more to keep each camera displayed in the correct order for camera groups
            groupItem.cameraIds.forEach { cameraId ->
                cameraList.firstOrNull { isCorrectCamera(it, cameraId) }?.let { cameraListItem ->
                    addCameraToGroupings(groupItem,
                        cameraMemberModelListForSingleView,
                        cameraMemberModelListForGridView,
                        cameraListItem,
                        boundedCameraGroupBuilder)
                }
            }

            // If the builder still has members after the last camera, they become one more grid
            // entry.
            if (boundedCameraGroupBuilder.hasMembers()) {
                cameraMemberModelListForGridView.add(boundedCameraGroupBuilder.createGroup())
            }

            addCameraGroupIfNonEmpty(
                groupItem.id,
                cameraMemberModelListForSingleView,
                cameraMemberModelListForGridView
            )
        }

        // Selection starts on the all-cameras group.
        singleCameraGroups = allCamerasSingleGroup
        gridCameraGroups = allCamerasGridGroup

        // Groups whose camera ids matched nothing are absent from the map, so positions skip them:
        // with groups 5, 7 (no matches) and 9, position 0 maps to 5 and position 1 to 9.
        singleCameraGroupings.keys.forEachIndexed { index, key ->
            positionMap[index] = key
        }
    }

    /**
     * true lists the camera description of each model in the current single selection; false lists
     * one group name per stored group, read from its first model, which exists because empty
     * groups are never stored.
     */
    fun getDescriptions(shouldIncludeNonCameraGroups: Boolean): List<String> =
        when (shouldIncludeNonCameraGroups) {
            true -> getSingleCameraGroups().map { group -> group.singleMember.cameraDescription }
            false -> singleCameraGroupings.map { group -> group.value[0].groupName }
        }

    fun isEmpty() = singleCameraGroupings.isEmpty()

    /**
     * A camera matches only when both device id and unit id agree.
     */
    private fun isCorrectCamera(cameraListItem: CameraListItem, cameraId: CameraId) : Boolean {
        return cameraListItem.deviceId == cameraId.deviceId && cameraListItem.unitId == cameraId.unitId
    }

    private fun createAllCamerasGroupIfNeeded(
            groupList: MutableList<CameraGroupItem>,
            cameraList: List<CameraListItem>,
            allCamerasGroupLabel: String) {
        // Only the type is checked, so an existing type 1 group with any id is used instead of the
        // synthetic one.
        if (groupList.none { it.groupType == 1 }) {
            val cameraIds = cameraList.map { CameraId(it.deviceId, it.unitId) }.toMutableList()
            groupList.add(CameraGroupItem(-1L, allCamerasGroupLabel, 1, cameraIds))
        }
    }

    private fun addCameraToGroupings(groupItem : CameraGroupItem,
                                     cameraMemberModelListForSingleView : MutableList<CameraGroupModel>,
                                     cameraMemberModelListForGridView : MutableList<CameraGroupModel>,
                                     cameraListItem: CameraListItem,
                                     boundedCameraGroupBuilder : BoundedCameraGroupModel.BoundedCameraGroupBuilder) {
        // camera is added to all corresponding camera groups, but is not added as a BoundedCameraGroup
        // to the grid camera groups if it is part of a group that has at least one of the max amount of cameras
        // to show in the grid
        val cameraMemberModelForBoundedCameraGroup = CameraMemberModel(cameraListItem)
        // Each camera goes to the shared builder; whenever the builder reports its max count, its
        // group is appended to the grid list.
        boundedCameraGroupBuilder.addMember(cameraMemberModelForBoundedCameraGroup)

        if (boundedCameraGroupBuilder.reachedMaxMemberCount()) {
            cameraMemberModelListForGridView.add(boundedCameraGroupBuilder.createGroup())
        }

        // The one-member model carries the group's id and name, so single-view lookups can tell
        // which group it came from.
        cameraMemberModelListForSingleView.add(BoundedCameraGroupModel(groupItem.id, groupItem.name, listOf(cameraMemberModelForBoundedCameraGroup), false))
    }

    fun setSingleAndGridGroups(position: Int) {
        setGroups(getGroupIdAtPosition(position))
    }

    fun setSingleAndGridGroups(selectedCameraGroupModel: CameraGroupModel) {
        setGroups(selectedCameraGroupModel.groupId)
    }

    /**
     * getValue throws NoSuchElementException when the id has no entry in either map.
     */
    private fun setGroups(selectedId: Long) {
        singleCameraGroups = singleCameraGroupings.getValue(selectedId)
        gridCameraGroups = gridCameraGroupings.getValue(selectedId)
    }

    /**
     * Unknown positions fall back to the all-cameras group.
     */
    fun getGroupIdAtPosition(position: Int): Long = positionMap[position] ?: allCamerasGroupId
    fun getSingleCameraGroups(): List<CameraGroupModel> = if (hasMobileCameraGroupsPermission) singleCameraGroups else allCamerasSingleGroup
    /**
     * With permission but only one group holding a single camera, or without permission, the grid
     * shows the single-view list.
     */
    fun getGridCameraGroups(): List<CameraGroupModel> = if (hasMobileCameraGroupsPermission && (hasMultipleCameraGroups || hasMultipleCameras)) gridCameraGroups else getSingleCameraGroups()
    /**
     * Index in insertion order, or -1 when the group is unknown or had no cameras.
     */
    fun getCameraGroupPosition(groupId: Long) = singleCameraGroupings.keys.indexOf(groupId)
    /**
     * Grid subgroups have no single-view position and give -1; getGridPosition is the mirror case.
     */
    fun getSinglePosition(cameraGroupModel: CameraGroupModel): Int = when {
        cameraGroupModel.isGridViewSubGroup -> -1
        else -> setGroupsFromTarget(cameraGroupModel, singleCameraGroupings, getSingleCameraGroups())
    }
    fun getGridPosition(cameraGroupModel: CameraGroupModel): Int = when {
        cameraGroupModel.isGridViewSubGroup -> setGroupsFromTarget(cameraGroupModel, gridCameraGroupings, getGridCameraGroups())
        else -> -1
    }

    /**
     * Looks in the shown list first; on a miss it searches the model's own group and, when found
     * there, switches the selection to that group, so the returned index fits the newly shown
     * list. Returns -1 when neither search finds the identifier.
     */
    private fun setGroupsFromTarget(cameraGroupModel: CameraGroupModel, groups: LinkedHashMap<Long, MutableList<CameraGroupModel>>, cameraGroupModels: List<CameraGroupModel>): Int {
        var positionInGrid = cameraGroupModels.indexOfFirst { it.identifier == cameraGroupModel.identifier }
        if (positionInGrid != -1) {
            return positionInGrid
        }

        // Rewrites a negative groupId on the passed model itself to the all-cameras id before the
        // lookup.
        validateGroupId(cameraGroupModel)
        positionInGrid = groups[cameraGroupModel.groupId]?.indexOfFirst { it.identifier == cameraGroupModel.identifier } ?: -1
        if (positionInGrid != -1) {
            setSingleAndGridGroups(cameraGroupModel)
        }

        return positionInGrid
    }

    private fun validateGroupId(cameraGroupModel: CameraGroupModel) {
        if (cameraGroupModel.groupId < 0) {
            cameraGroupModel.groupId = allCamerasGroupId
        }
    }

    /**
     * Index of the first grid entry containing the camera, or -1.
     */
    fun getGridPosition(camera: CameraMemberModel): Int = getGridCameraGroups().indexOfFirst { it.contains(camera) }
    /**
     * Falls back to the first all-cameras model when no model holds this camera; throws when that
     * group is empty.
     */
    fun getAllCamerasCameraGroupModel(camera: CameraMemberModel): CameraGroupModel =
        allCamerasSingleGroup.firstOrNull { group -> group.singleMember == camera } ?: allCamerasSingleGroup[0]

    /**
     * Every miss returns the first grid entry of groupId, or the default grid model when that
     * group has none.
     */
    fun getCameraGroupModel(identifier: String?, groupId: Long = allCamerasGroupId, isFromGrid: Boolean? = null): CameraGroupModel {
        val gridPrimaryGroup = gridCameraGroupings[groupId]?.get(0) ?: defaultGridCameraGroupModel
        identifier ?: return gridPrimaryGroup

        if (identifier.isEmpty())
            return gridPrimaryGroup

        // With no hint, single-view models are searched before grid ones, since union keeps the
        // first list's order.
        if (isFromGrid == null) {
            val singlePrimaryGroup = singleCameraGroupings[groupId] ?: return gridPrimaryGroup
            return (singlePrimaryGroup.union(gridCameraGroupings[groupId]!!))
                       .firstOrNull { group -> group.identifier == identifier }
                   ?: gridPrimaryGroup
        }

        return (when(isFromGrid) {
            true -> gridCameraGroupings
            false -> singleCameraGroupings
        }[groupId] ?: return gridPrimaryGroup)
            .firstOrNull { group -> group.identifier == identifier } ?: gridPrimaryGroup
    }

    /**
     * Searches the all-cameras group, whatever group is selected.
     */
    fun getCameraMemberByMac(macAddress: String): CameraMemberModel? {
        return allCamerasSingleGroup.firstOrNull { group -> group.singleMember.macAddress == macAddress }?.singleMember
    }

    fun isSingleCameraGroupInGrid(camera: CameraMemberModel): Boolean {
        // Matches by equality against a freshly built one-member model with its flag set to true.
        val cameraGroupModel = BoundedCameraGroupModel(camera, true)
        return getGridCameraGroups().any { group: CameraGroupModel -> group == cameraGroupModel }
    }

    fun getSingleCameraGroupModel(position: Int): CameraGroupModel? {
        return getSingleCameraGroups().getOrNull(position)
    }

    fun getGridCameraGroupModel(position: Int): CameraGroupModel? {
        return getGridCameraGroups().getOrNull(position)
    }

    fun setIsInEnhancedMode(macAddress: String, isInEnhancedMode: Boolean) {
        // The MAC address serves as the identifier within the all-cameras group; with no match the
        // call reaches that group's first grid entry.
        getCameraGroupModel(macAddress).setIsInEnhancedMode(macAddress, isInEnhancedMode)
    }

    private fun addCameraGroupIfNonEmpty(
        groupId: Long,
        cameraMemberModelListForSingleView: MutableList<CameraGroupModel>,
        cameraMemberModelListForGridView: MutableList<CameraGroupModel>
    ) {
        if (cameraMemberModelListForSingleView.isNotEmpty())
            singleCameraGroupings[groupId] = cameraMemberModelListForSingleView

        if (cameraMemberModelListForGridView.isNotEmpty())
            gridCameraGroupings[groupId] = cameraMemberModelListForGridView
    }

    companion object
}
