/*
 * Maps a router web-service response to a RouterItem, passing its device id and name as the router
 * id and name.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem

class RouterMapper {

    operator fun invoke(inputModel: IQRouterItem): RouterItem {
        return RouterItem(
            routerId = inputModel.deviceId,
            routerName = inputModel.deviceName
        )
    }
}
