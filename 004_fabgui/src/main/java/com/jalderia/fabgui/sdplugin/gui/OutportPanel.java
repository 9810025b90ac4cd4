package com.jalderia.fabgui.sdplugin.gui;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * This is the panel for the outports.
 * 
 * 
 */

public class OutportPanel extends Panel
{
    private Label m_portLabel;
    private Label m_carrierLabel;
    private Label m_targetLabel;
    private Label m_userLabel;
    private Label m_targetPortLabel;
    private Panel m_portPanel;
    private JLabel m_arrowLabel;
    /**
     * Loaded relative to this class's package, so the image must sit next to it.
     */
    private String m_arrow = "ArrowBig.png";

    /**
     * Constructor.
     * 
     * @param port
     */
    public OutportPanel(String port)
    {
        init(port);
    }

    /**
     * Initialize.
     * 
     * @param port
     */
    private void init(String port)
    {
        // init styles
        Font defaultFont = new Font("Arial", Font.BOLD, 16);
        Font font =
            StyleManager.getFont("SD.Style.OutputPort.Font", defaultFont);
        // Both fonts fall back to the same bold 16-point Arial when no style is set.
        Font smallFont =
            StyleManager.getFont("SD.Style.OutputPort.SmallFont", defaultFont);

        // set up panel
        setLayout(new BorderLayout());

        // port label
        m_portLabel = new Label(port);
        m_portLabel.setHorizontalAlignment(Label.LEFT);
        m_portLabel.setHorizontalTextPosition(Label.LEFT);
        m_portLabel.setFont(smallFont);

        // target port label
        m_targetPortLabel = new Label(" ");
        m_targetPortLabel.setHorizontalAlignment(Label.RIGHT);
        m_targetPortLabel.setHorizontalTextPosition(Label.RIGHT);
        m_targetPortLabel.setFont(smallFont);

        // port panel that gets both the port label and target port label
        // so the target port is always on the top right of the panel
        m_portPanel = new Panel();
        m_portPanel.setLayout(new BorderLayout());
        m_portPanel.add(m_portLabel, BorderLayout.WEST);
        m_portPanel.add(m_targetPortLabel, BorderLayout.EAST);

        // Carrier Label
        m_carrierLabel = new Label(" ");
        m_carrierLabel.setHorizontalAlignment(Label.LEFT);
        m_carrierLabel.setHorizontalTextPosition(Label.LEFT);
        m_carrierLabel.setFont(font);
        // Preferred widths of 500 and 600 are only hints to the BorderLayout; the arrow in the
        // centre takes what remains.
        m_carrierLabel.setPreferredSize(new Dimension(500, 16));

        // Target label
        m_targetLabel = new Label(" ");
        m_targetLabel.setHorizontalAlignment(Label.RIGHT);
        m_targetLabel.setHorizontalTextPosition(Label.RIGHT);
        m_targetLabel.setFont(font);
        m_targetLabel.setPreferredSize(new Dimension(600, 16));

        // User label
        m_userLabel = new Label(" ");
        m_userLabel.setHorizontalAlignment(Label.RIGHT);
        m_userLabel.setHorizontalTextPosition(Label.RIGHT);
        m_userLabel.setFont(smallFont);

        // The arrow label
        m_arrowLabel =
            new JLabel(
                new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                    getClass().getResource(m_arrow))));
        m_arrowLabel.setHorizontalAlignment(Label.CENTER);
        m_arrowLabel.setHorizontalTextPosition(Label.CENTER);

        // panel that gets the target label, carrier label and the arrow
        // so the carrier label is always on the left of the panel
        Panel rightpanel = new Panel();
        rightpanel.setLayout(new BorderLayout());
        rightpanel.add(m_targetLabel, BorderLayout.EAST);
        rightpanel.add(m_carrierLabel, BorderLayout.WEST);
        rightpanel.add(m_arrowLabel, BorderLayout.CENTER);

        // get the stuff all to the panel
        add(m_portPanel, BorderLayout.NORTH);
        add(rightpanel, BorderLayout.CENTER);
        add(m_userLabel, BorderLayout.SOUTH);
        this.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        // set preferred panel size
        this.setPreferredSize(new Dimension(100, font.getSize()
            + (smallFont.getSize() * 2)));
    }

    /**
     * Set the data for the port.
     * 
     * @param carrierID
     * @param targetStocker
     * @param targetPort
     * @param portUser
     */
    public void setData(String carrierID, String targetStocker,
        String targetPort, String portUser)
    {
        // Null values are not handled; every argument must be non-null. Empty values become a
        // space for the reason given in init.
        if (carrierID.length() > 0)
        {
            m_carrierLabel.setText(carrierID);
        }
        else
        {
            m_carrierLabel.setText(" ");
        }

        if (targetStocker.length() > 0)
        {
            m_targetLabel.setText(targetStocker);
        }
        else
        {
            m_targetLabel.setText(" ");
        }

        if (portUser.length() > 0)
        {
            m_userLabel.setText(portUser);
        }
        else
        {
            m_userLabel.setText(" ");
        }

        if (targetPort.length() > 0)
        {
            m_targetPortLabel.setText(targetPort);
        }
        else
        {
            m_targetPortLabel.setText(" ");
        }

        // make all labels visible
        m_carrierLabel.setVisible(true);
        m_targetLabel.setVisible(true);
        m_arrowLabel.setVisible(true);
        m_userLabel.setVisible(true);
        m_targetPortLabel.setVisible(true);
    }

    /**
     * Clear all data if the shown carrier text starts with carrierID.
     * 
     * @param carrierID
     */
    public void clearData(String carrierID)
    {
        // Matching by prefix means an empty carrierID always clears, and "C1" also clears "C10".
        if (m_carrierLabel.getText().startsWith(carrierID))
        {
            // Labels are hidden, not emptied, so old text stays and a later prefix check still
            // sees it.
            m_targetPortLabel.setVisible(false);
            m_targetLabel.setVisible(false);
            m_carrierLabel.setVisible(false);
            m_arrowLabel.setVisible(false);
            m_userLabel.setVisible(false);
        }
    }

    /**
     * Clear all data.
     */
    public void clearData()
    {
        m_targetPortLabel.setVisible(false);
        m_targetLabel.setVisible(false);
        m_carrierLabel.setVisible(false);
        m_arrowLabel.setVisible(false);
        m_userLabel.setVisible(false);
    }
}
