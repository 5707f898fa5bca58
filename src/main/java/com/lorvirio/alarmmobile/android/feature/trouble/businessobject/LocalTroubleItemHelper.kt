package com.lorvirio.alarmmobile.android.feature.trouble.businessobject

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientTroubleItemHelper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * A class which handles the creation and returning of TroubleItems for the Card Issues screen.
 * Its TroubleItems are defined locally, so which TroubleItems are created, if any, is decided by this class.
 */
class LocalTroubleItemHelper(val alarmApplication: AlarmApplication, multiSystemAccessManager: MultiSystemAccessManager) {

    /**
     * Lazy, so the ambient helper is created only once the permission check first passes.
     */
    private val ambientTroubleItemHelper by lazy { AmbientTroubleItemHelper(alarmApplication) }

    private val mMultiSystemAccessManager = multiSystemAccessManager

    val localTroubleItems: List<TroubleItem>
        get() {
            val troubleItems = ArrayList<TroubleItem>()
            // Without ambient care receiver permissions the result is empty. A new list is built
            // on every read, so nothing is cached between calls.
            if(mMultiSystemAccessManager.hasSufficientPermissions(AmbientCareReceiverPermissionsChecker())){
                troubleItems.addAll(ambientTroubleItemHelper.getAmbientTroubleItems())
            }
            return troubleItems
        }
}
