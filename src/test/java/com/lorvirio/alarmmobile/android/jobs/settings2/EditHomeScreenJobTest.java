/*
 * Checks the home screen editor reached from the app settings: the locks card is moved to the
 * hidden section, the change is saved, and the home screen stops showing the lock. The editor list
 * is a RecyclerView that only lays out rows near its scroll position, so scrollTo scrolls and
 * re-lays it out before each text search. row climbs to the list's direct child so position can
 * read its adapter position. The save is judged three ways: by the card list in the request, by
 * the attribute the server keeps, and by the home screen after going back.
 */
package com.lorvirio.alarmmobile.android.jobs.settings2;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App settings → Edit home screen: hide a card, save, and the home screen no longer shows it. */
@RunWith(RobolectricTestRunner.class)
public class EditHomeScreenJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void locksCardHiddenInTheEditorIsSavedAndLeavesTheHomeScreen() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // The lock is first confirmed on the home screen, so its later absence shows the save took
        // effect.
        assertTrue(idleUntil(() -> shown(main, "Front Door Lock")));
        openMenuItem(main, R.string.menu_app_settings);
        tap(waitForText(main, main.getString(R.string.settings_edit_home_screen)));

        String locks = main.getString(R.string.menu_locks);
        String hidden = main.getString(R.string.hidden_cards);
        waitForText(main, main.getString(R.string.dashboard_cards));
        // The add/remove icon of the locks row moves that card between the shown and hidden
        // sections.
        tap(row(scrollTo(main, locks)).findViewById(R.id.add_remove_icon));
        // the row moves under the hidden cards, its button now offering to show it again
        assertTrue("locks not moved to the hidden cards", idleUntil(() -> {
            // Both views are looked up afresh on each retry, since rebinding can replace them. A
            // missing heading gives -1 and fails the check. The locks row must come after the
            // heading: heading at 5 and locks at 7 passes, locks at 3 fails. The row's icon must
            // also now describe itself with the add string.
            TextView heading = scrollTo(main, hidden);
            int headingAt = heading == null ? -1 : position(heading);
            TextView title = scrollTo(main, locks);
            return headingAt >= 0 && title != null && position(title) > headingAt
                && main.getString(R.string.accessibility_add).contentEquals(
                    row(title).findViewById(R.id.add_remove_icon).getContentDescription());
        }));

        // Counted just before saving, so only the save's request is matched.
        int since = requestCount();
        tap(toolbarButton(main, main.getString(R.string.save)));
        String cards = waitForRequest("SetDashboardCardSettings", since).get("DashboardCards");
        // Wrapping the list in semicolons lets whole entries match at either end: "7:false;1:true"
        // becomes ";7:false;1:true;", which contains ";7:false;", while "17:false" would not
        // match.
        assertTrue(cards, (";" + cards + ";").contains(";7:false;"));
        // The server keeps each card's visibility by card id under "dclio"/"ct"; for card 7 it now
        // reads "false".
        assertEquals("false", StandInSession.server().getAccount().getDeviceAttribute("dclio", "ct", "7", "is"));

        // the editor closes on the answer: then back from the settings to the home screen
        assertTrue("the editor did not close", idleUntil(() -> main.findViewById(R.id.recycler_view_dashboard_cards) == null));
        // One back press leaves the settings; the disarmed text confirms the home screen is
        // showing before the lock's absence is checked.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(idleUntil(() -> shown(main, main.getString(R.string.disarmed))));
        assertTrue("the locks card is still shown", idleUntil(() -> !shown(main, "Front Door Lock")));
    }

    /** Scrolls the editor's list, as the user does, until a row shows the text. */
    private static TextView scrollTo(MainActivity main, String text) {
        // Scrolls to each position in turn, then measures and lays out the list at its current
        // size so the scrolled-to row exists as a child before findText searches. Returns null
        // when no row shows the text.
        RecyclerView list = main.findViewById(R.id.recycler_view_dashboard_cards);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            TextView found = findText(list, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The row holding the view is the list's direct child, which getChildAdapterPosition needs.
     * Comparing these positions tells the order of rows in the list.
     */
    private static int position(View view) {
        return ((RecyclerView) row(view).getParent()).getChildAdapterPosition(row(view));
    }

    /**
     * True when any view in the window shows the text.
     */
    private static boolean shown(MainActivity main, String text) {
        return findText(main.getWindow().getDecorView(), text) != null;
    }

    /** The editor row (the list's child) holding this view. */
    private static View row(View view) {
        // Climbs parents until the parent is the RecyclerView, so the view returned is the row
        // itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Retries through idleUntil until a shown view inside the toolbar carries the label as its
     * text or content description.
     */
    private static View toolbarButton(MainActivity main, String label) throws InterruptedException {
        View toolbar = main.findViewById(R.id.toolbar_layout);
        View[] found = new View[1];
        assertTrue("no toolbar button " + label, idleUntil(() -> (found[0] = labelled(toolbar, label)) != null));
        return found[0];
    }

    /**
     * Depth-first search; the first match in child order is returned. A null content description
     * becomes "null" through String.valueOf.
     */
    private static View labelled(View root, String label) {
        if (root.isShown() && (label.contentEquals(String.valueOf(root.getContentDescription()))
                || root instanceof TextView && label.contentEquals(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = labelled(((android.view.ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
