/*
 * Extends ResTuple for command controls: icon, problem label, color and label go to ResTuple,
 * while the disabled color, a type code and the enabled and disabled text colors are kept here.
 */
package com.lorvirio.alarmmobile.android.util

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

class CommandControlResTuple(@DrawableRes icon: Int, @StringRes labelProblem: Int, @ColorRes color: Int, @ColorRes val colorDisabled: Int, label: String, val type: Int, @ColorInt val textColor: Int, @ColorInt val textColorDisabled: Int) : ResTuple(icon, labelProblem, color, label, color)
