/*
 * Holds one selectable table column for the settings dialog: its id, display name, mandatory flag,
 * and two check-box entries whose states are its membership in the basic and extended views.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.options;

import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;

/**
 * Model for a UI TableRow item
 * 
 */
public class TableConfigTableRow  {

	private String id;
	private String name;
	private boolean mandatory = false;
	
	private CheckBoxEntry basicViewCheckBox;
	private CheckBoxEntry extendedViewCheckBox;
	
	public TableConfigTableRow(String id, String name) {
		this.id = id;
		this.name = name;
		// Each row owns its two entries, and getValueAt hands them to the table as cell values, so
		// the cell states and the view flags are the same data.
		basicViewCheckBox = new CheckBoxEntry();
		extendedViewCheckBox = new CheckBoxEntry();
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * @return the partOfBasicView
	 */
	public boolean isPartOfBasicView() {
		return basicViewCheckBox.getState();
	}

	public CheckBoxEntry getBasicViewEntry() {
		return basicViewCheckBox;
	}
	
	
	public CheckBoxEntry getExtendedViewEntry() {
		return extendedViewCheckBox;
	}
	
	/**
	 * @param partOfBasicView the partOfBasicView to set
	 */
	public void setPartOfBasicView(boolean partOfBasicView) {
		basicViewCheckBox.setState(partOfBasicView);
	}

	/**
	 * @return the partOfExtendedView
	 */
	public boolean isPartOfExtendedView() {
		return extendedViewCheckBox.getState();
	}

	/**
	 * @param partOfExtendedView the partOfExtendedView to set
	 */
	public void setPartOfExtendedView(boolean partOfExtendedView) {
		extendedViewCheckBox.setState(partOfExtendedView);
	}
	
	/**
	 * Forwards commit to both check-box entries; UserSettingsGui calls it right after setting the
	 * loaded states.
	 */
	public void commit() {
		basicViewCheckBox.commit();
		extendedViewCheckBox.commit();
	}
}
