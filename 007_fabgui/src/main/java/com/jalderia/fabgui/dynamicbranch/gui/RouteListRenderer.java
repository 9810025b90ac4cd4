/*
 * Renders RouteData items of a combo box list, while any other value keeps the default rendering.
 */
package com.jalderia.fabgui.dynamicbranch.gui;

import com.jalderia.fabgui.dynamicbranch.data.RouteData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a route of the route combo box as its id and description; the owner is the tool tip.
 */
final class RouteListRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Called first so the default colours, font and selection state are applied before the
        // text is replaced.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof RouteData) {
            RouteData route = (RouteData) value;
            String description = route.getRouteDescription();
            // With id R1 and description Rework the text is "R1 - Rework", while a null or empty
            // description shows just "R1".
            setText(description == null || description.length() == 0 ? route.getRouteId()
                    : route.getRouteId() + " - " + description);
            setToolTipText(route.getRouteOwnerId());
        }
        return this;
    }
}
