/*
 * Records the user's in-app analytics consent and advances onboarding. When the view is created,
 * the presenter fills the page message and button label from the analytics preferences adapter.
 * Each button stores true or false in that same adapter before asking the view to move to the next
 * page.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientProtectingPrivacyView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientProtectingPrivacyPresenterImpl(
    application: AlarmApplication?,
    manager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
    private val firebaseAnalyticsPreferencesAdapter: FirebaseAnalyticsPreferencesAdapter
) : AlarmPresenterImpl<AmbientProtectingPrivacyView, AlarmNoClient?>(application, manager),
    AmbientProtectingPrivacyPresenter {
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onAcceptButtonClicked() {
        // Consent is stored before navigating, so the choice is saved even when the view is gone
        // and the safe call skips navigation.
        firebaseAnalyticsPreferencesAdapter.setInAppAnalytics(true)
        view?.goToNextPage()
    }

    override fun onDenyButtonClicked() {
        firebaseAnalyticsPreferencesAdapter.setInAppAnalytics(false)
        view?.goToNextPage()
    }

    override fun onViewCreated() {
        // The base setup runs first, then both strings are read from the adapter each time the
        // view is created.
        super.onViewCreated()

        view?.updateMessageAndButton(
            firebaseAnalyticsPreferencesAdapter.getPrivacyScreenMessage(),
            firebaseAnalyticsPreferencesAdapter.getPrivacyScreenButtonLabel()
        )
    }
}
