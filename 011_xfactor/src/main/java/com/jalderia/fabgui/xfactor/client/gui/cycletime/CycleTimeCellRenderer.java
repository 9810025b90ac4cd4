/*
 * Renders cycle-time table cells, tinting each unselected row by the state of its CycleTime and
 * showing Date values with a configurable pattern. The colors and the pattern are read once in the
 * constructor from the ELM_CFG properties, each with a built-in default. At render time the row's
 * CycleTime is found by unwrapping the table's TableSorter to the CycleTimeTableModel and mapping
 * the view row to the model row.
 */
package com.jalderia.fabgui.xfactor.client.gui.cycletime;

import com.jalderia.fabgui.webgui.gui.table.TableRenderer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.xfactor.data.orm.CycleTime;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

public class CycleTimeCellRenderer extends TableRenderer {

	// -----------------------------------------------------------------------
	// --- PRIVATE CLASS DATA ------------------------------------------------
	// -----------------------------------------------------------------------

	private static final long serialVersionUID = -1102294535258046878L;
	
	/**
	 * Referenz auf Propertymanager.
	 */
	PropertiesManagerBase propMan;
	
	/**
	 * Default dateformat for this renderer (for java.util.Date-type columns).
	 */
	private final static String dateFormat="yyyy-MM-dd HH:mm";
	
	/**
	 * Renderer for dates in a specific format.
	 */
	private SimpleDateFormat dateFormatter;
	
	/**
	 * Background color for changed entries.
	 */
	private Color changedColor;
	
	/**
	 * Background color for entries marked for deletion.
	 */
	private Color deletedColor;
	
	/**
	 * Background color for invalid entries / errors.
	 */
	private Color errorColor;


	// -----------------------------------------------------------------------
	// --- CONSTRUCTOR -------------------------------------------------------
	// -----------------------------------------------------------------------

	/**
	 * Constructor.
	 */
	public CycleTimeCellRenderer(PropertiesManagerBase propertiesManager) {
		super();
		propMan = propertiesManager;

		// Each color falls back to the given hex value when the property is not set.
		changedColor = propMan.getPropertyColor("ELM_CFG", "CycleTimes.Table.ChangedEntryColor", Color.decode("#FFFF80")); 
		deletedColor = propMan.getPropertyColor("ELM_CFG", "CycleTimes.Table.DeletedEntryColor", Color.decode("#ACACAC")); 
		errorColor   = propMan.getPropertyColor("ELM_CFG", "CycleTimes.Table.ErrorColor", Color.decode("#FF5300")); 
		
		// SimpleDateFormat throws IllegalArgumentException for a malformed pattern, so a bad
		// configured pattern is replaced by the default one and the renderer still works.
		try {
			dateFormatter = new SimpleDateFormat(propMan.getProperty("ELM_CFG", "CycleTimes.Table.DateFormat", dateFormat));
		} catch(IllegalArgumentException ex) {
			dateFormatter = new SimpleDateFormat(dateFormat);
		}
	}


	// -----------------------------------------------------------------------
	// --- PUBLIC METHODS ----------------------------------------------------
	// -----------------------------------------------------------------------

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Selected or focused cells keep the highlight set by the superclass, so the state colors
		// never hide the selection.
		if(!isSelected && !hasFocus) {
			// These casts require the table to be built on a TableSorter that wraps a
			// CycleTimeTableModel, which is how CycleTimePanel sets it up.
			TableSorter sorter = (TableSorter)table.getModel();
			CycleTimeTableModel model = (CycleTimeTableModel) sorter.getTableModel();
			List<CycleTime> data = model.getData();
			
			if(data != null) {
				// The view row is converted to a model row because sorting reorders rows, and
				// using the view index would color the wrong entry.
				CycleTime rowData = data.get(sorter.getModelRowIndex(row));
				
				// Error takes priority over deletion, which takes priority over unsaved changes,
				// so an invalid entry that is also marked for deletion shows the error color.
				if(!rowData.getValidationResult().isValid())
					result.setBackground(errorColor);
				else if(rowData.isMarkedForDeletion())
					result.setBackground(deletedColor);
				else if(rowData.isMarkedUnsavedChanges())
					result.setBackground(changedColor);
			}
		}
		
		// Only the label text is replaced, so the background chosen above stays in effect.
		if(value instanceof Date && result instanceof JLabel) {
			String dateText = dateFormatter.format((Date) value);
			((JLabel)result).setText(dateText);
		}
		
		return result;
	}
}
