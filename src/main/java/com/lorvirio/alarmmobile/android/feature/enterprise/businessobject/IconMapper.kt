/*
 * Maps a MenuIcon to a drawable resource ID: the commercial unit, commercial group and residential
 * group icons each get their own drawable, and any other value falls back to the single-property
 * icon.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.android.moni.R

class IconMapper {
    operator fun invoke(inputModel: MenuIcon): Int =
            when (inputModel) {
                MenuIcon.COMMERCIAL_UNIT_ICON -> R.drawable.icn_enterprise_open

                MenuIcon.COMMERCIAL_GROUP_ICON -> R.drawable.icn_enterprise_group

                MenuIcon.RESIDENTIAL_GROUP_ICON -> R.drawable.icn_property_manage

                else ->  R.drawable.icn_property_single

            }
}
