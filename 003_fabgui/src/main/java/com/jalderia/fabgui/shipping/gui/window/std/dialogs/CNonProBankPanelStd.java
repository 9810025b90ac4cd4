/*
 * Builds a panel that lists shipping lots in a table and takes a claim memo. When the mode flag is
 * true, it also offers a bank ID combo box above the table. Callers load the lots with setLots. In
 * bank mode they fill the combo with setNonProBankIDData, and they read the results back with
 * getSelectedBankID and getClaimMemo.
 */
package com.jalderia.fabgui.shipping.gui.window.std.dialogs;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.CNonProBankTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.webgui.gui.input.ComponentInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

public class CNonProBankPanelStd extends Panel{
	private final StdShipMainCtrlWindow m_ControlWindow;
	
	private Table m_Table;
	private CNonProBankTableModel m_TableModel;
	/**
	 * When true, guiInit adds the bank combo box, and the bank methods below can be used. When
	 * false, m_CBBank stays null.
	 */
	private final boolean m_Mode;
	
	private CAutoCompleteComboBox<String> m_CBBank;
	private TextField m_TFClaimMemo;

	private static final long serialVersionUID = -1911425953159724670L;

	public CNonProBankPanelStd(StdShipMainCtrlWindow p_ControlWindow, boolean p_Mode) {
		m_ControlWindow = p_ControlWindow;
		// Set before guiInit, which reads it to decide whether the bank combo box is created.
		m_Mode = p_Mode;
		guiInit();
		setPreferredSize(new Dimension(400,300));
	}
	
	protected void guiInit() {
		setLayout(new MigLayout("fill", "grow", "[][][fill, grow][]"));
		m_TableModel = new CNonProBankTableModel();
		m_Table = new Table(m_TableModel);
		m_TFClaimMemo = new TextField("");
		
		// The combo box and its separator exist only in bank mode, so the table and memo field
		// move up a row otherwise.
		if(m_Mode){
			m_CBBank = new CAutoCompleteComboBox<String>(true);
			add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.BANKID"), m_CBBank), "wrap");
			add(new JSeparator(), "growx, wrap");
		}
		
		add(new ScrollPane(m_Table, true), "growx, wrap");
		add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"), m_TFClaimMemo), "growx");
	}
	
	/**
	 * Sets the list of lots for the non pro
	 * @param p_LotList
	 */
	public void setLots(List <CShippingLotGUI> p_LotList) {
		// Clearing first makes each call replace the lot rows instead of adding to them.
		m_TableModel.clear();
		m_TableModel.add(p_LotList);
	}
	
	/**
	 * Sets the non pro banks for editing on a dialog
	 * @param p_NonProBanks
	 */
	public void setNonProBankIDData(List<String> p_NonProBanks) {
		// Outside bank mode there is no combo box to fill, so the call is rejected with an
		// exception.
		if(m_Mode && m_CBBank != null) {
			// Existing items are removed first, so the combo box shows only the banks passed in.
			m_CBBank.removeAllItems();
			m_CBBank.addAll(p_NonProBanks);
		} else
			throw new IllegalArgumentException("Wrong Dialog-Mode.");
	}

	/**
	 * Gets the selected bank ID
	 * @return
	 */
	public String getSelectedBankID() {
		// Only valid in bank mode, since m_CBBank is created only then.
		return m_CBBank.getSelectionText();
	}

	
	/**
	 * Gets the entered claim memo
	 * @return
	 */
	public String getClaimMemo() {
		return m_TFClaimMemo.getText();
	}

}
