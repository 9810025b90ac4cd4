/*
 * Base table model that keeps its rows as a list of T and leaves cell values and column names to
 * subclasses, deriving the column count and the names from getColumnNames. Mutators change the
 * list under a lock on it and then fire the matching table events so attached tables refresh. It
 * also prebuilds one icon label entry per processing result and one plain text entry, which
 * getStatus and getStandardLabelEntry reuse for every cell instead of creating new ones.
 */
package com.jalderia.fabgui.scriptparameter.gui.util;

import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public abstract class ATableModel<T> extends AbstractTableModel
{
	/**
	 * Row storage: table row i is element i, and every locked access synchronizes on this list.
	 */
	protected final ArrayList<T> m_Objects;

	private final LabelEntry m_StandardLabelEntry;
	private final LabelEntry m_LESuccessImage;
	private final LabelEntry m_LEFailedImage;
	private final LabelEntry m_LEWarningImage;
	private final LabelEntry m_LENotDoneImage;
	private final LabelEntry m_LENotAvailableImage;

	public ATableModel()
	{
		m_Objects = new ArrayList<T>();

		URL theURL;

		// Each image is looked up on the class path from the root; the icon entries are built once
		// here and shared by every row.
		theURL = this.getClass().getResource("/com/jalderia/fabgui/scriptparameter/gui/images/OK.gif");
		Label successImage = new Label("");
		successImage.setBackground(Color.BLACK);
		successImage.setHorizontalAlignment(SwingConstants.CENTER);
		successImage.setIcon(new ImageIcon(theURL));
		m_LESuccessImage = new LabelEntry(successImage, "");
		theURL = this.getClass().getResource("/com/jalderia/fabgui/scriptparameter/gui/images/error.gif");
		Label failedImage = new Label();
		failedImage.setHorizontalAlignment(SwingConstants.CENTER);
		failedImage.setIcon(new ImageIcon(theURL));
		m_LEFailedImage = new LabelEntry(failedImage, "");
		theURL = this.getClass().getResource("/com/jalderia/fabgui/scriptparameter/gui/images/Warning.gif");
		Label warningImage = new Label();
		warningImage.setHorizontalAlignment(SwingConstants.CENTER);
		warningImage.setIcon(new ImageIcon(theURL));
		m_LEWarningImage = new LabelEntry(warningImage, "");
		theURL = this.getClass().getResource("/com/jalderia/fabgui/scriptparameter/gui/images/kreis_uhr4.gif");
		Label notDoneImage = new Label();
		notDoneImage.setHorizontalAlignment(SwingConstants.CENTER);
		notDoneImage.setIcon(new ImageIcon(theURL));
		m_LENotDoneImage = new LabelEntry(notDoneImage, "");
		theURL = this.getClass().getResource("/com/jalderia/fabgui/scriptparameter/gui/images/kreis07.gif");
		Label notAvailableImage = new Label();
		notAvailableImage.setHorizontalAlignment(SwingConstants.CENTER);
		notAvailableImage.setIcon(new ImageIcon(theURL));
		m_LENotAvailableImage = new LabelEntry(notAvailableImage, "");

		m_StandardLabelEntry = new LabelEntry("");
	}

	@Override
	public abstract Object getValueAt(int p_RowIndex, int p_Column);

	public abstract String[] getColumnNames();

	public int getColumnCount()
	{
		return getColumnNames().length;
	}

	public String getColumnName(int p_Column)
	{
		return getColumnNames()[p_Column];
	}

	public int getRowCount()
	{
		return m_Objects.size();
	}

	/**
	 * Copies the result's tooltip onto the prebuilt entry for that result, commits it and returns
	 * it; because there is one entry per result kind, the next call for the same kind overwrites
	 * the tooltip of the object returned here. Any other result yields an empty string.
	 */
	protected Object getStatus(CResult l_Result)
	{
		switch (l_Result.getResult())
		{
			case PROCESSING_SUCCESS:
				m_LESuccessImage.setToolTipText(l_Result.getResultToolTip());
				m_LESuccessImage.commit();
				return m_LESuccessImage;

			case PROCESSING_FAILED:
				m_LEFailedImage.setToolTipText(l_Result.getResultToolTip());
				m_LEFailedImage.commit();
				return m_LEFailedImage;

			case PROCESSING_WARNING:
				m_LEWarningImage.setToolTipText(l_Result.getResultToolTip());
				m_LEWarningImage.commit();
				return m_LEWarningImage;

			case PROCESSING_NOTDONE:
				m_LENotDoneImage.setToolTipText(l_Result.getResultToolTip());
				m_LENotDoneImage.commit();
				return m_LENotDoneImage;

			case PROCESSING_NOTAVAILABLE:

				m_LENotAvailableImage.setToolTipText(l_Result.getResultToolTip());
				m_LENotAvailableImage.commit();
				return m_LENotAvailableImage;

			default:
				return "";
		}
	}

	/**
	 * Appends and fires an insert for the new last row, e.g. with 3 rows the object becomes row 3
	 * and rows 3..3 are reported.
	 */
	public void add(T p_Obj)
	{
		int l_FirstRow = -1;
		int l_LastRow = -1;
		synchronized (m_Objects)
		{
			l_FirstRow = m_Objects.size();
			m_Objects.add(p_Obj);
			l_LastRow = m_Objects.size() - 1;
		}

		// Only fire when rows were actually added
		if (l_FirstRow <= l_LastRow)
			fireTableRowsInserted(l_FirstRow, l_LastRow);
	}

	/**
	 * The bounds are read under the lock; with 3 rows and 2 new objects the insert covers rows
	 * 3..4, while an empty list gives 3..2 and fires nothing.
	 */
	public void add(List<T> p_Objs)
	{
		int l_FirstRow = -1;
		int l_LastRow = -1;
		synchronized (m_Objects)
		{
			l_FirstRow = m_Objects.size();
			m_Objects.addAll(p_Objs);
			l_LastRow = m_Objects.size() - 1;
		}

		// Only fire when rows were actually added
		if (l_FirstRow <= l_LastRow)
			fireTableRowsInserted(l_FirstRow, l_LastRow);
	}

	public void add(T[] p_Objs)
	{
		int l_FirstRow = -1;
		int l_LastRow = -1;
		synchronized (m_Objects)
		{
			l_FirstRow = m_Objects.size();
			m_Objects.addAll(Arrays.asList(p_Objs));
			l_LastRow = m_Objects.size() - 1;
		}

		// Only fire when rows were actually added
		if (l_FirstRow <= l_LastRow)
			fireTableRowsInserted(l_FirstRow, l_LastRow);
	}

	/**
	 * Removing and reinserting at the same index keeps the row position; an index outside
	 * 0..size-1 throws from the list before any event is fired. Returns the replaced element.
	 */
	public T replaceAt(int p_RowIndex, T p_ReleaseInfo)
	{
		T l_OldLot = null;
		synchronized (m_Objects)
		{
			l_OldLot = m_Objects.remove(p_RowIndex);
			m_Objects.add(p_RowIndex, p_ReleaseInfo);
			this.fireTableRowsUpdated(p_RowIndex, p_RowIndex);
		}
		return l_OldLot;
	}

	public T getAt(int p_RowIndex)
	{
		synchronized (m_Objects)
		{
			return m_Objects.get(p_RowIndex);
		}
	}

	/**
	 * Returns the backing list itself, not a copy, so changes made through it take no lock and
	 * fire no table events.
	 */
	public List<T> getElements()
	{
		return m_Objects;
	}

	public void remove(List<T> l_Objects)
	{
		synchronized (m_Objects)
		{
			m_Objects.removeAll(l_Objects);
		}
		this.fireTableDataChanged();
	}

	/**
	 * The rows are first turned into their objects, because removing by index would shift the
	 * later indices; removeAll then drops every element equal to any chosen object.
	 */
	public void remove(int[] l_Rows)
	{
		synchronized (m_Objects)
		{
			ArrayList<T> l_ObjectList = new ArrayList<T>(l_Rows.length);
			for (int i = 0; i < l_Rows.length; i++)
			{
				l_ObjectList.add(m_Objects.get(l_Rows[i]));
			}
			m_Objects.removeAll(l_ObjectList);
		}
		this.fireTableDataChanged();
	}

	public void removeAt(int p_RowIdx)
	{
		synchronized (m_Objects)
		{
			m_Objects.remove(p_RowIdx);
		}
		this.fireTableRowsDeleted(p_RowIdx, p_RowIdx);
	}

	public void clear()
	{
		synchronized (m_Objects)
		{
			m_Objects.clear();
		}
		this.fireTableDataChanged();
	}

	public void remove(T p_ObjectToRemove)
	{
		synchronized (m_Objects)
		{
			m_Objects.remove(p_ObjectToRemove);
		}
		this.fireTableDataChanged();
	}

	public int indexOf(T p_Object)
	{
		synchronized (m_Objects)
		{
			return m_Objects.indexOf(p_Object);
		}

	}

	/**
	 * Replaces in place when the old object is found, otherwise appends; e.g. with 4 rows and no
	 * match, the new object becomes row 4 and an insert of 4..4 is fired instead of an update.
	 */
	public void replaceObject(T p_OldObject, T p_NewObject)
	{
		int i = 0;
		boolean l_Appended = false;
		synchronized (m_Objects)
		{
			i = m_Objects.indexOf(p_OldObject);
			if (i > -1)
			{
				m_Objects.remove(i);
				m_Objects.add(i, p_NewObject);
			}
			else
			{
				m_Objects.add(p_NewObject);
				i = m_Objects.size() - 1;
				l_Appended = true;
			}

		}
		if (l_Appended)
			this.fireTableRowsInserted(i, i);
		else
			this.fireTableRowsUpdated(i, i);
	}

	/**
	 * Reuses one shared entry: the old value is set and committed, then the new value is set. A
	 * tooltip naming the old value appears only when both values are non-null and differ, e.g. 5
	 * then 7 gives OldValue: <5>; equal or null values leave the tooltip empty.
	 */
	public LabelEntry getStandardLabelEntry(String p_OldValue, String p_NewValue)
	{		
		m_StandardLabelEntry.setToolTipText("");
		m_StandardLabelEntry.setText(p_OldValue);
		m_StandardLabelEntry.commit();
		m_StandardLabelEntry.setText(p_NewValue);
		
		if(p_OldValue!=null && p_NewValue!=null && !p_OldValue.equals(p_NewValue))
			m_StandardLabelEntry.setToolTipText("OldValue: <"+p_OldValue+">");
	
		return m_StandardLabelEntry;
	}

	/**
	 * Finds the element's row by equality and reports that single row as updated.
	 */
	public void fireTableDataUpdated(T p_Element)
	{
		int l_RowOfElement = indexOf(p_Element);
		this.fireTableRowsUpdated(l_RowOfElement, l_RowOfElement);
	}

}
