// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * A grid of rows by columns of equal cells. A component added with an
 * {@link MTGridLayoutConstraint} covers the cells it names; one added without fills the grid.
 */
public class MTGridLayout implements LayoutManager2 {

	private final int rows;
	private final int cols;
	private final Map<Component, MTGridLayoutConstraint> constraints = new HashMap<>();

	public MTGridLayout(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint instanceof MTGridLayoutConstraint) {
			constraints.put(comp, (MTGridLayoutConstraint) constraint);
		}
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	private MTGridLayoutConstraint constraintOf(Component comp) {
		return constraints.getOrDefault(comp, new MTGridLayoutConstraint(0, 0, rows, cols));
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int height = parent.getHeight() - in.top - in.bottom;
		for (Component comp : parent.getComponents()) {
			MTGridLayoutConstraint c = constraintOf(comp);
			int x = in.left + c.col * width / cols;
			int y = in.top + c.row * height / rows;
			int x2 = in.left + (c.col + c.colSpan) * width / cols;
			int y2 = in.top + (c.row + c.rowSpan) * height / rows;
			comp.setBounds(x, y, x2 - x, y2 - y);
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		int width = 0;
		int height = 0;
		for (Component comp : parent.getComponents()) {
			MTGridLayoutConstraint c = constraintOf(comp);
			Dimension size = comp.getPreferredSize();
			width = Math.max(width, size.width * cols / Math.max(1, c.colSpan));
			height = Math.max(height, size.height * rows / Math.max(1, c.rowSpan));
		}
		Insets in = parent.getInsets();
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		return new Dimension(in.left + in.right, in.top + in.bottom);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
