/*
 * Edits a care receiver's nickname. The nickname passed to the constructor is kept as
 * initialNickname and shown in onStart, and each text change overwrites the working nickname.
 * saveButtonClicked compares the two and either sends an update or leaves at once. The reply comes
 * back through onUpdate, which leaves with the new name on success or turns the loading state off
 * on failure.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEditNameClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEditNameClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientEditNameView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateAmbientCareReceiverNicknameResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientEditNamePresenterImpl (application: AlarmApplication,
                                    manager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                    private val careReceiverId: Int,
                                    private var nickname: String = "")
    : AlarmPresenterImpl<AmbientEditNameView, AmbientEditNameClient>(application, manager),
        AmbientEditNamePresenter {

    /**
     * Captured at construction, so it keeps the starting value while nickname changes.
     */
    private val initialNickname = nickname

    override fun onStart() {
        view?.updateNickname(nickname)
    }

    override fun createClient(): AmbientEditNameClientImpl =
            AmbientEditNameClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    override fun nicknameTextChanged(newNickname: String) {
        this.nickname = newNickname
    }

    override fun saveButtonClicked() {
        // Plain string equality: editing the name and then typing the original back counts as
        // unchanged, and no request is sent.
        if (initialNickname != nickname) {
            view?.showLoading(true)
            client?.doUpdateAmbientCareReceiverNicknameRequest(mAlarmApplication.selectedCustomerId, careReceiverId, nickname)
        } else {
            view?.exitView()
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is UpdateAmbientCareReceiverNicknameResponse) {
            // After a failure, nickname keeps the edited value, so another tap on save sends the
            // request again.
            if (response.isSuccess) {
                view?.exitView(nickname)
            } else {
                view?.showLoading(false)
            }
        }
    }

}
