/*
 * Answer to deleting a scene; it adds no fields and is not cached.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class DeleteActionSetResponse : BaseCommandResponse()
