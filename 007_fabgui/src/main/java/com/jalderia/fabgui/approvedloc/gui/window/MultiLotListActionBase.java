/*
 * Base for actions in the multi-lot area. It keeps the GUI builder and data manager passed in at
 * construction. It also offers a helper that copies a lot selection into the multi-lot lot ID
 * field.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

class MultiLotListActionBase extends UIAction {

    private static final Logger log = Logger.getLogger(MultiLotListActionBase.class);

    private final MainGUIBuilder builder;
    private final MainDataManager dataManager;

    /**
     * Create a new action.
     *
     * @param plugIn              the user interface plugin.
     * @param builder             the GUI builder.
     * @param dataManager         the data manager.
     */
    public MultiLotListActionBase(final UIPlugInInterface plugIn, final MainGUIBuilder builder,
                              final MainDataManager dataManager) {
        super(plugIn);
        this.builder = builder;
        this.dataManager = dataManager;
    }


    public MainGUIBuilder getBuilder() {
        return this.builder;
    }


    public MainDataManager getDataManager() {
        return this.dataManager;
    }


    /**
     * Exactly one ID fills the field, and any other count clears it. Example: ["L1"] gives "L1",
     * while [] or ["L1", "L2"] give "". The write is queued with invokeLater, so the Swing text
     * field is changed on the event dispatch thread.
     */
    protected void updateLotIdTextField(final List<String> lotIdList) {
        String lotId;
        if (lotIdList.size() == 1) {
            lotId = lotIdList.get(0);
        } else {
            lotId = "";
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MultiLotListActionBase.this.builder.getTextFieldLotIdMultiLot().setText(lotId);
            }
        });
    }

}
