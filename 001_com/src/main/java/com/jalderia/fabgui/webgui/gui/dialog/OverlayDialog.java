/*
 * Shows a Swing component with an optional row of buttons as a panel on a LayeredPane above the
 * modal layer, centered in the owner and re-centered whenever the owner is resized. Pressing a
 * button stores that button's ID, as a trimmed selector, as the result, asks the DialogCallback,
 * and disposes the dialog unless the callback returns false. show returns at once, while
 * showAndWait blocks in startLock until dispose hides the dialog. On the event dispatch thread it
 * pumps events itself, and on other threads it waits for stopLock's notifyAll. A ButtonTimer can
 * be started with a timeout, and the static factories wrap a ProgressPanel in a styled dialog.
 */
package com.jalderia.fabgui.webgui.gui.dialog;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressPanel;
import com.jalderia.fabgui.webgui.gui.util.ButtonTimer;
import com.jalderia.fabgui.webgui.gui.util.DialogTraversalPolicy;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class OverlayDialog extends Panel {
	
  private static final Logger log = Logger.getLogger(OverlayDialog.class);

  /**
   * Lets setStyleDefaults apply the defaults only once per instance, however often it is called.
   */
  private boolean     m_theDefStylesLoaded = false;
		private Panel       m_theContentPanel  = null; 
  
		private LayeredPane m_theOwner         = null;
		private String      m_theResult        = null;
		private ButtonPanel m_theBtnPanel      = null;
		private String[]    m_theButtonIDs     = null;
		private ButtonTimer m_theThread        = null;
		private DialogCallback m_theCallback   = null;

  /**
   * Created in initDialog, and show synchronizes on it, so a dialog built through the protected
   * constructor needs initDialog before show.
   */
  private Object   m_theLock               = null;
		/**
		 * Added to JLayeredPane.MODAL_LAYER in show, so a dialog with priority 2 stacks above
		 * dialogs shown with priority 0.
		 */
		private int      m_thePriority           = 0;

  /**
   * Read by each button's UIAction.isEnabled; no shown code changes it.
   */
  private boolean  m_isEnabled          = true;
  private boolean  m_isEnabledRecursive = false;

		private JComponent m_theContent   = null;
  private Dimension  m_theIndent    = null;

  private StyleID m_theContentStyleID = null;

  private ComponentAdapter m_theResizeListener = null;
		
		public OverlayDialog(final LayeredPane owner, final JComponent theComponent, final String[] theButtonIDs) {
	  this(owner);
			initDialog(theComponent, theButtonIDs);
		}
  
  /**
   * With a null owner no resize listener is registered.
   */
  protected OverlayDialog(final LayeredPane owner) {
    super();

    m_theOwner = owner;
    if (owner == null) return;

    // Kept in a field so that show and dispose can remove and re-add this same listener instance.
    m_theOwner.addComponentListener(m_theResizeListener = new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        Component c = (Component)e.getSource();
        log.debug("componentResized Size=[" + c.getSize() + "]");
        doCenter();
      }
    });
  }
		
  /**
   * Order matters: setStyleDefaults and setStyle run before the content panel exists, so setIndent
   * and setContentStyle only store values here. The content panel is then built with that indent.
   * The button panel must exist before setButtons, and fitAndCenter runs last so the preferred
   * size includes the buttons.
   */
  protected void initDialog(final JComponent theComponent, final String[] theButtonIDs) {
    setStyleDefaults();
    setStyle(new StyleID("GUI", "OverlayDialog"));

    m_theLock = new Object();

				m_theContentPanel = new Panel(false);
				m_theContentPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
				m_theContentPanel.add(m_theContent = theComponent, BorderLayout.CENTER);
				add(m_theContentPanel, BorderLayout.CENTER);
				// A content style stored by setStyle before the content existed is applied now
				// that it does.
				if (getContentStyle() != null) setContentStyle(getContentStyle());

    m_theBtnPanel = new ButtonPanel();
    add(m_theBtnPanel, BorderLayout.SOUTH);

    setButtons(theButtonIDs);

    fitAndCenter();
  }

  @Override
  protected void setStyleDefaults() {
    super.setStyleDefaults();
    if (!m_theDefStylesLoaded) {
      m_theDefStylesLoaded = true;
      setBorder(UIManager.getBorder("InternalFrame.border"));
      setMinimumSize(new Dimension(300, 200));

      setIndent(new Dimension(0, 0));
      setContentStyle(null);	
    }
  }
  
  /**
   * Each lookup falls back to the current value, so a style that lacks a key keeps the previous
   * minimum size, indent or content style; a null ID is ignored.
   */
  public void setStyle(StyleID theStyleID) {
    if (theStyleID == null) return;
    super.setStyle(theStyleID);

    setMinimumSize(StyleManager.getDimension(theStyleID.getStyle("Dimension.Size.Min"), 
        getMinimumSize()));
    setIndent(StyleManager.getDimension(theStyleID.getStyle("Dimension.Indent"), 
        getIndent()));

    setContentStyle(StyleManager.getStyle(theStyleID.getStyle("Style.Content"),
        getContentStyle()));
  }

  /**
   * Before initDialog has built the content panel, only the value is stored and the change event
   * fired.
   */
  public void setIndent(Dimension theIndent) {
    Dimension theOldValue = m_theIndent;
    m_theIndent = theIndent;
    firePropertyChange("indent", theOldValue, theIndent);

    if (m_theContentPanel != null) { 
      m_theContentPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
    }
  }
  
  public Dimension getIndent() {
    return m_theIndent;
  }

  public void setContentStyle(StyleID theStyle) {
    m_theContentStyleID = theStyle;
    
    JComponent c = getContent();
    // Only Styleable content receives the style; other components are left as they are.
    if (c != null && c instanceof Styleable) {
      ((Styleable)c).setStyle(getContentStyle());
    }
  }
  
  public StyleID getContentStyle() {
    return m_theContentStyleID;
  }
  
  public JComponent getContent() {
    return m_theContent;
  }

		/**
		 * Uses the current size, so the size must be set first; owner 800x600 and dialog 300x200
		 * give (400-150, 300-100) = (250, 200). A dialog larger than the owner gets negative
		 * offsets clamped to 0, keeping its top-left corner visible.
		 */
		public void doCenter() {
	  Component theParent = m_theOwner;

	  Point theParentCenter = new Point(theParent.getSize().width/2,theParent.getSize().height/2);
	  Point theDlgCenter    = new Point(getSize().width/2,getSize().height/2);

	  Point theNewStartPoint = new Point(theParentCenter.x - theDlgCenter.x, theParentCenter.y - theDlgCenter.y);

	  int theXPos = (theNewStartPoint.x > 0 ? theNewStartPoint.x : 0);
	  int theYPos = (theNewStartPoint.y > 0 ? theNewStartPoint.y : 0);
	  
	  setBounds(new Rectangle(theXPos, theYPos, 
	    getSize().width,
	    getSize().height));
	}

		public void setSizeAndCenter(int theWidth, int theHeight) {
			setSize(theWidth, theHeight);
			doCenter();
		}

		public void fitAndCenter() {
			// getPreferredSize is raised to at least the minimum size, so this never shrinks below
			// it.
			setSize(getPreferredSize());
			doCenter();
		}

		public void setButtons(String[] theButtonIDs) {
			// A null array is treated as empty, which also hides the button panel below.
			if (theButtonIDs == null) theButtonIDs = new String[0];

    String[] theOldValue = m_theButtonIDs;
    
    m_theButtonIDs = theButtonIDs;
		// A new set of buttons replaces the old one on every call; index i of the button array
		// always matches index i of m_theButtonIDs.
		AbstractButton[] theButtons = new Button[theButtonIDs.length];
				for(int theIndex =0; theIndex < theButtonIDs.length; theIndex++) {
			Button theButton = new Button(theButtonIDs[theIndex], new UIAction() {
	  	public void onAction(ActionEvent e) {
						log.info("onEvent(" + e + ")");
						// The button's ID is found by identity in the panel, stored as the result,
						// and the dialog is disposed only if onButton accepts it.
						setDefault(getButtonID((Button)e.getSource()));
  		if(onButton(getDefault())) dispose();
	  	}
	  	public boolean isEnabled() {
	  	  return m_isEnabled;
	  	}
	  });
			theButtons[theIndex] = theButton;
		  }
			m_theBtnPanel.setButton(theButtons);
			m_theBtnPanel.setVisible(theButtonIDs.length != 0);
    
    firePropertyChange("buttons", theOldValue, theButtonIDs);
		  }
  
		public void setPriority(int thePriority) {
  	m_thePriority = thePriority;
		  }

		public int getPriority() {
			return m_thePriority;
		  }

		/**
		 * Stores not the raw string but the trimmed selector built from it, so getDefault returns
		 * that form.
		 */
		protected void setDefault(String theDefault) {
    m_theResult = getResult(theDefault);
		  }
  
		public String getDefault() {
    return m_theResult;
  }

		public void setCallback(DialogCallback theCallback) {
		  	m_theCallback = theCallback;
		  }
		public DialogCallback getCallback() {
		  	return m_theCallback;
		  }

		public void show(String theDefault, DialogCallback theCallback) {
			show(theDefault, 0, theCallback);	
		  }
		public void show(String theDefault, int theTimeout, DialogCallback theCallback) {
			show(false, theDefault, theTimeout, theCallback);
		  }
  
		public String showAndWait(String theDefault) {
			return showAndWait(theDefault, 0);
		}
		public String showAndWait(String theDefault, int theTimeout) {
			show(true, theDefault, theTimeout, null);
			return getDefault();
		}

		/**
		 * Sets the result and callback, finds the default button, starts the optional timer, gives
		 * that button focus, then adds the dialog to the owner at MODAL_LAYER plus priority. A
		 * null callback keeps any earlier one.
		 */
		protected void show(final boolean isModal, final String theDefault, final int theTimeout, DialogCallback theCallback) {
			log.info("show(" + theDefault + "," + theTimeout + ")");

			synchronized(m_theLock) {

			setDefault(theDefault);
				if(theCallback != null) setCallback(theCallback);

				// check if button is available

				AbstractButton theButton = null;
				AbstractButton[] theButtons = m_theBtnPanel.getButton(); 
				// Stops at the first ID equal to theDefault; with no match theButton stays null
				// and no focus policy is set.
				for(int theIndex =0; theIndex < theButtons.length && theButton == null; theIndex++) {
					if(m_theButtonIDs[theIndex].equals(theDefault)) theButton =  theButtons[theIndex];
				}

				// set timer

				if(theTimeout > 0) {
					// The timer gets the matching button, possibly null, and the default ID;
					// dispose stops it.
					m_theThread = new ButtonTimer((Button)theButton, theDefault, theTimeout);
					m_theThread.start();
		    log.info("Timer [" + theTimeout + "] started.");
			  	}

				// set focus

				if(theButton != null)  {
			    DialogTraversalPolicy thePolicy = new DialogTraversalPolicy(theButton);
					setFocusTraversalPolicy(thePolicy);
				  }

				Integer theLayer = new Integer(JLayeredPane.MODAL_LAYER.intValue() + getPriority());
				// Removing before adding keeps exactly one registration when show is called again
				// after dispose, which removed the listener.
				m_theOwner.removeComponentListener(m_theResizeListener);
				m_theOwner.addComponentListener(m_theResizeListener);
				m_theOwner.add(this, theLayer, true);
				setVisible(true);

				// wait for event dispatch loop!

				if(isModal) {
					startLock();
	    log.info("Out of dialog - stop thread.");
		  }
  	}
  }
		/**
		 * Hiding comes first because both wait loops in startLock end only once isVisible is
		 * false; stopLock then wakes a thread waiting off the event thread.
		 */
		public void dispose() {
    
  	log.info("dispose()");

	  	setVisible(false);
			stopLock();

			m_theOwner.remove(this);
			m_theOwner.removeComponentListener(m_theResizeListener);

		if(m_theThread != null) m_theThread.stopThread();
		m_theThread = null;
		}

		/**
		 * On the event thread, blocking would stop the button click that disposes the dialog, so
		 * it runs a nested loop that dispatches events the same way the EventQueue does. Other
		 * threads wait on this object's monitor, rechecking isVisible after each wake-up. An
		 * interrupt ends the wait silently.
		 */
		protected synchronized void startLock() {
			log.info("Start modal.");
			try {
      if(SwingUtilities.isEventDispatchThread()) {

        EventQueue theQueue = getToolkit().getSystemEventQueue();
        while (isVisible()) {

          // Get next event, dispatching it to the receiver.

          AWTEvent theEvent = theQueue.getNextEvent();
          Object theSource = theEvent.getSource();
          if (theEvent instanceof ActiveEvent) {
            ((ActiveEvent)theEvent).dispatch();
          } else if (theSource instanceof Component) {
            ((Component)theSource).dispatchEvent(theEvent);
          } else if (theSource instanceof MenuComponent) {
            ((MenuComponent)theSource).dispatchEvent(theEvent);
          } else {
            log.warn("Unable to dispatch: " + theEvent);
          }
        }
      } else {

        while (isVisible()) wait();
      }
      } catch(InterruptedException e) { }
		  }

		/**
		 * Must be synchronized to call notifyAll on this, which wakes the wait in startLock.
		 */
		protected synchronized void stopLock() {
			log.info("Stop modal.");
			notifyAll();
		  }

  private String getResult(String theResult) {
    Selector theSelector = new Selector(theResult);
    return theSelector.getSelector().trim();
		  }

		/**
		 * Compares by identity against the current buttons and returns an empty string when none
		 * matches.
		 */
		private String getButtonID(Button theButton) {
  		AbstractButton[] theButtons = m_theBtnPanel.getButton();
  		for(int theIndex =0; theIndex < theButtons.length; theIndex++) {
				if(theButtons[theIndex] == theButton) return m_theButtonIDs[theIndex]; 
  		  }
  		return "";
		  }

		public Button getButton(String theButtonID) {
  		for(int theIndex =0; theIndex < m_theButtonIDs.length; theIndex++) {
				// Relies on the button array having the same order and length as m_theButtonIDs,
				// as setButtons builds them.
				if(m_theButtonIDs[theIndex].equals(theButtonID)) return (Button)m_theBtnPanel.getButton()[theIndex];
  		  }
  		log.warn("Can't find button with ID: " + theButtonID);
  		return null;
		  }

		private boolean onButton(String theID) {
			DialogCallback theCallback = getCallback();
			// With no callback every button press closes the dialog.
			if(theCallback == null) return true;
			return theCallback.onButton(theID);
		  }
  
  /**
   * Width and height are raised to the minimum separately: preferred 250x400 with minimum 300x200
   * gives 300x400.
   */
  @Override
  public Dimension getPreferredSize() {
    Dimension theDim = super.getPreferredSize();
    Dimension theMinDim = getMinimumSize();

    if (theDim.getWidth() < theMinDim.getWidth()) {
      theDim.width = (int)theMinDim.getWidth();
    }

    if (theDim.getHeight() < theMinDim.getHeight()) {
      theDim.height = (int)theMinDim.getHeight();
    }
    
    return theDim;
  }
  
  //
	// helper functions
	//

  @Override
		protected void finalize() throws Throwable {
  	// Only logs the class name.
  	log.info("Finalize( " + getClass().getName() + " )");		
		}

		public static OverlayDialog createProgressDialog(LayeredPane theOwner, String theTitle) {
		return createProgressDialog(theOwner, theTitle, new String[0]);
		}

		public static OverlayDialog createProgressDialog(LayeredPane theOwner, String theTitle, String[] theButtonIDs) {
		  ProgressPanel theProgressPanel = new ProgressPanel(theTitle);
    return createProgressDialog(theOwner, theProgressPanel, theButtonIDs);
		}

		public static OverlayDialog createProgressDialog(LayeredPane theOwner, ProgressPanel theContent, String[] theButtonIDs) {
			// The ProgressPanel is styled before the dialog is created around it.
			OverlayDialog theDialog = createDialog(theOwner, decorateProgressDialog(theContent), theButtonIDs);
   theDialog.fitAndCenter();
			return theDialog;
		}

		/**
		 * A ProgressPanel argument with that static type selects this overload, so createDialog
		 * also applies the progress decoration.
		 */
		public static OverlayDialog createDialog(LayeredPane theOwner, ProgressPanel theContent, String[] theButtonIDs) {
			return createProgressDialog(theOwner, theContent, theButtonIDs);
		}

		public static OverlayDialog createDialog(LayeredPane theOwner, JComponent theContent, String[] theButtonIDs) {
			return new OverlayDialog(theOwner, theContent, theButtonIDs);
		}

		/**
		 * Applies the progress content style to the panel and returns that same panel.
		 */
		public static JComponent decorateProgressDialog(ProgressPanel theProgressPanel) {
      
    theProgressPanel.setStyle(new StyleID("GUI.Style.PrgContent"));
    
			return theProgressPanel;
		}
  

}
