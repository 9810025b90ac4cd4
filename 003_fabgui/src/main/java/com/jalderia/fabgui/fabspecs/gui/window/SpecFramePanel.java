/*
 * Wraps a given panel in a titled, line-bordered frame. A 10-pixel-high label on top acts as a
 * spacer. The wrapped panel fills a GridBag cell with fixed insets inside the bordered panel. The
 * border colour comes from the StyleManager, with light gray as the default.
 */
package com.jalderia.fabgui.fabspecs.gui.window;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Panel that is displayed on the window
 *
 */
public class SpecFramePanel extends Panel implements FabSpecConstants {

    private static final Logger log = Logger.getLogger(SpecFramePanel.class);

    private Color m_BorderColor = null;
    /**
     * The title becomes the caption of the TitledBorder, and panelcmp becomes the single, fully
     * stretched cell of the inner GridBag panel.
     */
    public SpecFramePanel(String title, Panel panelcmp) {
        log.debug("Constructor SpecFrameWindow() called");
        setLayout(new BorderLayout());
        Panel mainPanel = new Panel();
        mainPanel.setLayout(new BorderLayout(20, 20));
        Label lbl = new Label("");
        // The 1 by 10 preferred size makes the empty label a vertical spacer in the NORTH region
        // above the border.
        lbl.setPreferredSize(new Dimension(1, 10));

        Panel gapPanel = new Panel();
        gapPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(15, 20, 20, 20);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        // With weights of 1.0 and fill BOTH, the wrapped panel takes all extra space, keeping 15
        // pixels above it and 20 pixels on its other sides.
        gbc.weighty = 1.0;
        gapPanel.add(panelcmp, gbc);

        m_BorderColor = StyleManager.getColor("FabSpec.Style.General.Color.Border", Color.lightGray);
        mainPanel.setBorder(new TitledBorder(new LineBorder(m_BorderColor), title));
        mainPanel.add(gapPanel, BorderLayout.CENTER);
        add(lbl, BorderLayout.NORTH);
        add(mainPanel, BorderLayout.CENTER);
        log.debug("Constructor SpecFrameWindow() left");
    }
}
