/*
 * Builds a small toolbar panel for the order overview window: a refresh button, a button that
 * shows lots for the selected table rows, and a status label. The lots button is enabled only
 * while the shared table reports at least one selected entry, which validateButtonStates checks.
 * On install, an alt X keystroke is bound once on the parent component, under the "TEST" key, to
 * an overview action.
 */
package com.jalderia.fabgui.shipping.gui.window.std.overview;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.actions.ShowOrderLotsAction;
import com.jalderia.fabgui.shipping.gui.window.std.actions.ShowOrderOverviewAction;
import com.jalderia.fabgui.shipping.gui.window.std.actions.ShowOverviewAction;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderOverviewTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractStdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.ButtonPanelConfigurator;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

/**
 * controls for shipping overview.
 * 
 */
public class OrderControlPanel extends AbstractStdShippingPanel<StdShipMainCtrlWindow> {

    public static final String PANELID = "OrderControl:";

    private final StdShippingTable<OrderOverviewTableModel, CheckedEntry<CShippingOrderData, OrderCheckData>> table;

    private Button refreshButton;
    private Button showLotsButton;
    private Label statusLabel;

    private static final long serialVersionUID = 6250422784717759953L;

    /**
     * create new panel.
     * 
     * @param c
     *            controller
     * @param aTable
     *            table
     */
    public OrderControlPanel(StdShipMainCtrlWindow c, StdShippingTable<OrderOverviewTableModel, CheckedEntry<CShippingOrderData, OrderCheckData>> aTable) {
        super(c);
        // The table must be assigned before guiInit runs, because the lots action built there
        // receives it.
        table = aTable;

        guiInit();

    }

    @Override
    protected void guiInit() {

        setLayout(new MigLayout("center", "[center]", "[]"));
        setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", getBackground()));
        setShaper(new RectangleShaper(10, 15));

        // control buttons
        refreshButton = new Button(LanguageManager2.getString("fabgui.shipping.REFRESH"), new ShowOrderOverviewAction(getController()));
        // The lots action is given the same table instance this panel was constructed with.
        showLotsButton = new Button(LanguageManager2.getString("fabgui.shipping.SHOWLOTS"), new ShowOrderLotsAction(getController(), table));

        add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(0).add(refreshButton).add(showLotsButton)
                .done());

        statusLabel = new Label();
        add(statusLabel, "");

    }

    /**
     * get status label of attached filter.
     * 
     * @return status label of attached filter
     */
    public final Label getStatusLabel() {
        return statusLabel;
    }

    private void validateButtonStates(List<CheckedEntry<CShippingOrderData, OrderCheckData>> selectedEntries) {
        // A null or empty selection disables the button; for example, two selected rows enable it.
        showLotsButton.setEnabled(selectedEntries != null && selectedEntries.size() > 0);
    }

    @Override
    public void validateButtonStates() {
        validateButtonStates(table.getSelectedEntries());
    }

    @Override
    public void install(StdShipMainCtrlWindow mainWindowCtrl) {

        // Precondition: the panel must already be added to a JComponent parent, because the
        // parent's input and action maps are used directly.
        JComponent parent = (JComponent) this.getParent();
        // Checking the action map first means repeated install calls register the binding only
        // once per parent.
        if (parent.getActionMap().get("TEST") == null) {
            // WHEN_IN_FOCUSED_WINDOW makes alt X fire while any component in the window has focus,
            // not only the parent.
            parent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("alt X"), "TEST");
            parent.getActionMap().put("TEST", new ShowOverviewAction(getController()));
        }
    }

    @Override
    public void uninstall(StdShipMainCtrlWindow mainWindowCtrl) {

    }
}
