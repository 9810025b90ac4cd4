/*
 * Builds a Swing dialog that shows a content component above a row of buttons made from string
 * IDs, and records which ID closed it. A button press and the window-close gesture both go through
 * onButton, which lets an optional DialogCallback veto closing; with no callback the dialog always
 * closes. The show variants set modality, the starting result, an optional ButtonTimer and the
 * focus policy; showAndWait shows the dialog modally and returns the result once show returns. The
 * m_theState flag gates both the buttons and the close gesture. Static factories wrap a
 * MessagePanel in an inset panel.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.WindowUtilities;
import com.jalderia.fabgui.webgui.gui.util.ButtonTimer;
import com.jalderia.fabgui.webgui.gui.util.DialogTraversalPolicy;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class Dialog extends JDialog implements UIConstants {

	private static final Logger log = Logger.getLogger(Dialog.class);
	
	/**
	 * Holds the trimmed Selector form of the current default or last pressed ID; getDefault,
	 * showAndWait and the close gesture all read it.
	 */
	private String               m_theResult    = null;
	private ButtonPanel          m_theBtnPanel  = null;
	private String[]             m_theButtonIDs = null;
	private ButtonTimer          m_theThread    = null;
	private DialogCallback       m_theCallback  = null;
	/**
	 * Created only in initDialog, so a subclass using the protected constructor must call
	 * initDialog before any show, or synchronizing on null throws NullPointerException.
	 */
	private Object               m_theLock      = null;
	private boolean              m_theState     = true;
	/**
	 * Stored by the overridden setMinimumSize and merged in getMinimumSize, which dereferences it;
	 * initDialog sets it before fitAndCenter packs.
	 */
	private Dimension            m_theMinimumSize  = null;
	
	public Dialog(final JComponent theOwner, final String theTitle, final JComponent theComponent, String[] theButtonIDs) {
		this(theOwner);
	    initDialog(theTitle, theComponent, theButtonIDs);
	}
	
	/**
	 * Leaves the dialog without content, buttons or lock; initDialog must follow.
	 */
	protected Dialog(final JComponent theOwner) {
	    super(JOptionPane.getFrameForComponent(theOwner));
	}

	protected void initDialog(final String theTitle, final JComponent theComponent, String[] theButtonIDs) {
		setTitle(theTitle);
		m_theLock = new Object();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(theComponent, BorderLayout.CENTER);
		// Configuration of Button Panel...
		m_theBtnPanel = new ButtonPanel();
		getContentPane().add(m_theBtnPanel, BorderLayout.SOUTH);
		setButtons(theButtonIDs);
		// Listener that will handle the closing of this Dialog....
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent theEvent) {
			    // If Button is disabled then leave...
			    if (m_theState == false) return;
			    // Closing the window reports the current default as the chosen ID.
			    if (onButton(getDefault()) == true) {
			        dispose();
			    }
			}
		});
        // Set minimum size...
        final int theMinWidth = StyleManager.getInteger("GUI.Style.Dialog.Width.Min",300);
        final int theMinHeight = StyleManager.getInteger("GUI.Style.Dialog.Height.Min",200);
        // Only stores the size; getMinimumSize takes the larger value per axis, e.g. a native
        // 250x220 with 300x200 stored gives 300x220.
        setMinimumSize(new Dimension(theMinWidth,theMinHeight));
		// pack uses getPreferredSize, which is raised to the minimum, so the first size is at
		// least 300x200 by default.
		fitAndCenter();
	}

	public void doCenter() {
		WindowUtilities.centerOnScreen(this);
	}
	
	public void setSizeAndCenter(final int theWidth, final int theHeight) {
		setSize(theWidth, theHeight);
		doCenter();
	}
	
	public void fitAndCenter() {
		pack();
		doCenter();
	}
	
    public void setTitle(final String theTitle) {
        // The title is treated as a key for LanguageManager2 and shown with one leading space.
        super.setTitle(" " + LanguageManager2.getString(theTitle));
    }
    
	public void setButtons(String[] theButtonIDs) {
		// A null array means no buttons, and the panel is hidden below.
		if (theButtonIDs == null) theButtonIDs = new String[0];
		m_theButtonIDs = theButtonIDs;
		final Button[] theButtons = new Button[theButtonIDs.length];
		for (int theIndex=0 ; theIndex<theButtonIDs.length ; theIndex++) {
			final Button theButton = new Button(theButtonIDs[theIndex], new UIAction() {
                public void onAction(final ActionEvent theEvent) {
                    log.info("onEvent(" + theEvent + ")");
                    // The pressed ID becomes the result before the callback runs; if the callback
                    // returns false, the result keeps that ID.
                    setDefault(getButtonID((Button)theEvent.getSource()));
		            if (onButton(getDefault()) == true) {
		                dispose();
		            }
                }

			    // Ties each button's enabled state to the dialog flag, so setEnabled affects every
			    // button at once.
			    public boolean isEnabled() {
			        return m_theState;
			    }
			});
            theButtons[theIndex] = theButton;
		}
		m_theBtnPanel.setButton(theButtons);
		m_theBtnPanel.setVisible(theButtonIDs.length == 0 ? false : true);
		getContentPane().add(m_theBtnPanel, BorderLayout.SOUTH);
	}
	
	protected void setDefault(final String theDefault) {
	    m_theResult = getResult(theDefault);
	}
	
	public String getDefault() {
	    return m_theResult; 
	}
	
	public void setCallback(final DialogCallback theCallback) {
	    m_theCallback = theCallback;
	}
	
	public DialogCallback getCallback() {
	    return m_theCallback; 
	}
	
	public void setEnabled(final boolean theState) {
        m_theState = theState;
        // Refreshes the button panel after the flag changes.
        m_theBtnPanel.doUpdate();
	}
	
	public boolean isEnabled() {
        return m_theState; 
	}
	
	public void show(final String theDefault, final DialogCallback theCallback) {
	    // A timeout of 0 means no timer is started.
	    show(theDefault, 0, theCallback);
	}
	
	public void show(final String theDefault, final int theTimeout, final DialogCallback theCallback) {
	    show(false, theDefault, theTimeout, theCallback);
	}
	
	public String showAndWait(final String theDefault) {
	    return showAndWait(theDefault, 0);
	}
	
	public String showAndWait(final String theDefault, final int theTimeout) {
	    show(true, theDefault, theTimeout, null);
	    // For a modal dialog show returns only after it is hidden, so this reads the ID that
	    // closed it.
	    return getDefault();
	}
	
	protected void show(final boolean isModal, final String theDefault, final int theTimeout, final DialogCallback theCallback) {
		log.info("show(" + theDefault + "," + theTimeout + ")");
		synchronized (m_theLock) {
		    setModal(isModal);
		    setDefault(theDefault);
			// A null callback keeps any callback set earlier rather than clearing it.
			if (theCallback != null) setCallback(theCallback);
			AbstractButton theButton = null;
			final AbstractButton[] theButtons = m_theBtnPanel.getButton();
			// Button and ID arrays share indexes because setButtons fills both in the same order;
			// the raw default string is matched, and if none matches, theButton stays null and no
			// focus policy is set.
			for (int theIndex = 0; theIndex<theButtons.length && theButton == null; theIndex++) {
				if (m_theButtonIDs[theIndex].equals(theDefault)) theButton = theButtons[theIndex]; 
			}
			if (theTimeout > 0) {
				m_theThread = new ButtonTimer((com.jalderia.fabgui.webgui.gui.style.Button)theButton, theDefault, theTimeout);
				m_theThread.start();
				log.info("Timer [" + theTimeout + "] started.");
			}
			if (theButton != null) {
				final DialogTraversalPolicy thePolicy = new DialogTraversalPolicy(theButton);
				setFocusTraversalPolicy(thePolicy);
			}
			show();
		}
	}
	
	public void dispose() {
		log.info("dispose()");
		setVisible(false);
		// Stopping and clearing the timer lets a later show start a fresh one.
		if (m_theThread != null) m_theThread.stopThread();
		m_theThread = null;
		super.dispose();
	}
	
    private String getResult(final String theResult) {
        final Selector theSelector = new Selector(theResult);
        return theSelector.getSelector().trim();
    }
    
    private String getButtonID(final Button theButton) {
        final AbstractButton[] theButtons = m_theBtnPanel.getButton();
        for (int theIndex=0 ; theIndex<theButtons.length ; theIndex++) {
            // Matches by identity; an unknown button yields an empty ID.
            if (theButtons[theIndex] == theButton) return m_theButtonIDs[theIndex];
        }
        return "";
    }
    
    private boolean onButton(final String theID) {
        final DialogCallback theCallback = getCallback();
        // Without a callback every button and close gesture closes the dialog.
        if (theCallback == null) return true;
        return theCallback.onButton(theID);
    }
    
    public void setMinimumSize(Dimension theSize) {
        m_theMinimumSize = theSize;
    }
    
    public Dimension getMinimumSize() {
        Dimension theMinDim = super.getMinimumSize();
        if (theMinDim.getWidth() < m_theMinimumSize.getWidth()) theMinDim.width = m_theMinimumSize.width;
        if (theMinDim.getHeight() < m_theMinimumSize.getHeight()) theMinDim.height = m_theMinimumSize.height;
        return theMinDim;
    }
    
    public Dimension getPreferredSize() {
        Dimension theDim = super.getPreferredSize();
        Dimension theMinDim = getMinimumSize();
        // Each axis is raised to the minimum independently, e.g. preferred 280x150 with minimum
        // 300x200 becomes 300x200.
        if (theDim.getWidth() < theMinDim.getWidth()) theDim.width = (int) theMinDim.getWidth();
        if (theDim.getHeight() < theMinDim.getHeight()) theDim.height = (int) theMinDim.getHeight();
        return theDim;
    }
    
	protected void finalize() throws Throwable {
		// Only logs the class name; it releases nothing.
		log.info("Finalize( " + this.getClass().getName() + " )");
	}

    // -------------------------------------------------------------------------
    //
    // Static Methods
    //
    // -------------------------------------------------------------------------

    public static Dialog createMessageDialog(final JComponent theOwner, final String theTitle, final String theType, final String theText, final String[] theButtonIDs) {
        final MessagePanel theMsgPanel = new MessagePanel(theType,theText);
        return createDialog(theOwner, theTitle, decorateMessageDialog(theMsgPanel), theButtonIDs);
    }

    public static Dialog createMessageDialog(final JComponent theOwner, final String theTitle, final String theType, final String theHeadline, final String theText, final String[] theButtonIDs) {
        final MessagePanel theMsgPanel = new MessagePanel(theType,theHeadline,theText);
        return createDialog(theOwner, theTitle, decorateMessageDialog(theMsgPanel), theButtonIDs);
    }

    public static Dialog createDialog(final JComponent theOwner, final String theTitle, final JComponent theContent, final String[] theButtonIDs) {
        return new Dialog(theOwner, theTitle, theContent, theButtonIDs);
    }
    
    public static JComponent decorateMessageDialog(final MessagePanel theMsgPanel) {
        // Defaults are wrap ratio 3 and insets 10 horizontal, 15 vertical; EmptyBorder takes top,
        // left, bottom, right.
        theMsgPanel.setWrapRatio(StyleManager.getInteger("GUI.Style.Dialog.Msg.Ratio",3));
        final Panel theIndentPanel = new Panel();
        final int theWidthExt = StyleManager.getInteger("GUI.Style.Dialog.Msg.HInset",10);
        final int theHeightExt = StyleManager.getInteger("GUI.Style.Dialog.Msg.VInset",15);
        theIndentPanel.setBorder(new EmptyBorder(theHeightExt,theWidthExt,theHeightExt,theWidthExt));
        theIndentPanel.add(theMsgPanel);
        return theIndentPanel;
    }

}
