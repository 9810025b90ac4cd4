/*
 * Draws tool-log cells that hold a TextAreaEntry through a JTextArea and grows each table row to
 * fit that area's preferred height. Any other value goes straight to the base TableRenderer.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.gui.data.TextAreaEntry;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * The class ToolLogTableRenderer.java
 */
public class ToolLogTableRenderer extends TableRenderer {
	//default
	private TextAreaEntry m_theDefaultTextArea = null;
	
	//-------------------------------------------------------------
	public ToolLogTableRenderer() {
		// Fallback text area for entries that carry no prototype.
		m_theDefaultTextArea = new TextAreaEntry(new JTextArea(), "");
	}
	//------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.gui.table.TableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable theTable, Object theValue, 
		boolean isSelected,boolean hasFocus, int theRow, int theColumn) {
		if (theValue instanceof TextAreaEntry) {
			TextAreaEntry theEntry = (TextAreaEntry)theValue;
			//
			JTextArea theTextArea = theEntry.getPrototype();
			if (theTextArea == null) {
				//use default
				theTextArea = m_theDefaultTextArea.getPrototype();
			}
			// Text is set on the shared prototype just before painting, so one component draws
			// every cell with that cell's own text.
			theTextArea.setText(theEntry.getText());
			//check tooltip
			if (!theEntry.getToolTipText().equals("")) {
				theTextArea.setToolTipText(theEntry.getToolTipText());
			}
			// The base renderer receives the text area itself in place of the entry.
			theValue = theTextArea;
		}
		Component theComponent = super.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);
		//adapt height
		if (theComponent instanceof TextArea) {
			int theRowHeight = theTable.getRowHeight(theRow);
			// Three pixels are added as margin: a preferred height of 48 gives a row of 51. The
			// row is reset only when its height differs, so a fitted row keeps its height.
			int theCmpHeight = (int)theComponent.getPreferredSize().getHeight() + 3;
			//compare with row-height - adapt if changed
			if (theRowHeight != theCmpHeight) {
				theTable.setRowHeight(theRow, theCmpHeight);
			}
		}
		//
		return theComponent;
	}
}//class
