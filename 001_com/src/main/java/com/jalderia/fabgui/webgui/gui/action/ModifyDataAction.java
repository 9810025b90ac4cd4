/*
 * Writes a key/value pair into the plug-in's data store and then, unless turned off, runs the
 * inherited refresh so views pick up the change. It reports itself highlighted while the value
 * stored under its key equals its configured value. Buttons use the configured pair, while events
 * supply their own key, value and refresh choice.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class ModifyDataAction extends RefreshAction {

	private final static Logger log = Logger.getLogger(ModifyDataAction.class);

	private String m_theKey = "";
	private String m_theValue = "";
	/**
	 * Whether the inherited refresh runs after the value is written.
	 */
	private boolean m_theFlag = true;

	public ModifyDataAction(UIPlugInInterface thePlugIn) {
		this(thePlugIn, "", "", false);
	}

	public ModifyDataAction(Selector theArguments) {
		// The arguments are key, value and flag, not RefreshAction's parent: the refresh goes to $Parent.
		super(new Selector(""));
		m_theKey = theArguments.getArgument(0, "");
		m_theValue = theArguments.getArgument(1, "");
		// Only the exact text Yes enables the refresh, so yes or true disable it. A missing
		// argument counts as Yes.
		m_theFlag = theArguments.getArgument(2, "Yes").equals("Yes");
	}

	public ModifyDataAction(UIPlugInInterface thePlugIn, String theKey, String theValue, boolean theFlag) {
		super(thePlugIn);
		m_theKey = theKey;
		m_theValue = theValue;
		m_theFlag = theFlag;
	}

	@Override
	protected void onEvent(EventEvent theData) throws UIException {
		log.debug("onEvent(<Data>)");
		log.debug("Data=<" + theData + ">");

		if (theData.getEvtType() != EVENT_RECEIVED)
			return;
		// Key and value come only from the event and default to empty strings, not to the
		// configured pair. Refresh defaults to Yes.
		String theKey = theData.getEvtData("Key", "");
		String theValue = theData.getEvtData("Value", "");
		boolean theFlag = theData.getEvtData("Refresh", "Yes").equals("Yes");
		doAction(getUIPlugIn(), theKey, theValue);
		// The inherited handler refreshes the target named by the event's Parent field.
		if (theFlag)
			super.onEvent(theData);
	}

	@Override
	public boolean isHighlighted() {
		try {
			if (this.isEnabled() == false)
				return false;
			UIPlugInInterface thePlugIn = getUIPlugIn();
			String theGoal = (String) thePlugIn.getData(m_theKey);
			// No value stored under the key means not highlighted.
			if (theGoal == null)
				return false;
			return theGoal.equals(m_theValue) ? true : false;
		} catch (UIException uiex) {
			return false;
		}
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException {
		log.debug("onAction(<Data>)");
		log.debug("Data=<" + theData + ">");

		doAction(getUIPlugIn(), m_theKey, m_theValue);
		// The refresh runs after the write, so the refreshed view already sees the new value.
		if (m_theFlag)
			super.onAction(theData);
	}

	protected void doAction(UIPlugInInterface thePlugIn, String theKey, String theValue) throws UIException {
		if (thePlugIn != null) {
			thePlugIn.setData(theKey, theValue);
		}
	}
}
