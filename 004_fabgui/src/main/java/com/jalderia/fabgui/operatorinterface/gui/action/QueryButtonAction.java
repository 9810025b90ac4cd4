/*
 * Abstract button action that captures a query's entity, display, queue ID, agent, flag and value
 * when it is built. It replays them to the subclass's seven-argument onAction on every click.
 */
package com.jalderia.fabgui.operatorinterface.gui.action;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

abstract public class QueryButtonAction extends UIAction implements OIConstants {

	private static Logger log = Logger.getLogger(QueryButtonAction.class);

	// Attibutes
	private String m_theValue = "";
	private boolean m_theFlag = false;
	private long m_theQueueID = -1;
	private String m_theAgent = "";
	private String m_theEntity = "";
	private String m_theDisplay = "";

	// Construction
	public QueryButtonAction(UIPlugInInterface thePlugIn, String theEntity, String theDisplay, long theQueueID, String theAgent, boolean theFlag, String theValue) {
		// The plug-in goes to the UIAction base; the remaining arguments are kept only in this
		// class's private fields.
		super(thePlugIn);
		m_theEntity = theEntity;
		m_theDisplay = theDisplay;
		m_theQueueID = theQueueID;
		m_theAgent = theAgent;
		m_theFlag = theFlag;
		m_theValue = theValue;
	}

	public boolean isThreadExecuted() {
		return false;
	}

    public void onAction(ActionEvent theData) {
        log.debug("onAction(<Data>), Data=<"+theData+">");
		onAction(theData,m_theEntity,m_theDisplay,m_theQueueID,m_theAgent,m_theFlag,m_theValue);
	}

    /**
     * Subclasses receive the stored values unchanged across clicks, so one instance always acts on
     * the same query data.
     */
    public abstract void onAction(ActionEvent theData,String theEntity, String theDisplay,long theQueueID, String theAgent,boolean theFlag,String theValue);
}
