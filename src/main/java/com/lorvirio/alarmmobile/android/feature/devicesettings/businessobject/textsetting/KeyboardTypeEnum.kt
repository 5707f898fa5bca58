/*
 * Maps stored integer codes to keyboard types, falling back to TEXT whenever no constant carries
 * the code.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

enum class KeyboardTypeEnum(val value:Int){
    TEXT(0),
    INTEGER_NUMBER(1),
    CURRENCY(2);


    companion object{
        fun fromInt(value: Int): KeyboardTypeEnum {
            for (type in values()) {
                if (type.value == value) {
                    return type
                }
            }
            // An unmatched code such as 7 yields TEXT instead of failing.
            return TEXT
        }
    }
}
