package com.jalderia.fabgui.webgui.gui.dialog;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.WindowUtilities;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.util.ButtonTimer;
import com.jalderia.fabgui.webgui.gui.util.DialogTraversalPolicy;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
*
* The dialog GUI component
*
* <br><br>
* <div style="background-color: #ffffff; font-family: 'Cour new', monospace; font-size: 9pt; margin-left:2cm;">
* The dialog is a modal or modeless window.<br>
* The dialog class implements the window including the button panel on the south.<br>
* The window is sized and centered on the screen.
* A callback is executed before the dialog is closed by a button if a call back is set.
* <br>
* </div>
* </font>
* <hr WIDTH='50%' size=1 color=#c0c0c0>
*
*
* @see Styleable
* 
*/
public class Dialog extends JDialog implements UIConstants, Styleable
{
	/* --- Internal variables --- */
	private static final Logger log = Logger.getLogger(Dialog.class);
    private boolean             m_theDefStylesLoaded = false;
    private Panel               m_theContentPanel = null;
    private String    		    m_theResult = null;
    private ButtonPanel 	    m_theBtnPanel = null;
    private String[]            m_theButtonIDs = null;
    private ButtonTimer         m_theThread = null;
    private DialogCallback      m_theCallback = null;
    private Object              m_theLock = null;
    private boolean             m_isEnabled = true;
    private boolean             m_isEnabledRecursive = false;
    private Dimension           m_theMinimumSize = null;
    private JComponent			m_theContent = null;
	
    /* --- Style vars --- */
    private Dimension           m_theIndent = null;							// The indent

    /* --- Styles --- */
    private StyleID             m_theContentStyleID = null; 				// The style id of the content component
    
    
	/**
	* 
	* The constructor
	*
	* @param theOwner The owner component
	* @param theTitle The titel to display
	* @param theComponent The component to display
	* @param theButtonIDs The list of buttons
	*
	*/
    public Dialog(JComponent theOwner, String theTitle, JComponent theComponent, String[] theButtonIDs)
    { 
		// Construction has two phases, so subclasses can use the protected constructor and call
		// initDialog themselves.
		this(theOwner);
		initDialog(theTitle, theComponent, theButtonIDs);
    }
    
    
 	/**
	* 
	* The constructor
	*
	*/
    protected Dialog(JComponent theOwner)
    { 
    	super(JOptionPane.getFrameForComponent(theOwner));
    }
    
    
    /**
    * This method must be called to init this component
    *
    */
    protected void initDialog(String theTitle, JComponent theComponent, String[] theButtonIDs)
    {
		// Defaults must be set before setStyle, because setStyle passes the current values as
		// fallbacks to StyleManager. They also make the minimum size non-null, which
		// getMinimumSize depends on.
		setStyleDefaults();
		setStyle(new StyleID("GUI","Dialog"));
        
        setTitle(theTitle);
        
        // The lock is created here, so show must not be called before initDialog has run.
        m_theLock = new Object();
        
        getContentPane().setLayout(new BorderLayout());
        
        m_theContentPanel = new Panel();
        m_theContentPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
        // The content is assigned first, so the following setContentStyle can forward the style to
        // it.
        m_theContentPanel.add(m_theContent = theComponent, BorderLayout.CENTER);
        
        getContentPane().add(m_theContentPanel, BorderLayout.CENTER);

        setContentStyle(getContentStyle());
        
        /* -- Set the buttons -- */
        m_theBtnPanel = new ButtonPanel();
        getContentPane().add(m_theBtnPanel, BorderLayout.SOUTH);
   
        setButtons(theButtonIDs);
        
  		 /* -- Add Window listener -- */
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
		// Closing the window acts like pressing the current default button. The callback can veto
		// this by returning false.
		addWindowListener(new WindowAdapter()
		{
        	public void windowClosing(WindowEvent theEvent)
            {
            	if (!m_isEnabled)
            	{
            		return;
            	}
            	
                if (onButton(getDefault()))
                {
                    dispose();
                }
            }
        });
       
       // Runs after the buttons are added, so pack includes the button panel.
       fitAndCenter();
    }
    
    
    /**
    * <p>This method will be executed to set the defaults.
    * <p>Important is that the defaults will only set <b>once</b>
    * at the first time together with the initialisation of the dialog.
    * <p>To change the style defaults this method must be overwritten in the extended class.
    * <p><b>In every derived class the method must first call the super implementation of this method</b>
    * <br>
    */
    protected void setStyleDefaults()
    {
        // This guard makes repeated calls, including calls through subclass overrides, apply the
        // defaults only once.
        if (!m_theDefStylesLoaded)
        {
			m_theDefStylesLoaded = true;

			setMinimumSize(new Dimension(300,200));
			setIndent(new Dimension(0,0));
			setContentStyle(null);
        }
    }
   
   
    public void setStyle(StyleID theStyleID)
    {
    	if (theStyleID == null)
    	{
    		return;
    	}
    	
        // Each lookup falls back to the current value when the style defines no entry for it.
        setMinimumSize(StyleManager.getDimension(theStyleID.getStyle("Dimension.Size.Min"), getMinimumSize()));
 		setIndent(StyleManager.getDimension(theStyleID.getStyle("Dimension.Indent"), getIndent()));
 		setContentStyle(StyleManager.getStyle(theStyleID.getStyle("Style.Content"), getContentStyle()));
    }

    
    public void setIndent(Dimension theIndent)
    {
        Dimension theOldValue = m_theIndent;
        m_theIndent = theIndent;
        firePropertyChange("indent", theOldValue, theIndent);
        
        if (m_theContentPanel != null)
        {
            // The border is rebuilt only after initDialog has created the panel. Earlier calls
            // only store the value.
            m_theContentPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
        }
    }
    
    
    public Dimension getIndent()
    {
        return m_theIndent;
    }
    
    
	/**
	* <p>Sets the content component style id.
	*
	* @param theStyle The content style id.
	*
	*/
    public void setContentStyle(StyleID theStyle) 
    {
    	m_theContentStyleID = theStyle;
    	
    	JComponent theComponent = getContent();
    	
    	if (theComponent != null)
    	{
	    	// Only Styleable content receives the style. A null style is passed on as well.
	    	if (theComponent instanceof Styleable)
	    	{
	    		((Styleable) theComponent).setStyle(getContentStyle());
	    	}
    	}
	}
    
    
  	/**
	* <p>Returns the content style id.
	*
	* @return The content style .
	*
	*/
    public StyleID getContentStyle() 
    {
    	return m_theContentStyleID;
	}
    
    
    /**
    *
    * @return The content component
    *
    */
    public JComponent getContent()
    {
        return m_theContent;
    }
    
    
    /**
    * <p>Centers the window on screen.
    *
    */
    public void doCenter()
    {
        WindowUtilities.centerOnScreen(this);
    }
    

    /**
    * <p>Sizes and centers the window on screen.
    *
    * @param theWidth The width of the window
    * @param theHeight The heigh of the window
    *
    */
    public void setSizeAndCenter(int theWidth, int theHeight)
    {
        setSize(theWidth, theHeight);
        
        doCenter();
    }

    /**
    * <p>Fits and centers the window on screen.
    * <p>The size is set that all components will be displayed.
    *
    */
    public void fitAndCenter()
    {
        pack();
        
        doCenter();
    }
    
    
    public void setTitle(String theTitle)
    {
        // The title is a language key. The translated text is shown with a leading space.
        super.setTitle(" " + LanguageManager2.getString(theTitle));
    }
  
    
    /**
    * <p>Sets all buttons in the button panel.
    * <p>Note, old buttons will be removed.
    * @param theButtonIDs The button ids.
    *
    */     
    public void setButtons(String[] theButtonIDs)
    {
    	if (theButtonIDs == null)
    	{
    		// A null array is treated as no buttons, which hides the button panel.
    		theButtonIDs = new String[0];
    	}
    	
    	String[] theOldValue = m_theButtonIDs;
    	
        m_theButtonIDs = theButtonIDs;
        
        // Buttons are built in the same order as the IDs. getButtonID and getButton depend on this
        // index alignment.
        AbstractButton[] theButtons = new Button[theButtonIDs.length];
        
        for (int theIndex = 0; theIndex < theButtonIDs.length; theIndex++)
        {
	        Button theButton = new Button(theButtonIDs[theIndex], new UIAction() 
	        {
	            public void onAction(ActionEvent theEvent)
	            {
	            	log.info("onEvent(" + theEvent + ")");
	            	
	                // The result is stored before the callback runs, so getDefault returns the
	                // pressed button's ID afterwards.
	                setDefault(getButtonID((Button) theEvent.getSource()));
	                
                	if (onButton(getDefault()))
                	{
                		dispose();
                	}
	            }
	            
	            // Buttons follow the dialog's enabled flag rather than their own.
	            public boolean isEnabled()
	            {
	            	return m_isEnabled;
	            }
	        });
	        
	        theButtons[theIndex] = theButton;
        }
        
        m_theBtnPanel.setButton(theButtons);
        m_theBtnPanel.setVisible(theButtonIDs.length == 0 ? false : true);
        
        firePropertyChange("buttons", theOldValue, theButtonIDs);
    }
    

    /**
    * <p>Sets the default button id.
    * @param theDefault The button id
    *
    */
    protected void setDefault(String theDefault)
    {
    	m_theResult = getResult(theDefault);
    }
    
    
   /**
    * <p>Returns the default button id.
    * @return The button id
    *
    */
    public String getDefault()
    {
    	return m_theResult;
    }

    
   	/**
	* <p>Sets the dialog call back.
	*
	* @param theCallback The call back.
	*
	*/
    public void setCallback(DialogCallback theCallback)
    {
    	m_theCallback = theCallback;
    }
    
    
   	/**
	* <p>Returns the call back.
	*
	* @return The call back.
	*
	*/
    public DialogCallback getCallback()
    {
    	return m_theCallback;
    }
    
    
   	/**
	* <p>Sets the enabled recursive flag.<br>If set, the panel will be enabled or disabled recursively.
	*
	* @param isRecursive The recursive flag.
	*
	*/
    public void setEnabledRecursive(boolean isRecursive)
    {
    	boolean theOldValue = m_isEnabledRecursive;
    
    	m_isEnabledRecursive = isRecursive;
    	
    	firePropertyChange("enabledRecursive", theOldValue, isRecursive);
    }
    
    
   	/**
	* <p>Returns the recursive flag.
	*
	* @return The recursive flag.
	*
	*/
    public boolean isEnabledRecursive()
    {
    	return m_isEnabledRecursive;
    }
    
    
    public void setEnabled(boolean isEnabled)
    {
    	setEnabled(isEnabled, isEnabledRecursive());
    }
   

    public void setEnabled(boolean isEnabled, boolean isRecursive)
    {
    	super.setEnabled(isEnabled);
    	
    	m_isEnabled = isEnabled;
    	
    	if (isRecursive)
    	{
			// Only the direct children of the content pane are changed, not deeper components.
			Component[] theComponents = getContentPane().getComponents();
			
			for (int i = 0; i < theComponents.length; i++)
			{
				theComponents[i].setEnabled(isEnabled);
			}
    	}
    	
    	// The buttons read m_isEnabled, so the panel is refreshed after the flag changes.
    	m_theBtnPanel.doUpdate();
    }
   
   
   	/**
	* <p>Shows the dialog window modeless.
	*
	* @param theDefault The default button id
	* @param theCallback A call back for the dialog
	*
	*/
    public void show(String theDefault, DialogCallback theCallback)
    {
    	show(theDefault, 0, theCallback);
	}   
   
   
   	/**
	* <p>Shows the dialog window modeless with a timeout.
	*
	* @param theDefault The default button id
	* @param theTimeout The timeout
	* @param theCallback A call back for the dialog
	*
	*/
    public void show(String theDefault, int theTimeout, DialogCallback theCallback)
    {
    	show(false, theDefault, theTimeout, theCallback);
	}  
    
   
   	/**
	* <p>Shows the modal dialog window and waits for a result.
	*
	* @param theDefault The default button id
	* @return The result
	*
	*/
	public String showAndWait(String theDefault)
    {
    	return showAndWait(theDefault, 0);
	}   
   
   
	/**
	* <p>Shows the modal dialog window and waits for a result.
	*
	* @param theDefault The default button id
	* @param theTimeout The timeout
	* @return The result
	*
	*/
    public String showAndWait(String theDefault, int theTimeout)
    {
		show(true, theDefault, theTimeout, null);
        
		// Returns the ID of the button that closed the dialog, or the default if none was pressed.
		return getDefault();
	}   
  

   	/**
	* <p>Shows the dialog window
	* <p>The dialog window can be closed by a timer thread defined by a timeout parameter.
	* If no timeout is defined — a 0 is set —, then the dialog won't be closed by the timer thread.
	* <p>If modal, the method blocks until the dialog is closed.
	*
	* @param isModal True, if the dialog is shown modal
	* @param theDefault The default button id
	* @param theTimeout The timeout
	* @param theCallback A call back for the dialog
	*
	*/
    protected void show(boolean isModal, String theDefault, int theTimeout, DialogCallback theCallback)
    {
    	log.info("show(" + theDefault + "," + theTimeout + ")");
    
        // The lock serializes concurrent show calls. For a modal dialog, the lock stays held until
        // setVisible returns.
        synchronized(m_theLock)
        {
        	setModal(isModal);
        	
        	// The stored result is the trimmed Selector form of the default, while the button
        	// search below uses the raw argument.
        	setDefault(theDefault);
	    	
	    	if (theCallback != null)
	    	{
	    		setCallback(theCallback);
	    	}
	    
	        /* -- Get the button --*/
	        AbstractButton   theButton = null;
	        AbstractButton[] theButtons = m_theBtnPanel.getButton();
	        
	        // If no ID matches, theButton stays null. The timer still receives null, and the focus
	        // policy is left unchanged.
	        for (int theIndex = 0; theIndex < theButtons.length && theButton == null; theIndex++)
	        {
	        	if (m_theButtonIDs[theIndex].equals(theDefault))
	        	{
	        		theButton = theButtons[theIndex];
	        	}
	        }
	
	        // A timeout of 0 or less starts no timer.
	        if (theTimeout > 0)
	        {
	            m_theThread = new ButtonTimer((Button) theButton, theDefault, theTimeout);
	            
	            m_theThread.start();
	    
	    		log.info("Timer [" + theTimeout + "] started.");
	        }
    
            if (theButton != null)
            {
		        DialogTraversalPolicy thePolicy = new DialogTraversalPolicy(theButton);
		        setFocusTraversalPolicy(thePolicy);
            }

	        // For a modal dialog this blocks until the dialog is hidden.
	        setVisible(true);
        }
	}

	
    /**
    * <p>Releases the allocated resources.
    *
    * @see java.awt.Window
    *
    */
    public void dispose()
    {
		log.info("dispose()");
	
        setVisible(false);

        // Stops the timer so it cannot trigger a button after the window is gone.
        if (m_theThread != null)
        {
            /* -- Stop the thread -- */
            m_theThread.stopThread();
        }
        
        m_theThread = null;
   		
        super.dispose();
    }


    /**
    * <p>Parses the result and returns the corresponding id
    *
    * @param theResult The result
    * @return The ID
    *
    * @see Selector
    *
    */
    private String getResult(String theResult)
    {
    	/*-- Check a selector --*/
    	Selector theSelector = new Selector(theResult);
    	
    	// The selector text is trimmed, so IDs with surrounding spaces compare equal to the bare
    	// ID.
    	return theSelector.getSelector().trim();
    }
    
    
    /**
    * <p>Returns the button id.
    *
    * @param theButton The button
    * @return The ID
    *
    */
    private String getButtonID(Button theButton)
    {
    	AbstractButton[] theButtons = m_theBtnPanel.getButton();
    	
    	for (int theIndex = 0; theIndex < theButtons.length; theIndex++)
    	{
    		if (theButtons[theIndex] == theButton)
    		{	
    			return m_theButtonIDs[theIndex];
    		}
    	}
    
    	// An empty string is returned when the button does not belong to this panel.
    	return "";
    }
    
      
    /**
    * <p>Returns the button with the corresponding id.
    *
    * @param theButtonID The button ID
    * @return The button
    *
    */
    public Button getButton(String theButtonID)
    {
    	for (int theIndex = 0; theIndex < m_theButtonIDs.length; theIndex++)
    	{
	    	if (m_theButtonIDs[theIndex].equals(theButtonID))
	        {	
	        	// This depends on the button array matching m_theButtonIDs index for index.
	        	return (Button) m_theBtnPanel.getButton()[theIndex];
	        }
    	}
    	
    	log.warn("Can't find button with ID: " + theButtonID);

    	return null;
    }
    
    
    /**
    * <p>On button action.
    *
    * @param theID The ID of the button
    * @return True, if the dialog window can be closed, false otherwise.
    *
    * @see DialogCallback
    *
    */
    private boolean onButton(String theID)
    {
        DialogCallback theCallback = getCallback();
        
        if (theCallback == null)
        {
            // With no callback, every button and the close action may close the dialog.
            return true;
        }
        
        return theCallback.onButton(theID);
    }

    
    /**
	* <p>Sets the minimum of the window.
	*
	* @param theSize The new minimum.
	*
	*/
	public void setMinimumSize(Dimension theSize) 
	{ 
		m_theMinimumSize = theSize;
	}
	

	/**
	* <p>Returns the minimum of the component
	*
	* @return The minimum of the component
	*
	*/
    public Dimension getMinimumSize()
    {
		// Raises the Swing minimum to the configured one axis by axis. m_theMinimumSize must not
		// be null.
		Dimension theMinDim = super.getMinimumSize();
		
		if (theMinDim.getWidth() < m_theMinimumSize.getWidth())
		{
			theMinDim.width = m_theMinimumSize.width;
		}
		
		if (theMinDim.getHeight() < m_theMinimumSize.getHeight())
		{
			theMinDim.height = m_theMinimumSize.height;
		}
	
    	return theMinDim;
    }
    
    
	/**
	* <p>Returns the preferred size of the component.
	*
	* @return The preferred dimension of the component
	*
	*/
    public Dimension getPreferredSize()
    {
    	// The preferred size is never smaller than the minimum, so pack respects the configured
    	// minimum.
    	Dimension theDim = super.getPreferredSize();
    	
    	Dimension theMinDim = getMinimumSize();
    	
    	if (theDim.getWidth() < theMinDim.getWidth())
    	{
    		theDim.width = (int) theMinDim.getWidth();
    	}
    	
    	if (theDim.getHeight() < theMinDim.getHeight())
    	{
    		theDim.height = (int) theMinDim.getHeight();
    	}
    	
    	return theDim;
    }

    
	/**
	* <p>Finalize
	*/
	protected void finalize() throws Throwable
	{
		log.info("Finalize( " + getClass().getName() + " )");
	}

    
  	public static Dialog createMessageDialog(JComponent theOwner, String theTitle, String theType, String theText, String[] theButtonIDs)
    {
    	MessagePanel theMsgPanel = new MessagePanel(theType, theText);
        
        return createMessageDialog(theOwner, theTitle, theMsgPanel, theButtonIDs);
    }
    
    
    public static Dialog createMessageDialog(JComponent theOwner, String theTitle, String theType, String theHeadline, String theText, String[] theButtonIDs)
    {
    	MessagePanel theMsgPanel = new MessagePanel(theType, theHeadline, theText);
        
        return createMessageDialog(theOwner, theTitle, theMsgPanel, theButtonIDs);
    }
    
    
    public static Dialog createMessageDialog(JComponent theOwner, String theTitle, MessagePanel theContent, String[] theButtonIDs)
    {
    	Dialog theDialog = createDialog(theOwner, theTitle, decorateMessageDialog(theContent), theButtonIDs);
    	// Packs again after the message style is applied, since the style can change the content's
    	// size.
    	theDialog.fitAndCenter();
    	
    	return theDialog;
    }
    
    
  	public static Dialog createDialog(JComponent theOwner, String theTitle, MessagePanel theContent, String[] theButtonIDs)
    {
  		return createMessageDialog(theOwner, theTitle, theContent, theButtonIDs);
    }
    
    
  	public static Dialog createDialog(JComponent theOwner, String theTitle, JComponent theContent, String[] theButtonIDs)
    {
  		return new Dialog(theOwner, theTitle, theContent, theButtonIDs);
    }
    
    
    public static JComponent decorateMessageDialog(MessagePanel theMsgPanel)
    {
		// Styling the panel directly replaces any style it had.
		theMsgPanel.setStyle(new StyleID("GUI.Style.MsgContent"));
        
        return theMsgPanel;
    }
}
