package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.sampling.data.LotData;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.miginfocom.swing.MigLayout;

/**
 * Panel showing the lots of a carrier grouped by route, letting the user pick one route.
 *
 * Bank-in lots are shown in italics, regular lots in bold. A route can only be selected
 * if it contains at least one regular lot.
 */
final class RouteSelectionPanel
extends Panel
{
    /**
     * The number of lot labels placed on one grid row before wrapping. A route with more lots
     * spans several rows.
     */
    private static final int LOTS_PER_LINE = 5;

    /** delegate used to communicate with the parent display */
    interface Delegate
    {
        /** called when a route was selected in the UI */
        void onRouteSelected(String routeId);

        /** called when the user aborted the selection */
        void onCancel();
    }

    private final String carrierId;
    /**
     * Holds each route id with its lots. Each list is sorted in place during construction, and
     * showInDialog reads it afterwards.
     */
    private final Map<String,List<LotData>> lotDatasByRoute;
    private Delegate delegate = null;

    private String selectedRouteId = null;

    /** Constructor
     *
     * @param carrierId id of the carrier (used for some UI elements)
     *
     * @param lotDatas the selected lot datas from a carrier (both bank-ins and regular lots)
     */
    RouteSelectionPanel(String carrierId, Set<LotData> lotDatas)
    {
        if ( carrierId == null )
        {
            throw new IllegalArgumentException("Parameter carrierId must not be null");
        }
        if ( lotDatas == null )
        {
            throw new IllegalArgumentException("Parameter lotDatas must not be null");
        }

        this.carrierId = carrierId;
        this.lotDatasByRoute = new HashMap<String, List<LotData>>();

        // Group the lotDatas by their route
        for ( LotData lotData: lotDatas )
        {
            // Lots that share a route id end up in the same list. A null route id is grouped like
            // any other key.
            final String routeId = lotData.getRouteId();
            List<LotData> list = lotDatasByRoute.get(routeId);
            if ( list == null )
            {
                list = new ArrayList<LotData>();
                lotDatasByRoute.put(routeId, list);
            }
            list.add(lotData);
        }

        final List<String> routeIds = new LinkedList<String>(lotDatasByRoute.keySet());
        // Sorts the route ids so the routes appear in ascending order. A null route id would make
        // this sort throw.
        Collections.sort(routeIds);

        // Fill the panel
        setStyle(new StyleID("GUI.Style.AppPanel"));
        setLayout(new MigLayout("gap 8", "[grow, fill]", "[align top]"));

        add(new Label("fabgui.SMPL.Message.00014"), "wrap, spanx 6");

        final Label routeLabel = new Label("fabgui.SMPL.Message.00015");
        final Font titleFont = routeLabel.getFont().deriveFont(routeLabel.getFont().getSize2D() * 1.6f);
        routeLabel.setFont(titleFont);
        add(routeLabel);
        final Label lotsLabel = new Label("fabgui.SMPL.Message.00016");
        lotsLabel.setFont(titleFont);
        add(lotsLabel, "wrap, spanx " + LOTS_PER_LINE);

        boolean firstRouteLine = true;
        for ( final String routeId: routeIds )
        {
            final List<LotData> lotsOnRoute = lotDatasByRoute.get(routeId);
            // The sort relies on LotData being Comparable.
            Collections.sort(lotsOnRoute);

            final Button button =
            new Button(routeId, new UIAction() {
                @Override
                protected void onAction(ActionEvent theData) throws UIException
                {
                    if ( delegate != null )
                    {
                        delegate.onRouteSelected(routeId);
                    }
                }
            });

            // Only the first row of each route gets the top gap, 4 pixels for the first route and
            // 12 for the rest. It is reset to 0 after each wrap.
            int gaptop = (firstRouteLine ? 4 : 12);
            // The button spans one row per started group of five lots. For example, 7 lots gives
            // (7-1)/5+1 = 2 rows.
            add(button, "gaptop " + gaptop + ", spany " + ((lotsOnRoute.size() - 1) / LOTS_PER_LINE + 1));
            boolean routeButtonEnable = false;
            for ( int idx = 0; idx < lotsOnRoute.size(); idx++ )
            {
                boolean lineEnd = (idx % LOTS_PER_LINE == LOTS_PER_LINE - 1);
                boolean lastLot = (idx == lotsOnRoute.size() - 1);
                // A row wraps after the fifth label and after the route's last lot, so the next
                // route always starts on a new row.
                boolean wrap = lineEnd || lastLot;

                final LotData lotData = lotsOnRoute.get(idx);
                final Label label = new Label(lotData.getLotId());
                if ( lotData.isBankIn() )
                {
                    label.setFont(label.getFont().deriveFont(Font.ITALIC));
                }
                else
                {
                    label.setFont(label.getFont().deriveFont(Font.BOLD));
                    // One regular lot is enough to enable the route button. A route made up only
                    // of bank-in lots stays disabled.
                    routeButtonEnable = true;
                }
                add(label, "gaptop " + gaptop + ", " + (wrap ? "wrap" : ""));
                if ( wrap )
                {
                    gaptop = 0;
                }
            }
            button.setEnabled(routeButtonEnable);
            firstRouteLine = false;
        }
    }

    /** Shows the panel in a dialog and waits for the user to close it.
     *
     * @param layeredPane layered pane to which this dialog should be attached.
     *
     * @return the set of lot datas from the selected route, or null if no route was selected.
     * Bank-ins are filtered out of this set.
     */
    Set<LotData> showInDialog(LayeredPane layeredPane)
    {
        final String title = LanguageManager2.getParamString("fabgui.SMPL.Message.00012", new Object[]{carrierId});
        // The only dialog button is the one given here. Closing through it leaves selectedRouteId
        // null.
        final InternalDialog dialog = new InternalDialog(layeredPane, title, this, new String[]{"fabgui.GUI.Button.0004"});

        // The delegate is set only here, so route buttons do nothing until the panel is shown
        // through this method.
        delegate = new Delegate(){
            @Override
            public void onRouteSelected(String routeId)
            {
                selectedRouteId = routeId;
                dialog.dispose();
            }

            @Override
            public void onCancel()
            {
                dialog.dispose();
            }
        };

        dialog.showAndWait("");  // Blocks the caller until the dialog is closed

        // If no route was chosen, the lookup with null finds no list and the method returns null.
        // The returned set holds only regular lots and can be empty only if a route with no
        // regular lots were selected.
        final List<LotData> selectedLotDatas = lotDatasByRoute.get(selectedRouteId);
        if ( selectedLotDatas == null )
        {
            return null;
        }
        else
        {
            final Set<LotData> result = new HashSet<LotData>();
            for ( LotData lotData: selectedLotDatas )
            {
                if ( !lotData.isBankIn() )
                {
                    result.add(lotData);
                }
            }
            return result;
        }
    }

}
