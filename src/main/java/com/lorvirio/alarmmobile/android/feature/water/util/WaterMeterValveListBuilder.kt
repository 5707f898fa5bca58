/*
 * Turns a list of water meter valve items into presentables, one per item in input order, all
 * sharing the same parent status, list index, polling manager and display settings.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusPresentable
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection

object WaterMeterValveListBuilder {
    /**
     * JvmStatic exposes this as a static method to Java callers; an empty input list yields an
     * empty list.
     */
    @JvmStatic
    fun getPresentables(waterMeterValves: List<WaterMeterValveItem>,
                        waterStatusPresentable: WaterStatusPresentable,
                        detailListIndex: Int,
                        uberPollingManager: UberPollingManager,
                        showDetailInfluencerInfo: Boolean,
                        resourcesCollection: BaseResourcesCollection<*>) : List<WaterMeterValvePresentable> {
        // Sized to the input so adding one presentable per item never grows the backing array.
        val meterValvePresentables = ArrayList<WaterMeterValvePresentable>(waterMeterValves.size)
        waterMeterValves.forEach{
            // Each item gets its own PresentableParams instance, built from the same flag and
            // resources collection.
            meterValvePresentables.add(WaterMeterValvePresentable(detailListIndex,
                    uberPollingManager,
                    it,
                    waterStatusPresentable,
                    PresentableParams(showDetailInfluencerInfo, resourcesCollection)))
        }
        return meterValvePresentables
    }
}
