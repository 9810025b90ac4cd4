/*
 * Tab header whose label asks the pane for the current title each time it is shown. Its close
 * button looks up its own tab with indexOfTabComponent at click time, so it still removes the
 * right tab after other tabs were added or removed.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tab header with the tab's title and a small button that closes the tab.
 */
public class ButtonTabComponent extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JTabbedPane pane;

	public ButtonTabComponent(final JTabbedPane pane, String closeToolTip) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.pane = pane;
		setOpaque(false);

		// the title is read from the pane, so a renamed tab shows its new title
		JLabel label = new JLabel() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getText() {
				// The index is -1 while this component is not, or no longer, a tab component of
				// the pane; the label then shows no text.
				int i = pane.indexOfTabComponent(ButtonTabComponent.this);
				return i != -1 ? pane.getTitleAt(i) : null;
			}
		};
		// Leaves a 5 pixel gap between the title and the close button.
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		add(label);

		JButton closeButton = new JButton("x");
		closeButton.setToolTipText(closeToolTip);
		closeButton.setMargin(new Insets(0, 2, 0, 2));
		closeButton.setBorderPainted(false);
		closeButton.setContentAreaFilled(false);
		// Not focusable, so clicking close does not pull keyboard focus away from the tab content.
		closeButton.setFocusable(false);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int i = ButtonTabComponent.this.pane.indexOfTabComponent(ButtonTabComponent.this);
				// The tab is removed only if this header still belongs to the pane, so repeated
				// clicks do nothing.
				if (i != -1) {
					ButtonTabComponent.this.pane.remove(i);
				}
			}
		});
		add(closeButton);
	}
}
