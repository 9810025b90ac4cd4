package com.jalderia.fabgui.webgui.gui.dialog;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.WindowUtilities;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.EmptyBorder;

/***************************************************************************************************
*
* CLASS
*   This class is a wrapper around a Frame component.
*   The purpose of this class is to extend the generic JFrame component with GUI specific features.
*   Depending on a used stylesheet the appearance of this component can be changed without
*   changing or recompiling the source code.
* 
***************************************************************************************************/
public class Frame
	extends JFrame
	implements Styleable, UIConstants
{

  // +++++ ATTRIBUTES +++++

	private boolean m_theDefStylesLoaded  = false; //!< Default Styles loaded?
  private boolean m_isEnabledRecursive  = false; //!< If true, all components become enabled/disabled together with the window
	
  private Panel     m_theContentPanel   = null; //!< A panel for the content. May contain a border with indent space
  private Dimension m_theMinimumSize    = null; //!< The minimum dimension of this window
  private JComponent m_theContent        = null; //!< A reference to the added component
  private Dimension m_theIndent         = null; //!< _height specifies the upper and lower bound_ and _width specifies the left and right bound_ of the indent space
  private StyleID   m_theContentStyleID = null; //!< Content StyleID

  // +++++ METHODS +++++

	/** Default ctor */
	protected Frame()
	{
		// do nothing
	}

	public Frame( String theTitle )
	{
		// Delegates with no content; getContent() stays null, so setContentStyle styles nothing
		// until a component is supplied.
		this( theTitle, null );
	}
	
	/** Constructor */
	public Frame( String theTitle, JComponent theComponent )
	{
		// The protected no-argument constructor does no setup, so a subclass can build its own
		// state first and then call initFrame itself.
		this();
		initFrame( theTitle, theComponent );
	}
	
	/**
	 * Order matters. setStyleDefaults must run before setStyle because setStyle reads
	 * getMinimumSize() and getIndent() as fallbacks, and getMinimumSize() dereferences the stored
	 * minimum size, which is null until the defaults set it.
	 */
	protected final void initFrame( String theTitle, JComponent theComponent )
	{
		// Load factory defaults.
		setStyleDefaults();

		// Set default style
		setStyle( new StyleID( "GUI", "Frame" ) );

    // Set the title of the frame.
    setTitle( theTitle );

    // Create default layout.
    getContentPane().setLayout( new BorderLayout() );

    // A panel for the content.
    m_theContentPanel = new Panel();
    // getIndent() is read here because setIndent calls made by the defaults and the style ran
    // while the panel was still null and so skipped the border update.
    m_theContentPanel.setBorder(new EmptyBorder( Utilities.insetsFromDimension( getIndent() ) ) );

		// Add component to the content pane.
    m_theContent = theComponent;
    if( theComponent != null )  m_theContentPanel.add( theComponent, BorderLayout.CENTER );
    // The content sits inside the padded panel, not directly in the content pane, so the indent
    // border surrounds it.
    getContentPane().add( m_theContentPanel, BorderLayout.CENTER );
		
    // Apply content style.
    setContentStyle( getContentStyle() );

		// Do not auto close.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

		// Act on window closing.
		addWindowListener( new WindowAdapter() {
			public void windowClosing( final WindowEvent theEvent )
			{
				// With DO_NOTHING_ON_CLOSE set, this listener is the only path by which the close
				// button releases the window.
				dispose();
			}
		});

		// Fit center layer.
		fitAndCenter();
	}
	
  /**
   * The flag makes this run once per instance, so a subclass that calls it again does not reset
   * values already set by a style.
   */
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
	
	/** Changes the space between the edges of the component and the client area in which contents
      can be displayed.
  */
	public void setIndent( Dimension theIndent )
	{
		// The previous value is kept for the property change event; Swing fires no event when old
		// and new values are equal and non-null.
		final Dimension theOldValue = m_theIndent;

		// Set new indent.
		m_theIndent = theIndent;

		// Announce change.
		firePropertyChange( "indent", theOldValue, theIndent );

    // Set the indent to the content panel.
    if( m_theContentPanel != null )  m_theContentPanel.setBorder( new EmptyBorder( Utilities.insetsFromDimension( getIndent() ) ) );
	}

  /** Returns the indent space. */
	public Dimension getIndent()  {  return( m_theIndent );  }

  /** Changes the style of the content component (if implementing Styleable) */
	public void setContentStyle( StyleID theStyle )
	{
		// set new style
		m_theContentStyleID = theStyle;
		
		// style content
		final JComponent theComponent = getContent();
		// Only content that implements Styleable receives the style; other components are left as
		// they are.
		if( theComponent != null && theComponent instanceof Styleable )
      ((Styleable) theComponent).setStyle( getContentStyle() );
	}

  /** returns the style of the content panel. */
	public StyleID getContentStyle()  {  return( m_theContentStyleID );  }
	
  /** Returns a reference to the added component.
  */
  public JComponent getContent()  {  return( m_theContent );  }

  /** Centers the window on the screen.
  */
	public void doCenter()  {  WindowUtilities.centerOnScreen( this );  }

	/** Set size and center. 
      This will set the size of the window to the given size and center the window to the
      middle of the screen.
  */
	public void setSizeAndCenter( int theWidth, int theHeight )
	{
		// Set new size.
		setSize( theWidth, theHeight );
		
		// Center component on screen.
		doCenter();
		
		// Perform layout update.
		validate();
	}

  /** Sets the optimum dimension and centers the window on the screen.
  */
	public void fitAndCenter()
	{
		// Set the optimum size.
		pack();
		
		// Center component on screen.
		doCenter();
		
		// Perform layout update.
		validate();
	}


	/** Changes the title of the window to the given title. Apart from the normal functionality
      this method ensures that the title is internationally fit.
  */
	public void setTitle( final String theTitle )
	{
		// The argument is treated as a key for LanguageManager2 and a leading space is always
		// prepended, so getTitle() never returns the raw argument.
		super.setTitle( " " + LanguageManager2.getString( theTitle ) );
	}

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
  }

  /** Change the minimum dimension size
  */
  public void setMinimumSize( Dimension theSize )
  {
    // The value is only stored, not passed to the superclass; getMinimumSize() merges it with the
    // layout minimum. It must not be null, because getMinimumSize() reads its width and height
    // directly.
    m_theMinimumSize = theSize;
  }
  
  /** Return the minimum size, which is either the provided ones or the logical minimal one
  */
  @Override
  public Dimension getMinimumSize()
  {
		// Each axis takes the larger of the layout minimum and the configured minimum. For
		// example, a layout minimum of 250x350 and a configured 300x200 give 300x350.
		Dimension theMinDim = super.getMinimumSize();

    // use the bigger values giving content size and provided minimum size
    if( theMinDim.getWidth() < m_theMinimumSize.getWidth() )
      theMinDim.width = m_theMinimumSize.width;
    if( theMinDim.getHeight() < m_theMinimumSize.getHeight() )
      theMinDim.height = m_theMinimumSize.height;
    
    return theMinDim;
  }

  /** Return a preferably optimal size, which is either the desired one or the logical optimal or the provided minimal one
  */
  @Override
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

    // The preferred size is raised to the minimum on each axis, so pack() in fitAndCenter never
    // shrinks the frame below the configured minimum, which defaults to 300x200.
    return theDim;
  }

}
