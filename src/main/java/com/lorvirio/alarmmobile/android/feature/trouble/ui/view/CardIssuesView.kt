/*
 * Contract for the issues card view, bound to CardIssuesPresenter, with one call that refreshes
 * the issues it shows.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.view

import com.lorvirio.alarmmobile.android.feature.trouble.presenter.CardIssuesPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardIssuesView : AlarmView<CardIssuesPresenter>

{
    fun updateIssues()
}
