package com.jalderia.fabgui.partconversion.data;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * A combo box that preselects a given first item and filters the available
 * items through key input in its editor
 * */
public class PartsConversionComboBox extends ComboBox {

	private static final Logger LOGGER = Logger
			.getLogger(PartsConversionComboBox.class);

	/**
	 * If firstItem is not among data, it is inserted at the top and selected, so the list then has
	 * one extra entry.
	 */
	public PartsConversionComboBox(Object[] data, String firstItem,
			boolean edit, boolean motion) {
		super(data);
		if (Arrays.asList(data).contains(firstItem)) {
			this.setSelectedItem(firstItem);
		} else {
			this.insertItemAt(firstItem, 0);
			this.setSelectedIndex(0);
		}
		LOGGER.info("Motion " + motion);
		this.setRenderer(new ComboBoxCellRenderer());
		this.setEditable(edit);
		// The key listener is attached to the editor component even when the box is not editable.
		this.getEditor().getEditorComponent()
				.addKeyListener(new ComboKeyListener(this));
	}

	/**
	 * Retrieves the index of an item in the combo box
	 *
	 * @param pElementToFind
	 *            element to find
	 *
	 * @return index of the last matching element, -1 if none matches
	 * */
	protected int getEntryIndex(String pElementToFind) {
		// Compares by toString, so a null model entry throws; the loop keeps the last match, not
		// the first.
		int lEntryFound = -1;
		for (int i = 0; i < this.getModel().getSize(); i++) {
			Object lEntry = this.getModel().getElementAt(i);
			if (lEntry.toString().equals(pElementToFind)) {
				lEntryFound = i;
			}
		}
		return lEntryFound;
	}

}
