package com.lorvirio.alarmmobile.android.jobs.billing;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientTilesAdapter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ambient care (job 86): the care giver's side (the account's care receivers, one's details, an invite sent again)
 * and the care receiver's side (this phone's sharing settings).
 */
@RunWith(RobolectricTestRunner.class)
public class AmbientJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void careRecipientsShowTheirDetailsAndAPendingInviteIsSentAgain() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.ambient);

        waitForRequest("GetAmbientCareReceiversList", since);
        waitForText(main, "Grandpa Joe");
        tap(waitForText(main, "Grandma Rose"));
        assertEquals("801", waitForRequest("GetAmbientCareReceiverEventsSummary", since).get("CareReceiverId"));
        // her phone shares location, battery, feeling and activity: a tile for each
        assertTrue(idleUntil(() -> {
            RecyclerView tiles = findTiles(main.getWindow().getDecorView());
            return tiles != null && tiles.getAdapter().getItemCount() == 4;
        }));

        main.getOnBackPressedDispatcher().onBackPressed();
        tap(waitForText(main, "Grandpa Joe"));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("802", waitForRequest("SendAmbientCareReceiverWelcomeLetter", since).get("CareReceiverId"));
    }

    @Test
    public void aCareReceiverOpensItsSharingSettingsFromTheMenu() throws Exception {
        StandInSession.server().getAccount().makeAmbientCareReceiverOfAccount();
        try {
            MainActivity main = StandInSession.mainScreen();
            int since = requestCount();
            openMenuItem(main, R.string.ambient_settings);

            waitForRequest("GetAmbientCareReceivingSettings", since);
            // the account shares from another phone ("Demo phone"): this one is offered to take over
            waitForText(main, "Demo phone");
        } finally {
            StandInSession.server().getAccount().makeAmbientCareReceiver(0);
            StandInSession.server().getAccount().denyPermission(1472);
        }
    }

    private static RecyclerView findTiles(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof AmbientTilesAdapter) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = findTiles(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
