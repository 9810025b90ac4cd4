package com.jalderia.fabgui.qualitygate.gui.window;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.CNonProBankTableModel;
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

/**
 * Panel shown inside the dispo bank-in dialog: a table of the selected lots, a claim memo field
 * and, in mode true, a bank selector above a separator.
 */
public class MoveToQGateDispoAction extends Panel {
    private static final long serialVersionUID = 1L;

    private final QualityGateMainWindow qControlWindow;
    private Table qTable;
    private CNonProBankTableModel qTableModel;
    private final boolean qMode;

    private CAutoCompleteComboBox<String> qCBBank;
    private TextField qTFClaimMemo;

    /**
     * Constructor
     * @param pControlWindow The control window for the dialog
     * @param pMode The mode to use (true shows the bank selection)
     */
    public MoveToQGateDispoAction(QualityGateMainWindow pControlWindow, boolean pMode) {
    	qControlWindow = pControlWindow;
        qMode = pMode;
        guiInit();
        setPreferredSize(new Dimension(400, 300));
    }
    /**
     * GUI Init
     */
    protected void guiInit() {
        // Four row slots; the third grows and fills so the lot table takes the spare height. In
        // mode false only three components are added, so the table lands in the second slot.
        setLayout(new MigLayout("fill", "grow", "[][][fill, grow][]"));
        qTableModel = new CNonProBankTableModel();
        qTable = new Table(qTableModel);

        qTFClaimMemo = new TextField("");
        if (qMode) {
            // The bank combo box exists only in mode true; in mode false it stays null and
            // getSelectedBankID would throw a NullPointerException.
            qCBBank = new CAutoCompleteComboBox<String>(true);
            add(new ComponentInput(LanguageManager2.getString("fabgui.qualitygate.title.BANKID"),qCBBank), "wrap");
        	// add seperator
        	add(new JSeparator(), "growx, wrap");
        }
        add(new ScrollPane(qTable, true), "growx, wrap");

        add(new ComponentInput(LanguageManager2.getString("fabgui.qualitygate.title.CLAIM_MEMO"), qTFClaimMemo), "growx");
    }

    /**
     * Set the lots to use within the Dialog
     * @param lotList The lots to use in this dialog
     */
    public void setLots(List<CShippingLotGUI> lotList) {
        // Clearing first makes each call replace the shown lots instead of appending to them.
        qTableModel.clear();
        qTableModel.add(lotList);
    }

    /**
     * Set the dispobankid data list for the dialog
     * @param dispoBanks The list of dispobankids
     */
    public void setDispoBankIDData(List<String> dispoBanks) {
        // Filling banks is allowed only for a panel built with mode true; any other call throws
        // instead of being silently ignored.
        if (qMode && (qCBBank != null)) {
            // Old entries are removed so repeated calls do not leave duplicates in the list.
            qCBBank.removeAllItems();
            qCBBank.addAll(dispoBanks);
            return;
        }
        throw new IllegalArgumentException("Wrong Dialog-Mode.");
    }
    /**
     * Return the selected dispobankid
     * @return The selected dispobankid
     */
    public String getSelectedBankID() {
        return qCBBank.getSelectionText();
    }
    /**
     * Return the entered claim memo
     * @return The entered claim memo
     */
    public String getClaimMemo() {
        return qTFClaimMemo.getText();
    }
}
