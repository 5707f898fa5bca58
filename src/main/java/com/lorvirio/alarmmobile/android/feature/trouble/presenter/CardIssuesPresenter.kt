/*
 * Presenter contract for the Card Issues screen, binding its view type to the card issues client.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.presenter

import com.lorvirio.alarmmobile.android.feature.trouble.client.CardIssuesClient
import com.lorvirio.alarmmobile.android.feature.trouble.ui.view.CardIssuesView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardIssuesPresenter : AlarmPresenter<CardIssuesView, CardIssuesClient>
