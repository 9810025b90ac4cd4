/*
 * Shows an undecorated frame sized to an image and centered, drawing the image on a panel with
 * absolute layout over which a status label and a progress bar sit at fixed positions. Right after
 * setup, a background thread animates the bar through setProgressValue, which fires property
 * changes and sets the status text at certain values. dispose fills the bar and closes the frame
 * after a one-second delay.
 */
package com.jalderia.fabgui.webgui.gui.dialog;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class SplashScreen extends Frame {

	private static final Logger log = Logger.getLogger(SplashScreen.class);

	private Label       m_theLabel       = null;
	private ProgressBar m_theProgressBar = null;

	private int m_theProgBarHGap    = 16;
	private int m_theProgBarVGap    = 141;
	private int m_theProgBarHeight  = 15;

	public SplashScreen(final String theResource, final boolean isProgress) {
		// Class.getResource resolves the name relative to the Utilities class's package, or from
		// the classpath root when it starts with a slash.
		this((new Utilities()).getClass().getResource(theResource),
				isProgress);
	}

	public SplashScreen(final URL theURL, final boolean isProgress) {
		final Image theImage = Toolkit.getDefaultToolkit().getImage(theURL);
		initSplash(theImage, isProgress);
	}

	public SplashScreen(final Image theImage, final boolean isProgress) {
		initSplash(theImage, isProgress);
	}

	protected void initSplash(final Image theImage, final boolean isProgress) {

		setUndecorated(true);

		// ImageIcon loads the image fully, so its width and height are known before the frame is
		// sized to them.
		final Icon theImageIcon = new ImageIcon(theImage);
		final int theWidth = theImageIcon.getIconWidth();
		final int theHeight = theImageIcon.getIconHeight();
		setSizeAndCenter(theWidth, theHeight);

		// Fills the background and draws the image at the origin; the label and bar children are
		// painted on top of it.
		Panel theSubPanel = new Panel() {
			@Override
			public void paintComponent(final Graphics theGraphics) {
				theGraphics.setColor(getBackground());
				theGraphics.fillRect(0, 0, getSize().width, getSize().height);
				theGraphics.drawImage(theImage, 0, 0, this);
			}
		};

		// With no layout manager, the label and bar keep the fixed bounds set in the create
		// methods, which ignore the image size passed to them.
		theSubPanel.setLayout(null);

		m_theLabel = createProgressLabel(theWidth, theHeight);
		m_theLabel.setVisible(isProgress);
		if (m_theLabel != null) theSubPanel.add(m_theLabel);

		m_theProgressBar = createProgressBar(theWidth, theHeight);
		m_theProgressBar.setVisible(isProgress);
		if (m_theProgressBar != null) theSubPanel.add(m_theProgressBar);

		getContentPane().add(theSubPanel);

		// Starts the animation even when isProgress is false; the bar then runs hidden.
		progress();

		addWindowListener(new WindowAdapter() {
			public void windowActivated(final WindowEvent e) {
				super.windowActivated(e);
				log.debug("windowActivated");
				repaint();
			}
			public void windowDeactivated(final WindowEvent e) {
				super.windowDeactivated(e);
				log.debug("windowDeactivated");
			}
		});

		log.debug("Thread [" + Thread.currentThread().getName() + "]");

		// Pauses the constructing thread for 200 ms.
		try { Thread.sleep(200); } catch (InterruptedException ex) { }

	}

	protected Label createProgressLabel(final int theWidth, final int theHeight) {

		Label theLabel = new Label();
		// Fixed 372x16 at (16, 96); the bar at (16, 114) therefore sits 2 pixels below the label's
		// bottom edge at 112.
		theLabel.setSize(372, 16);
		theLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		theLabel.setLocation(16, 96);
		
		return theLabel;
	}

	protected void setProgressText(final String theText) {
		
		if (m_theLabel != null) { 
			String theOldValue = m_theLabel.getText();
			m_theLabel.setText(theText);
			firePropertyChange("progressText", 
					theOldValue, theText);
		}

	}

	protected ProgressBar createProgressBar(final int theWidth,	final int theHeight) {

		// The bar's range is 0 to 512; progress uses this range for its first pass.
		ProgressBar theProgressBar = new ProgressBar(0, 512);
		theProgressBar.setSize(372, 16);
		theProgressBar.setLocation(16, 114);

		return theProgressBar;
	}

	/**
	 * Updates the bar and fires the change, then always calls progress so the text thresholds are
	 * checked even when no bar exists.
	 */
	protected void setProgressValue(final int theValue) {
		if (m_theProgressBar != null) { 
  		int theOldValue = m_theProgressBar.getValue();
			m_theProgressBar.setValue(theValue);
  		firePropertyChange("progressValue", theOldValue,	theValue);
		}
		progress(theValue);
	}

	// Animates the progress bar, halving each step's range and slowing down
	private void progress() {

		if (m_theProgressBar == null) { return; }

		// Trace: the first pass sets 0 to 511 at 25 ms each, then range 256 covers 512 to 767 at
		// 37 ms, then range 128 covers 768 to 895 at 55 ms, and so on until the range reaches 1.
		// Values are set from this thread, not the event thread.
		Thread theThread = new Thread(new Runnable() {
			public void run() {
				int range = m_theProgressBar.getMaximum()
				- m_theProgressBar.getMinimum();

				int speed = 25;
				int start = m_theProgressBar.getMinimum();
				int end = range;

				try {
					while (range > 1) {

						for (int i = start; i < end; i++) {

							Thread.sleep(speed);
							setProgressValue(i);
						}
						range = range / 2;
						start = end;
						end = end + range;
						speed = (int)(speed * 1.5);
					}
				} catch (final Exception ex) { }
			}
		});

		theThread.start();
	}

	/**
	 * Text changes only at exactly 0 ("Loading...") and exactly 508 ("Starting...").
	 */
	protected void progress(final int theValue) {

		if (theValue == 0)   setProgressText("Loading...");
		if (theValue == 508) setProgressText("Starting...");

	}

	public void dispose() {
		// Jumps the bar to its maximum before closing.
		setProgressValue(m_theProgressBar.getMaximum());
		// The queued task sleeps one second on the event thread before the frame is really
		// disposed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (final InterruptedException ex) {
				}
				SplashScreen.super.dispose();
			}
		});
	}
}
