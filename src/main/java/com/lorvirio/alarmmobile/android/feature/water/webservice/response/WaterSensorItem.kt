package com.lorvirio.alarmmobile.android.feature.water.webservice.response

/**
 * A water (leak) sensor. Status codes: 0 unknown, 2 dry, 3 leak detected.
 */
class WaterSensorItem : WaterItem()
