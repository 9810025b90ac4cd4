/*
 * Lists a lot's wafers in a table, with one check box per row and a claim memo field below it, and
 * shows them in an OK/Cancel dialog. The constructor builds the GUI and then loads the rows,
 * recording each wafer in a map keyed by wafer ID. After the dialog closes, a caller can test
 * isOneOrMoreWaferSelected and then call doSplit. doSplit turns the checked rows back into wafer
 * objects and passes them, with the memo and the user's credentials, to the shipping data manager
 * service. The returned child lot ID is kept for getChildLotID.
 */
package com.jalderia.fabgui.shipping.gui.window.std.dialogs;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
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

public class LotSplitPanelStd extends Panel {
	/**
	 * The first stack frame of a Throwable created during static initialisation belongs to this
	 * class, so the logger is named after it.
	 */
	private static Logger												log												= Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	private final StdShipMainCtrlWindow					m_ControlWindow;
	private CShippingLotGUI											m_Lot;
	private Table																		m_Table;
	private DefaultTableModel												m_TableModel;
	/**
	 * Filled by dataInit; doSplit uses it to turn the checked rows' wafer IDs back into wafer
	 * objects.
	 */
	private Hashtable<String, CShippingWaferData>		m_theWaferMap;
	private TextField																m_ClaimMemo = null;

	/**
	 * Empty until doSplit succeeds, and returned as-is by getChildLotID.
	 */
	private String																	m_ChildLotID = "";
	private static final long serialVersionUID = -5872581235633333267L;
    public LotSplitPanelStd(final StdShipMainCtrlWindow p_ControlWindow, CShippingLotGUI p_Lot) {
        m_ControlWindow = p_ControlWindow;
        m_Lot = p_Lot;
        // guiInit must come first, because it creates the table model that dataInit fills.
        guiInit(false);
        dataInit();
    }

    protected void guiInit(boolean p_MultipleLotNotesEnabled) {
        Label l_TitleLabel = new Label("Select wafers to split:");
        m_ClaimMemo = new TextField("");
        ScrollPane l_TextScrollPane = new ScrollPane(createLotNotesTable(), true);
        // Three rows: the title at a fixed preferred height, the wafer table that grows, and the
        // memo panel.
        setLayout(new MigLayout("fill", "[grow, fill]", "[pref!][grow, fill][grow]"));
        add(l_TitleLabel, "wrap");
        add(l_TextScrollPane, "wrap");
        Panel memoPanel = new Panel();
        // The row spec puts a 20-pixel gap above and below the memo row.
        memoPanel.setLayout(new MigLayout("fill", "[][]", "20[]20"));
        Label l_ClaimMemoLabel = new Label("ClaimMemo");
        memoPanel.add(l_ClaimMemoLabel);
        memoPanel.add(m_ClaimMemo, "growx, wrap");
        add(memoPanel);
    }

    private Table createLotNotesTable() {
        // isOneOrMoreWaferSelected and doSplit read column 3 for the check box and column 0 for
        // the wafer ID by index, so reordering these columns means changing those indexes.
        String[] columns = new String[] { "Wafer ID", "Alias Name", "Lot ID", "Select" };
        m_TableModel = new DefaultTableModel(columns, 0);
        m_Table = new Table(m_TableModel);
        m_Table.setCellRenderer(new CTableRenderer());
        // Only row highlighting is single; wafers are chosen through each row's own check box, so
        // several can be picked.
        m_Table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return m_Table;
    }

    protected void dataInit() {
    	m_theWaferMap = new Hashtable<String, CShippingWaferData>();
        CShippingWaferData[] wafers = m_Lot.getWaferData();
        for (int i = 0; i < wafers.length; i++) {
        	CShippingWaferData wafer = wafers[i];
            Vector rowData = new Vector();
            rowData.add(new LabelEntry(wafer.getWaferID()));
            rowData.add(new LabelEntry(wafer.getWaferAlias()));
            rowData.add(new LabelEntry(wafer.getWaferLotID()));
            CheckBoxEntry cbxEntry = new CheckBoxEntry();
            rowData.add(cbxEntry);
            m_TableModel.addRow(rowData);
            // In a Hashtable, two wafers with the same ID leave only the later one in the map, so
            // both rows resolve to it. A null wafer ID makes put throw a NullPointerException.
            m_theWaferMap.put(wafer.getWaferID(), wafer);
        }
    }

    public int showDialog(LayeredPane theOwner, String theTitle) {
        // OK and Cancel buttons, combined with the DEFAULT_CANCEL flag.
        int l_Buttons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
        InternalDialog theDialog = new InternalDialog(theOwner, theTitle, this, OptionPane.getButtonIDs(l_Buttons));
        String theResult = theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));
        return OptionPane.getOption(theResult);
    }
    
    public boolean isOneOrMoreWaferSelected(){
        for (int i = 0; i < m_TableModel.getRowCount(); i++){
        	// Returns at the first checked row; an empty table gives false.
        	CheckBoxEntry cbxEntry = (CheckBoxEntry) m_TableModel.getValueAt(i, 3);
        	if(cbxEntry.getState() == true){
        		return true;
        	}
        }
        return false;
    }
    
    public ArrayList<CShippingWaferData> doSplit() throws Exception {
    	ArrayList<CShippingWaferData> waferdataList = new ArrayList<CShippingWaferData>();
        for (int i = 0; i < m_TableModel.getRowCount(); i++){
        	// Checked rows are collected in table order, so if rows 0 and 2 are checked, the list
        	// holds two wafers with row 0's first.
        	boolean flag = ((CheckBoxEntry)m_TableModel.getValueAt(i, 3)).getState();
        	if(flag == true){
        		// The first cell's toString is the map key.
        		String waferID = m_TableModel.getValueAt(i, 0).toString();
        		waferdataList.add(m_theWaferMap.get(waferID));
        	}
        }
        try {
        	// The service is looked up by name and cast. The returned ID is stored only when
        	// performLotSplit returns normally.
        	IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
        	m_ChildLotID = l_Mgr.performLotSplit(m_Lot.getLotID(), waferdataList, m_ClaimMemo.getText(), m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());        	
        	return waferdataList;
        } catch (Exception p_Ex) {
            // On failure the control window's layered pane is unlocked, the error is logged and
            // the exception is rethrown, leaving m_ChildLotID unchanged; the success path leaves
            // unlocking to the caller.
            m_ControlWindow.getLayeredPane().unlock();
            log.error( "Error while perfrom LotSplit!", p_Ex);
            throw p_Ex;
        }
    }
    
    public String getChildLotID(){
    	return m_ChildLotID;
    }

}
