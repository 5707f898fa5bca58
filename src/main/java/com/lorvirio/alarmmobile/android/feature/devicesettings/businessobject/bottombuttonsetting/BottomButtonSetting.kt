/*
 * A BaseSetting that holds one bottom-button action, which starts as NOT_SET.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

class BottomButtonSetting : BaseSetting()
{
    var bottomButtonAction = BottomButtonActionEnum.NOT_SET;

    companion object
}
