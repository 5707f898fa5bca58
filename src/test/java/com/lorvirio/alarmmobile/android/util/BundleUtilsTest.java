/*
 * Checks the BundleUtils readers. The getAndRemove forms return an extra and remove it from the
 * bundle. The plain forms return the given default when the bundle is null or lacks the key.
 */
package com.lorvirio.alarmmobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleUtilsTest {

    @Test
    public void getAndRemoveActsOnAnExtraOnlyOnce() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_LAUNCH_VIDEO_RULES", true);
        bundle.putInt("EXTRA_SYSTEM_GROUP_ID", 12);
        bundle.putString("EVENT_SOURCE", "Push");
        bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", new Intent("switch"));

        assertTrue(BundleUtils.getAndRemoveBoolean(bundle, "EXTRA_LAUNCH_VIDEO_RULES"));
        // The first read removed the extra, so the second read gives false, the boolean default.
        assertFalse(BundleUtils.getAndRemoveBoolean(bundle, "EXTRA_LAUNCH_VIDEO_RULES"));
        assertEquals(12, BundleUtils.getAndRemoveInt(bundle, "EXTRA_SYSTEM_GROUP_ID", -1));
        // Likewise, the second int read falls back to the passed default of -1.
        assertEquals(-1, BundleUtils.getAndRemoveInt(bundle, "EXTRA_SYSTEM_GROUP_ID", -1));
        assertEquals("Push", BundleUtils.getAndRemoveString(bundle, "EVENT_SOURCE"));
        Intent intent = BundleUtils.getAndRemoveParcelable(bundle, "KEY_SWITCHING_SYSTEM_INTENT");
        assertEquals("switch", intent.getAction());
        // Each extra read through a getAndRemove call is gone afterwards, leaving the bundle
        // empty.
        assertTrue(bundle.isEmpty());
    }

    @Test
    public void missingBundleGivesTheDefaults() {
        assertFalse(BundleUtils.getBoolean(null, "EXTRA_INCLUDE_DOORBELL_CAMS"));
        assertEquals(-1, BundleUtils.getInt(null, "WEB_VIEW_URL_ENUM", -1));
        assertEquals("1:0", BundleUtils.getString(null, "Device", "1:0"));
        // getAndRemoveSerializable on a null bundle gives null instead of throwing.
        assertNull(BundleUtils.getAndRemoveSerializable(null, "KEY_SWITCHING_SYSTEM_FROM"));
        // A missing serializable key gives the passed default; any Serializable enum value serves
        // for this.
        assertEquals(Thread.State.NEW, BundleUtils.getSerializable(new Bundle(), "STATE", Thread.State.NEW));
    }
}
