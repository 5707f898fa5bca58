package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * One dropdown option: k (key), t (text), dsws (text shown once chosen), ssd (show a dialog),
 * dt, dd, dbt (the dialog's title, description and button text).
 */
public class DropdownSettingItemRowParser extends BaseParser<DropdownSettingItemRow> {

    @Override
    protected DropdownSettingItemRow doParse(XmlPullParser parser) {
        DropdownSettingItemRow row = new DropdownSettingItemRow();
        row.setKey(getString(parser, "k", ""));
        row.setDropdownItemText(getString(parser, "t", ""));
        row.setDescriptionToShowWhenRowSelected(getString(parser, "dsws", row.getDropdownItemText()));
        row.setShouldShowDialogWhenSelected(getBoolean(parser, "ssd", false));
        row.getDropdownSettingDialogInfo().setTitle(getString(parser, "dt", ""));
        row.getDropdownSettingDialogInfo().setDescription(getString(parser, "dd", ""));
        row.getDropdownSettingDialogInfo().setButtonText(getString(parser, "dbt", ""));
        return row;
    }
}
