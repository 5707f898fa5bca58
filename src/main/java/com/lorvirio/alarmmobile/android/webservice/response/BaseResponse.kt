package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.ModelManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.Json

/**
 * Base class for all of our response data, constructed from received JSON.
 */
open class BaseResponse {

    /**
     * A status used to show whether the operation returned by the WebService has succeeded or failed.
     */
    @Json(name = "Success")
    @ForceStringToBoolean
    open var isSuccess: Boolean = false

    /**
     * An error returned by the service if [isSuccess] is false.
     */
    @Json(name = "ErrorMessage")
    open var errorMessage: String? = null

    /**
     * Indicates whether this seamless login request was succeeded.
     */
    @Json(name = "DidSeamlesslyLogin")
    open var didSeamlesslyLogin: Boolean = false

    /**
     * The response of the seamless login.
     */
    @Json(name = "SeamlessLoginNewResponse")
    open var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null

    /**
     * @return [didSeamlesslyLogin]
     */
    fun didSeamlesslyLogin(): Boolean {
        return didSeamlesslyLogin
    }

    /**
     * @return [CustomerPermissionItem] for the user's selected account.
     */
    @Json(name = "SelectedCustomerPermissions")
    open var selectedCustomerPermissions: CustomerPermissionItem? = null

    /**
     * The status of a user's token
     */
    @Json(name = "TokenStatus")
    open var tokenStatus: Int = 0

    /**
     * By default this caches the response and uses neither application nor manager; overrides may
     * use them.
     */
    open fun process(application: AlarmApplication?, modelManager: ModelManager, manager: IMultiSystemAccessManager?) {
        if (shouldCacheResponse()) {
            modelManager.cacheResponse(this)
        }
    }

    /**
     * Subclasses return false to keep process from caching them.
     */
    open fun shouldCacheResponse(): Boolean {
        return true
    }
}
