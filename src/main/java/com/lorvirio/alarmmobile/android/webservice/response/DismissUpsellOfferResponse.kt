/*
 * Answer to dismissing an upsell offer; it adds no fields and is not cached.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class DismissUpsellOfferResponse : BaseCommandResponse()
