/*
 * Builds a single-choice dialog that lists the gallery time frames in FILTERS order, with the
 * given row preselected and a cancel button. Because the labels are added in FILTERS order, the
 * chosen row index maps straight back to a FILTERS entry.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog;

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import java.util.ArrayList;

/**
 * Chooses the time frame of the image gallery. The chosen row comes back as
 * "selected_single_choice_item", an index into FILTERS.
 */
public class ImageSensorFilterDialog extends AlarmDialogFragmentNew {

    /**
     * The time frames offered, in the order shown.
     */
    public static final TimeFrameFilterEnum[] FILTERS = {
            TimeFrameFilterEnum.LAST_25_EVENTS,
            TimeFrameFilterEnum.LAST_50_EVENTS,
            TimeFrameFilterEnum.TODAY,
            TimeFrameFilterEnum.YESTERDAY,
            TimeFrameFilterEnum.LAST_SEVEN_DAYS
    };

    /**
     * selectedIndex is the FILTERS index to preselect.
     */
    public static ImageSensorFilterDialog newInstance(int titleTextId, String titleTag, int selectedIndex) {
        // Labels are looked up through the application singleton because this static factory has
        // no context of its own.
        AlarmApplication application = com.lorvirio.alarmmobile.android.AlarmMobile.getApplicationInstance();
        ArrayList<String> items = new ArrayList<>();
        for (TimeFrameFilterEnum filter : FILTERS) {
            items.add(application.getContext().getString(TimeFrameFilterEnum.getTimeFrameFilterDescriptionResId(filter.getValue())));
        }
        // Overriding createDialogFragment makes build produce an ImageSensorFilterDialog, so the
        // cast holds.
        return (ImageSensorFilterDialog) new AlarmDialogFragmentNew.Builder(titleTag, 0) {
            @Override
            protected AlarmDialogFragmentNew createDialogFragment() {
                return new ImageSensorFilterDialog();
            }
        }
                .title(titleTextId)
                .singleChoiceItems(items)
                .setSelectedSingleChoiceItem(selectedIndex)
                .negativeButton(R.string.cancel)
                .build();
    }
}
