package com.jalderia.fabgui.event;

import java.util.Hashtable;

/**
 * All values live as Strings in one Hashtable under fixed keys, the TAID included as decimal text.
 */
public class DefaultEventDataContainer  implements EventDataContainer
{
    private Hashtable m_theData = new Hashtable();
    
    private final String DC_EVENTGROUP = "EventGroup";
    
    private final String DC_EVENTCLASS = "EventClass";
    
    private final String DC_EVENTSERVER = "EventHost";
    
    private final String DC_EVENTSOURCE = "EventSource";

    private final String DC_EVENTTAID = "TAID";    
    
    /**
     * Creates a new instance of DefaultEventDataContainer 
     * @param theServerHost host name of the event server host
     * @param theSource source of the event
     */
    public DefaultEventDataContainer(String theServerHost,String theSource) {
        // The group is "DEFAULT" until setEventGroup. Hashtable rejects null values, so a null
        // source or host throws NullPointerException.
        m_theData.put(DC_EVENTGROUP,"DEFAULT");
        m_theData.put(DC_EVENTSOURCE,theSource);
        m_theData.put(DC_EVENTSERVER,theServerHost);
    }
    
    /**
     * Returns the <i>m_TheData</i>
     * @return m_theData
     */
    public Hashtable getAllData() {
        // This is the live table, not a copy, so a caller's changes show up in this container.
        return m_theData;
	}
    
    
    /**
     * Returns the TAID of the transaction associated with this event
     * @return the TAID of the transaction associated with this event
     */
    public long getTAID() {
        // setEventTAID(42) stores "42". If no TAID was set, parseLong(null) throws
        // NumberFormatException.
        return Long.parseLong((String)m_theData.get(DC_EVENTTAID));
    }
    
	/**
	 * Returns the EventClass
     * @return EventClass
	 */
    public String getEventClass() {
        return (String) m_theData.get(DC_EVENTCLASS);
    }	
    
    /**
     * Sets the EventGroup
     * @param theGroup EventGroup 
     */
    protected void setEventGroup(String theGroup) {
        m_theData.put(DC_EVENTGROUP,theGroup);
    }    
    
    /**
     * Sets the EventClass
     * @param theClass EventClass
     */
    protected void setEventClass(String theClass) {
        m_theData.put(DC_EVENTCLASS,theClass);
    }
    
    /**
     * Returns the EventGroup 
     * @return EventGroup
     */
    public String getEventGroup() {
        return (String) m_theData.get(DC_EVENTGROUP);
    }
    
    
	/**
	 * Returns the ServerHost of the EventManager on which 
     * this event was firstly published
	 * @return String with the EventServerHost
     */
    public String getEventServerHost() {
        return (String)m_theData.get(DC_EVENTSERVER);
    }
    
    /**
     * Returns the Source
     * @return String with the Source
     */
    public String getEventSource() {
        return (String)m_theData.get(DC_EVENTSOURCE);
    }
    
    /**
     * Sets data to an event with Key and data
     * @param theKey - key of the data to be set
     * @param theData - data to be set
     */
    protected void setData(String theKey,String theData) {
        // Any key may be written, including the fixed ones such as "EventGroup". A null value
        // throws.
        m_theData.put(theKey,theData);
    }

    /**
     * Sets the TAID of the transaction associated with this event to the
     * event.
     * @param theTAID the TAID of the transaction associated with the event
     */
    protected void setEventTAID(long theTAID) {
        m_theData.put(DC_EVENTTAID,Long.toString(theTAID));
    }
    
     /**
     * Returns value for a key.
     * @param theKey key of the data
     * @return the value, or null if the key is not present
     */
    public String getData(String theKey) {
        // Hashtable holds no null values, so null here always means the key is absent.
        if (m_theData.containsKey(theKey)) {
            return (String)m_theData.get(theKey);
        } else {
            return null;
        }
    }
} /* end class DefaultEventDataContainer */
