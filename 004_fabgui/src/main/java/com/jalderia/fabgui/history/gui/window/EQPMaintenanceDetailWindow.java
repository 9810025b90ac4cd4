/*
 * Shows one maintenance order for the tool entity. Its reference ID is read from plug-in data
 * keyed by the entity, and the order is fetched through the local history service. The window is
 * then rebuilt with a header of order fields, a tree of the order's operations and their
 * characteristics, and a two-column property table. Selecting a tree node refills the table from
 * the object attached to that node. The rebuild runs only when the reference ID has changed and
 * the entity still equals the one captured on the init event.
 */
package com.jalderia.fabgui.history.gui.window;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.data.ContentFilter;
import com.jalderia.fabgui.history.data.IZPMProperty;
import com.jalderia.fabgui.history.data.ZPMCharacteristic;
import com.jalderia.fabgui.history.data.ZPMOperation;
import com.jalderia.fabgui.history.data.ZPMOrder;
import com.jalderia.fabgui.history.gui.model.ExtendedTreeNode;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.action.CloseDialogAction;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.SplitEntry;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LinkTable;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.SplitPanel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.style.TitledBorder;
import com.jalderia.fabgui.webgui.gui.style.Tree;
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

import info.clearthought.layout.TableLayout;

import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;

import org.apache.log4j.Logger;

public class EQPMaintenanceDetailWindow extends UIWindow implements HistoryConstants {
		
	private static final Logger LOG = Logger.getLogger(EQPMaintenanceDetailWindow.class);

	static final long serialVersionUID = 1L;
	
	private Panel m_theWindowPanel = null;
	private SplitPanel m_theSplitPanel = null;
	private Panel m_theHeaderPanel = null;
	private Tree m_Tree = null;
	private HistoryDataInterface m_theLocalService = null;
	private LinkTable m_Table = null;
	private DefaultTableModel m_theTableModel = null;
	
	/**
	 * Reference ID of the order on screen, also used in the tree root label; because it starts at
	 * "", an empty ID from the plug-in never triggers a build.
	 */
	private String m_theRefID = null;
	/**
	 * Entity captured only on InitUpdateData; after the entity changes, no rebuild happens until
	 * the next init.
	 */
	private String m_theEntity = null;

	public EQPMaintenanceDetailWindow(Selector theSelector) {
		super(theSelector);
		m_theRefID = new String("");	
	}
	
	/**
	 * Builds a three-level tree: a root for the order, one child per operation and one grandchild
	 * per characteristic, each node carrying its data object for the selection listener. For
	 * example, an order with 2 operations of 3 characteristics each gives 1 + 2 + 6 = 9 nodes. The
	 * root label reads m_theRefID, so that field must already hold the current ID.
	 */
	public DefaultTreeModel createTreeModel(ZPMOrder p_Order) {
		DefaultMutableTreeNode l_node_char;
		DefaultMutableTreeNode l_node_root = new ExtendedTreeNode(new String("Order: " + m_theRefID), p_Order);
		DefaultTreeModel l_TreeModel = new DefaultTreeModel(l_node_root);

		for (int l_OperationID = 0; l_OperationID < p_Order.getOperationCount(); l_OperationID++) {
			ZPMOperation l_Operation = p_Order.getOperation(l_OperationID);
			// An operation label appends the operation's LTXA1 property to its string form;
			// characteristic labels likewise append KURZTEXT.
			DefaultMutableTreeNode l_node_ope = new ExtendedTreeNode(l_Operation.toString() + " " + l_Operation.getProperty("LTXA1"), l_Operation);
			l_node_root.add(l_node_ope);
			for (int l_CharacteristicID = 0; l_CharacteristicID < l_Operation.getCharacteristicCount(); l_CharacteristicID++) {
				ZPMCharacteristic l_Characteristic = l_Operation.getCharacteristic(l_CharacteristicID);
				l_node_char = new ExtendedTreeNode(l_Characteristic.toString() + " " + l_Characteristic.getProperty("KURZTEXT"), l_Characteristic);				
				l_node_ope.add(l_node_char);
			}
		}
		return l_TreeModel; 
	}

	@Override
	protected void updateData(UIUpdateData theEvent) throws UIException {

		LOG.info("updateData(" + theEvent + ")");
		
		super.updateData(theEvent);
		
		UIPlugInInterface thePlugIn = super.getUIPlugIn();
		
		if(thePlugIn == null) {
			return;
		}
		
		// Teardown events leave all state in place and just return.
		if((theEvent instanceof DoneUpdateData) || (theEvent instanceof LogoutUpdateData) || (theEvent instanceof DisconnectUpdateData)) {
			return;
		} else if(theEvent instanceof HiddenUpdateData) {			
			// Don't waste any time or efforts when being Hidden
			return;						
		} else if(theEvent instanceof InitUpdateData) {			
			// Init only fetches the service and records the entity; the visible content is built
			// in the block below, in the same call if an ID is already set.
			m_theLocalService = (HistoryDataInterface)thePlugIn.getServiceManager().getLocalService(this, "HIST.Service.HistoryView");
			String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
			m_theEntity = theEntity;
		}
		
		// Main Stuff
		if(thePlugIn != null) {
			
			String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
			// The reference ID is looked up under a key built from the entity, e.g. entity "E1"
			// gives "HIST.E1.SAP.RefID".
			String theRefID = (String)thePlugIn.getData("HIST." + theEntity + ".SAP.RefID", "");						
			
			// With "" stored and "4711" from the plug-in for the init entity, the window rebuilds;
			// the same ID again, or any ID under another entity, does nothing.
			if(!theRefID.equals(m_theRefID) && theEntity.equals(m_theEntity)) {
				
				// Stored before createTreeModel runs, which reads it for the root label.
				m_theRefID = theRefID;

				// Layout Stuff
				double[][] l_GeneralTableSizes = { { TableLayout.FILL }, { 80, TableLayout.FILL, TableLayout.PREFERRED } };
				// Header grid: 10-pixel margins at both ends and three label/field pairs (0.10 and
				// 0.20) separated by 0.05 spacers, over two equal rows; labels sit in columns 1, 4
				// and 7 and fields in 2, 5 and 8.
				double[][] l_HeaderTableSizes = { { 10, 0.10, 0.20, 0.05, 0.10, 0.20, 0.05, 0.10, 0.20, 10 }, { 0.5, 0.5 } };
				
				// Getting Data from SAP 
				ZPMOrder l_Order = this.m_theLocalService.requestMaintenanceDetails(theRefID);

				// An empty panel replaces the previous content while the new one is assembled.
				setWorkPlace(new Panel(), false);
				
				// create Layout Manager
				TableLayout l_LayoutMgr = new TableLayout(l_GeneralTableSizes);
				l_LayoutMgr.setVGap(5);

				m_theWindowPanel = new Panel();
				m_theWindowPanel.setLayout(l_LayoutMgr);

				// create Tree 
				TreeSelectionListener l_TreeListener = new TreeSelectionListener() {
					@Override
					public void valueChanged(TreeSelectionEvent e) {
						
						// A selection cleared to nothing leaves the table as it is.
						if (e.getNewLeadSelectionPath() == null) {
							return;
						}
						ExtendedTreeNode l_Node = (ExtendedTreeNode)e.getNewLeadSelectionPath().
												getLastPathComponent();
						// The cast requires every node's object to implement IZPMProperty.
						IZPMProperty l_Object =(IZPMProperty) l_Node.getObject();
						Label l_CodeLabel = new Label();						
						ContentFilter l_ContentFilter = new ContentFilter();
						
						int l_Rows = m_theTableModel.getRowCount();
						// Rows are removed from last to first so each removal index stays valid as
						// the model shrinks.
						for (int l_Row = l_Rows - 1; l_Row >= 0; l_Row--) {
							m_theTableModel.removeRow(l_Row);
							
						}
						
						// Adds one row per mapped entry, label then value. An AUART value shows
						// its filtered text followed by the raw code in parentheses, so text T for
						// code C becomes "T (C)". Both cells share one Label instance.
						for (int i = 0; i<l_Object.getMapCount(); i++) {
							Vector l_Row = new Vector();
							
							String l_Value = (String)l_Object.getMappedValue(i);
							
							if (l_Object.getTableLabel(i).equals("AUART")) {
								
								l_Value = l_ContentFilter.filterOrderType(l_Value) + " (" + (String)l_Object.getMappedValue(i) + ")"; 
							}
							
							l_Row.add(new LabelEntry(l_CodeLabel, l_Object.getMappedLabel(i)));
							l_Row.add(new LabelEntry(l_CodeLabel, l_Value));
							m_theTableModel.addRow(l_Row);							
						}

					}
				};
				DefaultTreeModel l_TreeModel = createTreeModel(l_Order);
				DefaultTreeSelectionModel l_TreeSelectionModel = new DefaultTreeSelectionModel();
				m_Tree = new Tree();
				m_Tree.setModel(l_TreeModel);
				m_Tree.setSelectionModel(l_TreeSelectionModel);
				l_TreeSelectionModel.addTreeSelectionListener(l_TreeListener);
				
				// create table
				m_Table = new LinkTable();
				m_Table.setShading(true);
				m_Table.setRowSelectionAllowed(true);
				m_Table.setColumnSelectionAllowed(true);				
				// The table model must exist before setSelectionRow(0) below, since that selection
				// fires the listener that fills m_theTableModel.
				m_theTableModel = new DefaultTableModel();
				m_Table.setModel(m_theTableModel);
				
				// set columns header
				Vector theColumnNames = new Vector();			
				theColumnNames.add(LanguageManager2.getString("fabgui.HIST.ColumnHeader.0001"));
				theColumnNames.add(LanguageManager2.getString("fabgui.HIST.ColumnHeader.0002"));				
				this.m_theTableModel.setColumnIdentifiers(theColumnNames);
				
				// first row selected
				if (m_Tree.getRowCount() > 0) {
					m_Tree.setSelectionRow(0);
				}
				
				// Scrollpane erstellen
				ScrollPane l_TreeScrollPane = new ScrollPane(m_Tree, true);
				ScrollPane l_TableScrollPane = new ScrollPane(m_Table, true);
				
				// adjust background color of tree to background color of table
				m_Tree.setBackground(l_TableScrollPane.getViewportBackground());

				// create SplitEntries
				SplitEntry l_TreeSplitEntry = new SplitEntry(l_TreeScrollPane, 65, -1);
				SplitEntry l_TableSplitEntry = new SplitEntry(l_TableScrollPane, 35, -1);
				
				// add the SplitEntries to splitted panels
				Vector l_SplittedPanels = new Vector();  
				l_SplittedPanels.add(l_TreeSplitEntry);
				l_SplittedPanels.add(l_TableSplitEntry);

				// create SplitPanel
				m_theSplitPanel = new SplitPanel(SwingConstants.VERTICAL, l_SplittedPanels);
					
				// Titel setzen
				m_theSplitPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.HIST.TitelBorder.0001")));
								
				// Füge die Panels hinzu
				m_theHeaderPanel = new Panel();
				
				m_theHeaderPanel.setLayout(new TableLayout(l_HeaderTableSizes));
				// set Panel Headder
				m_theHeaderPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.HIST.TitelBorder.0002") + ": " + (String)l_Order.getProperty("AUFNR")));
				
				// create Labels and Textfields
				ContentFilter l_ContentFilter = new ContentFilter();				
				m_theHeaderPanel.add(new Label(LanguageManager2.getString("fabgui.HIST.Label.0007") + ":"),"1,0,c,c");
				m_theHeaderPanel.add(new TextField((String)l_Order.getProperty("KTEXT")),"2,0,f,c");				
				m_theHeaderPanel.add(new Label(LanguageManager2.getString("fabgui.HIST.Label.0008") + ":"),"4,0,c,c");
				m_theHeaderPanel.add(new TextField((String)l_Order.getProperty("FTRDATE")),"5,0,f,c");
				m_theHeaderPanel.add(new Label(LanguageManager2.getString("fabgui.HIST.Label.0009") + ":"),"7,0,c,c");
				m_theHeaderPanel.add(new TextField((String)l_Order.getProperty("TCDATE")),"8,0,f,c");
				m_theHeaderPanel.add(new Label(LanguageManager2.getString("fabgui.HIST.Label.0010") + ":"),"1,1,c,c");
				// The order type is shown as filtered text plus the raw AUART code in parentheses,
				// as in the tree listener.
				m_theHeaderPanel.add(new TextField(l_ContentFilter.filterOrderType((String)l_Order.getProperty("AUART")) + " (" + (String)l_Order.getProperty("AUART") + ")"),"2,1,f,c");
				m_theHeaderPanel.add(new Label(LanguageManager2.getString("fabgui.HIST.Label.0011") + ":"),"4,1,c,c");
				m_theHeaderPanel.add(new TextField((String)l_Order.getProperty("ERNAM")),"5,1,f,c");
				m_theHeaderPanel.add(new Label(LanguageManager2.getString("fabgui.HIST.Label.0012") + ":"),"7,1,c,c");
				m_theHeaderPanel.add(new TextField(l_Order.getProperty("ENTITYTYPE") + " " + l_Order.getProperty("RSRC")),"8,1,f,c");
				
				// create Button
				Button l_Button = new Button(LanguageManager2.getTextFor(LanguageManager2.getLanguage(),"$Lan(fabgui.HIST.Button.0004)"), 100, new CloseDialogAction(thePlugIn));
				// The header, split panel and close button fill the three layout rows in order;
				// the button closes the dialog through CloseDialogAction.
				m_theWindowPanel.add(m_theHeaderPanel, "0,0");  
				m_theWindowPanel.add(m_theSplitPanel, "0,1");  
				m_theWindowPanel.add(l_Button, "0,2,c,c");
				
				// Daten anzeigen
				setWorkPlace(m_theWindowPanel, false);

			}			
		}
		
		// The config check only logs and does not affect the rebuild.
		if(isConfigChanged(true)) {
			LOG.info("Config changed/new: Have to update.");
		} else {			
			LOG.info("Config unchanged: Have nothing to do.");
		}

		return;

		
	}
}
