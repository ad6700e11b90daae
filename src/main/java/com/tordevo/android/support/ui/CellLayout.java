/*
 * Lays children out on a grid of equal square cells, centered inside the padded area. onMeasure
 * sets the cell size to the smaller of width per column and height per row. It stores that size
 * and the leftover centering offsets in fields, then measures each child exactly to its span.
 * onLayout reads those same fields, so it depends on a measure pass having run first. Each child's
 * cell and span come from its CellLayoutParams, and spacing is taken off every side of its
 * rectangle. The grid defaults to 4 by 4 with no spacing, and XML attributes or the setters can
 * change that.
 */
package com.tordevo.android.support.ui;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tordevo.android.support.R;

/**
 * This is basically a square grid layout. It must be configured via the desired row
 * and column counts and then each child it measured and layed out in equally sized square
 * cells.
 *
 */
public class CellLayout extends ViewGroup {

	private int columns = 4;
	private int rows = 4;
	private int spacing = 0;

	/**
	 * Written by onMeasure: the side of one square cell and the margins that center the grid on
	 * the longer axis.
	 */
	private float cellSize;
	private float offsetX;
	private float offsetY;


	public CellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public CellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	/**
	 * This constructor reads no attributes, so the 4 by 4, zero-spacing defaults stand.
	 */
	public CellLayout(Context context) {
		super(context);
	}

	public void readAttributes(Context context, AttributeSet attrs) {
		final Theme theme = context.getTheme();
		// Attributes missing from the XML keep the defaults 4, 4 and 0.
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.CellLayout, 0, 0);

		try {
			columns = a.getInt(R.styleable.CellLayout_columns, 4);
			rows = a.getInt(R.styleable.CellLayout_rows, 4);
			spacing = a.getDimensionPixelSize(R.styleable.CellLayout_spacing, 0);

		} finally {
			a.recycle();
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Other params types fail this check, and ViewGroup then converts them through
		// generateLayoutParams(LayoutParams).
		return p instanceof CellLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new CellLayoutParams();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new CellLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new CellLayoutParams(p);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			CellLayoutParams cellLp = (CellLayoutParams) child.getLayoutParams();

			// Example: cellSize 100, offsetX 50, padding 0, column 1 and columnSpan 2 give startX
			// 150 and endX 350.
			int startY = (int) (cellLp.row * cellSize + offsetY) + getPaddingTop();
			int startX = (int) (cellLp.column * cellSize + offsetX) + getPaddingLeft();
			int endX = (int) (startX + cellLp.columnSpan * cellSize);
			int endY = (int) (startY + cellLp.rowSpan * cellSize);

			// Spacing trims each side, so neighbouring children are 2 × spacing apart; with
			// spacing 5 the child above spans 155 to 345.
			child.layout(startX + spacing, startY + spacing, endX - spacing, endY - spacing);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Only the size part of each spec is used; the mode is not consulted.
		final float cellWidth = (float) (widthSize - getPaddingLeft() - getPaddingRight()) / (float) columns;
		final float cellHeight = (float) (heightSize - getPaddingTop() - getPaddingBottom()) / (float) rows;

		// Example: 400 × 600 with no padding and a 4 × 4 grid gives cellWidth 100 and cellHeight
		// 150. The cell is then 100, and offsetY = (50 × 4) / 2 = 100, which centers a 400 × 400
		// grid vertically.
		if (cellHeight > cellWidth) {
			offsetY = ((cellHeight - cellWidth) * rows) / 2.0f;
			offsetX = 0.0f;
			cellSize = cellWidth;
		} else {
			offsetY = 0.0f;
			offsetX = ((cellWidth - cellHeight) * columns) / 2.0f;
			cellSize = cellHeight;
		}

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			final CellLayoutParams childLp = (CellLayoutParams) child.getLayoutParams();
			// Child size is span × cell minus spacing on both sides; span 2, cell 100 and spacing
			// 5 give exactly 190, matching the layout rectangle.
			final int widthSpec = MeasureSpec.makeMeasureSpec(
					(int) (childLp.columnSpan * cellSize - spacing * 2), MeasureSpec.EXACTLY);
			final int heightSpec = MeasureSpec.makeMeasureSpec(
					(int) (childLp.rowSpan * cellSize - spacing * 2), MeasureSpec.EXACTLY);

			child.measure(widthSpec, heightSpec);
		}

		// The view reports the full size it was offered, not just the square area the grid uses.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	/**
	 * The new value is used by the next onMeasure; this setter does not itself request a layout.
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
}
