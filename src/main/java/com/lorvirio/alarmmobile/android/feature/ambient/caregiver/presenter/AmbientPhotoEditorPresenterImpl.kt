/*
 * Turns an edited photo into an encoded image and, when a care receiver id was given, uploads it
 * before closing the editor. photoEditFinished shows loading and hands the file to imageProcessor,
 * which calls back imageProcessed. With id -1 the view finishes at once with the path and
 * encoding. Otherwise they are kept and sent as a jpg upload, and a successful upload response
 * finishes the view. Separately, image params saved by userLeftScreen are reapplied when
 * profileImageReady is called.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.ProfileImageProcessor
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientPhotoEditorPresenterImpl(application: AlarmApplication?,
                                      msaManager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
                                      private val careReceiverId: Int = -1,
                                      private val imageProcessor: ProfileImageProcessor = ProfileImageProcessor()) :
        AlarmPresenterImpl<AmbientPhotoEditorView, AmbientPhotoEditorClient>(application, msaManager), AmbientPhotoEditorPresenter {
    /**
     * Null until userLeftScreen runs; until then profileImageReady applies nothing.
     */
    private var profileImageParams: ProfileImageParams? = null
    /**
     * Kept from imageProcessed so that the upload's success response can hand the same path and
     * encoding to finishView.
     */
    private var photoPath: String = ""
    private var encodedPhoto: String = ""

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is AddAmbientCareReceiverProfilePictureResponse -> {
                // A failed upload only clears the loading state, which leaves the user in the
                // editor.
                if (response.isSuccess)
                    view?.finishView(photoPath, encodedPhoto)
                else view?.showLoading(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the image processor along with the presenter.
        imageProcessor.dispose()
    }

    override fun createClient(): AmbientPhotoEditorClientImpl {
        return AmbientPhotoEditorClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun photoEditFinished(photoPath: String) {
        view?.showLoading(true)
        imageProcessor.encodeImage(mAlarmApplication, photoPath, this)
    }

    override fun userLeftScreen(profileImageParams: ProfileImageParams) {
        this.profileImageParams = profileImageParams
    }

    override fun profileImageReady() {
        profileImageParams?.let {
            view?.applyProfileImageParams(it)
        }
    }

    override fun imageProcessed(photoPath: String, encodedImage: String) {
        // -1 is the constructor default and means there is no care receiver, so the encoded image
        // goes straight back to the view without an upload.
        if (careReceiverId != -1) {
            this.photoPath = photoPath
            this.encodedPhoto = encodedImage
            client?.doAddAmbientCareReceiverProfilePictureRequest(mAlarmApplication.selectedCustomerId,
                    careReceiverId, "jpg", encodedImage)
        } else {
            view?.finishView(photoPath, encodedImage)
        }
    }
}
