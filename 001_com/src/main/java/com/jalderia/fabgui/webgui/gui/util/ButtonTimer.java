package com.jalderia.fabgui.webgui.gui.util;

import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.plugin.UIThread;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

// ---------------------------------------------------------------------------
// ButtonTimer
// ---------------------------------------------------------------------------

public class ButtonTimer extends UIThread {
	/** The rest timeout in sec. */
	private long m_theTimeout = 0;

	/** Stop the timer */
	private boolean m_theStop = false;

	/** The button associated with the timer */
	private Button m_theButton = null;

	/** The localized button text */
	private String m_theButtonText = null;

	/** The constructor */
	public ButtonTimer(Button theButton, String theButtonText, long theTimeout) {
		super();

		// The timeout counts down inclusively: with 3 the button shows 3, 2, 1, 0, so about 4
		// seconds pass before the click.
		m_theTimeout = theTimeout;
		m_theButton = theButton;

		m_theButtonText = LanguageManager2.getString(theButtonText);

		if (m_theButton != null && m_theButton.isVisible()) {
			// The starting count is shown at once, so the text is right before the thread starts.
			m_theButton.setText(m_theButtonText + " (" + m_theTimeout + ")",-1);
		}

		m_theStop = false;
	}

	/** The execution of the thread */
	public void run() {
		// loop over and decrement the timeout
		while (!m_theStop && m_theTimeout >= 0) {
			// change the button text with the timeout
			if (m_theButton != null && m_theButton.isVisible()) {
				m_theButton.setText(m_theButtonText + " (" + m_theTimeout + ")",-1);
				m_theButton.validate();
			}

			try {
				// An interrupt does not end the wait early for good; only stopThread ends the
				// countdown without a click.
				sleep(1000);
			} catch (InterruptedException ex) {
				// do nothing
			}

			// decrement the timer
			m_theTimeout--;
		}

		// autoclick?
		if (!m_theStop && m_theButton != null) {
			// reset the button
			if (m_theButton.isVisible())
				m_theButton.setText(m_theButtonText);

			// autoclick on the button
			m_theButton.doClick();
		}
	}

	/** Stop the thread */
	public void stopThread() {
		// This is checked once per loop, so stopping can take up to one second, and a stop set
		// after the loop ends does not prevent the click.
		m_theStop = true;
	}
}
