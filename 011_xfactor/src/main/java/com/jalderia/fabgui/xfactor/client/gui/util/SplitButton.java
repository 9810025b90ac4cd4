/*
 * Button that pairs a main button with an arrow button on its east side; the arrow toggles a popup
 * menu just below the component. Every constructor ends in the (JButton, int) one, which wires the
 * arrow to actionPerformed on this object and places both buttons with BorderLayout. Listeners
 * added through addActionListener go to the main button and to this component, while arrow clicks
 * only drive the menu.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.style.Button;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class SplitButton extends Button implements ActionListener {

    private JButton mainButton;
    private JButton dropDownButton;
    private JPopupMenu dropDownMenu;

    /**
     * Defaults to a single-space label and a SOUTH-pointing arrow.
     */
    public SplitButton() { 
        this(" ");
    }

    public SplitButton(String text) {
        this(new JButton(text), SwingConstants.SOUTH);
    }

    public SplitButton(String text, int orientation) {
        this(new JButton(text), orientation);
    }

    /**
     * orientation is the SwingConstants direction handed to BasicArrowButton, which sets where the
     * arrow points.
     */
    public SplitButton(JButton mainButton, int orientation) { 
        this.mainButton = mainButton;
        this.dropDownButton = new BasicArrowButton(orientation);
        this.dropDownButton.addActionListener(this);

        setBorderPainted(false);
        this.dropDownButton.setBorderPainted(false);
        this.mainButton.setBorderPainted(false);
        this.setPreferredSize(new Dimension(75, 34));
        this.setMaximumSize(new Dimension(75, 34));
        this.setMinimumSize(new Dimension(200, 34));

        setLayout(new BorderLayout());
        this.setMargin(new Insets(-3, -3, -3, -3));
        add(this.mainButton, BorderLayout.CENTER);
        add(this.dropDownButton, BorderLayout.EAST);
    }

    public void setMenu(JPopupMenu menu) { 
        dropDownMenu = menu;
    }

    public JButton getMainButton() { 
        return this.mainButton;
    }

    public JButton getDropDownButton() { 
        return this.dropDownButton;
    }

    public JPopupMenu getMenu() { 
        return this.dropDownMenu;
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // Without a menu from setMenu, arrow clicks do nothing.
        if (dropDownMenu == null) return;

        if (!dropDownMenu.isVisible()) {
            // The menu opens at the left edge of this component just below it: at screen point
            // (100, 200) with height 34 it is placed at (100, 234).
            Point p = SplitButton.this.getLocationOnScreen();
            dropDownMenu.setLocation((int) p.getX(), (int) p.getY() + 
                    SplitButton.this.getHeight());
            dropDownMenu.setVisible(true);
        } else {
            dropDownMenu.setVisible(false);
        }
    }

    /**
     * Registering on the main button as well makes clicks on the visible main button reach the
     * listener.
     */
    public void addActionListener(ActionListener al) { 
        mainButton.addActionListener(al);
        super.addActionListener(al);
    }
}
