/*
 * Declares the activity history media presenter contract, with no members, a generic AlarmView of
 * itself, and AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ActivityHistoryMediaPresenter : AlarmPresenter<AlarmView<ActivityHistoryMediaPresenter>, AlarmNoClient> {
}
