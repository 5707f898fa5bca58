/*
 * Holds one feature's type, UNKNOWN until set, and offers a lookup over feature lists.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject.AmbientFeatureTypeEnum

class AmbientFeatureItem {
    var featureType: AmbientFeatureTypeEnum = AmbientFeatureTypeEnum.UNKNOWN
}

/**
 * True when any item has that type; an empty list gives false.
 */
fun List<AmbientFeatureItem>.hasFeature(typeEnum: AmbientFeatureTypeEnum):Boolean {
  return firstOrNull{it.featureType == typeEnum} != null
}
