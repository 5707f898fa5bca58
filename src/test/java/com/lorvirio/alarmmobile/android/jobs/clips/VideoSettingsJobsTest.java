package com.lorvirio.alarmmobile.android.jobs.clips;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage.ManageCameraGroupsFragment;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.jobs.video.VideoJobsTest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Video settings and camera groups, opened from the saved clips tab's settings button. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingsJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    private static MainActivity videoSettings() throws Exception {
        MainActivity main = SavedClipsJobTest.savedClips();
        SavedClipsJobTest.pressToolbarItem(main, R.id.settings_menu_item);
        // The wait only needs the camera groups row to exist in the hierarchy, not to be shown.
        assertTrue("no video settings", idleUntil(() -> main.findViewById(R.id.video_settings_camera_groups) != null));
        return main;
    }

    @Test
    public void cameraGroupsListTheAccountsGroupsAndSaveANewOne() throws Exception {
        MainActivity main = videoSettings();
        View root = main.getWindow().getDecorView();
        StandInSession.tap(main.findViewById(R.id.video_settings_camera_groups));
        assertTrue("the account's groups are not listed",
            idleUntil(() -> findText(root, "Front of House") != null && findText(root, "Yard Watch") != null));

        StandInSession.tap(main.findViewById(R.id.save_camera_group_add));
        assertTrue("no camera to add", idleUntil(() -> findText(root, "Front Yard Camera") != null));
        // The name the new-group screen fills in is read before saving and is later matched
        // against the name the server stores.
        String name = ((TextView) main.findViewById(R.id.group_name)).getText().toString();
        // The add/remove button is looked up under the camera name's direct parent, so the name
        // and the button must share that row.
        View row = (View) findText(root, "Front Yard Camera").getParent();
        row.findViewById(R.id.add_remove_button).performClick();
        // The count is taken after the camera is added and before Save, so waitForRequest matches
        // only the request that Save sends.
        int since = MenuScreens.requestCount();
        SavedClipsJobTest.pressToolbarText(main, R.string.save);

        Map<String, String> create = MenuScreens.waitForRequest("CreateCameraGroup", since);
        // The group JSON is the failure message, so a missing camera shows what was sent.
        assertTrue(create.get("CameraGroup"), create.get("CameraGroup").contains("\"deviceId\":71"));
        assertTrue("the new group is not saved",
            idleUntil(() -> name.equals(StandInSession.server().getAccount().getDeviceAttribute("CameraGroups", "Id", "3", "Name"))));
        // the manage screen lists it after the account's two
        assertTrue("the new group is not listed", idleUntil(() -> {
            View manage = main.getSupportFragmentManager().findFragmentByTag(ManageCameraGroupsFragment.class.getName()).getView();
            RecyclerView list = manage == null ? null : manage.findViewById(R.id.recycler_view);
            // The lambda returns false until the fragment's view exists and its list is shown, so
            // idleUntil keeps polling.
            if (list == null || !list.isShown()) {
                return false;
            }
            // The list is scrolled to the third row and then measured and laid out at its current
            // size with EXACTLY specs, so that row is bound before its text is searched.
            list.scrollToPosition(2);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // The three items are the account's two groups plus the new one.
            return list.getAdapter().getItemCount() == 3 && MenuScreens.findAnyText(list, name) != null;
        }));
    }

    @Test
    public void aPickedResolutionIsSavedForTheCamera() throws Exception {
        MainActivity main = videoSettings();
        ViewGroup rows = main.findViewById(R.id.video_settings_resolution_layout);
        assertTrue("no resolution row", idleUntil(() -> rows.getChildCount() > 0));
        StandInSession.tap(rows.getChildAt(0));

        // The latest dialog is the resolution picker opened by tapping the first row.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 3 in this picker is expected to show the high resolution label on the row.
        dialog.setSelectedIndex(3);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        TextView setting = rows.getChildAt(0).findViewById(R.id.row_setting);
        assertTrue("the row does not show the picked resolution",
            idleUntil(() -> main.getString(R.string.live_video_res_high).contentEquals(setting.getText())));

        // the camera's stream asks for it: the server keeps the resolution for the camera
        main.onBackPressed();
        ((TabLayout) main.findViewById(R.id.sliding_tab_layout)).getTabAt(0).select();
        // After going back and selecting the first tab, the live page must load before a camera
        // can be played.
        assertTrue("no live page", idleUntil(() -> VideoJobsTest.shown(main.getWindow().getDecorView(), R.id.live_video_restart_play_glyph) != null));
        VideoJobsTest.playCamera(main);
        // The server writes "res" when the stream request arrives after playCamera, not when the
        // setting is saved, so the value is polled.
        assertTrue("the camera does not keep the resolution", idleUntil(() ->
            "2".equals(StandInSession.server().getAccount().getDeviceAttribute("cl", "did", "71", "res"))));
    }
}
