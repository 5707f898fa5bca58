// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. The data sets one chart shows, with their
// combined bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected final List<T> mDataSets = new ArrayList<>();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    @SafeVarargs
    protected ChartData(T... dataSets) {
        Collections.addAll(mDataSets, dataSets);
        calcMinMax();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public T getDataSetByLabel(String label, boolean ignoreCase) {
        for (T set : mDataSets) {
            if (ignoreCase ? label.equalsIgnoreCase(set.getLabel()) : label.equals(set.getLabel())) {
                return set;
            }
        }
        return null;
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
            calcMinMax();
        }
    }

    public boolean removeDataSet(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return false;
        }
        mDataSets.remove(index);
        calcMinMax();
        return true;
    }

    public void clearValues() {
        mDataSets.clear();
        calcMinMax();
    }

    /** Recomputes the bounds after entries were changed in place. */
    public void notifyDataChanged() {
        calcMinMax();
    }

    /**
     * Keeps only overall bounds; the library's ChartData also keeps y bounds for the left and
     * right axes apart.
     */
    protected void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T set : getDataSets()) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /** The data parts a highlight's data index counts through; a plain chart has one. */
    public List<ChartData<?>> getAllData() {
        return Collections.singletonList(this);
    }

    /** The entry a highlight points at: the one closest to its x in its data set. */
    public Entry getEntryForHighlight(Highlight highlight) {
        // The library matches both the highlight's x and y within the set; this takes the entry
        // nearest x alone and ignores y.
        List<ChartData<?>> parts = getAllData();
        int dataIndex = Math.max(highlight.getDataIndex(), 0);
        if (dataIndex >= parts.size()) {
            return null;
        }
        IDataSet<? extends Entry> set = parts.get(dataIndex).getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        int index = set.getEntryIndexForX(highlight.getX());
        return index < 0 ? null : set.getEntryForIndex(index);
    }
}
