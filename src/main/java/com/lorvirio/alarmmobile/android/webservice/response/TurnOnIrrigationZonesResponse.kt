/*
 * Result of turning on irrigation zones; adds nothing to its base command response.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class TurnOnIrrigationZonesResponse : BaseCommandResponse()
