/*
 * Holds a plug-in ID and a log level from 0 to 9, set from constructor arguments, from event data
 * or through a small input dialog. Both the button and event paths end in doAction. doAction
 * clamps the level and opens a two-field form when asked, or whenever the level is out of range.
 * Only when the result is OK does it write the values back into this action's fields, so later
 * calls start from them.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.FormPanel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

public class LogLevelAction extends UIAction {

	private final static Logger log = Logger.getLogger(LogLevelAction.class);
	
	private String m_thePlugInID = "GUI";
	/**
	 * -1 marks an unset level; doAction treats any value outside 0 to 9 as a reason to open the
	 * dialog.
	 */
	private int m_theLogLevel = -1;

	public LogLevelAction(UIPlugInInterface thePlugIn) {
		super(thePlugIn);
		m_thePlugInID = "GUI";
		m_theLogLevel = -1;
	}

	/**
	 * Reads the plug-in ID from argument 0 and the level from argument 1. If parsing the level
	 * throws, the ID already read is kept and the level stays -1.
	 */
	public LogLevelAction(Selector theArguments) {
		super();
		try {
			m_thePlugInID = theArguments.getArgument(0, "GUI");
			m_theLogLevel = Integer.parseInt(theArguments.getArgument(1, "-1"));
		} catch (Exception ex) {
			/*
			 * IGNORE - The defaults are okay
			 */
		}
	}

	public LogLevelAction(UIPlugInInterface thePlugIn, String thePlugInID, int theLogLevel) {
		super(thePlugIn);
		m_thePlugInID = thePlugInID;
		m_theLogLevel = theLogLevel;
	}

	@Override
	protected void onEvent(EventEvent theData) throws UIException {
		log.debug("onEvent(<Data>)");
		log.debug("Data=<" + theData + ">");

		if (theData.getEvtType() != EVENT_RECEIVED)
			return;
		// The PlugInID and LogLevel event fields override the stored values when present. Events
		// pass false, so the dialog opens only when the level is out of range.
		String thePlugInID = theData.getEvtData("PlugInID", m_thePlugInID);
		int theLogLevel = Integer.parseInt(theData.getEvtData("LogLevel", Integer.toString(m_theLogLevel)));
		doAction(getUIPlugIn(), false, thePlugInID, theLogLevel);
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException {
		log.debug("onAction(<Data>)");
		log.debug("Data=<" + theData + ">");
		doAction(getUIPlugIn(), true, m_thePlugInID, m_theLogLevel);
	}

	protected void doAction(UIPlugInInterface thePlugIn, boolean theDlgFlag, String thePlugInID, int theLogLevel)
			throws UIException {
		/*
		 * A result of 1 means the values are accepted
		 */
		int theResult = OptionPane.OPTION_OK;
		// An out-of-range level forces the dialog even for events, with the field filled in by the
		// clamped value: -3 is shown as 0 and 12 as 9.
		if ((theLogLevel < 0) || (theLogLevel > 9)) {
			theDlgFlag = true;
			if (theLogLevel < 0)
				theLogLevel = 0;
			if (theLogLevel > 9)
				theLogLevel = 9;
		}
		// When the plug-in is not a JComponent no dialog can be shown, so the result stays OK and
		// the clamped level is stored directly.
		if (theDlgFlag && (thePlugIn instanceof JComponent)) {
			int theRelation = StyleManager.getInteger("GUI.Style.Dlg.LogLevel.Relation", 80);
			int theHInset = StyleManager.getInteger("GUI.Style.Dlg.LogLevel.HInset", 60);
			FormPanel theMaskPanel = new FormPanel(theRelation, theHInset);
			theMaskPanel.add(0, "PlugIn-ID: ", new TextField(thePlugInID));
			theMaskPanel.add(1, "Log-level: ", new TextField(Integer.toString(theLogLevel)));
			JComponent theComponent = (JComponent) thePlugIn;
			String theTitle = StyleManager.getString("GUI.Style.Dlg.LogLevel.Title", "  Log-Level  ");
			theResult = (OptionPane.showDialog(theComponent, theTitle, theMaskPanel,
					OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CONTENT));
			if (theResult == OptionPane.OPTION_OK) {
				thePlugInID = ((TextField) theMaskPanel.get(0)).getText();
				try {
					theLogLevel = Integer.parseInt(((TextField) theMaskPanel.get(1)).getText());
				} catch (NumberFormatException ex) {
					log.warn("LogLevel of [" + thePlugInID + "] is not a number: ["
							+ ((TextField) theMaskPanel.get(1)).getText() + "]");
					// A non-numeric entry is handled like Cancel, so neither field is changed.
					theResult = OptionPane.OPTION_CANCEL;
				}
			}
		}
		if (theResult == OptionPane.OPTION_OK) {
			// The level typed into the dialog is clamped again, so entering 15 stores 9.
			if (theLogLevel < 0)
				theLogLevel = 0;
			if (theLogLevel > 9)
				theLogLevel = 9;
			log.debug("LogLevel of [" + thePlugInID + "] is set to: [" + theLogLevel + "]");
			/*
			 * Save into the object
			 */
			m_thePlugInID = thePlugInID;
			m_theLogLevel = theLogLevel;
		}
	}
}
