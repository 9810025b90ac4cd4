/*
 * Gives PCLotSelectionPanel a search by route ID and operation ID. Both fields start as "*" and
 * share one document listener that fires a ValidProperty change from isValidInput on each insert
 * or removal. getCriteria always returns the trimmed route and operation IDs with an Equals
 * direction. isValidInput requires both fields to be non-blank and accepted by CUtils, with an
 * extra length rule for wildcard operation IDs.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.gui.window.informationchange.ILotSearchCriteriaPanel;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Search a lot by Route ID Operation.
 *
 */
public class PCLotSearchByOperationPanel extends JPanel implements ILotSearchCriteriaPanel {

    public static final String NAME = "PNL:Operation";
    private static final Logger LOGGER = Logger.getLogger(PCLotSearchByOperationPanel.class);
    /**
     * Initial text of both fields; it is set before the listener is attached, so construction
     * fires no ValidProperty event.
     */
    protected static final String DEFAULT_STRING = "*";
    private final PCLotSelectionPanel parent;

    private CComponentInput<TextField> tfRouteID;
    private CComponentInput<TextField> tfOperationID;

    /**
     * Creates a new instance of <code>PCLotSearchByOperationPanel</code>.
     *
     * @param aParent the parent lot selection panel
     */
    public PCLotSearchByOperationPanel(PCLotSelectionPanel aParent) {
        // Assigned before guiInit so that guiInit logs the set parent rather than null.
        parent = aParent;
        guiInit();
    }

    /**
     * Method to initialize the gui components.
     */
    protected final void guiInit() {
        setName(NAME);
        this.tfRouteID = new CComponentInput<TextField>("fabgui.LotSelectionPanel.ColumnName.0011", new TextField());
        this.tfRouteID.getComponent().setText(DEFAULT_STRING);
        addTextFieldValidationListener(this.tfRouteID.getComponent());
        LOGGER.info("parent Value in guiInit is " + parent);
        this.tfOperationID = new CComponentInput<TextField>("fabgui.LotSelectionPanel.ColumnName.0025", new TextField());
        this.tfOperationID.getComponent().setText(DEFAULT_STRING);
        addTextFieldValidationListener(this.tfOperationID.getComponent());

        setOpaque(false);
        setLayout(new MigLayout("fill, insets 0", "[grow, fill][grow, fill]",
                ""));
        add(tfRouteID, "wmin 130lp");
        add(tfOperationID, "wmin 130lp");
    }

    /**
     * Both fields use this listener, so an edit in either one checks the whole panel through
     * isValidInput.
     */
    protected void addTextFieldValidationListener(TextField textField) {

        textField.getDocument().addDocumentListener(new DocumentListener() {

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
                //Do nothing.
            }

            public void fireValidState() {
                boolean newState = isValidInput();
                // As in the lot ID panel, the old value is the opposite of the new one, so
                // firePropertyChange never skips the event.
                PCLotSearchByOperationPanel.this.firePropertyChange("ValidProperty",
                        !newState, newState);
            }
        });
    }

    @Override
    public CSearchCriteria getCriteria() {
        CSearchCriteria criteria = new CSearchCriteria();
        // Both IDs are set even when blank, so a caller that needs valid criteria has to check
        // isValidInput.
        criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.RouteID, this.tfRouteID.getComponent().getText().trim());
        criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.OperationID, this.tfOperationID.getComponent().getText().trim());
        criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.Direction, CSearchCriteria.EDirectionCriteria.Equals);

        return criteria;
    }

    @Override
    public boolean isValidInput() {
        // The null checks cover calls made before guiInit has created the fields. Whitespace-only
        // text counts as empty.
        if (this.tfRouteID == null || this.tfRouteID.getComponent().getText().trim().length() == 0) {
            return false;
        }
        if (this.tfOperationID == null
                || this.tfOperationID.getComponent().getText().trim().length() == 0) {
            return false;
        }

        // The route is checked with the two-argument overload and false, the operation with the
        // one-argument form; a null result from either rejects the input.
        String routeIdStr = CUtils.checkSearchCriteriaValue(this.tfRouteID.getComponent().getText(), false);
        if (routeIdStr == null) {
            return false;
        }
        String opIdStr = CUtils.checkSearchCriteriaValue(this.tfOperationID.getComponent().getText());

        // An operation ID that CUtils.isWildcardDefined reports as a wildcard must be at least 6
        // characters after trimming, so a 5-character wildcard pattern is rejected while a
        // 6-character one passes.
        if (opIdStr == null
                || (CUtils.isWildcardDefined(opIdStr) && opIdStr.trim().length()
                < 6)) {
            return false;
        }
        return true;
    }
}
