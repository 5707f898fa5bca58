package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * A camera group holding at most [MAX_MEMBER_COUNT] cameras: one camera for the single view, or
 * up to a grid's worth for the grid view. A single camera's group is identified by its MAC
 * address; a grid sub-group by the MAC addresses of its members.
 */
class BoundedCameraGroupModel(
    groupId: Long,
    groupName: String,
    members: List<CameraMemberModel>,
    override val isGridViewSubGroup: Boolean
) : CameraGroupModel() {

    constructor(camera: CameraMemberModel, isGridViewSubGroup: Boolean) : this(-1L, "", listOf(camera), isGridViewSubGroup)

    init {
        this.groupId = groupId
        this.groupName = groupName
        members.take(MAX_MEMBER_COUNT).forEach { super.addMember(it) }
    }

    override val identifier: String
        get() = if (isSingleCameraGroup) getIdentifierFromMacAddress(singleMember.macAddress)
                else allMembers.joinToString(SEPARATOR) { getIdentifierFromMacAddress(it.macAddress) }

    override fun addMember(camera: CameraMemberModel) {
        if (allMembers.size < MAX_MEMBER_COUNT) {
            super.addMember(camera)
        }
    }

    /**
     * Collects the cameras of one group and hands out a grid sub-group each time it is full.
     */
    class BoundedCameraGroupBuilder(private val groupId: Long, private val groupName: String) {
        private val members = mutableListOf<CameraMemberModel>()

        fun addMember(camera: CameraMemberModel) {
            members.add(camera)
        }

        fun hasMembers(): Boolean = members.isNotEmpty()

        fun reachedMaxMemberCount(): Boolean = members.size >= MAX_MEMBER_COUNT

        /**
         * Builds the grid sub-group from the collected cameras and starts over with none.
         */
        fun createGroup(): CameraGroupModel {
            val group = BoundedCameraGroupModel(groupId, groupName, members.toList(), true)
            members.clear()
            return group
        }
    }

    companion object {
        const val MAX_MEMBER_COUNT = 4
        private const val SEPARATOR = ","

        @JvmStatic
        fun getIdentifierFromMacAddress(macAddress: String?): String = macAddress ?: ""
    }
}
