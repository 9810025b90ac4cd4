package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * <code>DragSizePane</code> is an extension of <code>Panel</code>.
 * <p>
 * It has drag indicators in the corners and / or borders.<br>
 * 
 */

public class DragSizePane extends Panel 
{
    //==========================================================================================
    // DEFINE(S)
    //
    private static final Logger log = Logger.getLogger(DragSizePane.class);
    
    private static final int COUNT_REGION = 4;

    private static final int REGION_UNKNOWN   = -1;
    private static final int REGION_HISTORY   = 0;
    private static final int REGION_SOUTHEAST = 1;
    private static final int REGION_EAST      = 2;
    private static final int REGION_SOUTH     = 3;

	//==========================================================================================
    // MEMBER VARIABLE(S)
    //
    private boolean 		m_theDefStylesLoaded = false; 
	private boolean 		m_theResizeFlag = false;
	private Dimension 		m_theHistSize = null;
	private LinkedList		m_theHistory = null;
	private Dimension 		m_theBackSize = null;
	private boolean 		m_theFocus = false;
	private Rectangle[] 	m_theMRegions = null;
	private Rectangle[] 	m_theCRegions = null;
	private Cursor[] 		m_theCursors = null;
	private int				m_theDragMode = REGION_UNKNOWN;
	
	private int				m_theMarkerSize = 7;
	private int				m_theHistoryCount = 100;
	private Color			m_theMarkerForeground = null;
	private Color			m_theMarkerBackground = null;
	private Color			m_theDragLineColor = null;

    //==========================================================================================
    // CONSTRUCTOR(S)
    //
    /**
     * Create a new <code>DragSizePane</code> instance without any child component,
     * not able to resize.
     *
     */
    public DragSizePane()
    {
        this(null, false);
    }

    /**
     * Create a new <code>DragSizePane</code> instance, containing the specified 
     * component, able to resize.
     *
     * @param theComponent The component to contain.
     */
    public DragSizePane(final JComponent theComponent)
    {
        // Passing true here makes the pane resizeable on construction; the no-argument form passes
        // false and starts with no child.
        this(theComponent, true);
    }

    /**
     * Create a new <code>DragSizePane</code> instance, containing the specified 
     * component and a possibly resize property.
     *
     * @param theComponent The component to contain.
     * @param theResizeFlag The resize status of this panel.
     */
    public DragSizePane(final JComponent theComponent, final boolean theResizeFlag)
    {
		// Defaults must be loaded before setStyle, because setStyle falls back to the current
		// getter values when a style key is absent.
		setStyleDefaults();
		setStyle(new StyleID("GUI", "DragSizePane"));

		// All three arrays are indexed by the REGION_* constants, so COUNT_REGION must stay equal
		// to the number of non-negative region values.
		m_theMRegions = new Rectangle[COUNT_REGION];
		m_theCRegions = new Rectangle[COUNT_REGION];
		m_theCursors  = new Cursor[COUNT_REGION];
		// The history list is created here, after setStyleDefaults and setStyle have already run;
		// setMarkerSize calls during those steps reach fillRegions, which skips its work while
		// m_theCRegions is still null.
		m_theHistory  = new LinkedList();

		//fill the cursor array
		fillCursors();

		//set default history count
		setHistoryCount(100);

		//add the component listeners
		addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent theEvent) 
            {
                performComponentResized(theEvent);
            }
        });
        
        //disable all components in this Pane by default
        setEnabledRecursive(false);

        // Focus is needed because the markers and drag line are only painted while the pane holds
        // focus.
        setFocusable(true);
        
        //init the components with resizing
		setResizeable(theResizeFlag);

		//add the focus listeners
		addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent theEvent) 
            {
                log.info("focusGained (" + theEvent.getID() + ")");
                m_theFocus = true;
                repaint();
            }
            
            public void focusLost(FocusEvent theEvent) 
            {
                log.info("focusLost (" + theEvent.getID() + ")");
                m_theFocus = false;
                repaint();
            }
        });
        
		//add the mouse listeners
		addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent theEvent) 
            {
                performMousePressed(theEvent);
            }
            
            public void mouseReleased(MouseEvent theEvent) 
            {
                performMouseReleased(theEvent);
            }
        });
        
		//add the motion listeners
		addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseMoved(MouseEvent theEvent) 
            {
                paintCursor(theEvent.getX(),theEvent.getY());
            }
            
            public void mouseDragged(MouseEvent theEvent) 
            {
                log.info("mouseDragged " +
                		"(" + theEvent.getX() + "," + theEvent.getY() + ")");
				// During a drag the cursor follows the region the drag started in, not the region
				// under the pointer.
				paintCursor(m_theDragMode);
				if (m_theDragMode != REGION_UNKNOWN )
				{
					updateSize(theEvent.getX(),theEvent.getY());
				}
            }
        });

		//add the component if it was set
		if (theComponent != null)
		{
		    add(theComponent, BorderLayout.CENTER);
        }
        
		//add the initial size
		updateSize(0,0);
    }

    //==========================================================================================
    // OPERATION(S)
    // 
    /**
     * Setup the default DragSizePane style items
     * 
     */
    protected void setStyleDefaults()
    {
        super.setStyleDefaults();
        // The flag keeps the theme defaults from being applied more than once, so later calls do
        // not overwrite colours or a size set afterwards.
        if (!m_theDefStylesLoaded)
        {
            m_theDefStylesLoaded = true;

    		setMarkerSize(5);
    		setMarkerForeground(UIManager.getColor("TextField.foreground"));
    		setMarkerBackground(UIManager.getColor("TextField.background"));
    		setDragLineColor   (UIManager.getColor("TextField.foreground"));
        }
    }

    /**
     * Setup this DragSizePane with the specified style.
     * 
     * @param theStyleID The style ID
     */
    public void setStyle(final StyleID theStyleID)
    {
        // A null style is ignored and all current marker values are kept.
        if (theStyleID == null)
        {
            return;
        }
		//set the component style
        super.setStyle(theStyleID);

        //set the style values from the style map into members
        setMarkerSize(StyleManager.getInteger(theStyleID.getStyle("Size.Marker"), getMarkerSize()));
        setMarkerForeground(StyleManager.getColor(theStyleID.getStyle("Color.Marker.Fg"), getMarkerForeground()));
        setMarkerBackground(StyleManager.getColor(theStyleID.getStyle("Color.Marker.Bg"), getMarkerBackground()));
        setDragLineColor(StyleManager.getColor(theStyleID.getStyle("Color.Drag.Fg"), getDragLineColor()));
    }

	//SET Resizeable
    /**
     * Set the resize mode of this DragSizePane.
     * 
     * @param theFlag <code>true</code> if the DragSizePane can be manipulated by dragging the markers,
     * <code>false</code> if not
     */
    public void setResizeable(final boolean theFlag)
    {
        boolean theOldValue = m_theResizeFlag;
        // Switching the resize mode always drops the undo history, even when the flag keeps its
        // old value.
        resetHistory();
        m_theResizeFlag = theFlag;
        firePropertyChange("resizeable", theOldValue, theFlag);
        repaint();
	}
    //GET Resizeable
    /**
     * Get the resize mode of this DragSizePane.
     *
     * @return <code>true</code> if the DragSizePane can be manipulated by dragging the markers,
     * <code>false</code> if not
     */
    public boolean isResizeable()
    {
        return m_theResizeFlag;
	}

    //SET MarkerForeground
    public void setMarkerForeground(final Color theColor)
    {
        Color theOldValue = m_theMarkerForeground;
        m_theMarkerForeground = theColor;
        firePropertyChange("markerForeground", theOldValue, theColor);
        repaint();
	}
    //GET MarkerForeground
    public Color getMarkerForeground()
    {
        return m_theMarkerForeground;
	}
    //SET MarkerBackground
    public void setMarkerBackground(final Color theColor)
    {
        Color theOldValue = m_theMarkerBackground;
        m_theMarkerBackground = theColor;
        firePropertyChange("markerBackground", theOldValue, theColor);
        repaint();
    }
    //GET MarkerBackground
    public Color getMarkerBackground()
    {
        return m_theMarkerBackground;
    }

    //SET MarkerSize
    public void setMarkerSize(final int theSize)
    {
        int theOldValue = m_theMarkerSize;
		m_theMarkerSize = theSize;
        firePropertyChange("markerSize", theOldValue, theSize);
        // Changing the marker size rebuilds the hit and marker rectangles; this runs during
        // construction before the arrays exist, which is why fillRegions checks for null.
        performComponentResized(new ComponentEvent(this, 0));
    }
    //GET MarkerSize
    public int getMarkerSize()
    {
        return m_theMarkerSize;
    }

    //SET DragLineColor
    public void setDragLineColor(final Color theColor)
    {
        Color theOldValue = m_theDragLineColor;
        m_theDragLineColor = theColor;
        firePropertyChange("dragLineColor", theOldValue, theColor);
        repaint();
    }
    //GET DragLineColor
    public Color getDragLineColor()
    {
        return m_theDragLineColor;
	}

    //SET HistoryCount
    public void setHistoryCount(final int theCount)
    {
        int theOldValue = m_theHistoryCount;
        m_theHistoryCount = theCount;
        firePropertyChange("historyCount", theOldValue, theCount);
    }
    //GET HistoryCount
    public int getHistoryCount()
    {
        return m_theHistoryCount;
	}

    /**
     * Make the cursors for the resize markers.
     * 
     */
	private void fillCursors()
	{
		log.debug("fillCursors()");
		m_theCursors[REGION_HISTORY  ] = new Cursor(Cursor.HAND_CURSOR);
		m_theCursors[REGION_SOUTHEAST] = new Cursor(Cursor.SE_RESIZE_CURSOR);
		m_theCursors[REGION_EAST     ] = new Cursor(Cursor.E_RESIZE_CURSOR);
		m_theCursors[REGION_SOUTH    ] = new Cursor(Cursor.S_RESIZE_CURSOR);
	}
	
    /**
     * Fill the markers and clickable regions, based on the specified size.
     * 
     * @param theSize The size
     */
	private void fillRegions(final Dimension theSize)
	{
		log.debug("fillRegions(" + theSize + ")");
		// This is null when called from setMarkerSize inside the constructor, before the arrays
		// are allocated.
		if (m_theCRegions == null)
		{
			return;
		}
        int theWidth  = (int)theSize.getWidth();
        int theHeight = (int)theSize.getHeight();
        int theMarker = getMarkerSize();
        
		//corner regions
		m_theCRegions[REGION_HISTORY   ] = new Rectangle( 0                  ,
		                                                  0                  ,
		                                                  theMarker          ,
		                                                  theMarker          );
		m_theCRegions[REGION_SOUTHEAST ] = new Rectangle( theWidth - theMarker,
		                                                  theHeight - theMarker,
		                                                  theMarker          ,
		                                                  theMarker          );
		m_theCRegions[REGION_EAST      ] = new Rectangle( theWidth - theMarker,
			                                              0,
			                                              theMarker          ,
			                                              theHeight - theMarker);
		m_theCRegions[REGION_SOUTH     ] = new Rectangle( 0                  ,
		                                                  theHeight - theMarker,
		                                                  theWidth - theMarker ,
		                                                  theMarker          );
        
		//corner markers
		m_theMRegions[REGION_HISTORY   ] = new Rectangle( 0                  ,
		                                                  0                  ,
		                                                  theMarker          ,
							                              theMarker          );
		m_theMRegions[REGION_SOUTHEAST ] = new Rectangle( theWidth - theMarker,
			                                              theHeight- theMarker,
				                                          theMarker          ,
					                                      theMarker          );
		m_theMRegions[REGION_EAST      ] = new Rectangle( theWidth - theMarker,
			                                              theHeight/2 - theMarker/2,
				                                          theMarker          ,
				                                          theMarker          );
		m_theMRegions[REGION_SOUTH     ] = new Rectangle( theWidth / 2 - theMarker/2,
			                                              theHeight - theMarker,
				                                          theMarker          ,
				                                          theMarker          );
	}

    /**
     * Return the region number for ( theX , theY ).
     * 
     * @param theX The X position
     * @param theY The Y position
     * 
     * @return The region.
     */
	private int getRegion(final int theX, final int theY)
	{
		// Regions are tested in index order, and the bounds are inclusive on both ends, so where
		// rectangles touch the lower index wins. For example, the SOUTHEAST corner is chosen over
		// the EAST strip.
		for(int i=0; i<COUNT_REGION; i++)
		{
			Rectangle theRect = m_theCRegions[i];

	        int theXStart = (int)theRect.getX();
	        int theYStart = (int)theRect.getY();
	        int theWidth  = (int)theRect.getWidth();
	        int theHeight = (int)theRect.getHeight();
    		if (
    		        theX >= theXStart 
    		     && theY >= theYStart 
				 && theX <= theXStart + theWidth
				 && theY <= theYStart + theHeight
		       )
    		{
    			return i;
		    }
		}	        
		return REGION_UNKNOWN;
	}
	
    //==========================================================================================
    // EVENT HANDLING
    // 

	/*
	 * Component Resized Event
	 * 
	 */
	private void performComponentResized(final ComponentEvent theEvent)
	{
	    log.info("componentResized(" + theEvent + ")");
		fillRegions(getSize());
        // While a drag is running, the size is checked but not recorded; the history entry is
        // added once, on mouse release.
        doSize(getSize(), m_theDragMode != REGION_UNKNOWN);
	    repaint();
	}

	/*
	 * MousePressed Event
	 * 
	 */
	private void performMousePressed(final MouseEvent theEvent)
	{
	    log.info("mousePressed(" + theEvent + ")");
		//do not perform if not enabled
		if (!isEnabled())
		{
		    return;
        }

        // Request keyboard focus
        if (!hasFocus())
        {
            requestFocus();
        }
		//determine the location of the mouse
        int theRegion = getRegion(theEvent.getX(), theEvent.getY());
		log.debug("Region(" + theRegion + ")");
		// A click in the top-left square always undoes, even when the pane is not resizeable;
		// other regions only start a drag when resizing is on.
		if (theRegion == REGION_HISTORY)
		{
			doHistory();
		}
		else if (m_theResizeFlag)
		{
			// This may set the drag mode to REGION_UNKNOWN, which means no drag is in progress.
			m_theDragMode = theRegion;
		}
		repaint();
	}

	/*
	 * MouseReleased Event
	 * 
	 */
	private void performMouseReleased(final MouseEvent theEvent)
	{
	    log.info("mouseReleased(" + theEvent + ")");
		if (m_theDragMode != REGION_UNKNOWN )
		{
			paintCursor(theEvent.getX(),theEvent.getY());
			m_theDragMode = REGION_UNKNOWN;
            // Releasing the mouse commits the final size of the drag to the history.
            doSize(getSize(), false);
		}
		repaint();
	}
	
	/**
     * Determine if the size has changed, and store the new size in the privat history.
     *
	 * @param theSize The size to set.
	 * @param theDragFlag <code>true</code> if we are in drag mode, <code>false</code> if not
	 */
	private void doSize(final Dimension theSize, final boolean theDragFlag)
	{
		log.info("doSize(" + theSize + ")");

		if (!m_theResizeFlag)
		{
		    return;
	    }

        //check if no resizer is specified or reached the minimum/maximum sizes
	    int theMinWidth  = (int) getMinimumSize().getWidth();
	    int theMinHeight = (int) getMinimumSize().getHeight();
        // Sizes outside the minimum and maximum are neither applied nor recorded.
        if (
                (int) theSize.getWidth()  < theMinWidth
            ||  (int) theSize.getHeight() < theMinHeight
            )
        {
            return;
        }
	    int theMaxWidth  = (int) getMaximumSize().getWidth();
	    int theMaxHeight = (int) getMaximumSize().getHeight();
        if (
                (int) theSize.getWidth()  > theMaxWidth
         	 || (int) theSize.getHeight() > theMaxHeight 
            )
        {
            return;
        }

		//determine if the history must be updated
		if (!theDragFlag)
		{
			// A resize caused by doHistory arrives here with the size it restored; this match
			// consumes that one event, so an undo does not push itself back onto the history.
			if (m_theBackSize != null && m_theBackSize.equals(theSize))
			{
				m_theBackSize = null;
				return;
			}
			log.debug("doSize("+ theSize + ")");
			// The history stores the previous size, not the new one. The first call adds nothing,
			// because m_theHistSize starts as null and addHistory drops null values.
			addHistory(m_theHistSize);
			m_theHistSize = theSize;
		}
	}
	
	/**
     * Undo the last resize action.
     *
	 */
	public void doHistory()
	{
		log.info("doHistory()");
		synchronized(m_theHistory)
		{

			Object theObject = getHistory();
			if (theObject == null)
			{
				// An empty history is cleared again and nothing is resized.
				resetHistory();
				return;
			}
			listHistory();
			if (theObject instanceof Dimension)
			{
				m_theBackSize = (Dimension)theObject;
				// This becomes the current size, so the next resize pushes it rather than the size
				// that was undone.
				m_theHistSize = m_theBackSize;
				log.debug("execSize (" + m_theHistory.size() + ") to [" + m_theBackSize + "]");
				setSize(m_theBackSize);
				setPreferredSize(m_theBackSize);
		        revalidate();
			}
		}
	}

	/**
     * Add an object to the history.
     *
	 * @param theData The size to add
	 */
	protected void addHistory(final Object theData)
	{
		log.info("addHistory(" + theData + ")");
		synchronized(m_theHistory)
		{
			if (theData == null)
		    {
			   return;
			}
			if (!(theData instanceof Dimension) && !(theData instanceof Rectangle) )
			{
			    return;
			}
			
			m_theHistory.addLast(theData);
			int theCount = m_theHistoryCount;
			// Only one entry is removed per add. This bounds the list to the history count as long
			// as the count does not shrink below the current list size.
			if (m_theHistory.size() > theCount)
			{
				m_theHistory.removeFirst();
			}
			listHistory();
		}
	}

	/**
     * Get the next object from the history.
     *
     * @return The next object from the history
	 */
	protected Object getHistory()
	{
		log.info("getHistory()");
		synchronized(m_theHistory)
		{
			if (m_theHistory.size() == 0)
			{
				return null;
			}
			// Entries are taken from the tail, so the history acts as a stack where the most
			// recent size comes out first.
			return m_theHistory.removeLast();
		}
	}

	/**
     * Clear the history.
     *
	 */
	public void resetHistory()
	{
		log.info("resetHistory()");
		synchronized(m_theHistory)
		{
			m_theHistory.clear();
		}
	}
	
	/**
     * List the entire history.
     *
	 */
	protected void listHistory()
	{
		synchronized(m_theHistory)
		{
			for(int i=0; i<m_theHistory.size(); i++)
			{
				Object theObject = m_theHistory.get(i);
				log.debug("listHistory [" + i +"]: [" + theObject + "]");
			}
		}
	}

    /**
     * Update the size on the specified position.
     * 
     * @param theX The X position
     * @param theY The Y position
     */
	private void updateSize(final int theX, final int theY)
	{
	    log.info("updateSize(" + theX + "," + theY + ")");
		//determine which action we should take
		int theOffset = getMarkerSize() / 2;

		int theNewX = theX + theOffset + 1;
		int theNewY = theY + theOffset + 1;
		Dimension theSize = getSize();
		int theNewWidth  = (int) theSize.getWidth();
		int theNewHeight = (int) theSize.getHeight();
	
		switch (m_theDragMode)
		{
			case REGION_SOUTHEAST :
		    {
		    	theNewWidth  = theNewX;
		    	theNewHeight = theNewY;
			    break;
		    }
			case REGION_EAST :
		    {
		    	theNewWidth  = theNewX;
			    break;
		    }
			case REGION_SOUTH :
		    {
		    	theNewHeight = theNewY;
			    break;
		    }
		}

        //check if no resizer is specified or reached the minimum/maximum sizes
	    int theMinWidth  = (int) getMinimumSize().getWidth();
	    int theMinHeight = (int) getMinimumSize().getHeight();
        if (theNewWidth < theMinWidth)
        {
            theNewWidth = theMinWidth;
        }
        if (theNewHeight < theMinHeight)
        {
            theNewHeight = theMinHeight;
        }
	    int theMaxWidth  = (int) getMaximumSize().getWidth();
	    int theMaxHeight = (int) getMaximumSize().getHeight();
        if (theNewWidth > theMaxWidth)
        {
            theNewWidth = theMaxWidth;
        }
        if (theNewHeight > theMaxHeight)
        {
            theNewHeight = theMaxHeight;
        }
        
		setSize(new Dimension(theNewWidth,theNewHeight));
		setPreferredSize(new Dimension(theNewWidth,theNewHeight));
        revalidate();
	}

    //==========================================================================================
    // Paint support
    //
    /**
     * Paint the drag markers and drag line.
     * 
     */
    public void paint(final Graphics theGraphics)
    {
        super.paint(theGraphics);
        // The selection frame and markers are painted on top of the children, only while the pane
        // is focused and enabled.
        if (m_theFocus && isEnabled())
        {
            paintSelection(theGraphics);
        }
    }
	
	/**
     * Paint the drag markers and drag line.
     * 
     * @param theGraphics The graphics.
     */
	private void paintSelection(final Graphics theGraphics)
	{
        if (m_theResizeFlag) 
        {
			//get the component base
			Dimension theSize = getSize();

			int theOffset = getMarkerSize() / 2;
			// The drag line is inset by half a marker, so it runs through the centres of the
			// markers.
			paintRect(theGraphics
		              ,theOffset
		              ,theOffset
		              ,(int)theSize.getWidth() - 2 * theOffset
		              ,(int)theSize.getHeight()- 2 * theOffset
		              ,getDragLineColor()
		              ,null);

			for(int i=0; i<COUNT_REGION; i++)
			{
				//get the region coordinates
				Rectangle theRect = m_theMRegions[i];
		        int theXStart = (int)theRect.getX();
		        int theYStart = (int)theRect.getY();
		        int theXWidth = (int)theRect.getWidth();
		        int theYHeight= (int)theRect.getHeight();
				paintRect(theGraphics
			              ,theXStart, theYStart, theXWidth, theYHeight
			              ,getMarkerForeground()
			              ,getMarkerBackground());
			}
		}
	}

	/**
     * Paint function. 
     * This paint function handles a different drawing style than it is 
     * available in standard Java.
     * 
     * It accepts a negative width and height by adjusting the values of X and Y.
     * 
     * It can paint two colors: one fore, one inside this fore color. When the bg
     * is left on <code>null</code>, no bg is painted.
     * 
     * @param theGraphics The graphics
     * @param theX The X position
     * @param theY The Y position
     * @param theWidth The with
     * @param theHeight The height
     * @param theFgColor The fore color 
     * @param theBgColor The bg color, which also can be <code>null</code> for no bg
     */
	private void paintRect(
	                        final Graphics theGraphics
			    		  , int     theX
			    		  , int     theY
					 	  , int     theWidth
					 	  , int     theHeight
					 	  , final Color  theFgColor
					 	  , final Color  theBgColor
		)
	{
		//since the width and height with minus value would draw
		//the rectangle, we switch to value here
		if (theWidth < 0 )
		{
			// A negative extent is turned positive and the origin is moved back by it. A width of
			// -10 becomes 11 and x shrinks by 11.
			theWidth = Math.abs(theWidth - 1);
			theX -= theWidth;
		}
		if (theHeight< 0 )
		{
			theHeight = Math.abs(theHeight- 1);
			theY -= theHeight;
		}
		
		//paint
		if (theFgColor != null)
		{
			theGraphics.setColor(theFgColor);
			// drawRect paints width+1 pixels, so subtracting 1 keeps the outline inside the given
			// size; the fill is then inset by 1 on every side.
			theGraphics.drawRect(theX, theY, theWidth-1, theHeight-1);
		}
		if (theBgColor != null)
		{
			theGraphics.setColor(theBgColor);
			theGraphics.fillRect(theX+1, theY+1, theWidth-2, theHeight-2);
		}
	}

    /**
     * Paint the cursors depending on the current mouse position.
     * 
     * @param theX The X position of the mouse
     * @param theY The Y position of the mouse
     */
	private void paintCursor(final int theX, final int theY)
	{
        int theRegion = REGION_UNKNOWN;
		// Without focus no resize cursor is shown, which matches the markers being hidden.
		if (m_theFocus)
		{
			theRegion = getRegion(theX, theY);
		}
		paintCursor(theRegion);
	}
	
    /**
     * Paint the cursor based on the current region.
     * 
     * @param theRegion The region
     */
	private void paintCursor(final int theRegion)
	{
		log.debug("paintCursor(" + theRegion + ")");
		//only show the cursors if we are in resize mode
		if (m_theResizeFlag)
		{
			if (theRegion == REGION_UNKNOWN)
			{
    			setCursor(null);
			}
			else
			{
    			// theRegion must be in the range 0 to COUNT_REGION-1 here, or the array access
    			// throws.
    			setCursor(m_theCursors[theRegion]);
			}
		}
		else
		{
			setCursor(null);
		}
	}
}
