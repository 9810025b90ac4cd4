/*
 * Offers route and operation inputs as a search criteria panel of CLotSelectionPanel. Both fields
 * start at the default string and report validity on every insert or removal. A listener on the
 * parent's lot type combo box enables them only for WIP, scrapped and shipped lots, and
 * getCriteria adds their trimmed values under the same condition, always with an Equals direction.
 * The parent must be set before guiInit and the listener registration run, because the listener is
 * attached to the parent's combo box.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class CLotSearchByOperationPanel extends JPanel implements ILotSearchCriteriaPanel {

    public static final String NAME = "PNL:Operation";
    final private CLotSelectionPanel parent;

    /**
     * Default string.
     */
    protected static final String DEFAULT_STRING = "*";

    /**
     * Input for the route ID.
     */
    private CComponentInput<TextField> tfRouteID;
    private CComponentInput<TextField> tfOperationID;

    public CLotSearchByOperationPanel(final CLotSelectionPanel aParent) {
        // Assigned first because addLotTypeListener reaches the parent's combo box.
        parent = aParent;
        guiInit();
        addLotTypeListener();
    }

    protected void guiInit() {
        setName(NAME);

        tfRouteID = new CComponentInput<>("fabgui.SCHED.ColumnName.0011", new TextField());
        // Starts at the default string so the field is not empty and passes the first length check
        // in isValidInput.
        tfRouteID.getComponent().setText(DEFAULT_STRING);
        // The listener is added after setText, so setting the default fires no validity change.
        addTextFieldValidationListener(tfRouteID.getComponent());

        tfOperationID = new CComponentInput<>("fabgui.SCHED.ColumnName.0025", new TextField());
        tfOperationID.getComponent().setText(DEFAULT_STRING);
        addTextFieldValidationListener(tfOperationID.getComponent());

        setOpaque(false);
        setLayout(new MigLayout("fill, insets 0", "[grow, fill][grow, fill]", ""));

        add(tfRouteID, "wmin 130lp");
        add(tfOperationID, "wmin 130lp");
    }

    protected void addLotTypeListener() {
        parent.getCBLotType().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                // A selection change also sends a DESELECTED event for the old item; it is ignored
                // so only the newly selected type decides.
                if (event.getStateChange() == ItemEvent.DESELECTED) {
                    return;
                }
                Object item = event.getItem();
                // Other lot types disable both fields, yet isValidInput still checks their text
                // whatever the lot type.
                if (item == CLotData.ELotType.WIP || item == CLotData.ELotType.Scrapped || item == CLotData.ELotType.Shipped) {
                    tfRouteID.setEnabled(true);
                    tfOperationID.setEnabled(true);
                } else {
                    tfRouteID.setEnabled(false);
                    tfOperationID.setEnabled(false);
                }
            }
        });
    }

    protected void addTextFieldValidationListener(TextField textField) {
        textField.getDocument().addDocumentListener(new DocumentListener() {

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
                // The inverted old value makes every edit reach the listeners.
                firePropertyChange("ValidProperty", !l_NewState, l_NewState);
            }
        });
    }

    @Override
    public CSearchCriteria getCriteria() {
        final CSearchCriteria criteria = new CSearchCriteria();
        final ComboBox cbLotType = parent.getCBLotType();
        Object lotTypeSelItem = cbLotType.getSelectedItem();
        // Route and operation are used only for these three lot types, the same ones for which the
        // listener enables the fields.
        if (lotTypeSelItem == CLotData.ELotType.WIP || lotTypeSelItem == CLotData.ELotType.Scrapped || lotTypeSelItem == CLotData.ELotType.Shipped) {
            criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.RouteID, tfRouteID.getComponent().getText().trim());
            criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.OperationID, tfOperationID.getComponent().getText().trim());
        }
        // The direction criterion is set for every lot type.
        criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.Direction, CSearchCriteria.EDirectionCriteria.Equals);

        return criteria;
    }

    @Override
    public boolean isValidInput() {
        // The null checks cover calls before guiInit has created the fields; blank text is
        // invalid.
        if (tfRouteID == null || tfRouteID.getComponent().getText().trim().length() == 0) {
            return false;
        }
        if (tfOperationID == null || tfOperationID.getComponent().getText().trim().length() == 0) {
            return false;
        }
        // The route value is checked with the extra false argument, while the operation value uses
        // the single-argument form.
        String routeIdStr = CUtils.checkSearchCriteriaValue(tfRouteID.getComponent().getText(), false);        
        if (routeIdStr == null) {
            return false;
        } else {
            String opIdStr = CUtils.checkSearchCriteriaValue(tfOperationID.getComponent().getText());
            // An operation reported as holding a wildcard must be at least six characters after
            // trimming; for example a three-character wildcard value is rejected.
            if (opIdStr == null || (CUtils.isWildcardDefined(opIdStr) && opIdStr.trim().length() < 6)) {
                return false;
            } else {
                return true;
            }
        }
    }

}
