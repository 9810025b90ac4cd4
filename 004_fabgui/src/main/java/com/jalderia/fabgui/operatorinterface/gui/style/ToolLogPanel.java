/*
 * Shows an equipment's tool log as a read-only, sortable table with four columns. The constructor
 * places a TableSorter between the Table and a FlatTableModel and installs ToolLogTableRenderer so
 * that multi-line log text can make its row taller. setToolLog then fills the model with four
 * cells per entry, in the same order as the header: text, timestamp, originator, category.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.ToolLogEntry;
import com.jalderia.fabgui.operatorinterface.gui.data.TextAreaEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.awt.BorderLayout;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * The class ToolLogPanel.java
 */
public class ToolLogPanel extends Panel implements OIConstants {
	//Table-Model
	private FlatTableModel m_theTableModel = null;
	//-------------------------------------------------------------
	/**
	 * Creates an instance of ToolLogPanel.
	*/
	public ToolLogPanel() {
		super(false);
		// The model is kept in a field because setToolLog replaces its cell data after
		// construction.
		m_theTableModel = new FlatTableModel();
		//create empty table
		Table theTable = new Table();
		theTable.setEditable(false);
		// No editing and no row selection, so the table is display only.
		theTable.setRowSelectionAllowed(false);
		theTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		theTable.setOversizeable(true);
		//
		theTable.setCellRenderer(new ToolLogTableRenderer());
		//
		theTable.setShading(true);
		//
		TableSorter theTableSorter = new TableSorter();
		// The Table shows the sorter rather than the model, and the sorter gets the header so that
		// clicking a column can sort it.
		theTable.setModel(theTableSorter);
		theTableSorter.setTableHeader(theTable.getTableHeader());
		//connect sorter to flat table model
		theTableSorter.setTableModel(m_theTableModel);
		//
		add(new ScrollPane(theTable), BorderLayout.CENTER);
		//
		Vector theHeadline = new Vector();
		// Header entries are language keys, not display text; their order fixes the column order
		// that setToolLog must follow when adding cells.
		theHeadline.add("fabgui.OI.HeadLine.0008"); //text
		theHeadline.add("fabgui.OI.HeadLine.0001"); //timestamp
		theHeadline.add("fabgui.OI.HeadLine.0002"); //originator  
		theHeadline.add("fabgui.OI.HeadLine.0003"); //category
		//
		m_theTableModel.setHeaderData(theHeadline);
	}
	/**
	 * Creates an instance of ToolLogPanel.
	 * @param theEntity Equipment-name
	 * @param theToolLogList A list with toollog entries[Vector]
	*/
	public ToolLogPanel(String theEntity, List theToolLogList) {
		// The no-argument constructor builds the empty table first, so setToolLog always has a
		// model to fill.
		this();
		setToolLog(theEntity, theToolLogList);
	}
	//-------------------------------------------------------------
	
	
	public void setToolLog(String theEntity, List theToolLogList) {
		// One label and one text area serve as shared prototypes for every cell instead of one
		// component per cell; the renderer reuses a cell's prototype when painting it.
		CodeLabel theLabelClone = null;
		CodeTextArea theTextAreaClone = null;
		//
		theLabelClone = new CodeLabel("");
		theLabelClone.setVerticalAlignment(JLabel.TOP);
		//
		theTextAreaClone = new CodeTextArea("");
		// Not opaque, so the text area paints no background of its own behind the log text.
		theTextAreaClone.setOpaque(false);
		//
		Vector theCells = new Vector();
		//
		for(int i = 0; i < theToolLogList.size(); i++) {
			//get toolLogEntry
			ToolLogEntry theToolLogEntry = (ToolLogEntry)theToolLogList.get(i);
			
			//text
			String theLog = theToolLogEntry.getLog();
			//cleanup
			StringBuffer theBuffer = new StringBuffer();
			//check for line-breaks in text - breaks needed to calculate height
			StringTokenizer theLogTokenizer = new StringTokenizer(theLog, "\n\r");
			//
			int theIndex = 0;
			// Tokenizing on CR and LF drops empty tokens, so runs of breaks collapse into one and
			// leading or trailing breaks vanish: "a\r\n\r\nb\n" becomes "a\nb". An empty log
			// yields an empty string.
			while (theLogTokenizer.hasMoreTokens()) {
				String theToken = theLogTokenizer.nextToken();
				// A newline is added only between tokens, so the text holds exactly one line per
				// non-empty line of the log.
				if (theIndex != 0) {
					theBuffer.append("\n");
				}
				theBuffer.append(theToken);
				theIndex++;
			}
			//create entry
			theCells.add(new TextAreaEntry(theTextAreaClone, theBuffer.toString()));
			
			//timestamp
			String theTimeStamp = theToolLogEntry.getTimeStamp();
			// The remaining three cells share the top-aligned label prototype, so short values
			// stay at the top of rows that a long log text makes taller.
			theCells.add(new LabelEntry(theLabelClone, theTimeStamp));
			
			//log-entry: originator
			theCells.add(new LabelEntry(theLabelClone, theToolLogEntry.getSource()));
			
			//category
			theCells.add(new LabelEntry(theLabelClone, theToolLogEntry.getCategory()));
		}//for
		
		//
		m_theTableModel.setCellData(theCells);
	}
}//class
