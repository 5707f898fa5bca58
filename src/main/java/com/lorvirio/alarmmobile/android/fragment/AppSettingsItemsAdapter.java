/*
 * Renders SettingItem rows for the settings list. Each row from basic_settings_layout shows a
 * title, an optional subtitle and, when the item is clickable, forwards taps to the item's
 * performClick.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;

import java.util.ArrayList;

public class AppSettingsItemsAdapter extends RecyclerView.Adapter<AppSettingsItemsAdapter.ViewHolder>
{
    /**
     * Null until setSettingsList is called, in which case getItemCount reports 0. The caller's
     * list is stored by reference.
     */
    private ArrayList<SettingItem> settingsList;

    @Override
    public AppSettingsItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basic_settings_layout,parent,false);

        AppSettingsItemsAdapter.ViewHolder viewHolder = new AppSettingsItemsAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * A subtitle resource id above 0 is shown, and 0 hides the subtitle. Both branches reset
     * visibility, the click listener, clickability and alpha, so a recycled row never keeps state
     * from a different item.
     */
    @Override
    public void onBindViewHolder(AppSettingsItemsAdapter.ViewHolder holder, int position)
    {
        final SettingItem item = settingsList.get(position);

        holder.nameView.setText(item.getTitle());
        if(item.getSubtitle() > 0)
        {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(item.getSubtitle());
        }
        else
        {
            holder.subtitleView.setVisibility(View.GONE);
        }

        if (item.isClickable())
        {
            holder.rowView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    item.performClick();
                }
            });
            holder.rowView.setClickable(true);
            ViewExtensionsKt.setEnabledAndAlpha(holder.rowView, true);
        }
        else
        {
            holder.rowView.setOnClickListener(null);
            holder.rowView.setClickable(false);
            ViewExtensionsKt.setEnabledAndAlpha(holder.rowView, false);
        }
    }

    @Override
    public int getItemCount()
    {
        if(settingsList == null)
            return 0;

        return settingsList.size();
    }

    public void setSettingsList(ArrayList<SettingItem> list)
    {
        settingsList = list;
    }

    /**
     * rowView is the inflated root itself, so the whole row is the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nameView;
        private TextView subtitleView;
        private ViewGroup rowView;

        public ViewHolder(ViewGroup viewGroup)
        {
            super(viewGroup);
            nameView = (TextView)viewGroup.findViewById(R.id.settings_title);
            subtitleView = (TextView)viewGroup.findViewById(R.id.settings_subtitle);
            rowView = viewGroup;
        }
    }


}
