/*
 * Shows the event history of the tool entity held in the plug-in's data. On the init event it
 * builds a search panel and a status panel above a history table and wires them to the local
 * history service. On later events it compares the current entity with the cached one. When they
 * differ, it resets the search panel, sets the table columns and starts a new data request that
 * feeds the table model. Teardown events clear the cached entity, and hidden events are ignored.
 */
package com.jalderia.fabgui.history.gui.window;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.gui.style.HistoryTable;
import com.jalderia.fabgui.history.gui.style.SearchPanel;
import com.jalderia.fabgui.history.gui.style.StatusPanel;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.apache.log4j.Logger;

public class EQPHistoryWindow extends UIWindow implements HistoryConstants {
		
	private static final Logger LOG = Logger.getLogger(EQPHistoryWindow.class);

	static final long serialVersionUID = 1L;
	
	/**
	 * Entity the table was last loaded for; because it starts at "", an empty entity from the
	 * plug-in triggers no load.
	 */
	private String m_theEntity = "";
	
	private HistoryTable m_theHistoryTable = null;
	private SearchPanel m_theSearchPanel = null;
	private StatusPanel m_theStatusPanel = null;
	private Panel m_theUpperPanel = null;
	private Panel m_theWindowPanel = null;
	
	private HistoryDataInterface m_theLocalService = null;

	public EQPHistoryWindow(Selector theSelector) {
		super(theSelector);
	}

	@Override
	protected void updateData(UIUpdateData theEvent) throws UIException {
		
		LOG.info("updateData(" + theEvent + ")");
		
		super.updateData(theEvent);
		
		UIPlugInInterface thePlugIn = super.getUIPlugIn();
		
		if(thePlugIn == null) {
			return;
		}
		
		String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
		
		// Clearing the cached entity makes the next visible update reload, even for the same
		// entity.
		if((theEvent instanceof DoneUpdateData) || (theEvent instanceof LogoutUpdateData) || (theEvent instanceof DisconnectUpdateData)) {
			// Cleanup Stuff
			m_theEntity = "";			
			return;
		} else if(theEvent instanceof HiddenUpdateData) {			
			// Don't waste any time or efforts when being Hidden
			return;						
		} else if(theEvent instanceof InitUpdateData) {			
			// Components are built only here, so the steps below assume an InitUpdateData was
			// handled before any other visible event.
			m_theWindowPanel = new Panel();
			m_theWindowPanel.setLayout(new BorderLayout());		

			m_theUpperPanel = new Panel();
			m_theUpperPanel.setLayout(new BorderLayout());
						
			// Setup Local Service Instance
			m_theLocalService = (HistoryDataInterface)thePlugIn.getServiceManager().getLocalService(this, "HIST.Service.HistoryView");
			
			// Setup HistoryTable
			m_theHistoryTable = new HistoryTable(m_theLocalService, thePlugIn);
			m_theHistoryTable.setTableHeader();
									
			// Combine all together
			m_theSearchPanel = new SearchPanel(m_theHistoryTable, m_theLocalService, thePlugIn);
			m_theStatusPanel = new StatusPanel();
			
			// The search panel and the service both report to this one status panel.
			m_theSearchPanel.setStatusPanel(m_theStatusPanel);			
			m_theLocalService.setStatusPanel(m_theStatusPanel);
						
			m_theUpperPanel.add(m_theSearchPanel, BorderLayout.NORTH);
			m_theUpperPanel.add(m_theStatusPanel, BorderLayout.CENTER);
			
			m_theWindowPanel.add(m_theUpperPanel, BorderLayout.NORTH);
			m_theWindowPanel.add(m_theHistoryTable, BorderLayout.CENTER);
			
			// Setup connection
			m_theHistoryTable.setSearchPanel(m_theSearchPanel);
						
			// Set Window Content
			setWorkPlace(m_theWindowPanel, false);
			
			// Key action resetting the local service
			thePlugIn.setKeyAction(53, 9, new UIAction(thePlugIn) {
				public void onAction(ActionEvent theEvent) {
					try {
						// The key binding resets the local service; a UIException is only printed,
						// so the window keeps running.
						m_theLocalService.reset();
					} catch (UIException e) {
						e.printStackTrace();
					}
				}				
			});
			
		}		
		
		// Reloads only when the entity changed: with "A" cached and "B" from the plug-in it
		// reloads, and later updates for "B" skip this block.
		if(!m_theEntity.equals(theEntity)) {						
			m_theEntity = theEntity;
			
			// Time span and filter are reset first, so the request below is built from the reset
			// search state.
			m_theSearchPanel.resetTimeSpan();
			m_theSearchPanel.updateTimeSpan();			
			m_theSearchPanel.resetFilter();
						
			// Setup Table Header			
			Vector theColumnNames = new Vector();			
			// Database column keys are paired by position with the header labels below, so both
			// lists must keep the same order and length.
			theColumnNames.add("EVENT_TYPE");
			theColumnNames.add("EVENT");
			theColumnNames.add("EVENT_EXT");			
			theColumnNames.add("LOT_ID");
			theColumnNames.add("WAFER_QUANTITY");
			theColumnNames.add("PRODUCT");
			theColumnNames.add("CLAIM_USER_ID");
			theColumnNames.add("CLAIM_TIME");
			
			Vector theHeaderNames = new Vector();
			theHeaderNames.add("Event Type");			
			theHeaderNames.add("Event");
			theHeaderNames.add("Event Extension");			
			theHeaderNames.add("Lot ID");
			theHeaderNames.add("Qty");
			theHeaderNames.add("Product");
			theHeaderNames.add("Claim User");
			theHeaderNames.add("Claim Time");
			
			m_theHistoryTable.setTableHeader(theHeaderNames, theColumnNames);
						
			// Fetch History Data
			String theDataLinkTicket = m_theLocalService.createDataLinkTicket();
			m_theLocalService.disconnectDataLink(m_theHistoryTable.getModel());
			m_theLocalService.startCachedRequest(theDataLinkTicket, m_theSearchPanel.getSearchParameters());
			m_theLocalService.connectDataLink(theDataLinkTicket, m_theHistoryTable.getModel());			
			
		}
		
		
		// The config check only logs and changes nothing on screen.
		if(isConfigChanged(true)) {
			
			LOG.info("Config changed/new: Have to update.");
			
		} else {			
			LOG.info("Config unchanged: Have nothing to do.");
		}

		LOG.info("updateDataEnd(" + theEvent + ")");
		
	}

}
