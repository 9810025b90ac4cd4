/*
 * Builds the panel shown for both non-production bank actions: a table of lots and a claim memo
 * field, plus, in Bank In mode only, a combo box for choosing the target bank. The mode is fixed
 * in the constructor, and guiInit adds components according to it. Callers fill the panel with
 * setLots, and in Bank In mode also with setNonProBankIDData, then read getSelectedBankID and
 * getClaimMemo after the dialog closes.
 */
package com.jalderia.fabgui.shipping.gui.window;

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

public class CNonProBankAction extends Panel
{
    private final CShippingMainWindow m_ControlWindow;

    /**
     * The table shows the lots the action applies to, through a CNonProBankTableModel.
     */
    private Table m_Table;
    private CNonProBankTableModel m_TableModel;

    // Mode true = Bank In ; Mode false = Bank Out;
    private final boolean m_Mode;

    // Bank In
    private CAutoCompleteComboBox<String> m_CBBank;

    /**
     * The claim memo is shown in both modes and is passed to the bank service for every lot.
     */
    private TextField m_TFClaimMemo;

    /*******************************************************
     * CNonProBankAction
     ******************************************************/
    public CNonProBankAction(CShippingMainWindow p_ControlWindow, boolean p_Mode)
    {
        m_ControlWindow = p_ControlWindow;
        m_Mode = p_Mode;

        // guiInit reads m_Mode, so the mode must be set before it runs.
        guiInit();
        setPreferredSize(new Dimension(400, 300));
    }

    /*******************************************************
     * guiInit
     ******************************************************/
    protected void guiInit()
    {
        // Layout
        setLayout(new MigLayout("fill", "grow", "[][][fill, grow][]"));

        // The row constraints follow the Bank In order: combo, separator, growing table, memo.
        m_TableModel = new CNonProBankTableModel();
        m_Table = new Table(m_TableModel);

        m_TFClaimMemo = new TextField("");

        if (m_Mode == true)
        {
            // The combo exists only in Bank In mode; in Bank Out mode m_CBBank stays null.
            m_CBBank = new CAutoCompleteComboBox<>(true);

            add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.BANKID"), m_CBBank), "wrap");
            add(new JSeparator(), "growx, wrap");
        }

        add(new ScrollPane(m_Table, true), "growx, wrap");
        add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"), m_TFClaimMemo), "growx");

    }

    /*******************************************************
     * setLots
     ******************************************************/
    public void setLots(List<CShippingLotGUI> p_LotList)
    {
        // Clearing first makes each call replace the listed lots instead of adding to them.
        m_TableModel.clear();
        m_TableModel.add(p_LotList);
    }

    /*******************************************************
     * setNonProBankIDData
     ******************************************************/
    public void setNonProBankIDData(List<String> p_NonProBanks)
    {
        // Bank IDs are accepted only in Bank In mode, where the combo exists; in Bank Out mode the
        // call throws IllegalArgumentException.
        if (m_Mode == true && m_CBBank != null)
        {
            // Remove old values
            m_CBBank.removeAllItems();

            // Set Values
            m_CBBank.addAll(p_NonProBanks);
        }
        else
        {
            throw new IllegalArgumentException("Wrong Dialog-Mode.");
        }
    }

    /*******************************************************
     * getSelectedBankID
     ******************************************************/
    public String getSelectedBankID()
    {
        // Reads the combo's selection text, so it depends on the combo created in Bank In mode.
        return m_CBBank.getSelectionText();
    }

    /*******************************************************
     * getClaimMemo
     ******************************************************/
    public String getClaimMemo()
    {
        return m_TFClaimMemo.getText();
    }
}
