/*
 * Checks SaveCameraGroupAdapter's drag, drop and add/remove rules on a five-row list: a name row,
 * an add-camera row, one camera in the group, the all-cameras row and one camera outside it. Rows
 * are addressed by position, so each move is checked by which item now sits at which index. The
 * first constructor callback collects the positions the adapter reports, which the test expects to
 * be the clicked rows.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupAdapter;
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupAddCameraPresentable;
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupAllCamerasPresentable;
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupItemPresentable;
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupNamePresentable;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem;
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editing a camera group: the group's cameras stand above the "all cameras" row in their order, the
 * others below it; adding or removing a camera moves its row across, and only group rows can be dragged.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveCameraGroupAdapterTest {

    /**
     * The group is shared by the name row and every camera row. JUnit gives each test a new
     * instance, so both fields start fresh for each test.
     */
    private final CameraGroupItem mGroup = new CameraGroupItem();
    private final List<Integer> mChangedRows = new ArrayList<>();

    private SaveCameraGroupItemPresentable camera(boolean added) {
        // The flag says whether the camera starts inside the group.
        return new SaveCameraGroupItemPresentable(mGroup, new CameraListItem(), added);
    }

    @Test
    public void addingAndRemovingMovesTheCameraAcrossTheAllCamerasRow() {
        SaveCameraGroupItemPresentable inGroup = camera(true);
        SaveCameraGroupItemPresentable other = camera(false);
        // The move callback does nothing, so only the position callback is observed.
        SaveCameraGroupAdapter adapter = new SaveCameraGroupAdapter("Group", mChangedRows::add, (from, to) -> { });
        adapter.setItems(new ArrayList<UpdatablePresentable>(Arrays.asList(new SaveCameraGroupNamePresentable(mGroup),
                SaveCameraGroupAddCameraPresentable.INSTANCE, inGroup, SaveCameraGroupAllCamerasPresentable.INSTANCE, other)));

        // Position 2 is the group camera, which can be dragged; position 4 is outside the group
        // and cannot be.
        assertTrue(adapter.canDrag(2));
        assertFalse(adapter.canDrag(4));
        assertTrue(adapter.canDrop(2));
        // Position 3 is the all-cameras row itself.
        assertFalse("nothing drops below the all-cameras row", adapter.canDrop(3));

        // Adding the outside camera puts it at index 3, just above the all-cameras row, which
        // moves down to 4.
        adapter.onAddRemoveButtonClicked(4);
        assertSame(other, adapter.getItem(3));
        assertTrue(other.getAdded());
        assertSame(SaveCameraGroupAllCamerasPresentable.INSTANCE, adapter.getItem(4));

        // Removing the group camera, still at index 2, sends it below the all-cameras row to the
        // end at index 4.
        adapter.onAddRemoveButtonClicked(2);
        assertFalse(inGroup.getAdded());
        assertSame(inGroup, adapter.getItem(4));
        assertEquals(Arrays.asList(4, 2), mChangedRows);
    }
}
