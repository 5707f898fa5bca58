/*
 * Merges saved clips from an alarm repository and a nest repository into one list for a single
 * listener. getSavedClips starts both fetches, and each repository answers through one of the
 * listener callbacks here. Every callback adds one to a shared counter, whether it brings clips,
 * no connection, an error or a non-nest account. When the counter reaches two, the collected clips
 * are sorted, trimmed and given date headers by SavedClipsViewItemsBuilder. The result is then
 * posted to the main thread, where state is reset and the listener is told.
 * setRepositoryManagerListener must be called before any callback arrives, because the listener is
 * lateinit.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

class SavedClipsVideoRepositoryManagerImpl(
    private val alarmApplication: AlarmApplication,
    clipFilterType: VideoEventTypeFilterEnum
) : SavedClipsVideoRepositoryManager, AlarmResponseReceivedListener, NestResponseReceivedListener {

    /**
     * Reading this before it is set throws UninitializedPropertyAccessException, so any callback
     * that arrives before setRepositoryManagerListener fails.
     */
    private lateinit var repositoryManagerResponseListener: RepositoryManagerResponseListener

    /**
     * Cleared only by resetCounterAndClips, either after the result is delivered or on
     * unregistering.
     */
    private var isDataFetchingInProgress: Boolean = false
    private val alarmSavedClipsRepository: AlarmSavedClipsVideoRepositoryImpl = AlarmSavedClipsVideoRepositoryImpl(alarmApplication, clipFilterType, this)
    private val nestSavedClipsRepository: NestSavedClipsRepositoryImpl = NestSavedClipsRepositoryImpl(alarmApplication, this)
    /**
     * Both repositories append into this one list through the synchronized wrapper, and it holds
     * clips only for the current round.
     */
    private val savedClipsList: MutableList<BaseSavedClip> = Collections.synchronizedList(ArrayList())
    /**
     * Counts the callbacks of the current round and is compared with NUMBER_OF_REQUESTS_EXPECTED.
     */
    private val numberOfProcessedRequests = AtomicInteger()
    /**
     * Holds 200 until the first fetch replaces it with the filter's limit.
     */
    private var numberOfSavedClips = AtomicInteger(DEFAULT_NUMBER_OF_SAVED_CLIPS)

    override fun setRepositoryManagerListener(repositoryManagerResponseListener: RepositoryManagerResponseListener) {
        this.repositoryManagerResponseListener = repositoryManagerResponseListener
    }

    override fun getSavedClips(savedClipsFilter: SavedClipsFilter) {
        // A call made while a round is running is dropped along with its filter, not queued.
        if (!isDataFetchingInProgress) {
            isDataFetchingInProgress = true
            numberOfSavedClips.set(savedClipsFilter.maxNumberOfClips)
            alarmSavedClipsRepository.getSavedClips(savedClipsFilter)
            nestSavedClipsRepository.getSavedClips(savedClipsFilter)
        }
    }

    override fun registerAsDelegate() {
        alarmSavedClipsRepository.registerAsDelegate()
        nestSavedClipsRepository.registerAsDelegate()
    }

    override fun unregisterFromDelegates() {
        alarmSavedClipsRepository.unregisterFromDelegates()
        nestSavedClipsRepository.unregisterFromDelegates()
        // Discards partial clips and the counter, so a later fetch does not finish early on stale
        // counts.
        resetCounterAndClips()
    }

    override fun onNestSavedClipsResponseReceived(nestSavedClips: List<SavedClip>, hasMoreEvents: Boolean) {
        savedClipsList.addAll(nestSavedClips)
        verifyAllRequestsCompleted()
    }

    override fun onSavedClipsHistoryResponseReceived(savedClips: List<BaseSavedClip>) {
        savedClipsList.addAll(savedClips)
        verifyAllRequestsCompleted()
    }

    /**
     * A missing connection is passed straight on and counts toward the completed requests.
     */
    override fun onNoInternetConnection(request: BaseTokenRequest<*>) {
        repositoryManagerResponseListener.onNoInternetConnection(request)
        verifyAllRequestsCompleted()
    }

    /**
     * Adds no clips but still counts, so the round can finish without nest data.
     */
    override fun onNestRequestError() {
        verifyAllRequestsCompleted()
    }

    override fun onNonNestAccount() {
        verifyAllRequestsCompleted()
    }

    private fun verifyAllRequestsCompleted() {
        // incrementAndGet is atomic, so only the callback that moves the count to exactly two
        // builds and posts the result.
        val numberOfCompletedRequests = numberOfProcessedRequests.incrementAndGet()
        if (numberOfCompletedRequests == NUMBER_OF_REQUESTS_EXPECTED) {
            val responseCamera: GetCameraListResponse? = alarmApplication.getCachedResponse(GetCameraListResponse::class.java)
            val responseDoorbell: GetDoorbellCameraListResponse? = alarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
            // The limit depends on cached camera lists. If either list contains a nest camera, it
            // is 20 whatever the filter asked. Otherwise it is the filter's limit: a filter of 50
            // returns at most 50.
            val maxNumberToReturn = when {
                responseCamera?.containsNestCamera() == true || responseDoorbell?.containsNestCamera() == true -> NEST_SAVED_CLIPS_NUMBER
                else -> numberOfSavedClips.get()
            }

            // The builder sorts savedClipsList in place but returns a new list, so the clear done
            // later on the main thread does not empty the result.
            val savedClipsItems = SavedClipsViewItemsBuilder().buildSavedClipsViewItems(savedClipsList, maxNumberToReturn)

            // The reset and the listener call run together on the main thread, so the listener
            // sees a finished round and the next fetch may start.
            Handler(Looper.getMainLooper()).post {
                resetCounterAndClips()
                repositoryManagerResponseListener.onSavedClipsResponseComplete(savedClipsItems)
            }
        }
    }

    private fun resetCounterAndClips() {
        savedClipsList.clear()
        numberOfProcessedRequests.set(0)
        isDataFetchingInProgress = false
    }

    companion object {
        /**
         * One answer each from the alarm repository and the nest repository.
         */
        private const val NUMBER_OF_REQUESTS_EXPECTED = 2
        private const val NEST_SAVED_CLIPS_NUMBER = 20
        private const val DEFAULT_NUMBER_OF_SAVED_CLIPS = 200
    }
}
