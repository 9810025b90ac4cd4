package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.util.ButtonTimer;
import com.jalderia.fabgui.webgui.gui.util.DialogTraversalPolicy;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.log4j.Logger;

/**
 * The class Dialog extends the internal frame And allows the user to add some
 * buttons. You can use a dialog already in a client program or the client
 * programer get the token from know that the users clicked a button.
 * 
 * 
 */
public class InternalDialog extends JInternalFrame implements UIConstants {
	/**
	 * Log4j logging.
	 */
	private static final Logger log = Logger.getLogger(InternalDialog.class);

	/**
	 * The complete dialog owner.
	 */
	private LayeredPane m_theOwner = null;

	/**
	 * The string-result.
	 */
	private String m_theResult = null;

	/**
	 * The button panel to show all buttons.
	 */
	private ButtonPanel m_theBtnPanel = null;

	/**
	 * The button IDs.
	 */
	private String[] m_theButtonIDs = null;

	/**
	 * The thread to timeout the buttons.
	 */
	private ButtonTimer m_theThread = null;

	/**
	 * The callback wich gets called when the user clicks any buttons.
	 */
	private DialogCallback m_theCallback = null;

	/**
	 * The lock object.
	 */
	private Object m_theLock = null;

	/**
	 * The priority of the internal dialog.
	 */
	private int m_thePriority = 0;

	/**
	 * The enabled state.
	 */
	private boolean m_theState = true;

	/**
	 * Creates a new non modal dialog with the owner, the title, a user defined
	 * component and the button-constellation.
	 * 
	 * Use setButtons() and setTitle() to change a button-constellation or the
	 * title.
	 */
	public InternalDialog(LayeredPane theOwner, String theTitle,
			JComponent theComponent, String[] theButtonIDs) {
		this(theOwner);
		initDialog(theTitle, theComponent, theButtonIDs);
	}

	/**
	 * Creates a new dialog which only remembers its owner. Subclasses have to
	 * call initDialog() to set up title, content and buttons.
	 * 
	 * @param theOwner
	 *            The owner.
	 */
	protected InternalDialog(LayeredPane theOwner) {
		m_theOwner = theOwner;
	}

	/**
	 * Initalize the dialog.
	 * 
	 * @param theTitle
	 *            The title.
	 * @param theComponent
	 *            The content component.
	 * @param theButtonIDs
	 *            The button IDs.
	 */
	protected void initDialog(String theTitle, JComponent theComponent,
			String[] theButtonIDs) {
		setTitle(theTitle);

		setResizable(true);
		setClosable(true);

		// Any failure while taking the icon from the owner's frame is ignored, and the dialog then
		// keeps its default frame icon.
		try {
			setFrameIcon(new ImageIcon(JOptionPane
					.getFrameForComponent(m_theOwner).getIconImage()));
		} catch (Exception ex) {
		}
		// The lock object is created per dialog in initDialog(). The show methods must not run
		// before initDialog(), or synchronizing on it fails with a null lock.
		m_theLock = new Object();

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(theComponent, BorderLayout.CENTER);

		m_theBtnPanel = new ButtonPanel();
		getContentPane().add(m_theBtnPanel, BorderLayout.SOUTH);

		/**
		 * Initialization of all buttons an the layout.
		 */
		setButtons(theButtonIDs);
		/**
		 * Sets the CloseOperation-mode.
		 */
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		/**
		 * Add a own window-listener and allow only one call on close-button.
		 */
		addInternalFrameListener(new InternalFrameAdapter() {
			// DO_NOTHING_ON_CLOSE is set below, so closing happens only through this listener and
			// only while the dialog is enabled.
			public void internalFrameClosing(InternalFrameEvent theEvent) {
				/**
				 * Process closing, when the dialog is enabled.
				 */
				if (!m_theState)
					return;

				// The close button acts like pressing the current default result. With no callback
				// it always closes, and a callback returning false keeps the dialog open.
				if (onButton(getDefault()))
					dispose();
			}
		});

		/**
		 * Setup minimum size.
		 */
		int theMinWidth = StyleManager.getInteger("GUI.Style.IntDialog.Width.Min", 300);
		int theMinHeight = StyleManager.getInteger("GUI.Style.IntDialog.Height.Min", 200);
		setMinimumSize(new Dimension(theMinWidth, theMinHeight));

		/**
		 * Set initialize size and center on screen.
		 */
		fitAndCenter();
	}

	/**
	 * Centers the dialog on its owner, keeping the upper left corner visible.
	 */
	public void doCenter() {
		Component theParent = m_theOwner;
		Point theParentCenter = new Point(theParent.getSize().width / 2,
				theParent.getSize().height / 2);
		Point theDlgCenter = new Point(getSize().width / 2,
				getSize().height / 2);
		Point theNewStartPoint = new Point(theParentCenter.x - theDlgCenter.x,
				theParentCenter.y - theDlgCenter.y);
		// Negative offsets are clamped to 0, so a dialog larger than its owner keeps its top-left
		// corner visible. For example, a 500-wide dialog in a 300-wide owner gets x = 0 instead of
		// -100.
		int theXPos = (theNewStartPoint.x > 0 ? theNewStartPoint.x : 0);
		int theYPos = (theNewStartPoint.y > 0 ? theNewStartPoint.y : 0);
		setBounds(new Rectangle(theXPos, theYPos, getSize().width, getSize().height));
	}

	/**
	 * Set the size to the parameters and center the dialog on the screen.
	 */
	public void setSizeAndCenter(int theWidth, int theHeight) {
		setSize(theWidth, theHeight);
		doCenter();
	}

	/**
	 * Fitt the size of the dialog to the size of the components and center it.
	 */
	public void fitAndCenter() {
		pack();
		doCenter();
	}

	/**
	 * Overwrite "setTitle" to set or update the string in the title-string with
	 * a spaces. This is not beautifull but better to read.
	 * 
	 * @param theTitle
	 *            The title of the dialog (without a space or frame).
	 */
	public void setTitle(String theTitle) {
		super.setTitle(" " + LanguageManager2.getString(theTitle));
	}

	/**
	 * Set/Change the buttons. Update the view at the same time.
	 * 
	 * @param theButtonIDs
	 *            The IDs.
	 */
	public void setButtons(String[] theButtonIDs) {
		// A null button list is treated as no buttons. The panel is then hidden, and only the
		// close button or a timeout can end the dialog.
		if (theButtonIDs == null)
			theButtonIDs = new String[0];

		/**
		 * Init internal buttons. And remeber here all new button IDs.
		 */
		m_theButtonIDs = theButtonIDs;

		// Buttons are created in the same order as the IDs. getButtonID() and show() depend on
		// that matching index to map a button to its ID.
		AbstractButton theButtons[] = new Button[theButtonIDs.length];
		for (int theIndex = 0; theIndex < theButtonIDs.length; theIndex++) {
			Button theButton = new Button(theButtonIDs[theIndex],
					new UIAction() {
						public void onAction(ActionEvent theEvent) {
							log.info("onEvent(" + theEvent + ")");

							/**
							 * Set result as selected.
							 */
							setDefault(getButtonID((Button) theEvent.getSource()));

							/**
							 * Notify the callback and close the dialog if the
							 * user press a valid button. Retrive the result.
							 */
							if (onButton(getDefault()))
								dispose();
						}

						// The buttons follow the dialog's own enabled flag, not the component's
						// enabled state. setEnabled() calls doUpdate() so they pick up a change.
						public boolean isEnabled() {
							return m_theState;
						}
					});

			theButtons[theIndex] = theButton;
		}

		/**
		 * A valid button-layout is found. Update the buttons and the layout.
		 */
		m_theBtnPanel.setButton(theButtons);
		// An empty button row is hidden so it takes no space in the layout.
		m_theBtnPanel.setVisible(theButtonIDs.length != 0);

		/**
		 * Add the panel and synchronize the layout.
		 */
		getContentPane().add(m_theBtnPanel, BorderLayout.SOUTH);
	}

	/**
	 * Set/(Say)Change the priority of the dialog. The value is added to the
	 * modal-layer to manage dialog-priorities.
	 * 
	 * @param thePriority
	 *            The priority of the dialog.
	 * 
	 */
	public void setPriority(int thePriority) {
		m_thePriority = thePriority;
	}

	/**
	 * Gets the priority of the current dialog in relation to other dialogs.
	 * 
	 * @return The priority of the dialog.
	 * 
	 */
	public int getPriority() {
		return m_thePriority;
	}

	/**
	 * The internaly set the default result, and isolate the selected part of
	 * the string in the selector.
	 * 
	 * @param theDefault
	 *            The default result.
	 */
	protected void setDefault(String theDefault) {
		m_theResult = getResult(theDefault);
	}

	/**
	 * Gets the result-string.
	 * 
	 * @return The result-string.
	 */
	public String getDefault() {
		return m_theResult;
	}

	/**
	 * Set the callback on a button.
	 * 
	 * @param theCallback
	 *            The new callback.
	 */
	public void setCallback(DialogCallback theCallback) {
		m_theCallback = theCallback;
	}

	/**
	 * Gets the current callback.
	 * 
	 * @return The current callback.
	 */
	public DialogCallback getCallback() {
		return m_theCallback;
	}

	/**
	 * Enables or disables the dialog without calling the super method.
	 * 
	 * @param theState
	 *            The new enabled/disabled state.
	 */
	public void setEnabled(boolean theState) {
		/**
		 * Disable the entire dialog which means disable all buttons and set the
		 * internal flag.
		 */
		m_theState = theState;
		m_theBtnPanel.doUpdate();
	}

	/**
	 * Gets the set enabled state.
	 * 
	 * @return The enabled state.
	 */
	public boolean isEnabled() {
		return m_theState;
	}

	/**
	 * Sets the default selection of the button with the corresponding name (if
	 * not null). Does popup the dialog but not wait for any response. If the
	 * timeout indicates more than 0 (zero) seconds, the button (with the
	 * specified name) will be pressed as result.
	 * 
	 * @param theDefault
	 *            The name of the button.
	 * @param theCallback
	 *            A callback to notify.
	 */
	public void show(String theDefault, DialogCallback theCallback) {
		show(theDefault, 0, theCallback);
	}

	/**
	 * Sets the default selection of the button with the corresponding name (if
	 * not null). Does popup the dialog but not wait for any response. If the
	 * timeout indicates more than 0 (zero) seconds, the button (with the
	 * specified name) will be pressed as result.
	 * 
	 * @param theDefault
	 *            The name of the button.
	 * @param theTimeout
	 *            The timeout to press the appropriate dialog.
	 * @param theCallback
	 *            A callback to notify, may be <code>null</code>.
	 */
	public void show(String theDefault, int theTimeout,
			DialogCallback theCallback) {
		/**
		 * Call in-between method to show and not to wait.
		 */
		show(false, theDefault, theTimeout, theCallback);
	}

	/**
	 * Sets the default selection of the button with the corresponding name (if
	 * not null) and waits for any response which is returned.
	 * 
	 * @param theDefault
	 *            The name of the button.
	 * @return The result of the dialog.
	 */
	public String showAndWait(String theDefault) {
		return showAndWait(theDefault, 0);
	}

	/**
	 * Sets the default selection of the button with the corresponding name (if
	 * not null) and waits for any response which is returned. If the timeout
	 * indicates more than 0 (zero) seconds, the button (with the specified
	 * name) will be pressed as result.
	 * 
	 * @param theDefault
	 *            The name of the button.
	 * @param theTimeout
	 *            The timeout to press the appropriate dialog.
	 * @return The result of the dialog.
	 */
	public String showAndWait(String theDefault, int theTimeout) {
		/**
		 * Call in-between method to show and wait.
		 */
		show(true, theDefault, theTimeout, null);

		/**
		 * Retrieve the result and return it to the class client.
		 */
		return getDefault();
	}

	/**
	 * Sets the default selection of the button with the corresponding name (if
	 * not null) and waits for any response which is returned. If the timeout
	 * indicates more than 0 (zero) seconds, the button (with the specified
	 * name) will be pressed as result.
	 * 
	 * @param isModal
	 *            The dialog model if a modal-dialog (yes) or non-modeleld (no).
	 * @param theDefault
	 *            The name of the button.
	 * @param theTimeout
	 *            The timeout to press the appropriate dialog.
	 * @param theCallback
	 *            A callback to notify, may be <code>null</code>.
	 */
	protected void show(boolean isModal, String theDefault, int theTimeout,
			DialogCallback theCallback) {
		log.info("show(" + theDefault + "," + theTimeout + ")");

		// Both show paths hold this lock for the whole call, so a modal show keeps it until the
		// dialog closes. A second show on the same dialog from another thread waits here until
		// then.
		synchronized (m_theLock) {
			/**
			 * Intial set result and callback. Initialize a new dialog and
			 * select the default button based on the name specified.
			 */
			setDefault(theDefault);

			// A null callback keeps any previously set callback rather than clearing it.
			// showAndWait() therefore still honours a callback set earlier.
			if (theCallback != null)
				setCallback(theCallback);

			AbstractButton theButton = null;
			// Matches the default name against the raw button IDs, not the selector-processed
			// result. If no ID matches, no focus policy is set and the timer gets a null button.
			AbstractButton[] theButtons = m_theBtnPanel.getButton();
			// Stops at the first matching ID, so with duplicate IDs the earliest button wins.
			for (int theIndex = 0; theIndex < theButtons.length
					&& theButton == null; theIndex++) {
				/**
				 * Look for the button with the specified name, and mark this as
				 * default.
				 */
				if (m_theButtonIDs[theIndex].equals(theDefault))
					theButton = theButtons[theIndex];
			}

			/**
			 * Setup the thread for the timeout to auto-select the button with
			 * the specified delay.
			 */
			if (theTimeout > 0) {
				/**
				 * Initiialize the thread with button, default and delay.
				 */
				m_theThread = new ButtonTimer((Button) theButton, theDefault,
						theTimeout);
				/**
				 * Start the thread to auto-select the button with the specified
				 * delay.
				 */
				m_theThread.start();
				log.info("Timer [" + theTimeout + "] started.");
			}

			/**
			 * Set the default focus and the own traversal-policy for the this
			 * dialog.
			 */
			if (theButton != null) {
				DialogTraversalPolicy thePolicy = new DialogTraversalPolicy(
						theButton);
				setFocusTraversalPolicy(thePolicy);
			}

			/**
			 * Show the dialog. In the case of the modal dialog, wait till the
			 * user has selected one of the buttons. <b>The dialog is locked
			 * until the user has selected one of the buttons.</b> After these
			 * operations, wakeup the caller (who has done this blocking
			 * operation with the show-method).
			 */
			Integer theLayer = new Integer(JLayeredPane.MODAL_LAYER
					.intValue()
					+ getPriority());
			m_theOwner.add(this, theLayer, true);
			show();
			if (isModal) {
				startLock();
				log.info("Out of dialog - stop thread.");
			}
		}
	}

	/**
	 * Does override the dispose method and stop the thread to auto-select the
	 * default button. Clears all references to the garbaged collector.
	 */
	public void dispose() {
		log.info("dispose()");

		// The dialog must be hidden before stopLock() runs. Otherwise a woken modal caller still
		// sees isVisible() true and goes back to waiting.
		setVisible(false);
		stopLock();
		m_theOwner.remove(this);

		/**
		 * If a thread is present, stop the thread and drop the reference.
		 */
		if (m_theThread != null)
			m_theThread.stopThread();
		// The timer reference is cleared even when none exists, so a later show starts from a
		// clean state.
		m_theThread = null;

		/**
		 * Call superior method.
		 */
		super.dispose();
	}

	/**
	 * Blocks the caller until the dialog is hidden.
	 */
	private synchronized void startLock() {
		log.info("Start modal.");

		try {
			/**
			 * Calling thread is the event dispatch thread: keep dispatching
			 * events while the dialog is visible.
			 */
			if (SwingUtilities.isEventDispatchThread()) {
				// On the event dispatch thread, wait() would freeze the whole UI and no button
				// could ever be pressed. So events are pumped by hand here until dispose() hides
				// the dialog.
				EventQueue theQueue = getToolkit().getSystemEventQueue();
				while (isVisible()) {
					AWTEvent theEvent = theQueue.getNextEvent();
					Object theSource = theEvent.getSource();
					if (theEvent instanceof ActiveEvent) {
						((ActiveEvent) theEvent).dispatch();
					} else if (theSource instanceof Component) {
						((Component) theSource).dispatchEvent(theEvent);
					} else if (theSource instanceof MenuComponent) {
						((MenuComponent) theSource).dispatchEvent(theEvent);
					} else {
						log.warn("Unable to dispatch: " + theEvent);
					}
				}
			} else {
				/**
				 * Wait alive if the dialog is present.
				 */
				while (isVisible())
					wait();
			}
		} catch (InterruptedException ex) {
		}
	}

	/**
	 * Unlock the caller waiting in startLock.
	 */
	private synchronized void stopLock() {
		log.info("Stop modal.");

		/**
		 * Wake up all waiting threads.
		 */
		notifyAll();
	}

	/**
	 * Isolates the selected part of the string with a selector.
	 */
	private String getResult(String theResult) {
		Selector theSelector = new Selector(theResult);
		// The stored result is the selector part of the given string, trimmed, not the raw string.
		return theSelector.getSelector().trim();
	}

	/**
	 * This gets the button IDs. With a loop. This is not beautiful but good to
	 * read.
	 */
	private String getButtonID(Button theButton) {
		AbstractButton[] theButtons = m_theBtnPanel.getButton();
		for (int theIndex = 0; theIndex < theButtons.length; theIndex++)
			if (theButtons[theIndex] == theButton)
				return m_theButtonIDs[theIndex];

		/**
		 * No matching button found.
		 */
		return "";
	}

	/**
	 * Passes the selected button to the callback. Without a callback every
	 * button is accepted.
	 * 
	 * @param theID
	 *            The selected button.
	 * @return <code>true</code> if the dialog treated the result,
	 *         <code>false</code> if the dialog stays open.
	 */
	private boolean onButton(String theID) {
		DialogCallback theCallback = getCallback();

		/**
		 * For the case of an default-setup show the dialog synchron to the
		 * operation and treats every click as an valid event.
		 */
		if (null == theCallback)
			return true;

		/**
		 * Call the callback-interface to check the value and get the answer
		 * back.
		 */
		return theCallback.onButton(theID);
	}

	/**
	 * Overwrite getPreferredSize to look the minimum size and increase the
	 * dialog-size.
	 */
	public Dimension getPreferredSize() {
		/**
		 * Calculate based on the current panel and the additional elements (for
		 * example the buttons.
		 */
		Dimension theDim = super.getPreferredSize();

		/**
		 * Handle both coordinates seperately, so no direction is missing
		 * because of differences between elements.
		 */
		Dimension theMinDim = getMinimumSize();
		// Width and height are raised to the minimum separately, so a wide but short content still
		// gets the minimum height.
		if (theDim.getWidth() < theMinDim.getWidth())
			theDim.width = (int) theMinDim.getWidth();
		if (theDim.getHeight() < theMinDim.getHeight())
			theDim.height = (int) theMinDim.getHeight();

		return theDim;
	}

	/**
	 * Overwrite finalize.
	 */
	protected void finalize() throws Throwable {
		log.info("Finalize( " + getClass().getName() + " )");
	}

	/**
	 * Creates a new message dialog.
	 * 
	 * @param theOwner
	 *            The parent.
	 * @param theTitle
	 *            The title of the dialog.
	 * @param theType
	 *            The icon-type.
	 * @param theText
	 *            The text about the message.
	 * @param theButtonIDs
	 *            The button IDs.
	 * @return The new message dialog.
	 */
	public static InternalDialog createMessageDialog(LayeredPane theOwner,
			String theTitle, String theType, String theText,
			String theButtonIDs[]) {
		/**
		 * Creates the message panel and setup the new dialog.
		 */
		MessagePanel theMsgPanel = new MessagePanel(theType, theText);
		return createDialog(theOwner, theTitle, decorateMessageDialog(theMsgPanel),
				theButtonIDs);
	}

	/**
	 * Creates a new message dialog.
	 * 
	 * @param theOwner
	 *            The parent.
	 * @param theTitle
	 *            The title of the dialog.
	 * @param theType
	 *            The icon-type.
	 * @param theHeadline
	 *            The headline about the message.
	 * @param theText
	 *            The text about the message.
	 * @param theButtonIDs
	 *            The button IDs.
	 * @return The new message dialog.
	 */
	public static InternalDialog createMessageDialog(LayeredPane theOwner,
			String theTitle, String theType, String theHeadline,
			String theText, String theButtonIDs[]) {
		/**
		 * Creates the message panel and setup the new dialog.
		 */
		MessagePanel theMsgPanel = new MessagePanel(theType, theHeadline, theText);
		return createDialog(theOwner, theTitle, decorateMessageDialog(theMsgPanel),
				theButtonIDs);
	}

	/**
	 * Creates a new plain dialog.
	 * 
	 * @param theOwner
	 *            The parent.
	 * @param theTitle
	 *            The title of the dialog.
	 * @param theContent
	 *            The content of the dialog.
	 * @param theButtonIDs
	 *            The button IDs.
	 * @return The new dialog plain dialog.
	 */
	public static InternalDialog createDialog(LayeredPane theOwner, String theTitle,
			JComponent theContent, String theButtonIDs[]) {
		/**
		 * Setup the new dialog.
		 */
		return new InternalDialog(theOwner, theTitle, theContent, theButtonIDs);
	}

	/**
	 * Puts the message-panel into an indented panel with the styled wrap
	 * ratio and insets.
	 * 
	 * @param theMsgPanel
	 *            The message panel.
	 * @return The used UI-component.
	 */
	public static JComponent decorateMessageDialog(MessagePanel theMsgPanel) {
		theMsgPanel.setWrapRatio(StyleManager.getInteger("GUI.Style.IntDialog.Msg.Ratio", 3));

		/**
		 * Put the component to the middle of a panel.
		 */
		Panel theIndentPanel = new Panel();
		int theWidthExt = StyleManager.getInteger("GUI.Style.IntDialog.Msg.HInset", 10);
		int theHeightExt = StyleManager.getInteger("GUI.Style.IntDialog.Msg.VInset", 15);
		theIndentPanel.setBorder(new EmptyBorder(theHeightExt, theWidthExt,
				theHeightExt, theWidthExt));
		theIndentPanel.add(theMsgPanel);
		return theIndentPanel;
	}
}
/* End-of-file */
