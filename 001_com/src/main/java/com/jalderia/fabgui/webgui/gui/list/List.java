package com.jalderia.fabgui.webgui.gui.list;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.ToolTip;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;


/**
	JList to be used with design style.
 */
public class List
	extends javax.swing.JList
	implements UIConstants, Styleable
{

        private static final org.apache.log4j.Logger                        log                     =       org.apache.log4j.Logger.getLogger(List.class);

        /**
         *      Flag to be used to ensure default style will be applied.
         */
        private boolean                                                     m_theDefStylesLoaded    =       false;

	/**
	 *	Selection Flag.
	 */
	private boolean					    m_theSelectionFlag = true;

	/**
	 *	Border used ot draw focus boundary.
	 */
	private javax.swing.border.Border		    m_theFocusBorder = null;

	/**
	 *	Flag indicating that recursive enabled is requested.
	 */
	private boolean					    m_isEnabledRecursive = true;

        /**
         *      Index corresponding to the row that just updated by mouse event.
         *      Inital value is set to row index for invalid row.
         */
        private int                                                         m_theRolloverIndex = -1;

        /**
         *      Index corresponding to row for which action was initiated.
         *      Inital value is set to row index for invalid row.
         */
        private int                                                         m_theActionIndex = -1;


	////////////////////////////////////////////////////////////////////////////////////////
	//
	//                    Initialization
	//
	////////////////////////////////////////////////////////////////////////////////////////

    	/**
    	 *	Default constructor.
    	 */
	public List()
	{
		super();

		// The renderer reads the rollover index, focus border and selection flag back from this
		// list, so it only picks them up when the list is a List.
		setCellRenderer(new ListRenderer());
		// Runs before setStyle so the style can override these defaults; setStyle keeps the
		// current value whenever a style entry is absent.
		setStyleDefaults();
		setStyle(new StyleID("GUI", "List"));

                // Both indexes start at the invalid value -1, meaning no row is hovered and no
                // press is pending.
                m_theRolloverIndex = getInvalidIndex();
                m_theActionIndex = getInvalidIndex();

                // Space runs the action of the selected row, so keyboard users can trigger the
                // same action as a click.
                addKeyListener(new  java.awt.event.KeyAdapter()
                {
                    public void keyPressed(java.awt.event.KeyEvent	theEvent)
                    {
                        log.info("keyPressed("+theEvent.getKeyChar()+")");

                        //
                        //  Event should take place under certain conditions.
                        //

                        int theCode = theEvent.getKeyCode();

                        //
                        //  Only space key is currently supported.
                        //

                        if (theCode != java.awt.event.KeyEvent.VK_SPACE)
                            return;

                        // getSelectedIndex returns -1 when nothing is selected, which
                        // executeAction rejects as invalid.
                        int theIndex = getSelectedIndex();

                        executeAction(theIndex);

                    }

                });


		addMouseListener(new java.awt.event.MouseAdapter()
		{

                    public void mouseEntered(java.awt.event.MouseEvent	theEvent )
		    {
			mouseUpdate(theEvent);
		    }

                    public void mouseExited(java.awt.event.MouseEvent	theEvent )
		    {
                        // Leaving the list cancels a pending press, so a release after re-entering
                        // does not fire the action.
                        m_theActionIndex = getInvalidIndex();

			// Clears the rollover so the last hovered row is repainted without highlight.
			mouseUpdate(getInvalidIndex());
		    }

                    public void mousePressed(java.awt.event.MouseEvent	theEvent )
                    {

                        // Records the pressed row; the action fires only if the release lands on
                        // this same row.
                        m_theActionIndex = getIndexForPosition(theEvent);

                    }

                    public void mouseReleased(java.awt.event.MouseEvent	theEvent )
                    {
			//
			//	Event should take place under certain conditions.
			//

                        int theButton = theEvent.getButton();

                        // Only the primary button triggers actions.
                        if (theButton != java.awt.event.MouseEvent.BUTTON1)
                            return;

                        // No pending press, for example after the mouse left the list in between,
                        // so nothing fires.
                        if (!isValidIndex(m_theActionIndex))
                            return;

                        // A point outside every row yields the invalid index, so a release in
                        // empty space does not match any pressed row.
                        int theIndex = getIndexForPosition(theEvent);

                        //
                        //  Make sure mouse was released over the same row
                        //  where it was pressed.
                        //

                        if (m_theActionIndex != theIndex)
                            return;

                        // Cleared before executing so a second release cannot fire the action
                        // again.
                        m_theActionIndex = getInvalidIndex();

                        executeAction(theIndex);

                    }

		});

		// Dragging also updates rollover so the highlighted row follows the pointer while a button
		// is held.
		addMouseMotionListener(new java.awt.event.MouseMotionListener()
		{
                    public void mouseDragged(java.awt.event.MouseEvent theEvent )
                    {
			mouseUpdate(theEvent);
                    }
                    public void mouseMoved(java.awt.event.MouseEvent theEvent )
		    {
			mouseUpdate(theEvent);
		    }
		});
	}


        protected void setStyleDefaults()
        {

                // Guards against applying defaults twice, for example if a subclass calls this
                // again.
                if (m_theDefStylesLoaded)
                    return;

                m_theDefStylesLoaded = true;

                java.awt.Font theFont = getFont();
                // Falls back to Arial, plain style, size 12 when no font is set.
                String theName = theFont == null ? "Arial" : theFont.getName();
                int theStyle = theFont == null ? 0 : theFont.getStyle();
                int theSize = theFont == null ? 12 : theFont.getSize();

                // Enforces a minimum size of 12; a 10 point font becomes 12 while a 14 point font
                // stays 14.
                setFont(new java.awt.Font(theName,theStyle,theSize > 12 ? theSize : 12));

                setSelectionBackground(javax.swing.UIManager.getColor("Table.selectionBackground"));
                setSelectionForeground(javax.swing.UIManager.getColor("Table.selectionForeground"));

                // Focus border uses the table look-and-feel colour so lists match tables.
                setFocusBorder(new javax.swing.border.LineBorder(javax.swing.UIManager.getColor("Table.focusCellBackground"),1));
        }

	////////////////////////////////////////////////////////////////////////////////////////
	//
	//                 Get/Set Properties
	//
	////////////////////////////////////////////////////////////////////////////////////////


	/**
	 *	Set style using supplied information.
	 *
	 *	@param	theStyleID	 Style information.
	 */
	public void setStyle(StyleID	theStyleID)
	{
		// A null style leaves every current setting unchanged.
		if (theStyleID == null)
			return;

		// Each StyleManager call receives the current value as the fallback, so a missing style
		// entry keeps what setStyleDefaults set.
		setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),getBackground()));
		setSelectionBackground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"),getSelectionBackground()));
		setSelectionForeground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"),getSelectionForeground()));

		setFont(StyleManager.getFont(theStyleID.getStyle("Font"),getFont()));

		setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"),getBorder()));
		setFocusBorder(StyleManager.getBorder(theStyleID.getStyle("Border.Focus"),getFocusBorder()));


	}


        /**
         *      Create tooltip.
         *
         *      @return Customized type of tooltip.
         */
        public javax.swing.JToolTip createToolTip()
        {
            ToolTip theToolTip = new ToolTip();
            theToolTip.setComponent(this);
            return theToolTip;
        }

	////////////////////////////////////////////////////////////////////////////////////////
	//
	//                 Get/Set Properties
	//
	////////////////////////////////////////////////////////////////////////////////////////


	/**
	 *	Set enabled recursive property.
	 *
	 *	@param  isRecursive 	 New value for enabled.
	 */
	public void setEnabledRecursive(boolean			isRecursive)
	{
		boolean			    theOldValue = m_isEnabledRecursive;

		m_isEnabledRecursive = isRecursive;

		// Fires only a property change; the renderer reads this flag on each paint to decide
		// whether rows copy the list's enabled state.
		firePropertyChange("enabledRecursive",theOldValue,isRecursive);
	}

	/**
	 *	Get enabled recursive property.
	 *
	 *	@return Enabled recursive property.
	 */
	public boolean isEnabledRecursive()
	{
		return m_isEnabledRecursive;
	}


	/**
	 *	Enable/disable list selection.
	 *
	 *	@param	theFlag	 New selection flag.
	 */
	public void setSelectionAllowed(boolean			theFlag)
	{
		boolean			    theOldValue = m_theSelectionFlag;

		m_theSelectionFlag = theFlag;

		firePropertyChange("selectionAllowed",theOldValue,theFlag);
		// Repaint is needed because the renderer consults this flag to suppress selection colours.
		repaint();
	}

	/**
	 *	Query the selection allowed switch.
	 *
	 *	@return Returns the flag.
	 */
	public boolean isSelectionAllowed()
	{
		return m_theSelectionFlag;
	}

	/**
	 *	Set focus border color.  The value is ignored.
	 *
	 *	@param	theColor	 New color.
	 */
	public void setFocusBorderColor(Color		theColor)
	{
	}

	/**
	 *	Get focus border color.
	 *
	 *	@return Always returns red.
	 */
	public Color getFocusBorderColor()
	{
		return Color.red;
	}

	/**
	 *	Set border used to draw focus boundary.
	 *
	 *	@param	theBorder	 New border.
	 */
	public void setFocusBorder(javax.swing.border.Border	theBorder)
	{
	        javax.swing.border.Border	    theOldValue = m_theFocusBorder;

		m_theFocusBorder = theBorder;

		firePropertyChange("focusBorder",theOldValue,theBorder);
		repaint();
	}

	/**
	 *	Get border used to draw focus boundary.
	 *
	 *	@return Returns focus border.
	 */
	public javax.swing.border.Border getFocusBorder()
	{
		return m_theFocusBorder;
	}



	////////////////////////////////////////////////////////////////////////////////////////
	//
	//                  Index Utilities
	//
	////////////////////////////////////////////////////////////////////////////////////////

        /**
         *      Invalid index for a row.
         *
         *      @return Returns index used for invalid row.
         */
        private int getInvalidIndex()
        {
            return -1;
        }

        /**
         *      Check to see if  index refers to a valid row.
         *
         *      @param  theIndex  Index for row.
         *      @return  Return true if index refers to a valid row.
         */
        private boolean isValidIndex(int	theIndex)
        {
            // Any value other than -1 counts as valid, including indexes past the model size.
            return theIndex != getInvalidIndex();
        }

        /**
         *      Get row index associated with mouse position.
         *
         *      @param theEvent Mouse info.
         *      @return Return index associated with mouse.  Return invalid index if
         *              no associated row.
         */

        private int getIndexForPosition(java.awt.event.MouseEvent 	theEvent)
        {
		//
		//	If no event, then mouse is not in viewport
		//

		if (theEvent == null)
		    return getInvalidIndex();

                // Returns -1 for an empty list or when the point lies outside every row.
                int theIndex = locationToIndex(theEvent.getPoint());
                java.awt.Rectangle theBounds = theIndex < 0 ? null : getCellBounds(theIndex,theIndex);
                if (theBounds == null || !theBounds.contains(theEvent.getPoint()))
                    return getInvalidIndex();
                return theIndex;
        }

        /**
         *      Update list components.  Called when mouse used to invoke action.
         *      Depending on the action also check to see if the associated row
         *      should be listed as active
         *
         *      @param  theEvent Event that prompted update.
	 */
	private void mouseUpdate(java.awt.event.MouseEvent	theEvent)
	{
		// A null event yields the invalid index.
		int 				theIndex = getIndexForPosition(theEvent);

			//
			//	Make sure that if associated with valid row, then
                        //      also make sure mouse inside row
			//


		if (isValidIndex(theIndex))
		{

			// getCellBounds can return null, for example for an index past the model size.
			java.awt.Rectangle	theBounds = getCellBounds(theIndex,theIndex);

			// A point outside the row is rejected so that row does not show as hovered.
			if (!theBounds.contains(theEvent.getPoint()))
				theIndex = getInvalidIndex();
		}

		mouseUpdate(theIndex);
	}

	/**
	 *	Update list components.  Called when mouse used to trigger action.
         *
         *      @param  theIndex Index for component that is used to trigger actio.
	 */
	private void mouseUpdate(int 	theIndex)
	{

		//
		//	Always assume that must invalidate previous row
		//

                java.awt.Rectangle theRectangle = null;

                // Repaints the old row first so its rollover look is removed, then the new row so
                // it is drawn highlighted.
                if (isValidIndex(m_theRolloverIndex))
                    theRectangle = getCellBounds(m_theRolloverIndex,m_theRolloverIndex);

                if (theRectangle != null)
                    repaint(theRectangle);

                //
                //  Now mark current row if being specified.
                //

                if (isValidIndex(theIndex))
                {
                    // If the new index is invalid, theRectangle still holds the old row's bounds
                    // and the same area is repainted again.
                    theRectangle = getCellBounds(theIndex,theIndex);
                }

                if (theRectangle != null)
                    repaint(theRectangle);

		//
		//	Ensure cached data is updated
                //  Even if invalid row
                //

                m_theRolloverIndex = theIndex;

	}


        /**
         *      Attempt to execute mouse action.
         *
         *      @param  theIndex Index associated with mouse action.
         */
        private void executeAction(int          theIndex)
        {

		//
		//	Require valid index
		//
   
		if (!isValidIndex(theIndex))
		    return;


                // Assumes the index is within the model; a value past the model size would make
                // getElementAt throw.
                Object                               theValue = getModel().getElementAt(theIndex);


                if (theValue == null)
                    return;


		//
		//	If trying to execute a component
		//

		if (theValue instanceof AbstractButton)
		{
		    AbstractButton				theButton = (AbstractButton)theValue;

		    // A value that is both an AbstractButton and a ButtonEntry would run both actions
		    // since the checks are independent.
		    theButton.execute();
		}

		//
		//	Or if trying to execute a name/action pair.
		//

		if (theValue instanceof ButtonEntry)
		{
		    ButtonEntry                                 theButton = (ButtonEntry)theValue;

		    // getAction must be non-null here; a ButtonEntry built with a null action would throw.
		    theButton.getAction().execute(theButton);
		}

        }

        /**
         *      Get index associated with current mouse selection.
         *
         *      @return Index associated with current mouse selection.
         */
        public int getRolloverIndex()
        {
            return m_theRolloverIndex;
        }
}
