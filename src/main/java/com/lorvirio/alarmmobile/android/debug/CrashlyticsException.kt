/*
 * Plain exception type that carries only a message, named for crash reporting.
 */
package com.lorvirio.alarmmobile.android.debug

class CrashlyticsException(message: String) : Exception(message)
