/*
 * Builds one list from the wrapped adapter's rows plus header rows. mSections maps each header's
 * position in the combined list to its Section, and every other position is turned back into a
 * wrapped position by counting the headers at or before it. For non-header rows, view types, ids,
 * creation and binding are passed to the wrapped adapter, with view types shifted up by one. Any
 * change reported by the wrapped adapter becomes a full notifyDataSetChanged here, and header
 * positions change only when setSections runs.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps a list adapter and shows a header row before given positions of its list, e.g.
 * "Incomplete" and "Complete" above the tasks.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = Integer.MIN_VALUE;

    /**
     * These are the layout inflated for each header and the id of the TextView in it that shows
     * the title.
     */
    private final int mSectionResourceId;
    private final int mTextResourceId;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mBaseAdapter;
    private final SparseArray<Section> mSections = new SparseArray<>();

    /**
     * A header shown before the item at firstPosition of the wrapped list.
     */
    public static class Section {
        final int firstPosition;
        final CharSequence title;
        /**
         * This is the header's position in the combined list; setSections sets it.
         */
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }

    @SuppressWarnings("rawtypes")
    public SimpleSectionedRecyclerViewAdapter(int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter) {
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        // Every change the wrapped list reports becomes a full refresh, since any insert, removal
        // or change may shift the header rows.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the headers; sections are ordered by their first position.
     */
    public void setSections(List<Section> sections) {
        mSections.clear();
        // A copy is sorted, so the caller's list keeps its order.
        List<Section> sorted = new ArrayList<>(sections);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        int offset = 0;
        for (Section section : sorted) {
            // Each earlier header pushes this one down by one row; for example, sections at 0 and
            // 3 land at rows 0 and 4.
            section.sectionedPosition = section.firstPosition + offset;
            // append is suited to keys given in rising order, which the sort ensures.
            mSections.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    /**
     * The position in the wrapped list of a row of this list.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        // A header has no row in the wrapped list, so RecyclerView.NO_POSITION is returned for it.
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }
        // Counts the headers at or before this row, in key order, and subtracts them. For example,
        // with headers at 0 and 4, row 5 maps to 5 - 2 = 3.
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            offset--;
        }
        return sectionedPosition + offset;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        // Subtracting one undoes the +1 added in getItemViewType, giving the wrapped adapter its
        // own view type back.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(mSections.get(position).title);
        } else {
            // The holder was created by the wrapped adapter for this type, so it is bound with the
            // wrapped position.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index: 2147483647 for the first
        // header and 2147483646 for the second.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Each header adds one row; for example, 5 tasks and 2 headers give 7 rows.
        return mBaseAdapter.getItemCount() + mSections.size();
    }
}
