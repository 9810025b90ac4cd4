/*
 * Builds a CButtonPanel step by step. Layout, alignment and opacity calls change the panel at once
 * and return the configurator, so calls can be chained. Buttons are collected separately and
 * handed to the panel only by done(), while other components go straight into the panel.
 */
package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

public class ButtonPanelConfigurator {
    final CButtonPanel panel = new CButtonPanel(new AbstractButton[0]);
    private final List<AbstractButton> btnList = new ArrayList<>();

    public final ButtonPanelConfigurator layout(final LayoutManager lm) {
        panel.setLayout(lm);
        return this;
    }

    public final ButtonPanelConfigurator alignment(final int alignment) {
        panel.setAlignment(alignment);
        return this;
    }

    public final ButtonPanelConfigurator opaque(final boolean isOpaque) {
        panel.setOpaque(isOpaque);
        return this;
    }

    /**
     * A button is kept in btnList and not added to the panel here, so it appears only after
     * done(); its constraints are ignored. Other components keep theirs.
     */
    public ButtonPanelConfigurator add(final Component c, final Object constraints) {
        if (c instanceof AbstractButton) {
            btnList.add((AbstractButton) c);
        } else {
            panel.add(c, constraints);
        }
        return this;
    }

    public ButtonPanelConfigurator add(final Component c) {
        return add(c, null);
    }

    /**
     * Call done() last: a button added after it is never passed to setButtons.
     */
    public CButtonPanel done(){
        panel.setButtons(btnList.toArray(new AbstractButton[0]));
        return panel;
    }
}
