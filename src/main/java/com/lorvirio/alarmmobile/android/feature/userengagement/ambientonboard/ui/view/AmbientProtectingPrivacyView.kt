/*
 * Lets its presenter move the flow to the next page or replace the shown message and button label
 * with given strings.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientProtectingPrivacyPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientProtectingPrivacyView : AlarmView<AmbientProtectingPrivacyPresenter> {
    fun goToNextPage()
    fun updateMessageAndButton(message: String, buttonText: String)
}
