package com.lorvirio.alarmmobile.android.feature.video.savedclips.manager

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Used to handle manipulation and storage of a collection of [SavedClip] for the saved clips player.
 */
class SavedClipsPlayerCollectionManager : BaseSavedClipsCollectionManager() {

    /**
     * Kept sorted by clip date when rebuilt from ids, so indexes here need not line up with
     * selectedClipIds.
     */
    private val selectedSavedClips = ArrayList<SavedClip>()
    /**
     * Holds ids in the order given, including ids with no matching clip in savedClips.
     */
    private val selectedClipIds = ArrayList<String>()

    /**
     * Forcibly adds a new [newNestClip] to the player.  If a currently selected Nest clip exists it is replaced.
     *
     * @param newNestClip The Nest clip to add.
     */
    fun forceAddNestClip(newNestClip: SavedClip) {
        // Removing the previous Nest clip from all three lists keeps at most one Nest clip in the
        // selection.
        val currentNestClip = getSelectedNestClip()
        currentNestClip?.let {
            savedClips.remove(it)
            selectedSavedClips.remove(it)
            selectedClipIds.remove(it.eventIdString)
        }

        // The new clip is appended at the end, so the selection is no longer in date order after
        // this call.
        savedClips.add(newNestClip)
        selectedSavedClips.add(newNestClip)
        selectedClipIds.add(newNestClip.eventIdString)
    }

    /**
     * Retrieves the currently selected Nest clip, if it exists.  Returns null if one cannot be found.
     *
     * @return The selected Nest clip, if one exists, or null.
     */
    fun getSelectedNestClip(): SavedClip? {
        return selectedSavedClips.find { it.isNestSavedClip }
    }

    /**
     * Updates the list of clips with the provided list and updates the current list of selected clip ids.
     *
     * @param updatedSavedClipsList The new list of clips to replace the old list.
     * @param selectedClipIds The list of currently selected clips.
     */
    fun updateSavedClipsList(updatedSavedClipsList: List<SavedClip>, selectedClipIds: ArrayList<String>?) {
        // Clips must be replaced first, because the selection step filters the new savedClips by
        // id.
        updateSavedClipsList(updatedSavedClipsList)
        updateSavedClipSelection(selectedClipIds)
    }

    /**
     * Sets the list of selected clip ids with values provided from the provided list.
     *
     * @param selectedClipIds The new list of selected clips to replace the old list.
     */
    fun updateSavedClipSelection(selectedClipIds: ArrayList<String>?) {
        this.selectedClipIds.clear()
        this.selectedSavedClips.clear()
        selectedClipIds?.let {
            this.selectedClipIds.addAll(it)
            // Ids with no clip in savedClips stay in selectedClipIds but add nothing here, so the
            // id list can be longer than the clip list.
            val selectedClips = savedClips.filter { clip ->
                it.contains(clip.eventIdString)
            }
            this.selectedSavedClips.addAll(selectedClips.sortedBy { it.clipDateParsed })
        }
    }

    /**
     * Attempts to retrieve the current selected saved clip id from the list of currently selected clips ids.  The list is not in order so the index may not match
     * the [SavedClipsPlayerAdapter].  Returns -1L if no clip is found.
     *
     * @param eventIdIndex The index to retrieve from the list of selected clip ids.
     * @return The id of a saved clip.
     */
    fun getCurrentSelectedSavedClipId(eventIdIndex: Int): Long {
        return try {
            // The index refers to selectedClipIds, not the date-sorted clips; a non-numeric id
            // gives -1L.
            selectedClipIds[eventIdIndex].toLong()
        } catch (ex: NumberFormatException) {
            -1L
        }
    }

    /**
     * Returns the number of currently selected clips.
     *
     * @return The number of currently selected clips.
     */
    fun getSelectedSavedClipsCount(): Int {
        // Counts resolved clips, which can be fewer than the selected ids.
        return selectedSavedClips.size
    }

    /**
     * Checks if the video player has selected clips.
     *
     * @return `true` if the player has selected clips, `false` if the player has no current selected clips.
     */
    fun hasSelectedSavedClips(): Boolean {
        // Checks the ids rather than the resolved clips, so this can be true while the clip count
        // is zero.
        return selectedClipIds.isNotEmpty()
    }

    /**
     * Retrieves a [SavedClip] using the [eventId].  If the saved clip cannot be found, or if the list is empty, a null value is returned.
     *
     * @param eventId The id of the clip to find.
     * @return The [SavedClip], if one is found, or null.
     */
    fun getSelectedSavedClipById(eventId: String): SavedClip? {
        return selectedSavedClips.find { it.eventIdString == eventId }
    }

    /**
     * Retrieves a selected [SavedClip] using the [eventIdIndex].  If the saved clip cannot be found, or if the list is empty, a null value is returned.
     *
     * @param eventIdIndex The index of the clip to retrieve.
     * @return The [SavedClip] at the index, if one is found, or null.
     */
    fun getCurrentSelectedSavedClip(eventIdIndex: Int): SavedClip? {
        return when {
            // With three selected clips, index 3 or above returns null with a warning; for an
            // empty list every non-negative index ends here.
            selectedSavedClips.size <= eventIdIndex -> {
                BaseLogger.w("Fewer event ids than the current index. num_of_event_ids=${selectedSavedClips.size}, current_index=$eventIdIndex")
                null
            }
            selectedSavedClips.isEmpty() -> {
                BaseLogger.w("Can't find current saved clip.")
                null
            }
            else -> {
                selectedSavedClips[eventIdIndex]
            }
        }
    }

    /**
     * Parses the [selectedClipsBundle] for a list of selected clip ids and marks the matching clips as donated.
     *
     * @param selectedClipsBundle The [Bundle] to check for data.
     */
    override fun handleDonationBundle(selectedClipsBundle: Bundle?) {
        super.handleDonationBundle(selectedClipsBundle)
        // The selected clips are also searched, so a selected clip is marked as donated even when
        // it is absent from savedClips.
        updateDonationProperty(selectedClipsBundle, selectedSavedClips)
    }

    /**
     * Restores the clip ids currently being viewed to the current donate list.
     */
    fun resetDonationClipIdsToInitialSelection() {
        // The ids are copied into the donate list, so later donate edits leave the viewing
        // selection untouched.
        updateDonationClipIds(selectedClipIds)
    }
}
