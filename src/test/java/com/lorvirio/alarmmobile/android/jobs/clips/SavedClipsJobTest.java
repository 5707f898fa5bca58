package com.lorvirio.alarmmobile.android.jobs.clips;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.lorvirio.alarmmobile.android.activity.GoogleSignInHolderActivity;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import standin.server.DemoAccount;

/** Saved clips as the user reaches them: the video card's header, then the Saved clips tab. */
@RunWith(RobolectricTestRunner.class)
public class SavedClipsJobTest {

    private static final String MOTION = "Motion at Front Yard";
    private static final String PACKAGE = "Package at Front Yard";

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    /** The saved clips tab of the video screen opened from the dashboard's video card, listing the account's clips. */
    static MainActivity savedClips() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View root = main.getWindow().getDecorView();
        StandInSession.tap(findText(root, main.getString(R.string.menu_video)));
        assertTrue("no video screen", idleUntil(() -> main.findViewById(R.id.sliding_tab_layout) != null));
        // the tab loads its list beside the live page: picked sooner, it offers a Google sign-in first
        assertTrue("the clips are not loaded", idleUntil(() -> MenuScreens.findAnyText(root, MOTION) != null));
        ((TabLayout) main.findViewById(R.id.sliding_tab_layout)).getTabAt(1).select();
        assertTrue("the clips are not listed", idleUntil(() -> findText(root, MOTION) != null));
        return main;
    }

    /** Presses the toolbar button of this menu item once it is shown. */
    static void pressToolbarItem(MainActivity main, int itemId) throws InterruptedException {
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        assertTrue("no toolbar item " + main.getResources().getResourceEntryName(itemId), idleUntil(() ->
            toolbar.getMenu().findItem(itemId) != null && toolbar.getMenu().findItem(itemId).isVisible()
                && toolbar.getMenu().findItem(itemId).isEnabled()));
        toolbar.getMenu().findItem(itemId).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the toolbar's text button (a string menu item) titled titleRes. */
    static void pressToolbarText(MainActivity main, int titleRes) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar_layout)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (main.getString(titleRes).contentEquals(menu.getItem(i).getTitle())) {
                menu.getItem(i).getActionView().performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no toolbar button " + main.getString(titleRes));
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    @Test
    public void filterScreenShowsTheTimeFramesAndTheServersOptions() throws Exception {
        MainActivity main = savedClips();
        View root = main.getWindow().getDecorView();
        pressToolbarItem(main, R.id.filter_menu_item);
        // the time frames sit in their group, the event types come from the server's filters
        assertTrue("no filter screen", idleUntil(() -> findText(root, "Last 20") != null));
        assertNotNull(MenuScreens.findAnyText(root, "Event Types"));
        assertNotNull(MenuScreens.findAnyText(root, "Person"));
        // the time frames are one group: the saved choice (Last 20) is checked, another choice unchecks it
        RadioButton last20 = (RadioButton) findText(root, "Last 20");
        assertTrue(last20.isChecked());
        findText(root, "Today").performClick();
        assertTrue(!last20.isChecked() && ((RadioButton) findText(root, "Today")).isChecked());
    }

    @Test
    public void playbackProtectsSharesAsALinkAndDonatesTheClip() throws Exception {
        MainActivity main = savedClips();
        View root = main.getWindow().getDecorView();
        StandInSession.tap(findText(root, MOTION));
        assertTrue("no playback", idleUntil(() -> main.findViewById(R.id.saved_clip_playback_view) != null));

        pressToolbarItem(main, R.id.protect_menu_item);
        assertTrue("not protected", idleUntil(() -> "true".equals(clipAttribute("3001", "ip"))));

        // share: the server's link for the clip, with the dealer's message
        pressToolbarItem(main, R.id.share_menu_item);
        Intent[] chooser = new Intent[1];
        assertTrue("no share screen", idleUntil(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null
            && Intent.ACTION_CHOOSER.equals(chooser[0].getAction())));
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Shared from your Demo Home security system\n" + StandInSession.server().getBaseUrl() + "/share/clips/3001", text);

        // donate (the user may): the feedback dialog with its thumbs buttons
        pressToolbarItem(main, R.id.donate_menu_item);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View thumbsUp = dialog.findViewById(R.id.submit_donation_clips_dialog_thumbs_up);
        StandInSession.tap(thumbsUp);
        assertTrue("the thumb is not in its button", ((View) thumbsUp.getParent()).isSelected());
        // submit: the terms were accepted, so the clip goes to the server as donated
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("not donated", idleUntil(() -> "true".equals(clipAttribute("3001", "ido"))));
    }

    @Test
    public void applyingADescriptionFilterAsksForAndListsTheMatchingClipsOnly() throws Exception {
        MainActivity main = savedClips();
        View root = main.getWindow().getDecorView();
        pressToolbarItem(main, R.id.filter_menu_item);
        assertTrue("no filter screen", idleUntil(() -> main.findViewById(R.id.clips_filter_description) != null));
        ((EditText) main.findViewById(R.id.clips_filter_description)).setText("Package");
        int sent = account().getRequests().size();
        pressToolbarText(main, R.string.filters_apply);
        // the account's Nest client has the app offer a Google sign-in first: the user answers Not now
        Intent[] signIn = new Intent[1];
        assertTrue("no Google sign-in offer", idleUntil(() -> (signIn[0] = shadowOf(main).getNextStartedActivity()) != null
            && signIn[0].getComponent() != null && GoogleSignInHolderActivity.class.getName().equals(signIn[0].getComponent().getClassName())));
        GoogleSignInHolderActivity holder = Robolectric.buildActivity(GoogleSignInHolderActivity.class, signIn[0]).setup().get();
        holder.findViewById(R.id.not_now).performClick();
        shadowOf(main).receiveResult(signIn[0], shadowOf(holder).getResultCode(), shadowOf(holder).getResultIntent());
        assertTrue("the filtered list is not shown", idleUntil(() -> findText(root, PACKAGE) != null && findText(root, MOTION) == null));
        assertTrue("no filtered history asked for", account().getRequests().subList(sent, account().getRequests().size()).stream()
            .anyMatch(request -> "GetSavedClipsHistory".equals(request.get("Action")) && "Package".equals(request.get("ClipDescription"))));
    }

    static String clipAttribute(String eventId, String attribute) {
        return account().getClipAttribute(eventId, attribute);
    }
}
