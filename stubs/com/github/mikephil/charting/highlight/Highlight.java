// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. A selected point: its x and y, its data set,
// and for combined charts which part of the data (bar or line) the set belongs to.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;
    private final int dataIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this(x, y, dataSetIndex, 0);
    }

    public Highlight(float x, float y, int dataSetIndex, int dataIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.dataIndex = dataIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public boolean equalTo(Highlight other) {
        return other != null && other.x == x && other.dataSetIndex == dataSetIndex && other.dataIndex == dataIndex;
    }
}
