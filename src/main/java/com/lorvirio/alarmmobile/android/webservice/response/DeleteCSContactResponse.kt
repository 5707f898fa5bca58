/*
 * Answer to DeleteCSContact; it adds no fields and is not cached.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class DeleteCSContactResponse : BaseCommandResponse()
