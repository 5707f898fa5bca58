/*
 * Implements BaseNestApiClientListener with an empty body, adding no behaviour of its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

class DummyNestApiClientListener : BaseNestApiClientListener
