/*
 * Adds nothing to BaseCommandResponse; the type only names this answer.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class SetCSContactsOrderResponse : BaseCommandResponse()
