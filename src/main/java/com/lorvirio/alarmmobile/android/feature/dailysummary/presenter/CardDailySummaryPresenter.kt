/*
 * Receives what happens on the daily summary card: the user's taps, the ends of the open and close
 * animations, a refresh start, and a granted write permission, reported apart for download and for
 * share. It is bound to CardDailySummaryView and DailySummaryClient through AlarmPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.CardDailySummaryView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * User actions and animation ends of the daily summary card.
 */
interface CardDailySummaryPresenter : AlarmPresenter<CardDailySummaryView, DailySummaryClient> {
    fun openAnimationEnded()
    fun closeAnimationEnded()
    fun collapseClicked()
    fun expandClicked()
    fun goToPreviousDayClicked()
    fun replayButtonClicked()
    fun getMoreClicked()
    fun downloadClicked()
    fun writePermissionGrantedForDownload()
    fun writePermissionGrantedForShare()
    fun shareClicked()
    fun startRefreshCard()
}
