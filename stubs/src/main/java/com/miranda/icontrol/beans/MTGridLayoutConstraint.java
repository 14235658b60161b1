// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

/**
 * Places a component at a row and column of an {@link MTGridLayout}, spanning rows and columns.
 */
public class MTGridLayoutConstraint {
	public final int row;
	public final int col;
	public final int rowSpan;
	public final int colSpan;

	public MTGridLayoutConstraint(int row, int col, int rowSpan, int colSpan) {
		this.row = row;
		this.col = col;
		this.rowSpan = rowSpan;
		this.colSpan = colSpan;
	}
}
