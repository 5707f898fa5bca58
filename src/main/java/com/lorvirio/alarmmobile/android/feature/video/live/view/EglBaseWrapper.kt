package com.lorvirio.alarmmobile.android.feature.video.live.view

import org.webrtc.EglBase

/**
 * Wraps the creation of the EglBase so it is only created once
 */
object EglBaseWrapper {
    /**
     * The lazy delegate is synchronized by default, so all threads share one EglBase.
     */
    @JvmStatic
    val eglBase: EglBase by lazy { EglBase.create() }
}
