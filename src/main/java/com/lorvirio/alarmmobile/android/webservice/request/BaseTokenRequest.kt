package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest

abstract class BaseTokenRequest<T : BaseResponse>(
        val customerId: Int): BaseActionRequest<T>(), TokenRequest {

    //region Variables
    private var deferred = false
    //endregion

    //region Constructors
    init {
        // Runs before any subclass init block, so token fields are queued ahead of the request's
        // own fields.
        BaseTokenRequestPostDataHandler.setTokenRequestPostData(AlarmMobile.getApplicationInstance(), customerId, this)
    }
    //endregion

    //region getter/setters
    override fun setSessionToken(sessionToken: String) {
        setPostData("SessionToken", sessionToken)
    }

    /**
     * Goes straight to the parent's setPostData, skipping any override in this class tree.
     */
    override fun setBaseTokenRequestPostData(key: String, value: String) {
        super.setPostData(key, value)
    }
    //endregion

    //region Api/Abstract Methods
    override val isDeferred: Boolean
        get() = deferred

    /**
     * Only these two methods change the flag.
     */
    override fun defer() {
        deferred = true
    }

    override fun restore() {
        deferred = false
    }
    //endregion

    //region BaseActionRequest<T> implementation
    override fun shouldCheckOffSite(response: T): Boolean {
        // if we couldn't seamlessly log back in we need to go to the offsite/login screen.
        return response.tokenStatus == 3 && !response.didSeamlesslyLogin()
    }

    override val buildConfigHelper: AlarmBuildConfig
        get() = AlarmBuildConfig()
    //endregion

    //region PrivateMethods
    protected fun setIntPostData(key: String, value: Int) {
        setPostData(key, value.toString())
    }
    //endregion

    companion object
}
