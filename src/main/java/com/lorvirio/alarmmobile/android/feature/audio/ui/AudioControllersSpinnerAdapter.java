/*
 * Adapts a list of audio controller names for a Spinner, passing the branding accent color and two
 * layout resources to BrandedSpinnerAdapter. getView inflates the audio_selector layout only when
 * no view can be reused, stores a ViewHolder in that view's tag, and on later calls takes the
 * holder back from the tag to rebind just the name text.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.adapter.BrandedSpinnerAdapter;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.List;

public class AudioControllersSpinnerAdapter extends BrandedSpinnerAdapter {

    public AudioControllersSpinnerAdapter(AlarmMobile alarmMobile, Spinner spinner,
                                          List<String> audioControllerNames) {

        // The accent color comes from the app's branding manager; the parent class decides how
        // each of the two layouts is used.
        super(alarmMobile.getBrandingManager().getAccentColor(), spinner, R.layout.audio_selector,
                R.layout.camera_spinner_item, audioControllerNames);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {

        // Only a fresh view is inflated and tagged. The cast below relies on every view this
        // method returns having been given a ViewHolder tag here.
        if (convertView == null) {
            final LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.audio_selector, container, false);

            final AudioControllersSpinnerAdapter.ViewHolder viewHolder =
                    new AudioControllersSpinnerAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final AudioControllersSpinnerAdapter.ViewHolder viewHolder =
                (AudioControllersSpinnerAdapter.ViewHolder) convertView.getTag();
        viewHolder.update(getItem(position));

        return convertView;
    }

    private class ViewHolder {
        TextView mmText;

        public ViewHolder(View view) {
            mmText = view.findViewById(R.id.audio_item_text);
            // The arrow icon never depends on the item, so it is set once when the holder is
            // created.
            ImageView mmArrow = view.findViewById(R.id.audio_item_arrow);
            mmArrow.setImageResource(R.drawable.icn_dropdown_arrow);
        }

        public void update(String item) {
            mmText.setText(item);
        }
    }

}
