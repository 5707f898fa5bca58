/*
 * Holds the parsed system group menu items, an empty list until assigned.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem

class GetSystemGroupMenuResponse : SystemGroupResponse() {
    var systemGroupMenuItems: List<SystemGroupMenuItem> = emptyList()
}
