/*
 * Checks getParcelableOrNew from the Kotlin bundle extensions, called from Java through the
 * generated BundleExtensionsKt class.
 */
package com.lorvirio.alarmmobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleExtensionsTest {

    @Test
    public void storedParcelableIsReturnedAndMissingOneIsCreatedWithoutBeingStored() {
        Bundle stored = new Bundle();
        stored.putString("name", "stored");
        Bundle bundle = new Bundle();
        bundle.putParcelable("present", stored);

        // A stored value comes back as the same instance. For a missing key the supplier's new
        // Bundle is returned empty, and the key stays absent from the bundle.
        assertSame(stored, BundleExtensionsKt.getParcelableOrNew(bundle, "present", Bundle::new));
        Bundle created = BundleExtensionsKt.getParcelableOrNew(bundle, "absent", Bundle::new);
        assertEquals(0, created.size());
        assertEquals(false, bundle.containsKey("absent"));
    }
}
