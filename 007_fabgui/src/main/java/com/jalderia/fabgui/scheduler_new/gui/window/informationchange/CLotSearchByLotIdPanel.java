/*
 * Provides the lot ID input used as one search criteria panel inside CLotSelectionPanel. Each
 * insert or removal in the field reports the result of isValidInput as a ValidProperty change, and
 * getCriteria turns the trimmed text into a LotID criterion. Ctrl+V in the field is handed to the
 * parent panel's paste handler.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public final class CLotSearchByLotIdPanel extends JPanel implements ILotSearchCriteriaPanel {

    private CComponentInput<TextField> m_TFLotID;
    /**
     * Set as this panel's component name in guiInit.
     */
    public static final String sm_Name = "PNL:LotID";
    private final CLotSelectionPanel parentPanel;

    private class CPasteLotList extends UIAction {

        @Override
        protected void onAction(ActionEvent p_theData) throws UIException {
            // Delegates to the parent panel, which decides how pasted text is handled.
            parentPanel.handlePasteAction();
        }

    }

    public CLotSearchByLotIdPanel(final CLotSelectionPanel parentPanel) {
        // Runs before parentPanel is assigned; this works because the paste action reads
        // parentPanel only when Ctrl+V is pressed.
        guiInit();
        this.parentPanel = parentPanel;
    }

    protected void guiInit() {
        setName(sm_Name);
        m_TFLotID = new CComponentInput<>("fabgui.SCHED.ColumnName.0008", new TextField());
        m_TFLotID.getComponent().setName("LICOverviewPanel:TF:LotID");

        m_TFLotID.getComponent().getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent p_e) {
                fireValidState();
            }

            @Override
            public void removeUpdate(DocumentEvent p_e) {
                fireValidState();
            }

            @Override
            public void changedUpdate(DocumentEvent p_e) {
            }

            public void fireValidState() {
                boolean l_NewState = isValidInput();
                // The old value is always the inverse of the new one, so listeners are notified on
                // every edit and not only when validity flips.
                firePropertyChange("ValidProperty", !l_NewState, l_NewState);
            }
        });

        // Ctrl+V, while the text field has focus, runs CPasteLotList.
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK, false);
        m_TFLotID.getComponent().registerKeyboardAction(new CPasteLotList(), "Paste", paste, JComponent.WHEN_FOCUSED);

        setOpaque(false);
        setLayout(new MigLayout("fill, insets 0", "[]", ""));

        add(m_TFLotID, "wmin 130lp");
    }

    /**
     * Creates the selection criteria object with the user input from the GUI.
     *
     * @return search criteria object for the user input
     */
    @Override
    public CSearchCriteria getCriteria() {
        final CSearchCriteria l_Criteria = new CSearchCriteria();

        // Blank or whitespace-only text leaves the criteria without a lot ID.
        if ((m_TFLotID.getComponent().getText() != null)
                && (m_TFLotID.getComponent().getText().trim().length() != 0)) {
            l_Criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotID, m_TFLotID.getComponent().getText().trim());
        }
        return l_Criteria;
    }

    /**
     * Checks if the current user input is valid or not. If this method returns
     * <code>false</code> this will for example disable some buttons in the GUI.
     *
     * @return <code>true</code> if the input is valid.
     */
    @Override
    public boolean isValidInput() {
        String l_LotIDText = m_TFLotID.getComponent().getText();
        // The raw, untrimmed text must be longer than four characters, so "AB12" is rejected, and
        // CUtils.checkSearchCriteriaValue must return a non-null value.
        if ((l_LotIDText.length() > 4) && (CUtils.checkSearchCriteriaValue(l_LotIDText)) != null) {
            return true;
        }
        return false;
    }

}
