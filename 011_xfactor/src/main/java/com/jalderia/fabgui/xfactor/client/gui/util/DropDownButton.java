package com.jalderia.fabgui.xfactor.client.gui.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * A button that opens its popup menu when clicked, above it (SwingConstants.NORTH) or below it
 * (SwingConstants.SOUTH, the default).
 */
public class DropDownButton extends JButton {
	private static final long serialVersionUID = 1L;

	private JPopupMenu menu;
	private int direction = SwingConstants.SOUTH;

	public DropDownButton(String text, Icon icon) {
		super(text, icon);
		// The text leads and the icon follows in reading direction.
		setHorizontalTextPosition(SwingConstants.LEADING);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showMenu();
			}
		});
	}

	public void setMenu(JPopupMenu menu) {
		this.menu = menu;
	}

	/**
	 * SwingConstants.NORTH opens the menu above the button, any other value below it.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	private void showMenu() {
		// JPopupMenu.show needs its invoker on screen to work out the menu position.
		if (menu == null || !isShowing()) {
			return;
		}
		if (direction == SwingConstants.NORTH) {
			// A negative y of the menu's preferred height puts its bottom edge on the button's
			// top, e.g. a menu 120 high opens at y -120.
			menu.show(this, 0, -menu.getPreferredSize().height);
		} else {
			menu.show(this, 0, getHeight());
		}
	}
}
