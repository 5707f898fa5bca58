/*
 * Presenter contract binding the business-hour view to an AlarmNoClient presenter. It declares no
 * methods of its own.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.presenter

import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface BusinessHourPresenter: AlarmPresenter<BusinessHourView, AlarmNoClient>
