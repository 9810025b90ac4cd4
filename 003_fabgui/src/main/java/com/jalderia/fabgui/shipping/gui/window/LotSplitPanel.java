/*
 * Lets the user tick wafers of one lot and split them off into a child lot. The constructor builds
 * the GUI, then adds one table row per wafer with ID, alias, lot ID and an unticked checkbox, and
 * records each wafer under its ID. showDialog shows the panel in an OK/Cancel dialog and waits for
 * the answer. Callers can then use isOneOrMoreWaferSelected and doSplit. doSplit gathers the
 * ticked wafers and has the shipping data manager perform the split with the claim memo and the
 * user's credentials, keeping the returned child lot ID for getChildLotID.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class LotSplitPanel extends Panel implements IShippingConstants {

	/**
	 * The first frame of a Throwable made during static initialization belongs to this class, so
	 * the logger is named after LotSplitPanel.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	private final CShippingMainWindow m_ControlWindow;
	private CShippingLotGUI m_Lot;

	private Table m_Table;
	private DefaultTableModel m_TableModel;
	private Hashtable<String, CShippingWaferData> m_theWaferMap;
	private TextField m_ClaimMemo = null;
	private String m_ChildLotID = "";
	/**
	 * @param p_ControlWindow
	 * @param p_Lot
	 */
	public LotSplitPanel(CShippingMainWindow p_ControlWindow, CShippingLotGUI p_Lot) {
		m_ControlWindow = p_ControlWindow;

		m_Lot = p_Lot;

		// This order is required: guiInit creates m_TableModel through createLotNotesTable, and
		// dataInit adds rows to it, so reversing the calls would leave the model null.
		this.guiInit(false);
		this.dataInit();
	}
	protected void guiInit(boolean p_MultipleLotNotesEnabled) {

		Label l_TitleLabel = new Label("Select wafers to split:");
		m_ClaimMemo = new TextField("");
		ScrollPane l_TextScrollPane = new ScrollPane(createLotNotesTable(), true);

		// Three rows: the title fixed at its preferred height, the wafer table filling and
		// growing, and the memo panel in a growing row.
		this.setLayout ( new MigLayout("fill", "[grow, fill]", "[pref!][grow, fill][grow]" ) );
		add ( l_TitleLabel, "wrap"  );
		add ( l_TextScrollPane, "wrap" );
		Panel memoPanel = new Panel();
		memoPanel.setLayout(new MigLayout("fill", "[][]", "20[]20"));
		Label l_ClaimMemoLabel = new Label("ClaimMemo");
		memoPanel.add(l_ClaimMemoLabel);
		memoPanel.add(m_ClaimMemo, "growx, wrap");
		add(memoPanel);
	}
	
	private Table createLotNotesTable()  {
		
		// Index 0 holds the wafer ID used as the key into m_theWaferMap, and index 3 holds the
		// checkbox read by isOneOrMoreWaferSelected and doSplit.
		String[] columns = new String[]{"Wafer ID", "Alias Name", "Lot ID", "Select"};

		m_TableModel = new DefaultTableModel(columns, 0);
		
		m_Table = new Table(m_TableModel);
		m_Table.setCellRenderer(new CTableRenderer());
		m_Table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		return m_Table;
	}
	
	protected void dataInit() {

		m_theWaferMap = new Hashtable<String, CShippingWaferData>();
		// An empty wafer array leaves the table with no rows, so no wafer can be selected.
		CShippingWaferData[] wafers = m_Lot.getWaferData();
		
		for(int i = 0; i < wafers.length; i++) {
			CShippingWaferData wafer = wafers[i];
			Vector rowData = new Vector();
			rowData.add(new LabelEntry(wafer.getWaferID()));
			rowData.add(new LabelEntry(wafer.getWaferAlias()));
			rowData.add(new LabelEntry(wafer.getWaferLotID()));
			CheckBoxEntry cbxEntry = new CheckBoxEntry();
			rowData.add(cbxEntry);
			m_TableModel.addRow(rowData);
			// If two wafers share an ID, both rows stay, but the map keeps only the later wafer,
			// so ticking either row resolves to that one in doSplit.
			m_theWaferMap.put(wafer.getWaferID(), wafer);
		}
	}
	
	public int showDialog(LayeredPane theOwner, String theTitle) {
		// OK/Cancel, with Cancel as the default. showAndWait receives the default button's ID, and
		// the returned button string is converted back into an OptionPane option constant.
		int l_Buttons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
		
		InternalDialog theDialog = new InternalDialog(theOwner, theTitle, this, OptionPane.getButtonIDs(l_Buttons));
		
		String theResult = theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));
		return OptionPane.getOption(theResult);
	}
	
	/**
	 * Returns on the first ticked row and returns false for an empty table.
	 */
	public boolean isOneOrMoreWaferSelected() {

		for(int i = 0; i < this.m_TableModel.getRowCount(); i++) {
			
			if(((CheckBoxEntry)this.m_TableModel.getValueAt(i, 3)).getState()) {
				return true;
			}
		}
		
		return false;
	}
	
	public ArrayList<CShippingWaferData> doSplit() throws Exception {
		ArrayList<CShippingWaferData> waferdataList = new ArrayList<CShippingWaferData>();
		for(int i = 0; i < this.m_TableModel.getRowCount(); i++) {
			boolean flag = ((CheckBoxEntry)this.m_TableModel.getValueAt(i, 3)).getState();
			if(flag) {
				// The string form of column 0 is used as the key for finding the wafer stored by
				// dataInit.
				String waferID = this.m_TableModel.getValueAt(i, 0).toString();
				waferdataList.add(m_theWaferMap.get(waferID));
			}
		}
		try {		
			// The data manager is looked up by name from the plug-in's service manager on every
			// split.
			IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
			// m_ChildLotID changes only when the split returns normally; after a failure it keeps
			// its previous value, which is "" before any success.
			this.m_ChildLotID = l_Mgr.performLotSplit(this.m_Lot.getLotID(), waferdataList, this.m_ClaimMemo.getText(), m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
			return waferdataList;
		}
		catch(Exception p_Ex) {
			// The main window's layered pane is unlocked before the exception is logged and
			// rethrown, so the caller still receives the original exception.
			m_ControlWindow.getLayeredPane().unlock();
			log.error("Error while perfrom LotSplit!", p_Ex);
			throw p_Ex;
		}
	}
	
	public String getChildLotID() {
		return m_ChildLotID;
	}

}
