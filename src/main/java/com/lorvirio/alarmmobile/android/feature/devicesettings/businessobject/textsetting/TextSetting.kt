/*
 * Defines a text setting whose keyboard type defaults to TEXT and can be reassigned after
 * construction.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

class TextSetting(var keyboardTypeEnum: KeyboardTypeEnum = KeyboardTypeEnum.TEXT) : BaseSetting() {
    companion object
}
