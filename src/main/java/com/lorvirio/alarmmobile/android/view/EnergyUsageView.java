/*
 * Shows an energy usage graph image and a legend list, both taken from an inflated layout.
 * updateGraphAndLegend sets the bitmap, hides the progress bar and refills the legend. The legend
 * adapter reads the same ArrayList that the view refills, so notifying the adapter is enough to
 * refresh the rows. A listener can also be called after every measure pass.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.EnergyLegendListItem;

import java.util.ArrayList;
import java.util.List;

public class EnergyUsageView extends RelativeLayout
{
    private EnergyLegendItemAdapter mLegendItemAdapter;
    private ArrayList<EnergyLegendListItem> mLegendItems;
    private ImageView mImageView;
    private ProgressBar mProgressBar;
    /**
     * Optional, and called after every onMeasure. The framework may measure several times per
     * layout, so the callback must tolerate repeats.
     */
    private OnMeasureListener mOnMeasureListener;

    public void setOnMeasureListener(OnMeasureListener onMeasureListener)
    {
        mOnMeasureListener = onMeasureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mOnMeasureListener != null)
        {
            mOnMeasureListener.onMeasureListenerEvent();
        }
    }

    public EnergyUsageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Skipped in the layout editor preview, so in that case the view has no children and its
        // fields stay null.
        if (!isInEditMode())
        {
            init();
        }
    }

    private void init()
    {
        // Inflate, or generate so to speak, the view.
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated children directly to this layout, which is why
        // findViewById on this view finds them next.
        li.inflate(R.layout.energy_usage_view, this, true);

        // Get view refs.
        mImageView = (ImageView) findViewById(R.id.energy_usage_graph);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ListView legendListView = (ListView) findViewById(R.id.energy_usage_sliding_drawer_content);

        // Setup legend list.
        mLegendItems = new ArrayList<>();
        // The adapter is given mLegendItems itself, so later changes to that list are what the
        // list view shows.
        mLegendItemAdapter = new EnergyLegendItemAdapter(getContext(), R.layout.energy_legend_item, mLegendItems);
        legendListView.setAdapter(mLegendItemAdapter);

        mLegendItemAdapter.notifyDataSetChanged();
    }

    public void updateGraphAndLegend(Bitmap graph, List<EnergyLegendListItem> legend)
    {
        mImageView.setImageBitmap(graph);
        mProgressBar.setVisibility(View.GONE);

        // Clearing and refilling the same list, rather than assigning a new one, keeps the adapter
        // pointed at the data it renders. A null legend makes addAll throw.
        mLegendItems.clear();
        mLegendItems.addAll(legend);
        mLegendItemAdapter.notifyDataSetChanged();
    }

    private class EnergyLegendItemAdapter extends ArrayAdapter<EnergyLegendListItem>
    {
        private int resource;

        public EnergyLegendItemAdapter(Context context, int textViewResourceId, List<EnergyLegendListItem> objects)
        {
            super(context, textViewResourceId, objects);
            this.resource = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row is reused and only a missing one is inflated. Both text views are
            // rebound every time, since a recycled row still shows its previous item.
            View row = convertView;

            if (row == null)
            {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = vi.inflate(resource, parent, false);
            }

            final EnergyLegendListItem legendItem = getItem(position);

            TextView legendItemText = (TextView) row.findViewById(R.id.row_text);
            TextView legendItemColor = (TextView) row.findViewById(R.id.row_color);

            // The colour is expected without a leading '#': "FF8800" becomes "#FF8800" for
            // Color.parseColor, which throws IllegalArgumentException on text it cannot read. Text
            // and background get the same colour, so the cell shows as a solid swatch.
            legendItemColor.setTextColor(Color.parseColor("#" + legendItem.getColor()));
            legendItemColor.setBackgroundColor(Color.parseColor("#" + legendItem.getColor()));
            legendItemText.setText(legendItem.getText());

            return row;
        }

        @Override
        public boolean isEnabled(int position)
        {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled()
        {
            return false;
        }
    }

    public interface OnMeasureListener
    {
        void onMeasureListenerEvent();
    }
}
