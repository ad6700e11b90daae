/*
 * Layout params that place a child of CellLayout by row and column and stretch it over row and
 * column spans. The position defaults to 0,0 and each span to 1. They can be built from XML
 * attributes, copied from other params, or given in code.
 */
package com.tordevo.android.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tordevo.android.support.R;

/**
 * Параметры для CellLayout.
 *
 */
public class CellLayoutParams extends ViewGroup.LayoutParams {
	int row = 0;
	int column = 0;
	int columnSpan = 1;
	int rowSpan = 1;

	public CellLayoutParams() {
		// Default params fill the parent and sit in cell 0,0 with a span of 1.
		this(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public CellLayoutParams(int width, int height) {
		super(width, height);
	}

	/**
	 * width and height serve both as the base sizes and as the column and row spans; for example,
	 * (2, 1, 0, 3) spans two columns and one row at column 0, row 3.
	 */
	public CellLayoutParams(int width, int height, int column, int row) {
		super(width, height);
		this.columnSpan = width;
		this.rowSpan = height;
		this.column = column;
		this.row = row;
	}

	public CellLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Cell attributes are read from the CellLayout styleable, the same one the layout reads
		// its grid settings from.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout);
		this.column = a.getInt(R.styleable.CellLayout_column, 0);
		this.row = a.getInt(R.styleable.CellLayout_row, 0);
		// An unset span attribute gives a span of 1.
		this.rowSpan = a.getInt(R.styleable.CellLayout_rowSpan, 1);
		this.columnSpan = a.getInt(R.styleable.CellLayout_columnSpan, 1);
		a.recycle();
	}

	public CellLayoutParams(ViewGroup.LayoutParams source) {
		super(source);

		// Params of another type keep only their width and height; the cell falls back to 0,0 and
		// each span to 1.
		if (source instanceof CellLayoutParams) {
			CellLayoutParams lp = (CellLayoutParams) source;
			this.column = lp.column;
			this.row = lp.row;
			this.rowSpan = lp.rowSpan;
			this.columnSpan = lp.columnSpan;
		}
	}

}
