/*
 * Warning panel that shows a localized no-vendor-product message with an auto-complete combo box
 * of wafer types beneath it. guiInit builds the empty box during construction. setData fills the
 * box afterwards, and getSelectedWaferType reads back the box's selection text.
 */
package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.webgui.gui.input.ComponentInput;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.GridBagConstraints;
import java.util.List;

public class WaferTypePanel extends MessagePanel {
    private CAutoCompleteComboBox<String> waferTypes;
    
    private static final long serialVersionUID = -1911425953159724670L;

    public WaferTypePanel() {
        super("Warning",LanguageManager2
                .getString("fabgui.shipping.WAFER_TYPE_NO_VENDOR_PRODUCT_FOUND"));
        guiInit();
    }

    protected void guiInit() {
        waferTypes = new CAutoCompleteComboBox<String>(true);
        
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weighty = 50;
        constraints.weightx = 100;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.gridx = 0;
        // Puts the labelled combo box at grid row 2, spanning two columns and stretched
        // horizontally.
        constraints.gridy = 2;
        constraints.gridwidth = 2;
        getInnerPanel().add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.WAFER_TYPES"),waferTypes), constraints);
    }
    
    public void setData(List<String> data) {
        // Clearing first makes setData replace the list rather than append to it.
        waferTypes.removeAllItems();
        waferTypes.addAll(data);
    }
    
    public String getSelectedWaferType() {
        return waferTypes.getSelectionText();
    }
}
