/*
 * Parses a dropdown setting from fixed XML with DropdownSettingListParser and wraps it for
 * display. It then builds a toggle setting by hand. Clicking on it must depend on the setting's
 * permission and on a constructor flag, and a changed value must serialize into the XML element
 * sent back. The toggle reads the permission from the setting it wraps, so a later change to that
 * setting shows up without a new wrapper.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DropdownSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ToggleSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.DropdownSettingListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Settings as read from the server, who may change them, and what a change sends back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingChangesTest {

    @Test
    public void dropdownSettingIsReadWithItsOptions() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // One setting with two options. Only the second, key b, has ssd true and a dt title, which
        // give it a dialog when selected.
        parser.setInput(new StringReader("<dsl><ds sid=\"4\" uid=\"1:4\" did=\"9\" sn=\"Chime\" csk=\"b\">"
                + "<ddsrl><ddsr k=\"a\" t=\"Off\"/><ddsr k=\"b\" t=\"Ding\" ssd=\"true\" dt=\"Sure?\"/></ddsrl></ds></dsl>"));

        ArrayList<DropdownSetting> settings = new DropdownSettingListParser().parse(parser);

        assertEquals(1, settings.size());
        DropdownSetting setting = settings.get(0);
        assertEquals("1:4", setting.getUniqueSettingId());
        assertEquals(2, setting.getDropdownSettingItems().size());
        assertEquals("b", setting.getDropdownSettingItems().get(1).getKey());
        // The first option carries no ssd or dt, so only the second is checked for a dialog.
        assertTrue(setting.getDropdownSettingItems().get(1).shouldShowDialogWhenSelected());
        assertEquals("Sure?", setting.getDropdownSettingItems().get(1).getDropdownSettingDialogInfo().getTitle());
        // The display name comes from the sn attribute.
        assertEquals("Chime", new DropdownSettingPresentable(setting, true, true, false).getName());
    }

    @Test
    public void onlyReadWriteEditableSettingsCanBeChangedAndChangesAreSentBack() {
        // Built directly rather than parsed, with current value 0, so the toggle starts unchecked.
        BaseSetting setting = new BaseSetting();
        setting.setSettingId(12);
        setting.setDeviceId(34);
        setting.setCurrentValue("0");
        setting.setPermissionValue(PermissionValueEnum.READ_WRITE);
        // With READ_WRITE and true as the third constructor argument, the toggle allows clicks.
        ToggleSettingPresentable toggle = new ToggleSettingPresentable(setting, true, true);

        assertTrue(toggle.hasPermissionToClick());
        assertFalse(toggle.isChecked());
        // Setting the value to 1 makes the toggle checked. serialize then writes that value as
        // csk, beside the setting id as sid and the device id as did.
        toggle.setCurrentValue("1");
        assertTrue(toggle.isChecked());
        assertEquals("<bs sid=\"12\" did=\"34\" csk=\"1\" />", toggle.serialize());

        // The toggle is not rebuilt. Lowering the permission on the same setting object to READ is
        // enough to stop clicks.
        setting.setPermissionValue(PermissionValueEnum.READ);
        assertFalse(toggle.hasPermissionToClick());
        // A fresh wrapper with false as its third argument, over the same READ setting, refuses
        // clicks as well.
        assertFalse(new ToggleSettingPresentable(setting, true, false).hasPermissionToClick());
    }
}
