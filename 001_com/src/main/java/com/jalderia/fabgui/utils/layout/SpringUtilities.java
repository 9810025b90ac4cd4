package com.jalderia.fabgui.utils.layout;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Lays out the components of a container as a grid with SpringLayout.
 */
public final class SpringUtilities
{
	private SpringUtilities() {}

	/**
	 * Arranges the first rows * cols components of the parent, row by row, in a grid whose columns
	 * are as wide as their widest component and whose rows are as high as their highest one. The
	 * parent's layout becomes a SpringLayout and its size follows the grid.
	 *
	 * @param initialX the left margin
	 * @param initialY the top margin
	 * @param xPad the gap between columns
	 * @param yPad the gap between rows
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols,
			int initialX, int initialY, int xPad, int yPad)
	{
		// Any layout the parent had before is replaced.
		SpringLayout layout = new SpringLayout();
		parent.setLayout(layout);

		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++)
		{
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++)
			{
				// Cell (r, c) is component r * cols + c. The parent needs at least rows * cols
				// components; any beyond that are not placed.
				width = Spring.max(width, layout.getConstraints(cell(parent, r, c, cols)).getWidth());
			}
			for (int r = 0; r < rows; r++)
			{
				SpringLayout.Constraints constraints = layout.getConstraints(cell(parent, r, c, cols));
				constraints.setX(x);
				constraints.setWidth(width);
			}
			// With initialX 6, column widths 50 and 80 and xPad 4, x becomes 6+50+4, then 144
			// after the last column.
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++)
		{
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++)
			{
				height = Spring.max(height, layout.getConstraints(cell(parent, r, c, cols)).getHeight());
			}
			for (int c = 0; c < cols; c++)
			{
				SpringLayout.Constraints constraints = layout.getConstraints(cell(parent, r, c, cols));
				constraints.setY(y);
				constraints.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		// The parent ends one gap after the last column and row.
		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		parentConstraints.setConstraint(SpringLayout.EAST, x);
		parentConstraints.setConstraint(SpringLayout.SOUTH, y);
	}

	/**
	 * Row-major: in a grid with 3 columns, row 1, column 2 is component 5.
	 */
	private static Component cell(Container parent, int row, int col, int cols)
	{
		return parent.getComponent(row * cols + col);
	}
}
