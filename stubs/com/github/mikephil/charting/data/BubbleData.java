// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. CombinedChart asks for its bubble data;
// the app never makes any, so this type holds no data sets of its own.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BubbleData extends ChartData<IDataSet<Entry>> {
}
