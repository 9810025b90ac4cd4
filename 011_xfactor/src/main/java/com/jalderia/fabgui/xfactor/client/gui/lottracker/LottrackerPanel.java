/*
 * Builds the lot tracker screen as a split pane, with LottrackerControl on the left and a tabbed
 * pair of chart and table views on the right. The control publishes the current lot selection as a
 * "PROPERTY_SELECTED_LOTS" property change. The listener installed in init pushes that one list
 * into both GraphView and TableView. start dereferences pnlControl, so init must have run before
 * it; start checks the view privilege through the superclass and then grants edit and virtual-lot
 * access from the permissions it finds.
 */
package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.XFMainPanel;
import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JSplitPane;

import org.apache.log4j.Logger;

/**
 * Lottracker main panel
 */
public class LottrackerPanel extends XFMainPanel {

    private static final long serialVersionUID = -1674182748128678664L;
    private static final Logger Log = Logger.getLogger(LottrackerPanel.class);

    private LottrackerControl pnlControl;
    private GraphView graphView;
    private TableView tableView;
    private TabbedPane tabViews;
    private JSplitPane splitVer;

    public LottrackerPanel(GUIServiceIF service) {
        super(service);
    }

    @Override
    public void init() {
        setLayout(new BorderLayout());

        //views: chart, table
        graphView = new GraphView(getService());
        tableView = new TableView(getService());

        tabViews = new TabbedPane();
        tabViews.addTab("Chart", graphView);
        tabViews.addTab("Table", tableView);

        //contol: add/remove lots, toggle series
        pnlControl = new LottrackerControl(getService());
        // The selection arrives as the event's new value; whatever happens, both views end up with
        // a non-null list, which is empty when nothing usable was sent.
        pnlControl.addPropertyChangeListener("PROPERTY_SELECTED_LOTS",
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        //extract selected list of lots

                        List<FatLot> selectedLots = null;
                        try {
                            // The cast checks only that the value is a List, not its element
                            // types; a ClassCastException is logged and leaves selectedLots null,
                            // which the next step turns into an empty list.
                            selectedLots = (List<FatLot>) evt.getNewValue();
                        } catch (Exception ex) {
                            Log.error("LottrackerControl sent PROPERTY_SELECTED_LOTS event, but value is not of type java.util.List<Lot>!" +
                                    Helper.getStackTraceInformations(ex));
                        }

                        //list is empty if no list was received
                        if (selectedLots == null)
                            selectedLots = new LinkedList<FatLot>();

                        //set the list as input data

                        try {
                            // Each view is updated in its own try block, so an exception in the
                            // chart still lets the table receive the list, and the other way
                            // round.
                            graphView.setData(selectedLots);
                        } catch (Exception ex) {
                            Log.error("graphView.setData(selectedLots) failed: " +
                                    Helper.getStackTraceInformations(ex));
                        }

                        try {
                            tableView.setData(selectedLots);
                        } catch (Exception ex) {
                            Log.error("tableView.setData(selectedLots) failed: " +
                                    Helper.getStackTraceInformations(ex));
                        }
                    }
                });

        //splitter: control and views
        splitVer = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
                pnlControl, tabViews);
        splitVer.setOneTouchExpandable(true);
        splitVer.setDividerSize(7);
        // The control side starts 250 px wide, and the one-touch arrows let the user collapse
        // either side completely.
        splitVer.setDividerLocation(250);
        this.add(splitVer, BorderLayout.CENTER);

        // Lays out the split pane that was just added, so the panel shows it without waiting for
        // the next layout pass.
        this.validate();
    }

    @Override
    public void start() throws UIException {
        // privilege/role for "@view"
        Map<String, String> privilegePermissionMap = new HashMap<String, String>();
        // This map names the privilege and permission handed to the superclass start as what the
        // screen needs in order to open.
        privilegePermissionMap.put("FOD-MS-LOTTRACKER", "VIEW");

        super.start(privilegePermissionMap);

        setEditAllowed(hasPermission("FOD-MS-LOTTRACKER", "EDIT"));
        // Virtual-lot access is tied to the same VIEW permission that start required, not to EDIT.
        pnlControl.setAccessToVirtualLotsAllowed(hasPermission("FOD-MS-LOTTRACKER", "VIEW"));
    }

    @Override
    public void stop() {

    }

    @Override
    public void updateData() {

    }

    /**
     * Add the given lots to the table of lots
     *
     * @param lots list of lot ID strings
     */
    public void addLots(List<String> lots) {
        //add the lots to the table
        if (pnlControl != null) {
            // If init has not yet created the control, the lots are dropped without an error.
            pnlControl.addLots(lots);
        }
    }
}
