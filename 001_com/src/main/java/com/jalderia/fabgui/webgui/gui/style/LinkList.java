/*
 * Turns a non-selectable list into a column of clickable links. Mouse moves track which row is
 * under the pointer, and a left press and release on the same row, or the space key, runs that
 * row's entry. The rollover row is kept for LinkListRenderer to draw the hover state, and only the
 * affected cells are repainted as it changes. Rows holding an AbstractButton run that button; rows
 * holding a ButtonEntry pass the entry to its action.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import org.apache.log4j.Logger;

/**
 * The LinkList displays a list of LinkButtons
 *
 */
public class LinkList extends List implements UIConstants
	{
	private static final Logger log = Logger.getLogger(LinkList.class);

	/**
	 * Row under the pointer, or -1; the renderer reads it through getRolloverIndex.
	 */
	private int m_theRolloverIndex = -1;
	/**
	 * Row where the last press landed, or -1; a release acts only when it lands on this same row.
	 */
	private int m_theActionIndex = -1;

	/**
	 * Creates a new LinkList
	 */
	public LinkList()
		{
		super();

		m_theRolloverIndex = getInvalidIndex();
		m_theActionIndex = getInvalidIndex();

		setSelectionAllowed(false);
		setCellRenderer(new LinkListRenderer());

		addKeyListener(new KeyAdapter()
			{
			public void keyPressed(KeyEvent theEvent)
				{
				log.info("keyPressed(" + theEvent.getKeyChar() + ")");
				int theCode = theEvent.getKeyCode();
				// Only the space key acts, on the selected index; an index of -1 is dropped by
				// executeAction.
				if (theCode != KeyEvent.VK_SPACE) return;
				int theIndex = getSelectedIndex();
				executeAction(theIndex);
				}
			});

		addMouseListener(new MouseAdapter()
			{
			public void mouseEntered(MouseEvent theEvent)
				{
				mouseUpdate(theEvent);
				}

			public void mouseExited(MouseEvent theEvent)
				{
				// Leaving the list cancels a pending press, so a release after coming back does
				// nothing.
				m_theActionIndex = getInvalidIndex();
				mouseUpdate(getInvalidIndex());
				}

			public void mousePressed(MouseEvent theEvent)
				{
				m_theActionIndex = getIndexForPosition(theEvent);
				}

			public void mouseReleased(MouseEvent theEvent)
				{
				int theButton = theEvent.getButton();
				// Only the first mouse button counts. Pressing row 2 and releasing on row 3 gives
				// 2 != 3, so nothing runs; releasing on row 2 clears the press and runs row 2.
				if (theButton != 1) return;
				if (isValidIndex(m_theActionIndex) == false) return;
				int theIndex = getIndexForPosition(theEvent);
				if (m_theActionIndex != theIndex) return;
				m_theActionIndex = getInvalidIndex();
				executeAction(theIndex);
				}
			});

		addMouseMotionListener(new MouseMotionListener()
			{
			public void mouseDragged(MouseEvent theEvent)
				{
				mouseUpdate(theEvent);
				}

			public void mouseMoved(MouseEvent theEvent)
				{
				mouseUpdate(theEvent);
				}
			});
		}

	private int getInvalidIndex()
		{
		return (-1);
		}

	private boolean isValidIndex(int theIndex)
		{
		return (theIndex != (-1));
		}

	private int getIndexForPosition(MouseEvent theEvent)
		{
		if (theEvent == null) return (getInvalidIndex());
		int theIndex = locationToIndex(theEvent.getPoint());
		Rectangle theBounds = getCellBounds(theIndex, theIndex);
		// A point outside every row, such as the empty space below the last one, yields no row
		if (theBounds == null || theBounds.contains(theEvent.getPoint()) == false) return (getInvalidIndex());
		return (theIndex);
		}

	private void mouseUpdate(MouseEvent theEvent)
		{
		int theIndex = getIndexForPosition(theEvent);
		Rectangle theBounds = getCellBounds(theIndex, theIndex);
		// No cell bounds exist for an empty list
		if (theBounds == null || theBounds.contains(theEvent.getPoint()) == false) theIndex = getInvalidIndex();
		mouseUpdate(theIndex);
		}

	/**
	 * Repaints the old rollover cell and the new one so the hover look moves; moving from row 1 to
	 * row 4 repaints rows 1 and 4, then stores 4.
	 */
	private void mouseUpdate(int theIndex)
		{
		Rectangle theRectangle = null;
		if (isValidIndex(m_theRolloverIndex)) theRectangle = getCellBounds(m_theRolloverIndex, m_theRolloverIndex);
		if (theRectangle != null) repaint(theRectangle);
		if (isValidIndex(theIndex)) theRectangle = getCellBounds(theIndex, theIndex);
		if (theRectangle != null) repaint(theRectangle);
		m_theRolloverIndex = theIndex;
		}

	/**
	 * Ignores -1 and null rows; a value of any other type does nothing.
	 */
	private void executeAction(int theIndex)
		{
		if (isValidIndex(theIndex) == false) return;
		Object theValue = getModel().getElementAt(theIndex);
		if (theValue == null) return;

		if (theValue instanceof AbstractButton)
			{
			AbstractButton theButton = (AbstractButton)theValue;
			theButton.execute();
			}

		if (theValue instanceof ButtonEntry)
			{
			ButtonEntry theButton = (ButtonEntry)theValue;
			theButton.getAction().execute(theButton);
			}
		}

	public int getRolloverIndex()
		{
		return (m_theRolloverIndex);
		}

	} // EOF LinkList
