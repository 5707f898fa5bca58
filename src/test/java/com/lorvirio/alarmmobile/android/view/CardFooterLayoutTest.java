/*
 * Checks CardFooterLayout's tab behaviour with three footers built from plain text views. Clicking
 * a header opens that footer's content and activates its header, and clicking the open header
 * closes it. A footer that cannot open still reports its click but stays shut. The click listener
 * reads the selected tab back from the layout.
 */
package com.lorvirio.alarmmobile.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardFooterLayoutTest {

    /**
     * A minimal footer whose header and content are plain TextViews. It records whether the layout
     * activated its header and states whether it may open.
     */
    private static class Footer implements CardFooter {
        final View header;
        final View content;
        final boolean canOpen;
        boolean active;

        Footer(Context context, boolean canOpen) {
            header = new TextView(context);
            content = new TextView(context);
            this.canOpen = canOpen;
        }

        @Override public View getHeader() { return header; }
        @Override public View getContent() { return content; }
        @Override public boolean canOpen() { return canOpen; }
        @Override public void activateHeader() { active = true; }
        @Override public void deactivateHeader() { active = false; }
        @Override public void onOpen() { }
    }

    @Test
    public void tappingAHeaderOpensItsTabAndTappingItAgainClosesIt() {
        Context context = RuntimeEnvironment.getApplication();
        CardFooterLayout layout = new CardFooterLayout(context, true);
        Footer sensors = new Footer(context, true);
        Footer panic = new Footer(context, true);
        Footer solar = new Footer(context, false);
        List<Integer> reported = new ArrayList<>();
        layout.setUpWithFooters(Arrays.asList(sensors, panic, solar), -1);
        layout.setFooterTabClickListener(new CardFooterLayout.FooterTabClickListener() {
            @Override public void onTabClick(int tab) { reported.add(tab); }
            @Override public int getSelectedTab() { return layout.getOpenTab(); }
        });
        // The layout is hidden after setup until showFooter is called.
        assertEquals(View.GONE, layout.getVisibility());
        layout.showFooter();

        // Tabs are numbered by their place in the list, so the panic footer is tab 1. Its content
        // becomes the content area's first child.
        panic.header.performClick();
        assertEquals(1, layout.getOpenTab());
        assertSame(panic.content, layout.getFooterContentLayout().getChildAt(0));
        assertEquals(true, panic.active);

        // Opening another tab deactivates the header of the tab that was open.
        sensors.header.performClick();
        assertEquals(0, layout.getOpenTab());
        assertEquals(false, panic.active);

        // Clicking the open tab again closes it: no tab is open (-1) and the content area is
        // hidden.
        sensors.header.performClick();
        assertEquals(-1, layout.getOpenTab());
        assertEquals(View.GONE, layout.getFooterContentLayout().getVisibility());

        // The solar footer cannot open, yet its click is still reported as tab 2, after the 1, 0
        // and 0 from the earlier clicks.
        solar.header.performClick();
        assertEquals(-1, layout.getOpenTab());
        assertEquals(Arrays.asList(1, 0, 0, 2), reported);
    }
}
