/*
 * Combines the order info panel, the shared lot table and the lot control panel into one view,
 * with the info panel on top and the table and controls below. The constructor creates the table
 * first because both sub-panels take it, then builds the layout. It then gives the control panel's
 * status label to the table and registers for changes from the controller's order info model.
 * Order changes go only to the info panel, while selections in the table's locked part revalidate
 * the control panel's buttons. install and uninstall pass through to both sub-panels in opposite
 * orders.
 */
package com.jalderia.fabgui.shipping.gui.window.std.lots;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.event.OrderChangedEvent;
import com.jalderia.fabgui.shipping.gui.window.std.event.OrderChangedListener;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderLotsTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractStdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import javax.swing.JSeparator;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class OrderLotsPanel extends AbstractStdShippingPanel<StdShipMainCtrlWindow>
                            implements StdShippingPanel, OrderChangedListener {
    public static final String PANELID = "OrderLotsPanel:";
    
    private OrderInfoPanel orderInfoPanel;
    private LotControlPanel lotControlPanel;
    private StdShippingTable<OrderLotsTableModel, CShippingLotGUI> lotTable;
    
    private static final long serialVersionUID = 8908498326787579402L;
    private static final Logger LOG = Logger.getLogger(OrderLotsPanel.class);
    
    /**
     * Creates a new OrderLotsPanel.
     */
    public OrderLotsPanel(final StdShipMainCtrlWindow aControlWindow) {
        super(aControlWindow);

        // Built on the controller's lot model before the sub-panels, since both receive it and add
        // filters or listeners to it.
        lotTable = new StdShippingTable<>(OrderLotsPanel.PANELID + "TABLE",
                aControlWindow.getOrderLotsTableModel(),
                1, 2);
        orderInfoPanel = new OrderInfoPanel(getController(), lotTable);
        lotControlPanel = new LotControlPanel(getController(), lotTable);
        // guiInit adds both sub-panels, so they must already exist here.
        guiInit();
        // The table reports to the control panel's status label, not to the info panel's own
        // status line.
        lotTable.setStatusLabel(lotControlPanel.getStatusLabel());
        aControlWindow.getOrderInfoModel().addOrderChangedListener(this);
        // Sets the button states once before any selection event arrives.
        lotControlPanel.validateButtonStates();
        addTableEventListeners();
    }
        
    @Override
    protected void guiInit() {
        // One growing column. The info panel takes its preferred height, and the table area takes
        // the growing row.
        setLayout(new MigLayout("fill, wrap", "[fill, grow]", "[pref][fill, grow][pref][pref]"));
        
        // order info
        add(orderInfoPanel);
        // lot table
        add(lotTable.initFadePanel(createContentPanel(), 
                                        getController().getLotCheckHandler()), "growy");
    }
    
    /**
     * Stacks the split table, a separator and the centered control panel, with the table row
     * taking all extra height.
     */
    private Panel createContentPanel() {
        Panel p = new Panel();
        p.setLayout(new MigLayout("fill, wrap", "[fill, grow]", "[fill, grow][pref][pref]"));
        // lot table
        p.add(lotTable.getSplitter());
        // separator line
        p.add(new JSeparator(), "growx");
        // lot control panel with buttons
        p.add(lotControlPanel, "center");
        return p;
    }
    
    @Override
    public void orderChanged(OrderChangedEvent event) {
        orderInfoPanel.orderChanged(event);
    }

    private void addTableEventListeners() {
        LOG.debug(">> addTableEventListeners()");
        // Each selection change in the splitter's locked table revalidates the control panel's
        // buttons.
        lotTable.getSplitter().getLockedTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                validateButtonStates();

            }
        });
        LOG.debug("<< addTableEventListeners()");
    }

    @Override
    public void validateButtonStates() {
        lotControlPanel.validateButtonStates();
    }

    @Override
    public void install(final StdShipMainCtrlWindow mainWindowCtrl) {
        // check components, install the ones which have been instantiated
        if (orderInfoPanel != null)
        {
            orderInfoPanel.install(mainWindowCtrl);
        }
        if (lotControlPanel != null)
        {
            lotControlPanel.install(mainWindowCtrl);
        }
    }

    @Override
    public void uninstall(final StdShipMainCtrlWindow mainWindowCtrl) {
        if (lotControlPanel != null)
        {
            lotControlPanel.uninstall(mainWindowCtrl);
        }
        if (orderInfoPanel != null)
        {
            orderInfoPanel.uninstall(mainWindowCtrl);
        }
    }}
