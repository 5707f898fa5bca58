/*
 * Fills a TableLayout with the given views by delegating the row and column arrangement to
 * TableArranger. The public method builds a TableArrangement from the view count and column count
 * and uses the default row layout. The private overload also accepts a preset arrangement or a
 * custom row layout.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.TableArrangement;
import com.lorvirio.alarmmobile.android.util.TableArranger;

import java.util.ArrayList;

public class CustomArrangeTableLayout extends TableLayout
{
    public CustomArrangeTableLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Passing null and 0 selects the computed arrangement and the default custom_arrange_table_row
     * layout.
     */
    public void addViews(ArrayList<View> viewsToArrange, int numberOfColumns)
    {
        addViews(viewsToArrange, numberOfColumns, null, 0);
    }

    private void addViews(ArrayList<View> viewsToArrange, int numberOfColumns, TableArrangement forcedArrangement, int customLayoutId)
    {
        TableArrangement tableArrangement = forcedArrangement == null ? new TableArrangement(viewsToArrange.size(), numberOfColumns) : forcedArrangement;
        TableArranger tableArranger = new TableArranger(tableArrangement);

        // An id of 0 is never a valid Android resource id, so it is used here to mean that no
        // custom row layout was given.
        if (customLayoutId == 0)
        {
            tableArranger.arrange(getContext(), viewsToArrange, CustomArrangeTableLayout.this, R.layout.custom_arrange_table_row);
        }
        else
        {
            tableArranger.arrange(getContext(), viewsToArrange, CustomArrangeTableLayout.this, customLayoutId);
        }
    }
}
