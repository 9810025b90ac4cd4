/*
 * Gives PCLotSelectionPanel a lot ID search field. Each insert or removal in the field fires a
 * ValidProperty change computed by isValidInput, and Ctrl+V while focused is routed to the
 * parent's handlePasteAction. getCriteria turns the trimmed text into a LotID criterion, or into
 * empty criteria when the field is blank.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.gui.window.informationchange.ILotSearchCriteriaPanel;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * This panel provides the lot ID search criteria and retrieves the criteria
 * for the search.
 *
 */
public final class PCLotSearchByLotIdPanel extends JPanel implements ILotSearchCriteriaPanel {

    private CComponentInput<TextField> pcTFLotID;
    public static final String SMNAME = "PNL:LotID";
    /**
     * Read only when the paste action fires, so assigning it after guiInit in the constructor is
     * enough.
     */
    private final PCLotSelectionPanel parentPanel;

    /**
     * Paste action bound in guiInit; it leaves the paste handling to the parent panel.
     */
    private class CPasteLotList extends UIAction {

        @Override
        protected void onAction(final ActionEvent theData) throws UIException {
            parentPanel.handlePasteAction();
        }
    }

    /**
     * Creates a new instance of <code>PCLotSearchByLotIdPanel</code>.
     */
    public PCLotSearchByLotIdPanel(PCLotSelectionPanel parentPanel) {
        guiInit();
        this.parentPanel = parentPanel;
    }

    protected void guiInit() {
        setName(SMNAME);

        pcTFLotID = new CComponentInput<TextField>(
                "fabgui.LotSelectionPanel.ColumnName.0008", new TextField());
        pcTFLotID.getComponent().setName("LICOverviewPanel:TF:LotID");

        pcTFLotID.getComponent().getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                fireValidState();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fireValidState();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                //do nothing
            }

            public void fireValidState() {
                boolean newState = isValidInput();
                // Passes the opposite of newState as the old value, because firePropertyChange
                // skips events whose old and new values are equal. This way listeners hear about
                // every edit.
                PCLotSearchByLotIdPanel.this.firePropertyChange("ValidProperty", !newState, newState);
            }
        });
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false);
        // Register paste keybinding
        pcTFLotID.getComponent().registerKeyboardAction(new CPasteLotList(), "Paste", paste, WHEN_FOCUSED);
        setOpaque(false);
        setLayout(new MigLayout("fill, insets 0", "[]", ""));
        add(pcTFLotID, "wmin 130lp");
    }

    @Override
    public CSearchCriteria getCriteria() {
        CSearchCriteria criteria = new CSearchCriteria();
        // Blank or whitespace-only text adds no LotID entry, so the returned criteria are empty
        // rather than holding "".
        if (pcTFLotID.getComponent().getText() != null && pcTFLotID.getComponent().getText().trim().length() != 0) {
            criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotID, pcTFLotID.getComponent().getText().trim());
        }
        return criteria;
    }

    @Override
    public boolean isValidInput() {
        // 5 characters is the minimum
        String lotIDText = pcTFLotID.getComponent().getText();
        // Length is counted on the untrimmed text: "AB12" fails and "AB123" passes this part. The
        // text must also get a non-null result from CUtils.checkSearchCriteriaValue.
        return (lotIDText.length() > 4 && CUtils
                .checkSearchCriteriaValue(lotIDText) != null);
    }

    /**
     * Method to clear text in text field.
     */
    public void clearText() {
        // Clearing text that is not empty triggers removeUpdate, so listeners receive
        // ValidProperty false.
        pcTFLotID.getComponent().setText("");
    }

}
