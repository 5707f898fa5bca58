/*
 * Ties the feeling history presenter contract to its view and to the events summary client through
 * AlarmPresenter, and adds no members of its own.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverFeelingHistoryView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareGiverFeelingHistoryPresenter :
    AlarmPresenter<AmbientCareGiverFeelingHistoryView, GetAmbientCareReceiverEventsSummaryClient>
