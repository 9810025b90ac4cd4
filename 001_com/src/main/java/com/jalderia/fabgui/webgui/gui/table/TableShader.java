package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Provides a support class for \"striped\" tables. Every second line of the table will be filled with a
 * shaded background color.
 *
 * @see		LabelEntry
 * @see		Label
 *
 */

public class TableShader implements TableCellRenderer, Serializable
{

	/**
	 * Contains the current table cell renderer (or the default).
	 */

	private TableCellRenderer m_theRenderer = null;

	/**
	 * While no specific renderer is set the component must be rendered with a default looking label. A
	 * default prototype component will help to reduce constructor workload.
	 */

	private LabelEntry m_theDefaultLabel = null;

	/**
	 * The shading flag.
	 */

	private boolean m_theShaderFlag = false;

	/**
	 * Creates a new table shader without a renderer; a default label is used for the cells.
	 */

	public TableShader ()
	{
		// With a null renderer, cells are drawn with the default label.
		this (null);
	}

	/**
	 * Creates a new table shading attribute inserter with a renderer used for the cells.
	 * The cells are shaded using a shader color.
	 *
	 * @param  theRenderer			table cell renderer to use
	 */

	public TableShader (TableCellRenderer theRenderer)
	{

		super ();

		// Shading is on by default.
		setShading (true);
		setCellRenderer (theRenderer);

		m_theDefaultLabel = new LabelEntry (new Label (), "");

	}

	/**
	 * Sets the shader on or off.
	 *
	 * @param  theFlag				if true, the renderer will shade the cells
	 */

	public void setShading (boolean theFlag)
	{
		m_theShaderFlag = theFlag;
	}

	/**
	 * Indicated is the renderer currently set to shade cells or not.
	 *
	 * @return						true if the renderer will shade the cells
	 */

	public boolean isShading ()
	{
		return m_theShaderFlag;
	}

	/**
	 * Sets the renderer of the cells.
	 *
	 * @param  theRenderer			table cell renderer to use
	 */

	public void setCellRenderer (TableCellRenderer theRenderer)
	{
		m_theRenderer = theRenderer;
	}

	/**
	 * Returns the renderer used for the cells.
	 *
	 * @return						the renderer used for the cells.
	 */

	public TableCellRenderer getCellRenderer ()
	{
		return m_theRenderer;
	}

	/**
	 * Returns the component used for the draw operation by delegating the actual rendering operation to a wrapped
	 * cell renderer. The delegate performs an appropriate color setup. The shader then replaces the background
	 * color of every second row with a shaded color.
	 *
	 * @param  theTable				the table model
	 * @param  theValue				the value to paint
	 * @param  isSelected			if true, render cell appropriately.
	 * @param  hasFocus				if true, render cell appropriately.
	 * @param  theRow				the row index of the cell being drawn
	 * @param  theColumn			the column index of the cell being drawn
	 *
	 * @return						the component to paint
	 */

	public Component getTableCellRendererComponent (JTable theTable, Object theValue,
		boolean isSelected, boolean hasFocus, int theRow, int theColumn)
	{

		JComponent theComponent = null;

		if (m_theRenderer == null)
		{
			theComponent = m_theDefaultLabel.getPrototype ();
			((Label) theComponent).setText (theValue == null ? "" : theValue.toString ());
		}
		else
		{
			theComponent = (JComponent) m_theRenderer.getTableCellRendererComponent (theTable,
				theValue, isSelected, hasFocus, theRow, theColumn);
		}

		// Rows with an odd index are shaded in a different color
		// if shading is enabled.
		if (m_theShaderFlag && theRow % 2 != 0)
		{

			// The component background counts only if the component is opaque; otherwise the table
			// background is shaded, since that is what shows through.
			Color theBgColor = theComponent.getBackground ();
			if (theBgColor == null || !theComponent.isOpaque ())
			{
				theBgColor = theTable.getBackground ();
			}

			// If a background color is indeed found, shade it and
			// make the component opaque...

			if (theBgColor != null)
			{
				// Rows 1, 3, 5 and so on in view order get the shaded color, and the component is
				// made opaque so the shading is visible.
				theComponent.setBackground (doShadeColor (theBgColor));
				theComponent.setOpaque (true);
			}

		}

		return theComponent;

	}

	/**
	 * Shades the specified color using the internal algorithm. This is used for the shaded rows in case
	 * shading is enabled.
	 *
	 * @param  theColor				color to shade
	 *
	 * @return						shaded color
	 */

	protected Color doShadeColor (Color theColor)
	{
		// Subclasses may override this to use a different shading.
		return Utilities.doDarken (theColor);
	}

}
