/*
 * Builds a lookup of display resources (icon, HD icon, color, label, text color, in-progress text)
 * keyed by each ArmingStateEnum value, stored through the inherited putResTuple. The Context
 * constructors fill the five entries at once; the size-only constructor leaves the collection
 * empty until addArmingResTuple is called. Colors come from the four open color properties, so a
 * subclass can recolor the armed and disarmed states by overriding them. UNKNOWN doubles as the
 * default key, and its entry is always added with the others.
 */
package com.lorvirio.alarmmobile.android.feature.security.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * This class provides a collection which associates an [ArmingStateEnum] with a [ResTuple] object containing resources needed for display.
 */
open class ArmingStateItemResourcesCollection(private val size: Int) :
        ItemResourcesCollection(size, R.string.accessibility_show_arming_options) {

    /**
     * The entries are put in this constructor's body, which runs after the primary constructor and
     * the superclass have been set up. A subclass's own initializers have not run yet at that
     * point, so an overriding color getter must return a value directly and not read a subclass
     * field.
     */
    constructor(context: Context, size: Int) : this(size) {
        addArmingResTuple(context)
    }

    /**
     * A size of 5 matches the five entries that addArmingResTuple puts.
     */
    constructor(context: Context) : this(context, 5)

    /**
     * Adds the arming state item resources to the items collection
     */
    fun addArmingResTuple(context: Context) {
        // Each entry resolves its color id with ContextCompat.getColor, so the stored value is a
        // color int, not a resource id. The three armed states share the same "arming" in-progress
        // string.
        putResTuple(
                ArmingStateEnum.ARM_AWAY.getValue(),
                ResTuple(
                        icon = R.drawable.icn_system_armed_away,
                        iconHd = R.drawable.icn_system_armed_away_hd_alias,
                        color = ContextCompat.getColor(context, armAwayColor),
                        str = context.getString(R.string.armed_away),
                        colorText = ContextCompat.getColor(context, armAwayColor),
                        pollingStr = context.getString(armingPollingStringResId)
                )
        )

        putResTuple(
                ArmingStateEnum.ARM_STAY.getValue(),
                ResTuple(
                        icon = R.drawable.icn_system_armed_stay,
                        iconHd = R.drawable.icn_system_armed_stay_hd_alias,
                        color = ContextCompat.getColor(context, armStayColor),
                        str = context.getString(R.string.armed_stay),
                        colorText = ContextCompat.getColor(context, armStayColor),
                        pollingStr = context.getString(armingPollingStringResId)
                )
        )

        putResTuple(
                ArmingStateEnum.ARM_NIGHT.getValue(),
                ResTuple(
                        icon = R.drawable.icn_system_armed_night,
                        iconHd = R.drawable.icn_system_armed_night_hd_alias,
                        color = ContextCompat.getColor(context, armNightColor),
                        str = context.getString(R.string.armed_night),
                        colorText = ContextCompat.getColor(context, armNightColor),
                        pollingStr = context.getString(armingPollingStringResId)
                )
        )

        // Disarm is the one state whose in-progress text is the separate "disarming" string rather
        // than armingPollingStringResId.
        putResTuple(
                ArmingStateEnum.DISARM.getValue(),
                ResTuple(
                        icon = R.drawable.icn_system_disarmed,
                        iconHd = R.drawable.icn_system_disarmed_hd_alias,
                        color = ContextCompat.getColor(context, disarmedColor),
                        str = context.getString(R.string.disarmed),
                        colorText = ContextCompat.getColor(context, disarmedColor),
                        pollingStr = context.getString(R.string.disarming)
                )
        )

        // Unknown uses a fixed gray that no subclass override reaches. It passes no pollingStr, so
        // that field keeps ResTuple's default.
        putResTuple(
                ArmingStateEnum.UNKNOWN.getValue(),
                ResTuple(
                        icon = R.drawable.icn_system_unknown,
                        iconHd = R.drawable.icn_system_unknown_hd_alias,
                        color = ContextCompat.getColor(context, R.color.button_gray),
                        str = context.getString(R.string.unknown),
                        colorText = ContextCompat.getColor(context, R.color.button_gray)
                )
        )

    }

    /**
     * Returns the same key the gray UNKNOWN entry is stored under, so the default key has an entry
     * once addArmingResTuple has run.
     */
    override fun getDefaultResTupleKey(): Int {
        return ArmingStateEnum.UNKNOWN.getValue()
    }

    /**
     * Private and non-open, so subclasses cannot change the in-progress text the way they can
     * change the colors.
     */
    private val armingPollingStringResId: Int
        get() = R.string.arming

    /**
     * Each color property returns a color resource id, not a color int. The same id feeds both
     * color and colorText of its entry.
     */
    protected open val armStayColor: Int
        protected get() = R.color.system_armed_stay

    protected open val armAwayColor: Int
        protected get() = R.color.system_armed_away

    protected open val armNightColor: Int
        protected get() = R.color.system_armed_night

    protected open val disarmedColor: Int
        protected get() = R.color.system_disarmed
}
