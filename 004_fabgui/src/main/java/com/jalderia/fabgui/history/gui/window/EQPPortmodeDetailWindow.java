/*
 * Shows the details of one port mode change history record in a dialog with the same layout as the
 * operation detail window: a header with claim time and event category, a two-column name/value
 * table and a close button. The table lists only the EQP_ID and LOT_ID keys. An InitUpdateData
 * captures the history service and the window's entity. Each event that passes the early returns,
 * Init included, reads that entity's port reference, and the workplace is rebuilt only when that
 * reference changed for the captured entity.
 */
package com.jalderia.fabgui.history.gui.window;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.action.CloseDialogAction;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.LinkTable;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class EQPPortmodeDetailWindow extends UIWindow implements HistoryConstants {

	private static final Logger LOG = Logger.getLogger (EQPPortmodeDetailWindow.class);
	static final long serialVersionUID = 1L;
	
	private Panel			 		m_theWindowPanel = null;
	private Panel					m_theHeaderPanel = null;
	private ButtonPanel				m_theFooterPanel = null;
	private HistoryDataInterface 	m_theLocalService = null;
	private LinkTable				m_theTable = null;
	private DefaultTableModel		m_theTableModel = null;	
	/**
	 * Reference shown last; the constructor sets it to the empty string, so the first non-empty
	 * port reference builds the view and an empty one does not.
	 */
	private String					m_theRefID = null;
	/**
	 * Entity captured on InitUpdateData; it is null before that, so the rebuild check fails for
	 * earlier events and the service is not used before it is set.
	 */
	private String					m_theEntity = null;

    public EQPPortmodeDetailWindow(Selector theSelector) {
        super(theSelector);        
        m_theRefID = new String ("");
    }

	protected void updateData(UIUpdateData theEvent) throws UIException 
	{
		LOG.info("updateData(" + theEvent + ")");

		// always
        super.updateData(theEvent);

        UIPlugInInterface thePlugIn = null;
        thePlugIn = getUIPlugIn();
        if (thePlugIn == null) return;

		// Done, logout, disconnect and hidden events stop here after the superclass has handled
		// them; the first check is a separate if, but it ends handling the same way as the else-if
		// chain.
		if (theEvent instanceof DoneUpdateData) {
			return;
		}
		if (theEvent instanceof LogoutUpdateData) {
			return;
		}
		else if (theEvent instanceof DisconnectUpdateData) {
			return;
		}
		else if (theEvent instanceof HiddenUpdateData) {
			return;
		}
		else if (theEvent instanceof InitUpdateData) {
            // The service lookup and the entity capture happen only here; the rebuild below calls
            // m_theLocalService, and the entity check keeps that from happening before this has
            // run.
            m_theLocalService = (HistoryDataInterface)thePlugIn.getServiceManager().getLocalService(this, "HIST.Service.HistoryView");
            String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
            m_theEntity = theEntity;
		}

        if (thePlugIn != null) {
            String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
            // Per-entity key; for example, entity E1 reads HIST.E1.PORT.RefID, the PORT
            // counterpart of the OPE key used by the operation detail window.
            String theRefID = (String)thePlugIn.getData("HIST."+theEntity+".PORT.RefID", "");
            // rebuild only when a new reference was selected for this window's entity
            if (!theRefID.equals(m_theRefID) && theEntity.equals(m_theEntity)) {
                // Example: with P1 shown, an event carrying P1 is skipped, P2 for the captured
                // entity rebuilds, and P2 under another entity is ignored; the reference is stored
                // before the service call, so a failed call is not repeated for the same
                // reference.
                m_theRefID = theRefID;
                // An empty panel replaces the old view before the service call.
                this.setWorkPlace(new Panel(),false);
                // Uses the field just assigned, which equals theRefID.
                Hashtable theResults = m_theLocalService.requestPortModeChangeDetails(m_theRefID);
                m_theWindowPanel = new Panel();
                m_theHeaderPanel = new Panel();
                // Three rows: claim time, event category and a blank spacer.
                m_theHeaderPanel.setLayout(new GridLayout(3, 1, 5, 0));
                m_theWindowPanel.setLayout(new BorderLayout());
                m_theTable = new LinkTable();
                m_theTable.setShading(true);
                m_theTable.setRowSelectionAllowed(true);
                m_theTable.setColumnSelectionAllowed(true);
                m_theTableModel = new DefaultTableModel();
                m_theTable.setModel(m_theTableModel);
                m_theHeaderPanel.removeAll();
                // Keys missing from the result map print as null here, while the table below shows
                // them as empty cells.
                m_theHeaderPanel.add(new CodeLabel("Claim Time : " + theResults.get("CLAIM_TIME")));
                m_theHeaderPanel.add(new CodeLabel("Event      : " + theResults.get("OPE_CATEGORY")));
                m_theHeaderPanel.add(new CodeLabel("  "));
                m_theFooterPanel = new ButtonPanel( new Button[] {                                     
                                    new Button(LanguageManager2.getTextFor(LanguageManager2.getLanguage(),
                                    "$Lan(fabgui.HIST.Button.0004)"), 100, new CloseDialogAction(thePlugIn))
                                });
                m_theWindowPanel.add(m_theHeaderPanel, BorderLayout.NORTH);
                // Keys looked up in the result map, one table row each in this order: EQP_ID, then
                // LOT_ID.
                Vector theColumnNames = new Vector();
                theColumnNames.add("EQP_ID");
                theColumnNames.add("LOT_ID");
                Vector theHeaderNames = new Vector();
                theHeaderNames.add(LanguageManager2.getString("fabgui.HIST.ColumnHeader.0001"));
                theHeaderNames.add(LanguageManager2.getString("fabgui.HIST.ColumnHeader.0002"));
                // Localized headers for the name column and the value column.
                m_theTableModel.setColumnIdentifiers(theHeaderNames);
                // A single CodeLabel instance is shared by all LabelEntry cells.
                CodeLabel theCodeLabel = new CodeLabel();
                // one row per column name: name and its value
                for (int i = 0; i < theColumnNames.size(); i++) {
                    Vector theRow = new Vector();
                    String theKey = theColumnNames.get(i).toString();
                    Object theValue = theResults.get(theKey);
                    if (theValue instanceof Timestamp) {
                    }
                    theRow.add(new LabelEntry(theCodeLabel, theKey));
                    // A null value gives an empty cell; any other value uses toString.
                    theRow.add(new LabelEntry(theCodeLabel, (theValue == null) ? "" : theValue.toString()));
                    m_theTableModel.addRow(theRow);
                }
                // Fired once, after both rows are added.
                m_theTableModel.fireTableDataChanged();
                ScrollPane theScrollPane = new ScrollPane (m_theTable);
                theScrollPane.setPreferredSize(new Dimension(385, 400));
                m_theWindowPanel.add(theScrollPane, BorderLayout.CENTER);
                m_theWindowPanel.add(m_theFooterPanel, BorderLayout.SOUTH);                
                // Replaces the empty panel set before the service call.
                this.setWorkPlace(m_theWindowPanel, false);                 
            }        
        }
		
		// The config check only selects the log message.
		if (isConfigChanged(true))
			LOG.info ("Config changed/new: Have to update.");
		else
			LOG.info ("Config unchanged: Have nothing to do.");
        
	}
	
}
