package com.jalderia.fabgui.webgui.gui.update;

import com.jalderia.fabgui.webgui.event.EventEvent;

// ---------------------------------------------------------------------------
// EventUpdateData
// ---------------------------------------------------------------------------

public class EventUpdateData extends AbstractUpdateData {
	/** The event structure */
	private EventEvent m_theData = null;

	/** The constructor */
	public EventUpdateData(EventEvent theData) {
		// The event is stored as given; with a null event, every accessor and the property text
		// throw a NullPointerException.
		m_theData = theData;
	}

	/** Is forwarded to the derived GUIs */
	public boolean isForwarded() {
		return false;
	}

	/** Is hidden forwarded to the derived GUIs */
	public boolean isHiddenForwarded() {
		return false;
	}

	/** Is a faked event? */
	public boolean isFakedEvent() {
		// Types 0 and 1 count as faked and every other value as real; changing this set changes
		// what callers of isFakedEvent see.
		int theType = m_theData.getEvtType();

		return theType == 0 || theType == 1;
	}

	/** Get the event group */
	public String getEventGroup() {
		return m_theData.getEvtGroup();
	}

	/** Get the event class */
	public String getEventClass() {
		return m_theData.getEvtClass();
	}

	/** Get the event code */
	public String getEventCode() {
		return m_theData.getEvtCode();
	}

	/** Get the event data */
	public String getEventData(String theKey, String theDefault) {
		return m_theData.getEvtData(theKey, theDefault);
	}

	/** Get the property string */
	protected String getPropertyString() {
		// The faked flag is computed again on each call, so this text follows the current type of
		// the event.
		StringBuffer theBuffer = new StringBuffer(super.getPropertyString());

		theBuffer.append("; FakedEvent=");
		theBuffer.append(this.isFakedEvent());

		theBuffer.append("; EventEvent=");
		theBuffer.append(m_theData);

		return theBuffer.toString();
	}
}
