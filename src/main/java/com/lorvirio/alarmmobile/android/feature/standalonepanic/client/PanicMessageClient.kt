/*
 * Client contract for standalone panic messages: it adds to AlarmClient a call that dismisses a
 * possibly null list of panic message items.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.client

import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.StandalonePanicMessageItem
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import java.util.ArrayList

interface PanicMessageClient : AlarmClient {

    fun dismissPanicMessages(items: ArrayList<StandalonePanicMessageItem>?)

}
