package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.util.Arrays;

/**
 * Combo box that always starts with firstItem selected, adding it at the top when the data does
 * not already contain it.
 */
public class MultiHoldComboBox extends ComboBox {

	public MultiHoldComboBox(Object[] data, String firstItem, boolean edit, boolean motion)
	{
		super(data);

		if(Arrays.asList(data).contains(firstItem))
			setSelectedItem(firstItem);
		else
		{
			// Inserting at 0 moves every data entry down by one index.
			this.insertItemAt(firstItem, 0);
			setSelectedIndex(0);
		}

		this.setRenderer(new ComboBoxCellRenderer());
		this.setEditable(edit);
		getEditor().getEditorComponent().addKeyListener(new ComboKeyListener(this));
	}

	/**
	 * Provides the entry index of an element in the data model of this combo box
	 *
	 * @param p_ElementToFind - element that should be searched
	 * @return index of found element or -1 if element was not found
	 */
	protected int getEntryIndex(String p_ElementToFind)
	{
		int l_EntryFound = -1;
		// Goes through the whole model and keeps the last match, so with duplicate entries the
		// highest index is returned.
		for(int i = 0; i < this.getModel().getSize(); i++)
		{
			Object l_Entry = this.getModel().getElementAt(i);
			if(l_Entry.toString().equals(p_ElementToFind))
			{
				l_EntryFound = i;
			}
		}
		return l_EntryFound;
	}

}
