package com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics

/**
 * Marks an activity on which in-app feedback and surveys may be shown.
 */
interface AllowsApptentiveInteractions
