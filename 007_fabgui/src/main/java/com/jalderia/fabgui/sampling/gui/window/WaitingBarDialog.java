/*
 * Shows a bordered wait panel that floats over a layered pane, with either a static image or an
 * indeterminate progress bar above a bold text label. The public constructors pick the mode and
 * hand off to the protected one, which builds the border, layout and children. setDialogVisible
 * then adds the panel to the holder or removes it, and attaches or detaches a resize listener that
 * keeps it centred. setLocationRelativeTo computes that centre from the two sizes alone. The usual
 * sequence is to construct, set text, then call setDialogVisible(true), and later
 * setDialogVisible(false).
 */
package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

public class WaitingBarDialog extends Panel
    implements SamplingConstants {

	/**
	 * The holder serves both as the container the panel is added to when shown and as the
	 * reference whose size drives centring.
	 */
	private final LayeredPane componentHolder; // ui component to check the size. all
														// modifications to the ui components should be performed on UI thread
	private final Label label;
	private final Label imageLabel;
	private final JProgressBar progressBar;
	/**
	 * Held as a field so the exact instance registered when showing can be removed again when
	 * hiding.
	 */
	private final ComponentAdapter resizeListener;

	public WaitingBarDialog(
	    final LayeredPane parent,
	    final URL waitingImage) {
		this(parent, true);
		// The image is set after the delegated constructor has created imageLabel and placed it in
		// the layout.
		setImage(waitingImage);
	}

	public WaitingBarDialog(final LayeredPane parent) {
		this(parent, false);
		// Progress-bar mode shows an animated bar with no completion value, since no progress
		// amount is ever set.
		setProgressBar();
	}

	protected WaitingBarDialog(final LayeredPane parent, final boolean imageMode) {
		this.componentHolder = parent;
		// Builds the border from the outside in: a 5 px empty margin, an etched line, then a
		// second 5 px empty padding wrapped inside the first compound.
		Border border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5,
		    5), BorderFactory.createEtchedBorder());
		border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(5, 5, 5,
		    5));
		setBorder(border);

		// Single-column wrap layout, so each added component gets its own row and the image or bar
		// sits above the text label.
		setLayout(new MigLayout("fill, wrap", // layout constraints
		                                                // layout constraints for the column - fill space, grow available
		                                                // space
		    "[fill, grow]",
		    // layout constraints for the rows - default, default
		    "[][]"));

		this.imageLabel = new Label();
		this.progressBar = new JProgressBar();
		// Both components are created but only the one for the chosen mode is added, so both final
		// fields stay non-null.
		if (imageMode == true) {
			add(this.imageLabel, "center");
		} else {
			add(this.progressBar);
		}
		this.label = new Label();
		// Keeps the label's font family but makes it bold and 2 points larger, for example 12
		// becomes 14.
		final Font resizedFont =
		    new Font(this.label.getFont().getName(), Font.BOLD, this.label.getFont()
		        .getSize() + 2);
		this.label.setFont(resizedFont);
		add(this.label);
		// The size must be set before centring, because setLocationRelativeTo reads getSize to
		// find this panel's midpoint.
		setSize(500, 150);
		setLocationRelativeTo(this.componentHolder);

		this.resizeListener = new ComponentAdapter() {

			@Override
			public void componentResized(final ComponentEvent e) {
				setLocationRelativeTo(WaitingBarDialog.this.componentHolder);
			}

		};
	}

	public void setDialogVisible(final boolean visible) {
		setDialogVisible(visible, JLayeredPane.MODAL_LAYER);
	}

	/**
	 * On hide, both the panel and the listener are detached, so a hidden dialog no longer
	 * re-centres on holder resizes.
	 */
	public void setDialogVisible(final boolean visible, final Integer layer) {
		setVisible(visible);
		if (visible == true) {
			this.componentHolder.add(this, layer, true);
			this.componentHolder.addComponentListener(this.resizeListener);
			setLocationRelativeTo(this.componentHolder);
		} else {
			this.componentHolder.remove(this);
			this.componentHolder.removeComponentListener(this.resizeListener);
		}
	}

	public void setText(final String text) {
		this.label.setText(text);
	}

	public void setImage(final URL imageLocation) {
		final ImageIcon icon = new ImageIcon(imageLocation);
		this.imageLabel.setIcon(icon);
	}

	protected void setProgressBar() {
		this.progressBar.setIndeterminate(true);
	}

	/**
	 * Uses only the parent's size and not its location, so the result is in the parent's own
	 * coordinates. Example: a parent of 800x600 and a panel of 500x150 give centres (400,300) and
	 * (250,75), so the panel is placed at (150,225) with its size unchanged.
	 */
	public void setLocationRelativeTo(final JComponent parent) {
		Point parentCenter =
		    new Point(parent.getSize().width / 2, parent.getSize().height / 2);

		Point dialogCenter =
		    new Point(getSize().width / 2, getSize().height / 2);

		Point newStartPoint =
		    new Point(parentCenter.x - dialogCenter.x, parentCenter.y
		        - dialogCenter.y);
		// Rectangle defines a point location and a size
		setBounds(new Rectangle(newStartPoint.x, newStartPoint.y, getSize().width,
		    getSize().height));
	}

	/**
	 * Main method for testing
	 */
	public static void main(final String[] argv) {
		// Demo entry point: an 800x600 frame holding a layered pane, over which a progress-bar
		// dialog is shown.
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		final LayeredPane pane = new LayeredPane(new Panel());
		frame.add(pane);
		frame.setSize(800, 600);
		frame.setVisible(true);
		final WaitingBarDialog dialog = new WaitingBarDialog(pane);
		dialog.setDialogVisible(true);

	}

}
