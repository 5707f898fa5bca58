/*
 * Names the connection states shown by the live video view.
 */
package com.lorvirio.alarmmobile.android.tv.businessobject

enum class LiveVideoFrameState(private val state: Int) {
    CONNECTING(0),
    CONNECTED(1),
    CANT_CONNECT(2),
    STREAM_ENDED(3);

}
