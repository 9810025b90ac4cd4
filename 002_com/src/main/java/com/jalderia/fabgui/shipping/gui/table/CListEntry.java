package com.jalderia.fabgui.shipping.gui.table;

import java.io.Serializable;

import javax.swing.SwingConstants;

/**
 * This class represents one cell-entry in a shipping window list. It contains a
 * generic data-object and specifies in which way it must be rendered. See the
 * EEntryType enum and the different list renderers.
 *
 */
public class CListEntry implements Serializable
{
	/**
	 * Chooses which list renderer draws the entry.
	 */
	public enum EEntryType
	{
		PlainEntry, ParagraphEntry
	}

	private final Object m_Data;
	private final int m_Alignment;
	private final EEntryType m_EntryType;

	/**
	 * Constructor. Saves the given data and provides it via toString(). The default
	 * alignment is used.
	 *
	 * @param pData Entry data.
	 * @param pType Identifier for the renderer (see enum) to use.
	 */
	public CListEntry(Object pData, EEntryType pType)
	{
		// Uses SwingConstants.LEFT as the default alignment.
		this(pData, pType, SwingConstants.LEFT);
	}

	/**
	 * Constructor. Saves the given data and provides it via toString().
	 *
	 * @param pData      Entry data.
	 * @param pType      Identifier for the renderer (see enum) to use.
	 * @param pAlignment Horizontal alignment, see JLabel.
	 *
	 * @see javax.swing.JLabel
	 */
	public CListEntry(Object pData, EEntryType pType, int pAlignment)
	{
		m_Data = pData;
		m_Alignment = pAlignment;
		m_EntryType = pType;
	}

	public Object getData()
	{
		return m_Data;
	}

	public int getAlignment()
	{
		return m_Alignment;
	}

	@Override
	public String toString()
	{
		// Throws NullPointerException when the entry was built with null data, because toString is
		// called on m_Data directly.
		return m_Data.toString();
	}

	public EEntryType getEntryType()
	{
		return m_EntryType;
	}
}
