/*
 * Ties each action color to a numeric code, a day/night color resource and a color-array position,
 * with lookups back from code or position.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.moni.R

enum class ActionSetColorEnum constructor(val color: Int, val colorResId: Int, val indexInColorArray: Int) {

    /**
     * Code and array index differ: DEFAULT is code 0 but index 6, while RED is code 1 but index 0.
     */
    DEFAULT(0, R.color.action_icon_black_daynight, 6),
    RED(1, R.color.action_icon_red_daynight, 0),
    ORANGE(2, R.color.action_icon_orange_daynight, 1),
    YELLOW(3, R.color.action_icon_yellow_daynight, 2),
    GREEN(4, R.color.action_icon_green_daynight, 3),
    BLUE(5, R.color.action_icon_blue_daynight, 4),
    PURPLE(6, R.color.action_icon_purple_daynight, 5);

    companion object {

        private val colorMap = values().associateBy { it.color }
        private val indexMap = values().associateBy { it.indexInColorArray }

        /**
         * Returns null when no constant has that code, for example 7.
         */
        @JvmStatic
        fun fromColorEnum(color: Int) = colorMap[color]
        @JvmStatic
        fun fromIndex(index: Int) = indexMap[index]
    }
}
