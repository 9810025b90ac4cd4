/*
 * Combo box editor that shows a LotInformation's lot ID in a text field but keeps the object
 * itself, so getItem reports the last item set, not what was typed; getDocument and getValue
 * expose the typed text for other code to read.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.common.data.LotInformation;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.text.Document;

final class LotListEditor implements ComboBoxEditor
{
	private final TextField textField = new TextField();

	// The item as set to this editor, if set to one - used for reporting back
	// the selected item.
	//
	private LotInformation selectedItem = null;

	@Override
	public Component getEditorComponent()
	{
		return this.textField;
	}

	@Override
	public void setItem(Object anObject)
	{
		String sItem;
		if (anObject instanceof LotInformation)
		{
			this.selectedItem = (LotInformation) anObject;
			sItem = this.selectedItem.getLotId();
		}
		else
		{
			// Any other value, null included, clears the kept item and empties the field.
			this.selectedItem = null;
			sItem = ""; //$NON-NLS-1$
		}
		this.textField.setText(sItem);
	}

	@Override
	public Object getItem()
	{
		return this.selectedItem;
	}

	@Override
	public void selectAll()
	{
		this.textField.selectAll();
	}

	@Override
	public void addActionListener(ActionListener l)
	{
		this.textField.addActionListener(l);
	}

	@Override
	public void removeActionListener(ActionListener l)
	{
		this.textField.removeActionListener(l);
	}

	public Document getDocument()
	{
		return this.textField.getDocument();
	}

	/**
	 * Raw field text, which may differ from the kept item's lot ID once the user types.
	 */
	String getValue()
	{
		return this.textField.getText();
	}
}
