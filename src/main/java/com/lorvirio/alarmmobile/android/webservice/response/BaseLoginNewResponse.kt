/*
 * Extends the base login response with further fields that Moshi fills from the JSON key named in
 * each annotation.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.EnterpriseProperties
import com.squareup.moshi.Json

abstract class BaseLoginNewResponse : BaseLoginResponse() {

    @Json(name = "AccountSetupUrl")
    var accountSetupUrl: String? = null
    @Json(name = "CustomerPermissions")
    var customerPermissions: List<CustomerPermissionItem>? = null
    /**
     * Stays 0 when the key is absent, while the nullable fields stay null.
     */
    @Json(name = "DefaultCustomerId")
    var defaultCustomerId: Int = 0
    @Json(name = "EnterpriseProperties")
    var enterpriseProperties: EnterpriseProperties? = null
}
