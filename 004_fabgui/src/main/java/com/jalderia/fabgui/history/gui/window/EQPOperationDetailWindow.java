/*
 * Shows the details of one equipment operation history record in a dialog: a header with claim
 * time and event category, a two-column table of thirteen field names with their values, and a
 * close button. An InitUpdateData captures the history service and the entity this window belongs
 * to. Each event that gets past the early returns, the Init one included, reads that entity's
 * current operation reference. Only when the reference differs from the one last shown, and the
 * entity matches the captured one, is the whole workplace rebuilt from the service's result map.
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class EQPOperationDetailWindow extends UIWindow implements HistoryConstants {

	private static final Logger LOG = Logger.getLogger (EQPOperationDetailWindow.class);
	static final long serialVersionUID = 1L;
	
	private Panel			 		m_theWindowPanel = null;
	private Panel					m_theHeaderPanel = null;
	private ButtonPanel				m_theFooterPanel = null;
	/**
	 * History service, looked up only on InitUpdateData and used only by the rebuild step.
	 */
	private HistoryDataInterface 	m_theLocalService = null;
	private LinkTable				m_theTable = null;
	private DefaultTableModel		m_theTableModel = null;
	/**
	 * Reference of the record currently shown; the constructor sets it to the empty string, so the
	 * first non-empty reference triggers a build and an empty reference does not.
	 */
	private String					m_theRefID = null;	
	/**
	 * Entity captured on InitUpdateData; it stays null until then, so the rebuild check fails for
	 * every earlier event and the unset service is never called.
	 */
	private String					m_theEntity = null;

	public EQPOperationDetailWindow(Selector theSelector) 
	{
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

		// Done, logout, disconnect and hidden events stop here after the superclass has seen them,
		// so they neither rebuild the table nor reach the config-change log.
		if (theEvent instanceof DoneUpdateData) {
			return;
		}
        else if (theEvent instanceof LogoutUpdateData) {
			return;
        }
		else if (theEvent instanceof DisconnectUpdateData) {
			return;
		}
		else if (theEvent instanceof HiddenUpdateData) {			
			return;
		}
		else if (theEvent instanceof InitUpdateData) {
            // The entity captured here decides which history key this window follows until the
            // next InitUpdateData.
            m_theLocalService = (HistoryDataInterface)thePlugIn.getServiceManager().getLocalService(this, "HIST.Service.HistoryView");            
            String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");            
            m_theEntity = theEntity;
		}

        if (thePlugIn != null) {
            String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
            // The reference is read from a per-entity key; for example, entity E1 gives
            // HIST.E1.OPE.RefID.
            String theRefID = (String)thePlugIn.getData("HIST."+theEntity+".OPE.RefID", "");                
            // rebuild only when a new reference was selected for this window's entity
            if (!theRefID.equals(m_theRefID) && theEntity.equals(m_theEntity)) {                            	
                Hashtable theResults = null;
                // Example: with R1 shown, an event carrying R1 again is skipped, R2 rebuilds, and
                // R2 under a different entity is ignored; the reference is stored before the
                // service call, so the same reference is not requested again after a failed call.
                m_theRefID = theRefID;
                // An empty panel replaces the previous record's view before the service call.
                this.setWorkPlace(new Panel(),false);
                // Keys missing from the result map show as an empty cell in the table but print as
                // null in the header labels, because string concatenation turns null into that
                // text.
                theResults = m_theLocalService.requestOperationDetails(theRefID);
                m_theWindowPanel = new Panel();
                m_theHeaderPanel = new Panel();
                // Three rows in one column: claim time, event category and a blank spacer label.
                m_theHeaderPanel.setLayout(new GridLayout(3, 1, 5, 0));
                m_theWindowPanel.setLayout(new BorderLayout());
                m_theTable = new LinkTable();
                m_theTable.setShading(true);
                m_theTable.setRowSelectionAllowed(true);
                m_theTable.setColumnSelectionAllowed(true);
                m_theTableModel = new DefaultTableModel();                	           
                m_theTable.setModel(m_theTableModel);

                m_theHeaderPanel.removeAll();
                m_theHeaderPanel.add(new CodeLabel("Claim Time : "+theResults.get("CLAIM_TIME")));
                m_theHeaderPanel.add(new CodeLabel("Event      : "+theResults.get("OPE_CATEGORY")));                
                m_theHeaderPanel.add(new CodeLabel("  "));
                m_theFooterPanel = new ButtonPanel( new Button[] {                	                             		
                                    new Button(LanguageManager2.getTextFor(LanguageManager2.getLanguage(),
                                    "$Lan(fabgui.HIST.Button.0004)"), 100, new CloseDialogAction(thePlugIn))                                    
                                });
                m_theWindowPanel.add(m_theHeaderPanel, BorderLayout.NORTH);
                // This order is the table's row order; a key added here shows a value only if the
                // service map uses the same key name.
                String theFields[] = new String[13];
                theFields[0] = "EQP_ID";
                theFields[1] = "LC_RECIPE_ID";
                theFields[2] = "RECIPE_ID";
                theFields[3] = "PH_RECIPE_ID";
                theFields[4] = "LOT_ID";
                theFields[5] = "CAST_ID";
                theFields[6] = "CUR_WAFER_QTY";
                theFields[7] = "PRODSPEC_ID";
                theFields[8] = "TECH_ID";
                theFields[9] = "MAINPD_ID";
                theFields[10] = "PD_ID";
                theFields[11] = "OPE_NO";
                theFields[12] = "CLAIM_MEMO";
                String theHeaderNames[] = new String[2];
                theHeaderNames[0] = LanguageManager2.getString("fabgui.HIST.ColumnHeader.0001");
                theHeaderNames[1] = LanguageManager2.getString("fabgui.HIST.ColumnHeader.0002");
                // Two localized headers, for the name column and the value column.
                m_theTableModel.setColumnIdentifiers(theHeaderNames);
                // One CodeLabel instance is passed to every LabelEntry in every row.
                CodeLabel theCodeLabel = new CodeLabel();
                // one row per field: field name and its value
                for (int i = 0; i < theFields.length; i++) {
                    Vector theRow = new Vector();
                    String theKey = theFields[i];
                    Object theValue = theResults.get(theKey);
                    theRow.add(new LabelEntry(theCodeLabel, theKey));
                    // A null value becomes an empty cell; any other value is shown through
                    // toString.
                    theRow.add(new LabelEntry(theCodeLabel, (theValue == null) ? "" : theValue.toString()));
                    m_theTableModel.addRow(theRow);
                }
                // Listeners are notified once, after all thirteen rows are added.
                m_theTableModel.fireTableDataChanged();
                ScrollPane theScrollPane = new ScrollPane (m_theTable);
                theScrollPane.setPreferredSize(new Dimension(385, 400));
                m_theWindowPanel.add(theScrollPane, BorderLayout.CENTER);
                m_theWindowPanel.add(m_theFooterPanel, BorderLayout.SOUTH);                        
                // The finished panel replaces the empty placeholder set before the request.
                this.setWorkPlace(m_theWindowPanel, false);                			
            }		
        }
		
		// isConfigChanged only selects which log line is written; nothing else here depends on it.
		if (isConfigChanged(true))
			LOG.info ("Config changed/new: Have to update.");
		else
			LOG.info ("Config unchanged: Have nothing to do.");
        
	}
	
}
