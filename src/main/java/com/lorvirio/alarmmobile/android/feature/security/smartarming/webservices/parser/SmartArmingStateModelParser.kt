/*
 * Builds a SmartArmingStateModel from the attributes of the current XML element. doParse creates
 * an empty model and hands it to parseAttributes, which fills four fields from attributes and
 * passes defaults of an empty title, false for both flags and the NOT_SET icon value.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class SmartArmingStateModelParser : BaseParser<SmartArmingStateModel>() {
    override fun doParse(parser: XmlPullParser): SmartArmingStateModel {
        val model = SmartArmingStateModel()
        parseAttributes(model, parser)
        return model
    }

    /**
     * Does nothing when model is null. Otherwise each attribute is read on its own, so one missing
     * attribute leaves only that field at its default.
     */
    protected fun parseAttributes(model: SmartArmingStateModel?, parser: XmlPullParser) {
        if (model != null) {
            model.title = getString(parser, ATTRIBUTE_TITLE, "")
            model.isFeatureEnabled = getBoolean(parser, ATTRIBUTE_FEATURE_ENABLED, false)
            // The icon attribute is read as an integer, with NOT_SET's value as the default, and
            // the result is then mapped through BackendImagesEnum.fromInt.
            model.editIcon = BackendImagesEnum.fromInt(getInteger(parser, ATTRIBUTE_EDIT_ICON, BackendImagesEnum.NOT_SET.value).toInt())
            model.shouldShowSmartArming = getBoolean(parser, ATTRIBUTE_SHOULD_SHOW_LINK, false)
        }
    }

    /**
     * These are the attribute names read from the element. Changing one changes which attribute
     * fills the matching field.
     */
    companion object {
        private const val ATTRIBUTE_TITLE = "t"
        private const val ATTRIBUTE_FEATURE_ENABLED = "ife"
        private const val ATTRIBUTE_EDIT_ICON = "ei"
        private const val ATTRIBUTE_SHOULD_SHOW_LINK = "sssa"
    }
}
