package com.lorvirio.alarmmobile.android.tv.activity

import com.lorvirio.alarmmobile.android.activity.BaseActivity
import com.lorvirio.alarmmobile.android.tv.util.TvPreferencesHelper
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Each getter reads the current value from the application on every call, so nothing is cached in
 * the activity.
 */
abstract class BaseTvActivity : BaseActivity() {
    /**
     * Returns the [TvPreferencesHelper] for the context of this Activity.
     */
    fun getTvPreferencesHelper(): TvPreferencesHelper {
        return getAlarmApplication().tvPreferencesHelper
    }

    /**
     * Returns the Request Processor for the context of this Activity.
     */
    fun getRequestProcessor(): IRequestProcessor {
        return getAlarmApplication().requestProcessor
    }

    /**
     * Returns the selectedCustomerId for the context of this Activity.
     */
    fun getSelectedCustomerId(): Int {
        return getAlarmApplication().selectedCustomerId
    }
}
