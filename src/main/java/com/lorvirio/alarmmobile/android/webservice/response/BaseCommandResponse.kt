package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Base of the answers to commands (arm, lock, turn on, ...). A command answer only tells that the
 * command was taken; the new state comes by polling, so it is not cached as model data.
 */
open class BaseCommandResponse : BaseResponse() {

    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
