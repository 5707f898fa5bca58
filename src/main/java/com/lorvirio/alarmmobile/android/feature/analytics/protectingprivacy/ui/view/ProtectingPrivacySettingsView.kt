/*
 * View contract bound to ProtectingPrivacySettingsPresenter through AlarmView, adding only a
 * setupView call that implementations must provide.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.view

import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter.ProtectingPrivacySettingsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ProtectingPrivacySettingsView: AlarmView<ProtectingPrivacySettingsPresenter> {

    fun setupView()
}
