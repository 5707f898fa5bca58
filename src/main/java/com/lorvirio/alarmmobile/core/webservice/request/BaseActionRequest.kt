/*
 * Request base that, during construction, posts the subclass's getAction value under the "Action"
 * key; a null action throws.
 */
package com.lorvirio.alarmmobile.core.webservice.request

abstract class BaseActionRequest<T> : BaseRequest<T>() {

    companion object {
        const val POST_DATA_ACTION = "Action"
    }

    init {
        setPostData(POST_DATA_ACTION, getAction()!!)
    }

    protected abstract fun getAction(): String?

}
