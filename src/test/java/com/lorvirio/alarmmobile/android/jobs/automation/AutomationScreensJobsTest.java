package com.lorvirio.alarmmobile.android.jobs.automation;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment;
import com.lorvirio.alarmmobile.android.feature.switches.ui.fragment.SwitchesFragment;
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.server.DemoAccount;

/** Lights, scenes, shades, switches, noise monitors, the intercom and the Wi-Fi router as the user reaches them from the dashboard and the menu. */
@RunWith(RobolectricTestRunner.class)
public class AutomationScreensJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    private static View root(MainActivity main) {
        return main.getWindow().getDecorView();
    }

    /** A group row of the lights card opens the group; "On" turns every light of it on. */
    @Test
    public void lightGroupOfTheLightsCardTurnsAllItsLightsOn() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        waitForText(main, "Downstairs").performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue("the group did not open", idleUntil(() ->
            (dialog[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LIGHT_GROUP_DIALOG")) != null
                && dialog[0].getDialog() != null));
        View content = dialog[0].getDialog().getWindow().getDecorView();
        assertNotNull(findAnyText(content, main.getString(R.string.all_lights)));
        assertNotNull("the group's lights are not listed", findAnyText(content, "Porch Light"));

        int since = requestCount();
        click(findAnyText(content.findViewById(R.id.light_controls_layout), main.getString(R.string.on)));
        assertEquals("4,255", waitForRequest("TurnLightsOnOffWithDimming", since).get("GroupCommands"));
        assertTrue(idleUntil(() -> "true".equals(account().getDeviceAttribute("lil", "lid", "41", "los"))));
        assertEquals("100", account().getDeviceAttribute("lil", "lid", "41", "ll"));
    }

    /** The colour screen of a light dims it, and a recent colour picked there goes first in its recent colours. */
    @Test
    public void lightColourScreenDimsTheLightAndKeepsThePickedColourFirst() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View row = waitForText(main, "Living Room Lamp");
        while (row.findViewById(R.id.light_row_light_glyph_frame) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.light_row_light_glyph_frame).performClick();
        SeekBar[] dimmer = new SeekBar[1];
        assertTrue("no dimmer", idleUntil(() -> (dimmer[0] = main.findViewById(R.id.light_dimmer)) != null && dimmer[0].isShown()));

        int since = requestCount();
        dimmer[0].setProgress(40);
        shadowOf(dimmer[0]).getOnSeekBarChangeListener().onStopTrackingTouch(dimmer[0]);
        assertTrue(waitForRequest("TurnLightsOnOffWithDimming", since).get("LightCommands").startsWith("42,40,true,"));
        assertTrue(idleUntil(() -> "40".equals(account().getDeviceAttribute("lil", "lid", "42", "ll"))));
        assertEquals("true", account().getDeviceAttribute("lil", "lid", "42", "los"));

        // the third recent colour (0x0000FF), then back: the server keeps it first
        LinearLayout recent = main.findViewById(R.id.light_color_top_five_recent);
        recent.getChildAt(2).performClick();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("0000ff", waitForRequest("AddLightPresetItems", since).get("HexColor"));
        assertTrue(idleUntil(() -> account().getDeviceAttribute("lil", "lid", "42", "rph").startsWith("255;16711680;65280;")));
        String history = account().getDeviceAttribute("lil", "lid", "42", "rph");
        assertEquals(10, history.split(";").length);
    }

    /** The shades screen lists the shade without the "no shades" text. */
    @Test
    public void shadesScreenListsTheShade() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.menu_shades);
        waitForRequest("GetShadesList", since);
        assertTrue(idleUntil(() -> findText(root(main), "Bedroom Shade") != null && findText(root(main), "Bedroom Shade").isShown()));
        assertNull(findText(root(main), main.getString(R.string.no_shades_found_message)));
    }

    /**
     * The menu's Switches and Noise monitors rows carry their titles and open their screens; the
     * monitors list shows without its empty message.
     */
    @Test
    public void switchesAndNoiseMonitorsOpenFromTheirMenuRows() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_switches);
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SwitchesFragment));
        waitForText(main, "Coffee Maker");
        openMenuItem(main, R.string.menu_noise_monitors);
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NoiseMonitorListFragment));
        waitForText(main, "Nursery Noise Monitor");
        assertNull(findText(root(main), main.getString(R.string.no_monitors_found_text)));
    }

    /** The intercom screen lists the connected panel and offers no account connection. */
    @Test
    public void intercomScreenShowsThePanelConnected() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.intercom_title);
        waitForRequest("GetButterflyMXReadersList", since);
        waitForText(main, "Lobby Intercom");
        assertNull(findText(root(main), main.getString(R.string.intercom_not_connected_message)));
        assertNull(findText(root(main), "Connect Account"));
    }

    /**
     * Two scenes reordered on the scenes screen keep the new order when it opens again; a scene renamed
     * and saved, then deleted from its page: the server keeps each change, the list shows again.
     */
    @Test
    public void scenesReorderedThenOneRenamedAndDeletedFromItsPage() throws Exception {
        account().addSecondScene();
        MainActivity main = StandInSession.mainScreen();
        // the list shows the dashboard's scenes at once; the screen's own answer, handled after Done, would show the
        // old order again, and nothing on the screen changes with it: the reorder waits until the app has it
        boolean[] listed = new boolean[1];
        ((AlarmMobile) main.getApplication()).addModelDelegate(new ModelDelegate() {
            @Override
            public boolean isUpdateRelevant(String request) {
                return ActionSetsRequest.class.getCanonicalName().equals(request);
            }

            @Override
            public <T extends BaseResponse> void handleUpdate(T response, Bundle extras) {
                listed[0] = true;
            }
        });
        openMenuItem(main, R.string.action_set_title);
        waitForText(main, "Away");
        assertTrue("the scenes screen got no list", idleUntil(() -> listed[0]));
        // the reorder control, the drag's drop of "Away" above "Good Night", then Done
        toolbarItem(main, 1).performClick();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), AlarmDraggableItemAdapter.class).onMoveItem(1, 0);
        list.getAdapter().notifyDataSetChanged();
        int reordered = requestCount();
        toolbarItem(main, 2).performClick();
        assertEquals("102,101", waitForRequest("ReorderActionSets", reordered).get("Ids"));
        openMenuItem(main, R.string.action_set_title);
        assertTrue("the scenes do not show in the new order", idleUntil(() -> {
            RecyclerView shown = main.findViewById(R.id.recycler_view);
            return shown != null && shown.getChildCount() == 2 && findText(shown.getChildAt(0), "Away") != null
                    && findText(shown.getChildAt(1), "Good Night") != null;
        }));

        click(waitForText(main, "Good Night"));
        click(waitForText(main, main.getString(R.string.edit)));
        EditText[] name = new EditText[1];
        assertTrue(idleUntil(() -> (name[0] = main.findViewById(R.id.edit_action_name)) != null && name[0].isShown()));
        name[0].setText("Sleep");
        int since = requestCount();
        toolbarItem(main, 1).performClick();
        // the scene keeps its lock action
        assertTrue(waitForRequest("SaveActionSet", since).get("ActionSetXML").contains("did=\"32\""));
        assertTrue(idleUntil(() -> "Sleep".equals(account().getDeviceAttribute("actns", "id", "101", "n"))));

        // back on the scene's page: edit it again and delete it
        click(waitForText(main, main.getString(R.string.edit)));
        assertTrue(idleUntil(() -> main.findViewById(R.id.edit_action_name) != null));
        toolbarItem(main, 2).performClick();
        TextView[] delete = new TextView[1];
        assertTrue(idleUntil(() -> (delete[0] = dialogText(main, main.getString(R.string.delete))) != null));
        click(delete[0]);
        assertEquals("101", waitForRequest("DeleteActionSet", since).get("ID"));
        assertTrue(idleUntil(() -> account().getDeviceAttribute("actns", "id", "101", "id") == null));
        // the scenes list shows again, without the scene
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ActionSetsFragment));
        assertNull(findText(root(main), "Sleep"));
    }

    /** The Wi-Fi card pauses a device profile, shares the primary network and starts WPS from it. */
    @Test
    public void wifiCardPausesAProfileAndSharesThePrimaryNetwork() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View[] share = new View[1];
        assertTrue("no Wi-Fi card", idleUntil(() -> (share[0] = main.findViewById(R.id.share_network_btn)) != null && share[0].isShown()));
        ViewPager2 pager = main.findViewById(R.id.card_wifi_pager);
        pager.setCurrentItem(1, false);
        View row = waitForText(main, "Kids");
        while (row.findViewById(R.id.button_profile_pause_resume) == null) {
            row = (View) row.getParent();
        }
        int since = requestCount();
        row.findViewById(R.id.button_profile_pause_resume).performClick();
        Map<String, String> paused = waitForRequest("SetIQRouterWifiDeviceProfileEnabledState", since);
        assertEquals("161", paused.get("DeviceId"));
        assertEquals("kids", paused.get("ProfileId"));
        assertEquals("false", paused.get("IsEnabled"));
        assertTrue(idleUntil(() -> "true".equals(account().getAccountItemAttribute("iqdpl", "pid", "kids", "ip"))));

        pager.setCurrentItem(0, false);
        assertTrue(idleUntil(() -> main.findViewById(R.id.share_network_btn) != null && main.findViewById(R.id.share_network_btn).isShown()));
        click(main.findViewById(R.id.share_network_btn));
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue("the share sheet did not open", idleUntil(() -> (sheet[0] = shownDialog(main)) != null));
        View content = sheet[0].getDialog().getWindow().getDecorView();
        click(content.findViewById(R.id.primary_wifi));
        assertTrue("the primary network is not shown", idleUntil(() -> findAnyText(content, "DemoHome") != null));
        assertNull(findAnyText(content, "DemoGuest"));
        click(content.findViewById(R.id.btn_enable_wps));
        waitForRequest("SetIQRouterWifiNetworkTriggerWPS", since);
        assertTrue(idleUntil(() -> account().getEventDescriptions().contains("IQ Router WPS Started")));
    }

    /**
     * Taps the view that handles taps on this one. The looper is left to idleUntil: a pulse that runs until a
     * command's poll ends would keep a full idle busy.
     */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        StandInSession.assertCanBeTapped(view);
        view.performClick();
    }

    /** The dialog fragment the main screen shows, or null. */
    private static DialogFragment shownDialog(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The action view of the toolbar's menu item with this id. */
    private static View toolbarItem(MainActivity main, int id) {
        return ((Toolbar) main.findViewById(R.id.toolbar_layout)).getMenu().findItem(id).getActionView();
    }

    /** A text of a shown dialog fragment, or null. */
    private static TextView dialogText(MainActivity main, String text) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                TextView found = MenuScreens.findAnyText(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
