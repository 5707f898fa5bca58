package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;

/**
 * Lays views out in the rows of a table as a TableArrangement says: rows of at most its maximum
 * items, filled in order.
 */
public class TableArranger {

    private final TableArrangement mArrangement;

    public TableArranger(TableArrangement arrangement) {
        mArrangement = arrangement;
    }

    /**
     * Replaces the table's rows with new ones inflated from the row layout (a TableRow) holding
     * the views.
     */
    public void arrange(Context context, List<View> views, TableLayout table, int rowLayoutId) {
        table.removeAllViews();
        int perRow = mArrangement.getMaxItemsPerRow();
        if (perRow <= 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        TableRow row = null;
        for (int i = 0; i < views.size(); i++) {
            if (i % perRow == 0) {
                row = (TableRow) inflater.inflate(rowLayoutId, table, false);
                table.addView(row);
            }
            View view = views.get(i);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            row.addView(view, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
