/*
 * Attaches mouse, motion, focus and resize listeners to a Swing component so the user can resize
 * it by dragging markers on its east, south and south-east edges, or drag out a rectangle to pick
 * an area to zoom. A ZoomRenderer supplies the switches, sizes and colours, and an optional
 * ZoomListener is told of each size or area change. Committed sizes and areas go onto a bounded
 * history. Dragging a rectangle up or left steps back through that history, and clicking the
 * top-left marker clears it. The host component must call paint from its own painting so that the
 * frame, markers and cut rectangle appear while it has focus.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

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

import org.apache.log4j.Logger;

public class Zoom
{
   // Constants -------------------------------------------------------------

   private static Logger log = Logger.getLogger(Zoom.class);

   /**
    * Length of the three parallel region and cursor arrays, which are indexed by the REGION_
    * constants 0 to 3; REGION_UNKNOWN (-1) means a point lies in no region and no marker drag is
    * active.
    */
   private static final int COUNT_REGION = 4;

   private static final int REGION_UNKNOWN     = -1;
   private static final int REGION_HISTORY     =  0;
   private static final int REGION_SOUTHEAST   =  1;
   private static final int REGION_EAST        =  2;
   private static final int REGION_SOUTH       =  3;

    // Members ---------------------------------------------------------------

                        // ---- Resources
                        
    private JComponent     m_theComponent      = null;
    private ZoomRenderer   m_theRenderer       = null;
    private ZoomListener   m_theListener       = null;

                        // ---- History

    private Dimension      m_theHistSize       = null; // Current Size
    /**
     * Holds Dimension and Rectangle entries, oldest first and newest last; addHistory caps it at
     * the renderer's maximum history count.
     */
    private LinkedList     m_theHistory        = null; // Objects until Current Size

    /**
     * Set when doHistory restores a size, so that the resize event this restore causes is skipped
     * in doSize rather than recorded again; it is cleared once it matches.
     */
    private Dimension      m_theBackSize       = null; // Size while Backward

                        // ---- Current State
    
    private boolean        m_theFocus          = false;
    /**
     * Small squares drawn as handles, centred on their edges, whereas the cursor regions cover
     * whole edge strips and are what hit tests use.
     */
    private Rectangle[]    m_theMRegions       = null; // Marker Regions
    private Rectangle[]    m_theCRegions       = null; // Cursor Regions
    private Cursor[]       m_theCursors        = null;
    /**
     * Region index of the marker being dragged, kept from mouse press until mouse release.
     */
    private int            m_theDragMode       = REGION_UNKNOWN;
    /**
     * Non-null only between a focused press outside the markers and the next release. It keeps the
     * press point as origin, and its size turns zero or negative when the mouse moves left of or
     * above that point.
     */
    private Rectangle      m_theCutRect        = null;

   // Constructors ----------------------------------------------------------
    
   public Zoom(JComponent theComponent, ZoomRenderer theRenderer)
   {
      this(theComponent, theRenderer, null);
   }

   public Zoom(JComponent theComponent, ZoomRenderer theRenderer, ZoomListener theListener)
   {
      m_theComponent = theComponent;
      setRenderer(theRenderer);
      setListener(theListener);
      // The region arrays are filled from the current size and refilled on every resize event;
      // getRegion and paintSelection read them.
      m_theMRegions = new Rectangle[COUNT_REGION];
      m_theCRegions = new Rectangle[COUNT_REGION];
      m_theCursors  = new Cursor[COUNT_REGION];
      m_theHistory  = new LinkedList();
        
      fillCursors();
      // Must follow setRenderer, because fillRegions reads the marker size from the renderer.
      fillRegions(m_theComponent.getSize());

                    // ---- Resize Handler

      m_theComponent.addComponentListener(new ComponentAdapter()
      {
         @Override
         public void componentResized(ComponentEvent theEvent)
         {
            performComponentResized(theEvent);
         }
      });

                    // ---- Focus Handler

      m_theComponent.setFocusable(true);

      m_theComponent.addFocusListener(new FocusListener()
      {
         public void focusGained(FocusEvent theEvent)
         {
            log.info("focusGained (" + theEvent.getID() + ")");
            m_theFocus = true;
            m_theComponent.repaint();
         }

         public void focusLost(FocusEvent theEvent)
         {
            log.info("focusLost (" + theEvent.getID() + ")");
            m_theFocus = false;
            m_theComponent.repaint();
         }
      });

                    // ---- Mouse Handler

      m_theComponent.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mousePressed(MouseEvent theEvent) { performMousePressed(theEvent); }

         @Override
         public void mouseReleased(MouseEvent theEvent) { performMouseReleased(theEvent); }
      });

                    // ---- Mouse Motion Handler

      m_theComponent.addMouseMotionListener(new MouseMotionAdapter()
      {
         @Override
         public void mouseMoved(MouseEvent theEvent)
         {
            paintCursor(theEvent.getX(), theEvent.getY());
         }
         
         @Override
         public void mouseDragged(MouseEvent theEvent)
         {
            log.info("mouseDragged (" + theEvent.getX() + "," + theEvent.getY() + ")");
            
            // Shows the cursor of the marker being dragged even when the pointer leaves that
            // marker's strip.
            paintCursor(m_theDragMode);
            
            if (m_theDragMode != REGION_UNKNOWN)
            {
               updateSize(theEvent.getX(), theEvent.getY());
            }
            else
            {
               updateCutRect(theEvent.getX(), theEvent.getY());
            }
         }
      });
   }
   
   // Access Methods --------------------------------------------------------
    
   public void setRenderer(ZoomRenderer theRenderer)
   {
      // Replacing null with a default keeps m_theRenderer non-null for every later call.
      if (theRenderer == null)
       theRenderer = new DefaultZoomRenderer();
      
      m_theRenderer = theRenderer;
   }
    
   public void setListener(ZoomListener theListener)
   {
      m_theListener = theListener;
   }
    
   // Implementation --------------------------------------------------------
    
   private void fillCursors()
   {
      log.debug("fillCursors()");

      m_theCursors[REGION_HISTORY]   = new Cursor(Cursor.HAND_CURSOR);
      m_theCursors[REGION_SOUTHEAST] = new Cursor(Cursor.SE_RESIZE_CURSOR);
      m_theCursors[REGION_EAST]      = new Cursor(Cursor.E_RESIZE_CURSOR);
      m_theCursors[REGION_SOUTH]     = new Cursor(Cursor.S_RESIZE_CURSOR);
   }
    
    /**
     * Example with a 200x100 component and marker 8: the south-east cell is (192,92,8,8), the east
     * cursor strip is (192,0,8,92) above it, and the east marker is (192,46,8,8), centred on that
     * edge.
     */
    private void fillRegions(Dimension theSize)
    {
        log.debug("fillRegions(" + theSize + ")");       
        
        int theWidth  = (int) theSize.getWidth();
        int theHeight = (int) theSize.getHeight();
        int theMarker = m_theRenderer.getMarkerSize();
        
                            // ---- Total Cursor Regions
        
        m_theCRegions[REGION_HISTORY  ] = new Rectangle(0, 0, theMarker, theMarker);
        m_theCRegions[REGION_SOUTHEAST] = new Rectangle(theWidth - theMarker, theHeight - theMarker, theMarker, theMarker);
        m_theCRegions[REGION_EAST     ] = new Rectangle(theWidth - theMarker, 0, theMarker, theHeight - theMarker);
        m_theCRegions[REGION_SOUTH    ] = new Rectangle(0, theHeight - theMarker, theWidth - theMarker, theMarker);
        
                            // ---- Marker Regions

        m_theMRegions[REGION_HISTORY  ] = new Rectangle(0, 0, theMarker, theMarker);
        m_theMRegions[REGION_SOUTHEAST] = new Rectangle(theWidth - theMarker, theHeight - theMarker, theMarker, theMarker);
        m_theMRegions[REGION_EAST     ] = new Rectangle(theWidth - theMarker, theHeight / 2 - theMarker / 2, theMarker, theMarker);
        m_theMRegions[REGION_SOUTH    ] = new Rectangle(theWidth / 2 - theMarker / 2, theHeight - theMarker, theMarker, theMarker);
    }
    
   /**
    * Checks history, south-east, east and south in that order and returns the first hit. Bounds
    * include x+width and y+height, so where strips touch, the earlier one wins. For example,
    * (195,92) in the 200x100 case is south-east, not east.
    */
   private int getRegion(int theX, int theY)
   {
      m_theComponent.getSize();
  
      for (int i=0; i<COUNT_REGION; i++)
      {
         Rectangle region = m_theCRegions[i];

         int xStart = (int) region.getX();
         int yStart = (int) region.getY();
         int xWidth = (int) region.getWidth();
         int yWidth = (int) region.getHeight();

         if ((theX >= xStart) && (theY >= yStart))
          if ((theX <= xStart + xWidth)
              && (theY <= yStart + yWidth))
             return i;
      }

      return REGION_UNKNOWN;
   }
    
                        // ---- Component Listener Handlers

   private void performComponentResized(ComponentEvent theEvent)
   {
      log.info("componentResized(" + theEvent + ")");
      
      fillRegions(m_theComponent.getSize());

      // When no marker is being dragged, for instance during layout or a history restore, a resize
      // counts as final and may be recorded. During a marker drag it is only reported to the
      // listener as in progress.
      if (m_theDragMode == REGION_UNKNOWN)
       doSize(m_theComponent.getSize(), false);
      else
       if (m_theListener != null)
        doSize(m_theComponent.getSize(), true);

      m_theComponent.repaint();
   }

                        // ---- Mouse Listener Handlers

   private void performMousePressed(MouseEvent theEvent)
   {
      log.info("mousePressed(" + theEvent + ")");
      
      if (!m_theComponent.hasFocus())
       m_theComponent.requestFocus();
       
      int theRegion = getRegion(theEvent.getX(), theEvent.getY());
      log.debug("Region(" + theRegion + ")");
      
      // A press outside the markers, or on a resize marker while resizing is off, starts a cut
      // rectangle, but only when focused. The top-left marker clears the history whether or not
      // resizing is on, and the other markers start a drag.
      if ((theRegion == REGION_UNKNOWN)
          || ((theRegion != REGION_HISTORY) && !m_theRenderer.isResizeEnabled()))
      { if (m_theFocus)
         m_theCutRect = new Rectangle(theEvent.getX(), theEvent.getY(), 1, 1);
      }
      else
       if (theRegion == REGION_HISTORY)
        resetHistory();
       else
        m_theDragMode = theRegion;

      m_theComponent.repaint();
   }

   private void performMouseReleased(MouseEvent theEvent)
   {
      log.info("mouseReleased(" + theEvent + ")");
      
      // Ending a marker drag commits the size, which pushes the previous size onto the history.
      if (m_theDragMode != REGION_UNKNOWN)
      { paintCursor(theEvent.getX(), theEvent.getY());
         m_theDragMode = REGION_UNKNOWN;
         doSize(m_theComponent.getSize(), false);
      }
        
      if (m_theCutRect != null)
      {
         // A negative width or height means the drag went up or left of the press point, which
         // steps back one history entry. For example, a press at x=50 and release at x=40 gives
         // width 40-50+1=-9.
         if ((m_theCutRect.getWidth() < 0.0)
          || (m_theCutRect.getHeight() < 0.0))
          doHistory();
         else
          doArea(m_theCutRect);

         m_theCutRect = null;
      }
        
      m_theComponent.repaint();
   }
   
                        // ---- Data Implementation
    
   private void doSize(Dimension theSize, boolean theDragFlag)
   {
      log.info("doSize(" + theSize + ")");

      if (!m_theRenderer.isResizeEnabled())
       return;

      int theMinSize = m_theRenderer.getMinSize();
      if (theSize.getWidth() < theMinSize) return;
      if (theSize.getHeight() < theMinSize) return;

      if (!theDragFlag) // Final Resize
      {
                        // ---- Skip Resize already while Execution
             
         if ((m_theBackSize != null)
             && m_theBackSize.equals(theSize))
         {  m_theBackSize = null;
            return;
         }
         
                        // ---- Add History
         
         log.debug("doSize(" + theSize + ")");
         
         addHistory(m_theHistSize);
         m_theHistSize = theSize;
      }
      
                        // ---- Callback Listener

      if (m_theListener != null)
       m_theListener.sizeChanged(m_theComponent, theDragFlag, false, theSize);
   }

   /**
    * Unlike doSize, this records the new area itself. Areas narrower or shorter than the minimum
    * size are dropped without notifying, which also covers zero-width drags.
    */
   private void doArea(Rectangle theArea)
   {
      log.info("doArea(" + theArea + ")");

      if (!m_theRenderer.isZoomEnabled())
       return;

      int theMinSize = m_theRenderer.getMinSize();
      if (theArea.getWidth() < theMinSize) return;
      if (theArea.getHeight() < theMinSize) return;

      log.debug("doArea(" + theArea + ")");
      addHistory(theArea);

      if (m_theListener != null)
       m_theListener.areaChanged(m_theComponent, false, theArea);
   }
   
   // History Handling ------------------------------------------------------

   private void doHistory()
   {
      log.info("doHistory()");
        
      synchronized (m_theHistory)
      {
         if (m_theHistory.size() == 0)
         {
            resetHistory();
            return;
         }

         Object theObject = m_theHistory.removeLast();
         listHistory();

         if (theObject instanceof Dimension)
         {
            m_theBackSize = (Dimension) theObject;
            m_theHistSize = m_theBackSize;

            log.debug("execSize (" + m_theHistory.size() + ") to [" + m_theBackSize + "]");
            m_theComponent.setSize(m_theBackSize);
            m_theComponent.setPreferredSize(m_theBackSize);

            if (m_theListener != null)
             m_theListener.sizeChanged(m_theComponent, false, true, m_theBackSize);
         }
         else if (theObject instanceof Rectangle)
         {
            Rectangle theArea = (Rectangle) theObject;

            log.debug("execArea (" + m_theHistory.size() + ") to [" + theArea + "]");

            if (m_theListener != null)
             m_theListener.areaChanged(m_theComponent, true, theArea);
         }
      }
   }
   
   /**
    * Non-null Dimension or Rectangle only; anything else is ignored. Once the count exceeds the
    * maximum, the oldest entry is dropped. With a maximum of 3, a fourth entry evicts the first,
    * and with 0 nothing is kept.
    */
   private void addHistory(Object theData)
   {
      log.info("addHistory(" + theData + ")");

      synchronized (m_theHistory)
      { if (theData == null) return;
         if (  !(theData instanceof Dimension)
            && !(theData instanceof Rectangle) )
          return;

         m_theHistory.addLast(theData);

         int theCount = m_theRenderer.getMaxHistoryCount();
         if (m_theHistory.size() > theCount)
          m_theHistory.removeFirst();
        
         listHistory();
      }
   }
    
   /**
    * Clears only the entries; m_theHistSize keeps the current size for the next committed resize.
    */
   private void resetHistory()
   {
      log.info("resetHistory()");
      synchronized (m_theHistory)
       { m_theHistory.clear(); }
   
      if (m_theListener != null)
       m_theListener.resetHistory(m_theComponent);
   }

   private void listHistory()
   {
      synchronized (m_theHistory)
      { for (int i=0; i<m_theHistory.size(); i++)
         {  Object theObject = m_theHistory.get(i);
            log.debug("listHistory [" + i + "]: [" + theObject + "]");
         }
      }
   }
    
   /**
    * The extra half marker plus one puts the pointer at the marker's centre. With marker 8, a drag
    * to x=150 gives width 155. Only the dimension of the dragged edge changes, and it is clamped
    * to the minimum size. Setting preferred and minimum sizes and revalidating keeps the layout
    * from undoing the new size, and the resulting resize event reaches performComponentResized
    * while the drag mode is still set.
    */
   private void updateSize(int theX, int theY)
   {
      log.info("updateSize(" + theX + "," + theY + ")");
      
      int theOffset = m_theRenderer.getMarkerSize() / 2;      
      theX = theX + theOffset + 1;
      theY = theY + theOffset + 1;

      Dimension theSize = m_theComponent.getSize();
      int theWidth  = (int) theSize.getWidth();
      int theHeight = (int) theSize.getHeight();

      switch (m_theDragMode)
      {
         case REGION_SOUTHEAST:
            theWidth  = theX;
            theHeight = theY;
            break;
            
         case REGION_EAST:
            theWidth = theX;
            break;
            
         case REGION_SOUTH:
            theHeight = theY;
            break;
      }
      
      int theMinSize = m_theRenderer.getMinSize();
      if (theWidth < theMinSize) theWidth = theMinSize;
      if (theHeight < theMinSize) theHeight = theMinSize;
        
      m_theComponent.setSize(new Dimension(theWidth, theHeight));
      m_theComponent.setPreferredSize(new Dimension(theWidth, theHeight));
      m_theComponent.setMinimumSize(new Dimension(theWidth, theHeight));
      m_theComponent.revalidate();
   }

    
   /**
    * Width and height are measured inclusive of both end pixels. Returning to the origin gives
    * 1x1, and x one left of the origin gives width 0.
    */
   private void updateCutRect(int theX, int theY)
   {
      log.info("updateCutRect(" + theX + "," + theY + ")");

      if (m_theCutRect == null)
       return;
      
      m_theCutRect.setSize(  theX - (int) m_theCutRect.getX() + 1
                           , theY - (int) m_theCutRect.getY() + 1);
        
      m_theComponent.repaint();
   }
   
   // Paint Methods ---------------------------------------------------------
    
   public void paint(Graphics theGraphics)
   {
      if (m_theFocus)
       paintSelection(theGraphics);
   }

   private void paintSelection(Graphics theGraphics)
   {
      boolean theResizeFlag = m_theRenderer.isResizeEnabled();
      boolean theZoomFlag   = m_theRenderer.isZoomEnabled();
      
      if (theResizeFlag || theZoomFlag)
      {   Dimension theSize = m_theComponent.getSize();

          // Insets the frame by half a marker so that its lines run through the centres of the
          // edge markers.
          int theOffset = m_theRenderer.getMarkerSize() / 2;
          paintRect(theGraphics, theOffset, theOffset,
                    (int)theSize.getWidth()-2*theOffset, (int)theSize.getHeight()-2*theOffset,
                    m_theRenderer.getDragColor(), null);

      }

      if (theResizeFlag)
      {
         for (int i=0; i<COUNT_REGION; i++)
         {
            Rectangle theRect = m_theMRegions[i];
   
            int theXStart = (int) theRect.getX();
            int theYStart = (int) theRect.getY();
            int theXWidth = (int) theRect.getWidth();
            int theYHeight = (int) theRect.getHeight();
            
            paintRect(theGraphics, theXStart, theYStart, theXWidth, theYHeight, 
                      m_theRenderer.getMarkerFgColor(), m_theRenderer.getMarkerBgColor());
         }
      }
            
      if (theZoomFlag && (m_theCutRect != null))
        paintRect(theGraphics, (int) m_theCutRect.getX(), (int) m_theCutRect.getY(), 
                               (int) m_theCutRect.getWidth(), (int) m_theCutRect.getHeight(),
                  m_theRenderer.getCutColor(), null);
   }

   /**
    * Flips a negative extent so that drawing starts at the pointer side. For example, x=50 with
    * width -9 becomes x=40 and width 10. The outline is drawn inside the given box, and the fill
    * is inset one pixel within it.
    */
   private void paintRect(Graphics theGraphics, int theX, int theY, int theWidth, int theHeight,
                                  Color theFgColor, Color theBgColor)
   {
      if (theWidth < 0)
      { theWidth = Math.abs(theWidth - 1);
        theX -= theWidth;
      }

      if (theHeight < 0)
      { theHeight = Math.abs(theHeight - 1);
        theY -= theHeight;
      }

      if (theFgColor != null)
      { theGraphics.setColor(theFgColor);
        theGraphics.drawRect(theX, theY, theWidth-1, theHeight-1);
      }
        
      if (theBgColor != null)
      { theGraphics.setColor(theBgColor);
        theGraphics.fillRect(theX+1, theY+1, theWidth-2, theHeight-2);
      }    
   }

   /**
    * Without focus, no marker cursor is shown, matching paint, which draws no markers then.
    */
   private void paintCursor(int theX, int theY)
   {
      int theRegion = m_theFocus ? getRegion(theX, theY) : REGION_UNKNOWN;
      
      paintCursor(theRegion);
   }
   
   private void paintCursor(int theRegion)
   {
      log.debug("paintCursor(" + theRegion + ")");

      // A null cursor makes the component use its parent's cursor. Resize cursors appear only
      // while resizing is enabled.
      if (m_theRenderer.isResizeEnabled())
      { if (theRegion == REGION_UNKNOWN)
         m_theComponent.setCursor(null);
           else
            m_theComponent.setCursor(m_theCursors[theRegion]);
      }
      else
       m_theComponent.setCursor(null);
   }
}
