package com.lorvirio.alarmmobile.android.jobs.install;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Installing a camera (job 65), reached from the video settings' add camera button. */
@RunWith(RobolectricTestRunner.class)
public class CameraInstallJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void theAccountsModelsAreOfferedAndAnEnteredMacFindsItsDevice() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View root = main.getWindow().getDecorView();
        StandInSession.tap(findText(root, main.getString(R.string.menu_video)));
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        assertTrue("no video settings button", idleUntil(() -> toolbar.getMenu().findItem(R.id.settings_menu_item) != null
            && toolbar.getMenu().findItem(R.id.settings_menu_item).isVisible()));
        toolbar.getMenu().findItem(R.id.settings_menu_item).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no add camera button", idleUntil(() -> main.findViewById(R.id.add_camera_button) != null
            && main.findViewById(R.id.add_camera_button).isShown()));
        StandInSession.tap(main.findViewById(R.id.add_camera_button));

        // the account's camera models and device models, in one list by name
        List<String> names = new ArrayList<>();
        assertTrue("the account's models are not offered", idleUntil(() -> main.findViewById(R.id.camera_models_recycler_view) != null
            && ((RecyclerView) main.findViewById(R.id.camera_models_recycler_view)).getAdapter().getItemCount() == 3));
        RecyclerView models = main.findViewById(R.id.camera_models_recycler_view);
        for (int i = 0; i < 3; i++) {
            models.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(((TextView) models.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.camera_model_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Doorbell Camera", "Indoor Camera", "Outdoor Camera"), names);

        int since = MenuScreens.requestCount();
        EditText mac = main.findViewById(R.id.enter_mac_container);
        mac.setText("aabbccddeeff");
        mac.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Map<String, String> lookUp = MenuScreens.waitForRequest("GetDevicesByMacAddress", since);
        assertEquals("AABBCCDDEEFF", lookUp.get("MacAddress"));
        // the account's device of that address is offered
        assertTrue("the device is not found", idleUntil(() -> main.findViewById(R.id.camera_name_card_select_button) != null
            && "AABBCCDDEEFF".equals(main.findViewById(R.id.camera_name_card_select_button).getTag())
            && "Outdoor Camera".contentEquals(((TextView) main.findViewById(R.id.camera_name_card_image_label)).getText())));
    }
}
