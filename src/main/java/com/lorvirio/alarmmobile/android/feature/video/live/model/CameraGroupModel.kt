/*
 * Base for a camera group: it holds an ordered, append-only member list plus an id and name, and
 * subclasses supply the grid-subgroup flag and identifier. Several accessors assume one member and
 * read index 0. Equality ignores id and name.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

abstract class CameraGroupModel {

    abstract val isGridViewSubGroup: Boolean
    abstract val identifier: String

    var groupId: Long = -1
    var groupName: String = ""

    val allMembers: List<CameraMemberModel> get() = cameraMembers
    /**
     * Throws IndexOutOfBoundsException on an empty group; singleGroup, viewType and
     * setIsInEnhancedMode all go through it.
     */
    val singleMember: CameraMemberModel get() = cameraMembers[0]
    /**
     * Copies this group's id and name but sets the grid-subgroup flag to false.
     */
    val singleGroup: CameraGroupModel get() = BoundedCameraGroupModel(groupId, groupName, listOf(singleMember), false)
    val viewType: VideoViewHolderTypeEnum get() = singleMember.viewType

    val isSingleCameraGroup: Boolean get() = cameraMembers.size == 1

    private val cameraMembers: MutableList<CameraMemberModel> = mutableListOf()

    open fun addMember(camera: CameraMemberModel) {
        cameraMembers.add(camera)
    }

    /**
     * A null argument always gives false, since the list holds only non-null members.
     */
    operator fun contains(member: CameraMemberModel?): Boolean {
        allMembers.forEach {
            if (it == member) {
                return true
            }
        }

        return false
    }

    /**
     * Checks only the first member and returns whether its MAC matched and the mode was set.
     */
    fun setIsInEnhancedMode(macAddress: String, isInEnhancedMode: Boolean): Boolean {
        return if (singleMember.macAddress == macAddress) {
            singleMember.setIsInEnhancedMode(isInEnhancedMode)
            true
        } else {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as CameraGroupModel

        // Members are compared in order, so the same cameras in a different order are unequal.
        return !(isGridViewSubGroup != that.isGridViewSubGroup
            || cameraMembers != that.cameraMembers)
    }

    /**
     * Leaving out the grid flag still keeps equal objects hashing alike.
     */
    override fun hashCode(): Int {
        return cameraMembers.hashCode()
    }

    override fun toString(): String {
        return "CameraGroupModel{" +
            "mCameraMembers=" + cameraMembers +
            '}'
    }
}
