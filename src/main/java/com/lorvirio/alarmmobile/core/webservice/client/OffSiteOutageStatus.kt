/*
 * Holds whether an off-site outage is active and the message reported with it.
 */
package com.lorvirio.alarmmobile.core.webservice.client

data class OffSiteOutageStatus(val isOutage: Boolean, val outageMessage: String)
