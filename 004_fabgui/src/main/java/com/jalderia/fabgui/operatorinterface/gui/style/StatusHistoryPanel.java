package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.StatusEntry;
import com.jalderia.fabgui.operatorinterface.gui.action.CreateDialogAction;
import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.Dialog;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * The class StatusHistoryPanel.java
 */
public class StatusHistoryPanel extends Panel implements OIConstants {
	/*
	 *	log4j Logger.
	 */
	private static Logger log = Logger.getLogger(StatusHistoryPanel.class);
	
	//Table-Model
	private FlatTableModel m_theTableModel = null;
	//
	//-------------------------------------------------------------
	/**
	 * Creates an instance of StatusHistoryPanel.
	*/
	public StatusHistoryPanel() {
		// Passes false to the Panel constructor; the same call opens ToolLogPanel.
		super(false);
		//if no background-color is configured - set panel not opaque and use color of parent
		Color theBgColor = StyleManager.getColor("OI.Style.StatusPanel.Color.Bg", null);
		// A null default means an unset style key leaves the panel transparent, so the parent's
		// background shows through.
		if (theBgColor == null) {
			setOpaque(false);
		} else {
			setBackground(theBgColor);
		}
		// The model exists before the sorter is wired to it, so later calls to setHistory always
		// have a model to fill.
		m_theTableModel = new FlatTableModel();
		//create empty table
		Table theTable = new Table();
		theTable.setEditable(false);
		theTable.setRowSelectionAllowed(false);
		theTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		theTable.setOversizeable(true);
		//
		TableSorter theTableSorter = new TableSorter();
		// The table shows the sorter, not the flat model, so clicking a header reorders the rows
		// without touching the model's data.
		theTable.setModel(theTableSorter);
		theTable.setShading(true);
		theTableSorter.setTableHeader(theTable.getTableHeader());
		//connect sorter to flat table model
		theTableSorter.setTableModel(m_theTableModel);
		//
		add(new ScrollPane(theTable), BorderLayout.CENTER);
		//
		Vector theHeadline = new Vector();
		// Column order here must match the order of cells added per row in setHistory: timestamp
		// button first, then status label.
		theHeadline.add("fabgui.OI.HeadLine.0001"); //timestamp
		theHeadline.add("fabgui.OI.HeadLine.0007"); //status
		//
		m_theTableModel.setHeaderData(theHeadline);
	}
	/**
	 * Creates an instance of StatusHistoryPanel.
	 * @param theEntity Equipment-name
	 * @param theStatusHistory A list with StatusEntries[Vector]
	*/
	public StatusHistoryPanel(String theEntity, List theStatusHistory) {
		this();
		setHistory(theEntity, theStatusHistory);
	}
	//-------------------------------------------------------------
	
	
	/**
	 * Sets the StatusHistory for the given equipment e.g EQ_A
	 * @param theEntity Name of the equipment e.g EQ_A
	 * @param theStatusHistory A List with all StatusEntry-Objects from an equipment.
	 */ 
	public void setHistory(String theEntity, List theStatusHistory) {
		//
		CodeLabel theLabelClone = null;
		//
		theLabelClone = new CodeLabel(""); 
		//
		Vector theCells = new Vector();
		//one row for each status
		int theCount = theStatusHistory.size();
		log.debug("Status-Size: " + theCount);
		// Each entry adds exactly two cells, so the flat cell list has 2 * size entries; an empty
		// list gives an empty table.
		for (int i = 0; i < theCount; i++) {
			//status-entry
			StatusEntry theStatusEntry = (StatusEntry) theStatusHistory.get(i);
			log.debug("Add status entry: " + theStatusEntry);
			//time-stamp as button opening a status dialog
			theCells.add(new ButtonEntry(theStatusEntry.getTimestamp(), 
				new CreateDialogAction(theEntity, theStatusEntry)
				{
					// The entity and entry given to the action come back as parameters, so each
					// button opens the dialog for its own row.
					@Override
					public void onAction(ActionEvent e, String theEntity, Object theObject) {
						StatusEntry theStatus = (StatusEntry)theObject;
						//
				        Dialog theDialog = Dialog.createDialog(StatusHistoryPanel.this, theEntity + " - " + theStatus.getTimestamp() + 
				        	" - " + LanguageManager2.getString("fabgui.OI.Dialog.0003"),
				            new StatusPanel(theEntity, theStatus),
				            new String[] {"fabgui.GUI.Button.0005"}
				        );
				        // The dialog is 400 by 400 pixels, centred, and holds a fresh StatusPanel
				        // for that entry.
				        theDialog.setSizeAndCenter(400,400);
				        theDialog.show("fabgui.GUI.Button.0001", null); //button ignored
				    }	
				}));
			//status-string
			String theStatus = theStatusEntry.getStatus(); 
			//subject text - limited to 37
			String theSubject = theStatusEntry.getSubject();
			// All rows share one prototype label; the text is limited to 37 characters built from
			// subject and status.
			theCells.add(new LabelEntry(theLabelClone, Utilities.getSubjectFromText(theSubject, theStatus, 37)));//prototype LabelEntry
		}//for
		// The whole cell list replaces the model's data in one call, so earlier rows are dropped.
		m_theTableModel.setCellData(theCells);
	}
	//
}//class
