// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. The chart's legend switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
