/*
 * Lays out live video cells as rows of equal height holding cells of equal width, each cell tagged
 * with its index from 0 to 3 so replaceCell can later place a view into it. switchToGridView
 * clears everything and rebuilds either one cell or a grid for one to four members, so views must
 * be placed again after each switch.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class VideoGridLayout extends LinearLayout {

	private final Point mCellSize = new Point();
	private final Point mGridSize = new Point();
	private boolean mIsSingleViewMaximized = false;
	
	public VideoGridLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void buildSingleView() {
		buildOneViewGrid();
	}
	
	protected void buildGridView(final int memberCount) {
		// Counts outside 1 to 4 build nothing, leaving the layout empty after switchToGridView has
		// cleared it.
		switch(memberCount) {
		case 1:
			buildOneViewGrid();
			break;
		case 2:
			buildTwoViewGrid();
			break;
		case 3:
			buildThreeViewGrid();
			break;
		case 4:
			buildFourViewGrid();
			break;
		}
	}

	private void buildFourViewGrid() {
		// Rows are tagged 3000 and 3111, values kept apart from the cell indexes 0 to 3, so a tag
		// lookup for a cell index never finds a row.
		final LinearLayout topRow = newRow(3000);
		final LinearLayout topLeft = newCell(0);
		topRow.addView(topLeft);
		final LinearLayout topRight = newCell(1);
		topRow.addView(topRight);
		
		final LinearLayout bottomRow = newRow(3111);
		final LinearLayout bottomLeft = newCell(2);
		bottomRow.addView(bottomLeft);
		final LinearLayout bottomRight = newCell(3);
		bottomRow.addView(bottomRight);
		
		addView(topRow);
		addView(bottomRow);
	}
	
	private void buildThreeViewGrid() {
		final LinearLayout topRow = newRow(3000);
		final LinearLayout topLeft = newCell(0);
		topRow.addView(topLeft);
		final LinearLayout topRight = newCell(1);
		topRow.addView(topRight);
		
		final LinearLayout bottomRow = newRow(3111);
		final LinearLayout bottomLeft = newCell(2);
		bottomRow.addView(bottomLeft);
		
		addView(topRow);
		addView(bottomRow);
	}
	
	private void buildTwoViewGrid() {
		final LinearLayout topRow = newRow(3000);
		final LinearLayout topLeft = newCell(0);
		topRow.addView(topLeft);
		final LinearLayout topRight = newCell(1);
		topRow.addView(topRight);
		
		addView(topRow);
	}
	
	private void buildOneViewGrid() {
		final LinearLayout topRow = newRow(3000);
		final LinearLayout topLeft = newCell(0);
		topRow.addView(topLeft);
		
		addView(topRow);
	}
	
	private LinearLayout newCell(final int weight) {
		final LinearLayout cell = new LinearLayout(getContext());
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		cell.setTag(weight);
		return cell;
	}
	
	private LinearLayout newRow(final int weight) {
		final LinearLayout row = new LinearLayout(getContext());
		// Zero height with weight 1 makes the rows share the height equally when this layout
		// stacks its children vertically.
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setTag(weight);
		
		return row;
	}
	
	protected void replaceCell(final int weight, final View view) {
		final ViewGroup cell = (ViewGroup)findViewWithTag(weight);
		// No cell carries this tag, for example index 3 in a three-member grid or any index above
		// 0 in single view, so the view is silently not placed.
		if (cell == null) {
			return;
		}
		
		// Clearing first keeps one child per cell, and the view's previous layout params are
		// replaced so it fills the cell and is centered in it.
		cell.removeAllViews();
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		layoutParams.gravity = Gravity.CENTER;
		view.setLayoutParams(layoutParams);
		cell.addView(view);
	}

	protected void switchToGridView(final boolean isGridView, final int visibleMemberCount) {
		removeAllViews();
		if (isGridView) {
			BaseLogger.d("building grid view - member count: " + visibleMemberCount);
			buildGridView(visibleMemberCount);
		} else {
			BaseLogger.d("building single view");
			buildSingleView();
		}
	}

	public Point getGridCellSize() {
		// Halves width and height with a shift, so 1080 by 1920 gives 540 by 960 however many
		// cells are shown; the same Point is reused and overwritten on every call.
		mCellSize.set((getWidth() >> 1), (getHeight() >> 1));
		return mCellSize;
	}

	public Point getGridSize() {
		mGridSize.set(getWidth(), getHeight());
		return mGridSize;
	}
}
