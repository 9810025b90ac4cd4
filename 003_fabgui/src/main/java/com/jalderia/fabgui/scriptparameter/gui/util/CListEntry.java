/*
 * Immutable list item pairing a data object with an entry type and a horizontal alignment, which
 * the custom renderer in CList reads; the alignment defaults to SwingConstants.LEFT.
 */
package com.jalderia.fabgui.scriptparameter.gui.util;

import javax.swing.SwingConstants;

public class CListEntry
{
	private final Object m_Data;
	private final int m_Alignment;
	private final EEntryType m_EntryType;

	public enum EEntryType
	{
		PlainEntry,
		ParagraphEntry
	};

	public CListEntry(Object p_Data, EEntryType p_Type)
	{
		this(p_Data, p_Type, SwingConstants.LEFT);
	}

	public CListEntry(Object p_Data, EEntryType p_Type, int p_Alignment)
	{
		m_Data = p_Data;
		m_Alignment = p_Alignment;
		m_EntryType = p_Type;
	}

	public Object getData()
	{
		return m_Data;
	}

	public int getAlignment()
	{
		return m_Alignment;
	}

	/**
	 * Delegates to the data, which must therefore be non-null when the entry is rendered.
	 */
	public String toString()
	{
		return m_Data.toString();
	}

	public EEntryType getEntryType()
	{
		return m_EntryType;
	}
}
