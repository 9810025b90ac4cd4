/*
 * Provides a translucent white overlay with a wait cursor and a centered image, placed over
 * content inside its own LayeredPane. showOverlay and hideOverlay queue their work on the Swing
 * event thread: showOverlay adds the panel at layer 1, sized to the pane, and hideOverlay removes
 * it. getJLayeredPane exposes the pane that wraps the content.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;

import java.awt.Color;
import java.awt.Cursor;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public final class OverlayPanel extends CTransparentPanel
{
	private final LayeredPane layeredPane;

	public void showOverlay() {
		// Already showing, so the panel is not added a second time.
		if ( layeredPane.isAncestorOf(this) ) return;

		SwingUtilities.invokeLater
		(
			new Runnable() {
				public void run() {
					setVisible(true);
					// The size is taken when this runnable runs, so the overlay matches the pane's
					// size at that moment.
					setSize ( layeredPane.getSize() );
					layeredPane.add ( OverlayPanel.this,  Integer.valueOf(1), true );
					invalidate();
				}
			}
		);
	}

	public void hideOverlay() {
		SwingUtilities.invokeLater
		(
			new Runnable() {
				public void run() {
					setVisible(false);
					layeredPane.remove(OverlayPanel.this);
					invalidate();
				}
			}
		);
	}

	public OverlayPanel(JComponent contentPanel)
	{
		super(true, 0.65f);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.setBackground(Color.WHITE);
		setLayout ( new MigLayout("fill", "[center]", "[center]" ) );

		URL url = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/FabGUI.png");

		Label imageLabel = new Label("");
		imageLabel.setIcon(new ImageIcon(url));
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);

		add(imageLabel);

		// The layered pane wraps the given content, and showOverlay later places this panel over
		// it.
		layeredPane = new LayeredPane(contentPanel);
	}

	public JLayeredPane getJLayeredPane() {
		return layeredPane;
	}
}
