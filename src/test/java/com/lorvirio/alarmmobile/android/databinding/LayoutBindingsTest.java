package com.lorvirio.alarmmobile.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import com.lorvirio.alarmmobile.android.moni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout that the code reaches through a binding class inflates under the app's theme and holds
 * each view the binding looks up, with the type the binding casts it to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The app's binding classes, beside one of them (this test's own package folder holds only tests).
        File dir = new File(BaseActionSheetBinding.class.getResource("BaseActionSheetBinding.class").toURI()).getParentFile();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            try {
                Object bound = null;
                for (Method inflate : binding.getMethods()) {
                    // inflate(inflater), or inflate(inflater, parent, attach), or for a <merge> layout inflate(inflater, parent)
                    Class<?>[] types = inflate.getParameterTypes();
                    if (!inflate.getName().equals("inflate")) {
                        continue;
                    }
                    FrameLayout parent = new FrameLayout(inflater.getContext());
                    bound = types.length == 1 ? inflate.invoke(null, inflater)
                            : types.length == 2 ? inflate.invoke(null, inflater, parent)
                            : inflate.invoke(null, inflater, parent, false);
                    break;
                }
                if (bound == null) {
                    // bound only onto an <include> of another layout, checked with that layout
                    continue;
                }
                assertNotNull(binding.getMethod("getRoot").invoke(bound));
                inflated++;
            } catch (InvocationTargetException e) {
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals("layouts that do not fit their binding:\n" + String.join("\n", failures), 0, failures.size());
        assertTrue("only " + inflated + " bindings found", inflated > 150);
    }
}
