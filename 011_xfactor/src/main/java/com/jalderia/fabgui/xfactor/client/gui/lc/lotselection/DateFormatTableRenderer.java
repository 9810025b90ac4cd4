/*
 * Shows java.util.Date cells of a JTable as text, using a date pattern read from the properties
 * manager. If that pattern is rejected, it uses "yyyy-MM-dd HH:mm" instead. Every other value goes
 * unchanged to the base TableRenderer.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection;

import com.jalderia.fabgui.webgui.gui.table.TableRenderer;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

public class DateFormatTableRenderer extends TableRenderer{

	PropertiesManagerBase propMan;
	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";
	private SimpleDateFormat dateFormatter;

	public DateFormatTableRenderer(PropertiesManagerBase propertiesManager){
		super();
		propMan = propertiesManager;
		try{
			dateFormatter = new SimpleDateFormat (propMan.getProperty("ELM_CFG", "LCGUI.Table.DateFormat", DEFAULT_DATE_FORMAT));
		}catch(IllegalArgumentException ex) {
			// SimpleDateFormat throws IllegalArgumentException for a malformed pattern, so a bad
			// configured value falls back to the default pattern instead of failing construction.
			dateFormatter = new SimpleDateFormat (DEFAULT_DATE_FORMAT);
		}
	}
	

	
	@Override
	public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn) {
		// Only Date values are formatted; null fails instanceof and reaches the base renderer
		// unchanged.
		if (theValue instanceof Date){
			String dateText = dateFormatter.format((Date)theValue);
			return super.getTableCellRendererComponent(theTable, dateText, isSelected, hasFocus, theRow, theColumn);
		}else{
			return super.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);
		}
	}

}
