package com.lorvirio.alarmmobile.android.feature.video.savedclips.manager

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem

/**
 * Used to handle manipulation and storage of a collection of [SavedClip].
 */
open class BaseSavedClipsCollectionManager {
    /**
     * Protected so the player subclass can add and remove clips directly; replaced wholesale by
     * updateSavedClipsList.
     */
    protected val savedClips: ArrayList<SavedClip> = ArrayList()
    /**
     * Ids are kept as strings exactly as received; numeric conversion happens only when read as
     * longs.
     */
    private val donateSelectedClipIds = ArrayList<String>()

    /**
     * Updates the list of clips with the provided list.
     *
     * @param updatedSavedClipsList The new list of clips to replace the old list.
     */
    fun updateSavedClipsList(updatedSavedClipsList: List<SavedClip>) {
        // Clearing before adding makes this a full replacement; an empty list leaves no clips.
        savedClips.clear()
        savedClips.addAll(updatedSavedClipsList)
    }

    /**
     * Returns the list of selected clip ids as a list of [Long].  Any invalid entries are dropped.
     */
    fun getDonateClipIdsAsLongArray(): List<Long> {
        // Ids that do not parse are skipped, so ["12", "x", "7"] gives [12, 7] and the result may
        // be shorter than getDonationClipCount().
        return donateSelectedClipIds.mapNotNull { it.toLongOrNull() }
    }

    /**
     * Returns a list of selected clip ids.
     *
     * @return The list of selected clip ids.
     */
    fun getDonateClipIds(): ArrayList<String> {
        // Returns the backing list itself, so changes made by the caller change this manager's
        // selection.
        return donateSelectedClipIds
    }

    /**
     * Updates the list of selected clip ids with values provided from the provided list.
     *
     * @param selectedClipIds The new list of selected clips to replace the old list.
     */
    fun updateDonationClipIds(selectedClipIds: ArrayList<String>?) {
        // A null argument leaves the donate selection empty rather than unchanged.
        donateSelectedClipIds.clear()
        selectedClipIds?.let {
            donateSelectedClipIds.addAll(selectedClipIds)
        }
    }

    /**
     * Returns the number of currently selected clips.
     *
     * @return The number of currently selected clips.
     */
    fun getDonationClipCount(): Int {
        return donateSelectedClipIds.size
    }

    /**
     * Creates an instance of [Bundle] with a key/value pair of selected clip ids.
     *
     * @return A selected clip ids [Bundle].
     */
    fun createDonationBundle(): Bundle {
        return Bundle().apply {
            // The same key is read back in isEmptyDonateBundle and updateDonationProperty and must
            // stay in step with them.
            putStringArrayList("DONATE_CLIP_IDS", donateSelectedClipIds)
        }
    }

    /**
     * Checks if the [Bundle] contains a list of selected clip ids.
     *
     * @param donateBundle The [Bundle] to check for data.
     * @return `true` if the [donateBundle] has no data, `false` if the [donateBundle] contains a list of clip ids.
     */
    fun isEmptyDonateBundle(donateBundle: Bundle?): Boolean {
        val selectedClipsIds = donateBundle?.getStringArrayList("DONATE_CLIP_IDS")
        // A null bundle, a missing key and an empty list all count as empty.
        return selectedClipsIds.isNullOrEmpty()
    }

    /**
     * Parses the [donateBundle] for a list of selected clip ids.
     *
     * @param donateBundle The [Bundle] to check for data.
     */
    open fun handleDonationBundle(donateBundle: Bundle?) {
        updateDonationProperty(donateBundle, savedClips)
    }

    /**
     * Sets the donation property on the clips matching clip ids provided in the [donateBundle].
     *
     * @param donateBundle The [Bundle] to check for data.
     * @param clips The list of [SavedClip] to update.
     */
    protected fun updateDonationProperty(donateBundle: Bundle?, clips: List<SavedClip>) {
        val selectedClipsIds = donateBundle?.getStringArrayList("DONATE_CLIP_IDS")
        // Only clips flagged as alarm saved clips can match, and only the first clip with that id
        // is marked; ids with no match are ignored.
        selectedClipsIds?.forEach { clipId ->
            val clip = clips.find { savedClip ->
                savedClip.eventIdString == clipId && savedClip.isAlarmSavedClip
            }
            clip?.let { (it as SavedClipsHistoryItem).isDonated = true }
        }
    }

    companion object
}
