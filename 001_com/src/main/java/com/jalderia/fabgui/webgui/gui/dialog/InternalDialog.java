package com.jalderia.fabgui.webgui.gui.dialog;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ToolTip;
import com.jalderia.fabgui.webgui.gui.util.ButtonTimer;
import com.jalderia.fabgui.webgui.gui.util.DialogTraversalPolicy;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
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

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.log4j.Logger;

/***************************************************************************************************
 *
 * CLASS
 *   This class is a wrapper around a JInternalFrame of type dialog.
 *   The purpose of this class is to extend the generic JInternalFrame component with GUI specific
 *   features.
 *   Depending on a used stylesheet the appearance of this component can be changed without
 *   changing or recompiling the source code.
 * 
 ***************************************************************************************************/
public class InternalDialog
	extends    JInternalFrame 
	implements UIConstants, Styleable
{

  // +++++ ATTRIBUTES +++++

  private static final Logger log = Logger.getLogger( InternalDialog.class );

  private boolean           m_theDefStylesLoaded  = false; //!< Default Styles loaded?
  /**
   * The padded panel holds the content; the indent border is applied to this panel.
   */
  private Panel             m_theContentPanel     = null;  //!< A panel for the content. May contain a border with indent space
  /**
   * The owner is required by doCenter, show and dispose, which all dereference it.
   */
  private LayeredPane       m_theOwner            = null;  //!< The layered pane that owns this dialog
  /**
   * This holds the normalized selector produced by getResult, not the raw ID passed in.
   */
  private String            m_theResult           = null;  //!< The button the user interacted with to close the window
  private ButtonPanel       m_theBtnPanel         = null;  //!< Panel for the buttons
  /**
   * These IDs are index-aligned with the buttons in m_theBtnPanel; getButton, getButtonID and show
   * look up one by the index of the other.
   */
  private String[]          m_theButtonIDs        = null;  //!< Array for the IDs of the buttons
  private ButtonTimer       m_theThread           = null;  //!< A helper thread to count down a specified interval and fire a button event if the interval is over
  private DialogCallback    m_theCallback         = null;  //!< An entity that will get notified for close events of this dialog
  /**
   * show synchronizes on this lock, so it must be created in initDialog before any show call.
   */
  private Object            m_theLock             = null;  //!< Lock object.
  private int               m_thePriority         = 0;     //!< Dialog priority: Bigger number will show up above smaller numbers
  /**
   * This mirrors setEnabled; button actions and the close box consult it to ignore input while the
   * dialog is disabled.
   */
  private boolean           m_isEnabled           = true;  //!< If false, nothing can happen, like pressing buttons
  private boolean           m_isEnabledRecursive  = false; //!< If true, all components become enabled/disabled together with the window
  private JComponent        m_theContent         = null;  //!< Reference to the added content component
  private Dimension         m_theIndent           = null;  //!< Specifies the upper and lower bound and the left and right bound of the indent space
  private StyleID           m_theContentStyleID   = null;  //!< Content StyleID
  private ComponentAdapter  m_theResizeListener   = null;  //!< Listener registered on the owner for resize events

  // +++++ METHODS +++++

  /** Constructor */
  public InternalDialog( final LayeredPane theOwner, final String theTitle, JComponent theComponent, final String[] theButtonIDs )
  {
    // Registering the owner first lets its resize listener exist before the dialog is built.
    this( theOwner );
    // Initialization runs only after the owner is set, because initDialog ends in fitAndCenter,
    // which centers on the owner.
    initDialog( theTitle, theComponent, theButtonIDs );
  }

  /** Constructor that only registers the owner. */
  protected InternalDialog( final LayeredPane theOwner )
  {
    // Remember owner.
    m_theOwner = theOwner;

    // Do we have an owner?
    if( theOwner == null )  return;
    
    // Listen to the owner for resize events
    m_theOwner.addComponentListener( m_theResizeListener = new ComponentAdapter() {
        // The dialog is recentered whenever the owning layered pane changes size, so it stays in
        // the middle after the owner is resized.
        public void componentResized(ComponentEvent theEvent) {
          Component theComponent = (Component)theEvent.getSource();
          log.debug("componentResized Size=[" + theComponent.getSize() + "]" );
          doCenter();
        }
      }
      );
  }
  
  protected void initDialog( String theTitle, JComponent theComponent, final String[] theButtonIDs )
  {
    // Load factory defaults.
    setStyleDefaults();

    // Set default style
    setStyle( new StyleID( "GUI", "InternalDialog" ) );

    // Set the title of the dialog.
    setTitle( theTitle );

		// Resizable and closable are enabled for every dialog; closing is still routed through the
		// internal frame listener below.
		setResizable( true );
		setClosable( true );
		
    // Any exception from looking up the frame or its icon is swallowed, so the dialog keeps the
    // default frame icon. This covers, for example, ImageIcon rejecting a null image.
    try {
      java.awt.Frame theMainFrame = JOptionPane.getFrameForComponent( m_theOwner );
      setFrameIcon( new ImageIcon( theMainFrame.getIconImage() ) );
    } catch( Exception ex ) {}
  
    // Create lock object.
    m_theLock = new Object();

    // Create default layout.
    getContentPane().setLayout( new BorderLayout() );

    // A panel for the content.
    m_theContentPanel = new Panel();
    m_theContentPanel.setBorder(new EmptyBorder( Utilities.insetsFromDimension( getIndent() ) ) );

    // Add component to the content pane.
    m_theContentPanel.add( m_theContent = theComponent, BorderLayout.CENTER );
    getContentPane().add( m_theContentPanel, BorderLayout.CENTER );

    // Apply content style.
    setContentStyle( getContentStyle() );

    // Create the button panel.
    m_theBtnPanel = new ButtonPanel();

    // Add the button panel to the content pane.
    getContentPane().add( m_theBtnPanel, BorderLayout.SOUTH );

    // Add the buttons specified in theButtonIDs to the dialog.
    setButtons( theButtonIDs );

    // Do not auto close.
    setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
    
    // Act on closing window.
    addInternalFrameListener( new InternalFrameAdapter() {
        // The close box acts like pressing the current default button. The callback can veto
        // closing by returning false, and the event is ignored entirely while the dialog is
        // disabled.
        public void internalFrameClosing( final InternalFrameEvent theEvent )
        {
          // Ignore the event while the dialog is disabled.
          if( !m_isEnabled )  return;
          if( onButton( getDefault() ) )  dispose();
        }
      });

    // Fit center layer.
    fitAndCenter();
  }
  
  protected void setStyleDefaults()
  {
    if( !m_theDefStylesLoaded )
    {
      m_theDefStylesLoaded = true;

      // set minimum size
      setMinimumSize( new Dimension( 300, 200 ) );

      // set indent
      setIndent( new Dimension( 0, 0 ) );

      // Set content style.
      setContentStyle( null );
    }
  }		

  /** Will update the objects style(s) according to the given StyleID.
      A style has to be registered before use and can be retrieved with
      getStyle(<CLASSNAME> <STYLENAME>) */
  public void setStyle( StyleID theStyleID )
  {
    // A null StyleID leaves size, indent and content style unchanged.
    if( theStyleID == null  )  return;

    // Apply the style to the minimum size
    setMinimumSize( StyleManager.getDimension( theStyleID.getStyle( "Dimension.Size.Min" ), getMinimumSize() ) );

    // Apply the styles to the indent space.
    setIndent( StyleManager.getDimension( theStyleID.getStyle( "Dimension.Indent" ), getIndent() ) );

    // Apply the style to the content style.
    setContentStyle( StyleManager.getStyle( theStyleID.getStyle( "Style.Content" ), getContentStyle() ) );
  }

	/** Create fancy tool tip utilizing the custom tool tip renderer
	*/
	public JToolTip createToolTip()
  {
		// The custom ToolTip renderer is bound to this dialog so tool tips use the styled look.
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent( this );
		return theToolTip;
  }

  /** changes the space between the edges of the component and the client area in which contents
      can be displayed.
      @param theIndent A Dimension instance. 
                       _height specifies the upper and lower bound_ and 
                       _width specifies the left and right bound_ of the indent space
  */
  public void setIndent( Dimension theIndent )
  {
    final Dimension theOldValue = m_theIndent;

    // Set new indent.
    m_theIndent = theIndent;

    // Announce change.
    firePropertyChange( "indent", theOldValue, theIndent );

    // Set the indent to the content panel.
    if( m_theContentPanel != null )  m_theContentPanel.setBorder( new EmptyBorder( Utilities.insetsFromDimension( getIndent() ) ) );
  }

  /** Returns the indent space.
      @return A Dimension instance.
                       _height specifies the upper and lower bound_ and 
                       _width specifies the left and right bound_ of the indent space
  */
  public Dimension getIndent()  {  return( m_theIndent );  }

  /** changes the style of the content component
      @param theStyle A StyleID instance.
  */
  public void setContentStyle( StyleID theStyle )
  {
    // set new style
    m_theContentStyleID = theStyle;

    // style content
    final JComponent theComponent = getContent();
    if( theComponent != null && theComponent instanceof Styleable )
      ((Styleable) theComponent).setStyle( getContentStyle() );
  }

  /** returns the style of the content panel.
      @return A StyleID instance.
  */
  public StyleID getContentStyle()  {  return( m_theContentStyleID );  }

  /** Returns a reference to the added component.
    */
  public JComponent getContent()  {  return( m_theContent );  }

  /** Centers the dialog on its owner.
  */
	public void doCenter()
  {

    // The owner must not be null here. The constructor allows a null owner, but doCenter then
    // fails on the first size lookup.
    Component theParent = m_theOwner;
    
    // If the dialog is wider than the parent, shrink it to 90% of the parent width
    int parentWidth = theParent.getSize().width;
    int dialogWidth = getSize().width;

    // Worked example: parent 800, dialog 1000 gives 0.9 × 800 = 720.
    double width = .9 * Math.min( parentWidth, dialogWidth );

    
    // The width shrinks only if the dialog is wider than the parent and the reduced width exceeds
    // 100. For example, parent 800 and dialog 1000 give 720; parent 100 and dialog 200 give 90, so
    // the dialog keeps its width of 200.
    int effectiveWidth = ( ( dialogWidth > parentWidth ) && width > 100 )?Double.valueOf( width ).intValue():getSize().width;
    
    Point theParentCenter = new Point( parentWidth/2,
                                       theParent.getSize().height/2);

    Point theDlgCenter    = new Point( (effectiveWidth/2),
                                       getSize().height/2);

    // Compute the start point out of parent center - dialog center.
    Point theNewStartPoint = new Point(theParentCenter.x - theDlgCenter.x,
                                       theParentCenter.y - theDlgCenter.y);

    // Center position of this dialog on parent dialog.
    int theXPos  = theNewStartPoint.x > 0 ? theNewStartPoint.x : 0;
    // Negative offsets are clamped to 0, so a dialog larger than the parent is pinned to the
    // top-left instead of being placed partly off-pane.
    int theYPos  = theNewStartPoint.y > 0 ? theNewStartPoint.y : 0;

    // Set size and position.
    setBounds( new Rectangle( theXPos, theYPos, effectiveWidth, getSize().height) );
	}

  /** Set size and center
     This will set the size of the dialog to the given size and center the dialog to the
     middle of the parent.
     @param theWidth The new width of the dialog.
     @param theHeight The new height of the dialog.
  */
	public void setSizeAndCenter( int theWidth, int theHeight )
	{
    // Set new size.
    setSize( theWidth, theHeight );

    // Center component on parent.
    doCenter();
	}

  /** Sets the optimum dimension and centers the window on the parent.
  */
	public void fitAndCenter()
	{
    // Adjust size.
		pack();
    
		// Center component on parent.
    doCenter();
	}

  /** Changes the title of the dialog to the given title. Apart from the normal functionality
      this method ensures that the title is internationally fit.
      @param theTitle An international title.
  */
  public void setTitle( String theTitle )
  {
    // The argument is used as a LanguageManager2 key, and a leading space is always prepended.
    super.setTitle( " " + LanguageManager2.getString( theTitle ) );
  }

  /** Create buttons necessary for this dialog
  */
  public void setButtons( String[] theButtonIDs )
  {
    // Note no buttons in the slot.
    if( theButtonIDs == null )  theButtonIDs  = new String[0];
    
    final String[] theOldValue        = m_theButtonIDs;
    // The buttons array is built at the same length and index as theButtonIDs. A null array
    // becomes empty, which yields no buttons and a hidden button panel.
    final AbstractButton[] theButtons       = new Button[theButtonIDs.length];

    // Remember the new buttons.
    m_theButtonIDs                    = theButtonIDs;

    // Iterate through all necessary buttons.
    for( int theIndex = 0; theIndex < theButtonIDs.length; theIndex++ )
    {
      // Create current button.
      final Button theButton = new Button( theButtonIDs[ theIndex ], new UIAction() {
          // Clicking a button first makes its ID the dialog result, then asks the callback. The
          // dialog disposes only when onButton returns true.
          public void onAction(final ActionEvent theEvent)
          {
            log.info("onEvent(" + theEvent + ")");

            // Apply new default result.
            setDefault( getButtonID( (Button) theEvent.getSource() ) );
            
            // Action event.
            if( onButton( getDefault() ) ) dispose();
          }

          public boolean isEnabled()
          {
            // Button enablement follows the dialog flag rather than the button's own state;
            // setEnabled calls doUpdate so the panel picks up changes.
            return( m_isEnabled );
          }
        });
      // Add current button to list.
      theButtons[ theIndex ] = theButton;
    }

    // Set the collected buttons.
    m_theBtnPanel.setButton( theButtons );

    // If there are any buttons show
    m_theBtnPanel.setVisible( theButtonIDs.length != 0 );

    // Announce modification.
    firePropertyChange( "buttons", theOldValue, theButtonIDs );
  }

  /** Set window priority.
  */
  public void setPriority( final int thePriority )  {  m_thePriority    = thePriority;  }

  /** Return window priority */
  public int getPriority()  {  return( m_thePriority );  }

  /** Defines the result of this dialog window.
      @param theDefault The new result for this dialog window.
  */
  protected void setDefault( final String theDefault )  {  m_theResult  = getResult( theDefault );  }

  /** Returns the result of this dialog window.
  */
  public String getDefault()  {  return( m_theResult );  }

  /** Sets a callback handler that will get notified for close events if this dialog.
  */
  public void setCallback( DialogCallback theCallback )  {  m_theCallback   = theCallback;  }

  /** Returns the callback handler that gets notified for close events of this dialog.
  */
  public DialogCallback getCallback()  {  return( m_theCallback );  }

  /** Sets the flag if all components that are part of this component will be enabled/disabled
      automatically if the e/d state of this component is changed.
  */
  public void  setEnabledRecursive( boolean isRecursive )
  {
    // The previous flag is captured so listeners get both old and new values.
    final boolean theOldValue  = m_isEnabledRecursive;

    // Remember the e/d recursion flag.
    m_isEnabledRecursive       = isRecursive;

    // Announce modification.
    firePropertyChange( "enabledRecursive", theOldValue, isRecursive );
  }

  /** Modified getter method.
      Added to ensure some basic interface conventions.
  */
  public boolean isEnabledRecursive()  {  return( m_isEnabledRecursive );  }

  /** Modified setter method.
      This will enable/disable this window and all its components.
  */
  public void setEnabled( final boolean isEnabled )
  {
    // Enable / disable the window and all of it's components.
    setEnabled( isEnabled, isEnabledRecursive() );
  }

  /** Extended setter method.
      This will enable/disable this window and all its components depending on the e/d policy.
  */
  public void setEnabled( final boolean isEnabled, final boolean isRecursive )
  {
    // Apply parent enable state.
    super.setEnabled( isEnabled );

    // Remember dialog enable state.
    m_isEnabled = isEnabled;

    // Apply recursive behaviour?
    if( isRecursive )
    {
      // Get all added components.
      Component[] theComponents = getContentPane().getComponents();

      // Iterate through all components.
      for( int theIndex = 0; theIndex < theComponents.length; theIndex++ )
        // Enable/disable the current selected component.
        theComponents[theIndex].setEnabled( isEnabled );
    }
    
    // The button panel is refreshed after m_isEnabled changes, because the button actions report
    // that flag as their enabled state.
    m_theBtnPanel.doUpdate();
  }

  /** Display the message.
      Display the given text with the given buttons and returns immediatly.
      Does NOT return the buttons of the result dialog until the close listener gets invoked.
      Will deliver the dialog result to the listener.

      @param theDefault Specifies the button that gets selected if the user shuts the dialog by pressing the escape key 
                        or by using the window closing button. You should take care that this button is only the default 
                        value when you intended to use it. It should not be simply copied from the button IDs. Although 
                        this makes sense in most cases, it might be that this is not desired by you or the end user.
                        Furthermore this value gets returned if any error occurs like abandoning the dialog.

      @param theCallback The handler that gets notified for close events of this dialog.
  */
  public void show( final String theDefault, final DialogCallback theCallback )
	{
		// A timeout of 0 means no timer; only values above 0 start one.
		show( theDefault, 0, theCallback );
	}

  /** Display the message.
      Display the given text with the given buttons and returns immediatly.
      Does NOT return the buttons of the result dialog until the close listener gets invoked.
      Will deliver the dialog result to the listener.

      @param theDefault Specifies the button that gets selected if the user shuts the dialog by pressing 
                        the escape key or by using the window closing button. You should take care that 
                        this button is only the default value when you intended to use it. It should not 
                        be simply copied from the button IDs. Although this makes sense in most cases, 
                        it might be that this is not desired by you or the end user.
                        Furthermore this value gets returned if any error occurs like abandoning the dialog.

      @param theTimeout After this timeout the dialog closes and returns the defined default choice.
  */
	public void show( final String theDefault, final int theTimeout, final DialogCallback theCallback )
  {
		// false selects the non-blocking path: the call returns once the dialog is shown and the
		// result reaches the callback.
		show( false, theDefault, theTimeout, theCallback );
  }

  /** Display the message.
      Display the given text with the given buttons and waits until the dialog closes.
      Will return the buttons of the result dialog synchronously.
      @param theDefault Specifies the button that gets selected if the user shuts the dialog by pressing 
                        the escape key or by using the window closing button. You should take care that 
                        this button is only the default value when you intended to use it. It should not 
                        be simply copied from the button IDs. Although this makes sense in most cases, 
                        it might be that this is not desired by you or the end user.
                        Furthermore this value gets returned if any error occurs like abandoning the dialog.
  */
  public String showAndWait( final String theDefault )
  {
		// A timeout of 0 means the dialog waits for user input with no timer.
		return( showAndWait( theDefault, 0 ) );
  }

  /** Display the message.
      Display the given text with the given buttons and waits until the dialog closes.
      Will return the buttons of the result dialog synchronously.

      @param theDefault Specifies the button that gets selected if the user shuts the dialog by pressing 
                        the escape key or by using the window closing button. You should take care that 
                        this button is only the default value when you intended to use it. It should not 
                        be simply copied from the button IDs. Although this makes sense in most cases, 
                        it might be that this is not desired by you or the end user.
                        Furthermore this value gets returned if any error occurs like abandoning the dialog.

      @param theTimeout After this timeout the dialog closes and returns the defined default choice.
  */
  public String showAndWait( final String theDefault, final int theTimeout )
  {
		// Show dialog.
		show( true, theDefault, theTimeout, null );

		// This is reached only after the modal loop ends, that is, after dispose hid the dialog.
		// It returns the normalized result of the button that closed it, or the default if it
		// timed out or was closed.
		return( getDefault() );
  }

  /** Display the dialog with specific timer settings.
      Apply general dialog behaviour if necessary.
      @param isModal If true the method will return to the invoking event queue after the dialog closes.
                     If false the method will return immediately.
      @param theDefault Specifies the button that gets selected if the user shuts the dialog by pressing the escape key 
                       or by using the window closing button. You should take care that this button is only the default 
                       value when you intended to use it. It should not be simply copied from the button IDs. Although 
                       this makes sense in most cases, it might be that this is not desired by you or the end user.
                       Furthermore this value gets returned if any error occurs like abandoning the dialog.
      @param theTimeout After this timeout the dialog closes and returns the defined default choice.
  */
	protected void show( final boolean isModal, final String theDefault, final int theTimeout, final DialogCallback theCallback )
	{
		// The whole setup runs under m_theLock, so concurrent show calls on the same dialog do not
		// interleave.
		log.info("show(" + theDefault +"," + theTimeout +")");

		synchronized( m_theLock )
		{
			// Remember the default choice.
			setDefault( theDefault );

			// Apply dialog callback if requested.
			if( theCallback != null )  setCallback( theCallback );

			// Find selected button.
			AbstractButton theButton = null;
			// The raw theDefault is compared with the button IDs. If it is null or matches no ID,
			// theButton stays null, so no focus policy is set and the timer is given a null
			// button.
			final AbstractButton[] theButtons = m_theBtnPanel.getButton();

			// Find button for the specified default ID.
			for( int theIndex = 0; theIndex < theButtons.length && theButton == null; theIndex++ )
				// Is this the selected button?
				if( m_theButtonIDs[ theIndex ].equals( theDefault ) )  theButton = theButtons[ theIndex ];

			// Schedule the state counter thread.
			if( theTimeout > 0 )
			{
				// The timer counts down theTimeout and then fires the default button; dispose
				// stops it if the dialog closes earlier.
				m_theThread = new ButtonTimer( (Button) theButton, theDefault, theTimeout );
				m_theThread.start();
				log.info("Timer ["+theTimeout+"] started.");
			}

			// Set focus traversal policy.
			if( theButton != null )
			{
				// Initial focus and traversal start from the default button, when one matched.
				final DialogTraversalPolicy thePolicy = new DialogTraversalPolicy( theButton  );
				setFocusTraversalPolicy( thePolicy );
			}

			// Create an integer for the desired layer which should be slightly above the
			// main layer
			Integer theLayer = new Integer( JLayeredPane.MODAL_LAYER.intValue() + getPriority() );

			// Add this dialog to the specified owner, listening to its resize events again.
			m_theOwner.removeComponentListener( m_theResizeListener );
			m_theOwner.addComponentListener( m_theResizeListener );
			m_theOwner.add( this, theLayer, true );

			// Finally really show the dialog.
			show();

			// Do we show a modal dialog?
			if( isModal )
			{
				// Have the current invoking thread locked until the dialog got disposed again.
				startLock();

				// In modal mode this line runs only after startLock returns, once the dialog is no
				// longer visible.
				log.info( "Out of dialog - stop thread." );
			}
		}
	}

  /** Ensure that the dialog gets disposed.
      Remove the dialog from its owner and dispose the dialog window.
  */
  public void dispose()
  {
		// The dialog is hidden before stopLock, so the waiting loop in startLock sees isVisible()
		// false when notifyAll wakes it or when its next event is pumped.
		log.info("dispose()");

    // Hide this dialog.
    setVisible( false );

    // Stop locking thread.
    stopLock();


		// Remove this dialog from its owner.
    m_theOwner.remove( this );

    // Stop listening to the owner for resize events.
    m_theOwner.removeComponentListener( m_theResizeListener );

    // Kill the timeout thread if still running.
    if( m_theThread != null )  m_theThread.stopThread();
    // The reference is cleared so a later show starts from a clean state.
    m_theThread = null;

    // Dispose this dialog window.
		super.dispose();
  }

  /*****************************************************
  /*  INTERNAL INTERFACE
  /*****************************************************/

  /** Locking thread synchronized.
  */
	protected synchronized void startLock()
  {
    // This method blocks the caller until the dialog is no longer visible.
    log.info("Start modal.");

    try
    {
			// Tricky modality: pump the event queue ourselves while on the event dispatch thread.
			if ( SwingUtilities.isEventDispatchThread() )
      {
        // On the event dispatch thread, blocking would freeze the UI. Instead, this loop pulls
        // events from the system queue and dispatches them by hand, so the dialog itself stays
        // usable until it is hidden.
        EventQueue theQueue = getToolkit().getSystemEventQueue();

        while( isVisible() )
        {
          AWTEvent theEvent = theQueue.getNextEvent();
          Object theSource = theEvent.getSource();
          // ActiveEvents such as invocation events dispatch themselves; others go to their source
          // Component or MenuComponent. Events with any other source are logged and dropped.
          if( theEvent instanceof ActiveEvent ) {
            ((ActiveEvent)theEvent).dispatch();
          } else if( theSource instanceof Component ) {
            ((Component)theSource).dispatchEvent(theEvent);
          } else if( theSource instanceof MenuComponent ) {
            ((MenuComponent)theSource).dispatchEvent(theEvent);
          } else {
            log.warn("Unable to dispatch: " + theEvent);
          }
        }
      }
      else
      {
        // Off the event dispatch thread, the caller waits on this object's monitor. The loop
        // rechecks visibility because each stopLock notifyAll can also wake it spuriously.
        while( isVisible() )
        {
          // wait() releases the monitor so stopLock, which is also synchronized on this, can run
          // notifyAll.
          wait();
        }
      }
    }
    catch( InterruptedException theException )
    {
      // Ignorable.
    }
  }

  /** Stop locking thread.
  */
	protected synchronized void stopLock()
  {
    log.info("Stop modal.");

    // This wakes any thread waiting in startLock. The event-pumping path ends on its own once the
    // dialog is hidden.
    notifyAll();
  }

  /*****************************************************
  /*  INTERNAL HANDLING
  /*****************************************************/

  /** Returns the selector of theResult.
  */
  private String getResult( final String theResult )
  {
    // The result is reduced to the Selector part and trimmed. Stored results can therefore differ
    // from the raw IDs passed to show or setDefault.
    Selector theSelector = new Selector( theResult );
    return(  theSelector.getSelector().trim() );
  }

  /** Returns the ID for theButton.
  */
  private String getButtonID( final Button theButton )
  {
    final AbstractButton[] theButtons = m_theBtnPanel.getButton();

    // Find button for the specified default ID.
    for( int theIndex = 0; theIndex < theButtons.length; theIndex++ )
    {
      // Is this the button?
      if( theButtons[ theIndex ] == theButton )  return( m_theButtonIDs[ theIndex ] );
    }
    
    // An empty string is returned when the button is not part of this dialog.
    return( "" );
  }

  /** Returns a button */
  public Button getButton( String theButtonID )
  {
		// Iterate through all button IDs.
		for( int theIndex = 0; theIndex < m_theButtonIDs.length; theIndex++ )
		{
			// is this the button we're searching for?
			if( m_theButtonIDs[ theIndex ].equals( theButtonID ) )
				// Yes, return the button component.
				return( (Button) m_theBtnPanel.getButton()[theIndex] );
		}
		
		// Callers receive null when no button has this ID.
		log.warn("Can't find button with ID: " + theButtonID );
		return( null );
  }

  /** Act on button ID.
      Inform the dialog callback if one is added.
      @param theID ID of the event.
  */
  private boolean onButton( final String theID )
  {
    // Get dialog callback for button events.
    final DialogCallback theCallback  = getCallback();

    // Do we have a dialog callback?
    if( theCallback == null )  return( true );
    
    // Inform the dialog callback.
    return( theCallback.onButton( theID ) );
  }

  /** Return a preferably optimal size, which is either the desired one or the logical optimal or the provided minimal one
  */
  public Dimension getPreferredSize()
  {
    // Get desired size
    Dimension theDim = super.getPreferredSize();

    // minimum size
    Dimension theMinDim = getMinimumSize();

    // Apply optimal width
    if( theDim.getWidth() < theMinDim.getWidth() )
      theDim.width = (int)theMinDim.getWidth();

    // Apply optimal height
    if( theDim.getHeight() < theMinDim.getHeight() )
      theDim.height = (int)theMinDim.getHeight();

    return theDim;
  }

  /** Logs the finalization of this dialog.
  */
  protected void finalize() throws Throwable
  {
    // do reports
    log.info("Finalize( "+this.getClass().getName()+" )");
  }
  
  /* Factory methods **************************************************/
  /**
   * Constructs an message dialog.
   *
   * @param theTitle Title of the dialog.
   * @param theType Flag which icon shall be displayed.
   * @param theText Text to be shown
   * @param theButtonIDs Buttons
   */
  static public InternalDialog createMessageDialog( LayeredPane theOwner, String theTitle, String theType, String theText, String[] theButtonIDs )
  {
		// Create message panel
		MessagePanel theMsgPanel = new MessagePanel( theType, theText );
		
		// Create dialog
		return createMessageDialog( theOwner, theTitle, theMsgPanel, theButtonIDs );
	}

  /**
   * Constructs an message dialog.
   *
   * @param theTitle Title of the dialog.
   * @param theType Flag which icon shall be displayed.
   * @param theHeadline Headline of message
   * @param theText Text to be shown
   * @param theButtonIDs Buttons
   */
  static public InternalDialog createMessageDialog(LayeredPane theOwner, String theTitle, String theType, String theHeadline, String theText, String[] theButtonIDs)
  {
		// Create message panel
		MessagePanel theMsgPanel = new MessagePanel( theType, theHeadline, theText );
		
		// Create dialog
		return createMessageDialog( theOwner, theTitle, theMsgPanel, theButtonIDs );
	}
  
  /**
   * Constructs an message dialog.
   *
   * @param theTitle Title of the dialog.
   * @param theContent Content to be shown
   * @param theButtonIDs Buttons
   */
  static public InternalDialog createMessageDialog( LayeredPane theOwner, String theTitle, MessagePanel theContent, String[] theButtonIDs )
  {
		// Create dialog
    InternalDialog theDialog = createDialog( theOwner, theTitle, decorateMessageDialog( theContent ), theButtonIDs );
		// The dialog is packed and centered again after construction with the decorated content.
		theDialog.fitAndCenter();
		return( theDialog );
	}
	
  /**
   * Constructs a dialog from a MessagePanel.
   *
   * @param theOwner The owner of the dialog.
   * @param theTitle Title of the dialog.
   * @param theContent Content to be shown
   * @param theButtonIDs Buttons
   */
  static public InternalDialog createDialog( LayeredPane theOwner, String theTitle, MessagePanel theContent, String[] theButtonIDs )
  {
    // This resolves to the MessagePanel overload of createMessageDialog. That overload calls
    // createDialog with the JComponent returned by decorateMessageDialog, which picks the
    // JComponent overload, so the two methods do not recurse.
    return createMessageDialog( theOwner, theTitle, theContent, theButtonIDs );
  }
	
  /**
   * Constructs a basic dialog.
   *
   * @param theOwner The owner of the dialog.
   * @param theTitle Title of the dialog.
   * @param theContent The content to be shown
   * @param theButtonIDs Buttons
   */
  static public InternalDialog createDialog( LayeredPane theOwner, String theTitle, JComponent theContent, String[] theButtonIDs )
  {
    // The new dialog is built and packed but not shown; a show or showAndWait call adds it to the
    // owner.
    return( new InternalDialog( theOwner, theTitle, theContent, theButtonIDs ) );
  }

  /**
   * Prepare a component to be used in an message dialog.
   * It applies the message content style to the component.
   *
   * @param  theMsgPanel The component to be decorated
   *
   * @return The decorated component
   */
  static public JComponent decorateMessageDialog( MessagePanel theMsgPanel )
  {
		// Determine style
		theMsgPanel.setStyle( new StyleID( "GUI.Style.MsgContent" ) );
		
    // The same panel instance is returned, now restyled with the message content style.
    return theMsgPanel;
  }


}
