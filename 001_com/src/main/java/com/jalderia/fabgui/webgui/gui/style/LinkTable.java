/*
 * Turns a read-only table into a grid of clickable links. A cell whose value is an AbstractButton
 * or a ButtonEntry runs its action on a left click or on the space key. The cell under the mouse
 * is tracked so that LinkTableRenderer can draw it in its hover state. Cells are Points with x as
 * the column and y as the row, and (-1, -1) means no cell. Mouse listeners keep two fields: the
 * rollover cell, which the renderer reads through getRolloverCell, and the cell where a press
 * began, which the release must match before executeAction runs.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

public class LinkTable extends Table implements UIConstants {
	/** log4j configuration */
	private static final Logger log = Logger.getLogger(LinkTable.class);

	/**
	 * Cell currently under the mouse. It is replaced on every enter, exit, move and drag, and is
	 * never null after construction.
	 */
	private Point m_theRolloverCell = null;
	/**
	 * Cell where the last mouse press landed. It is reset after a matching left release and when
	 * the mouse leaves the table, so an old press cannot fire later.
	 */
	private Point m_theActionCell = null;
	
	public LinkTable() {
		m_theRolloverCell = getInvalidCell();
		m_theActionCell = getInvalidCell();

		setEditable(false);
		setRowSelectionAllowed(false);
		setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		setOversizeable(true);
		setCellRenderer(new LinkTableRenderer());

		// register key listener
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent theEvent) {
				log.info("keyPressed(" + theEvent.getKeyChar() + ")");
				
				int theCode = theEvent.getKeyCode();
				switch (theCode) {
				case KeyEvent.VK_SPACE:
					// Space runs the action of the selected cell. With no selection both indices
					// are -1, and executeAction returns without doing anything.
					executeAction(new Point(getSelectedColumn(), getSelectedRow()));
					break;
				}
			}
		});

		// register mouse adapter
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}

			public void mouseExited(MouseEvent theEvent) {
				// Leaving the table cancels a pending click, so pressing, dragging out and
				// releasing back inside runs nothing. The null event yields the invalid cell,
				// which clears the hover.
				m_theActionCell = getInvalidCell();

				mouseUpdate((MouseEvent)null);
			}

			public void mousePressed(MouseEvent theEvent) {
				// Records the press for every mouse button, but only a BUTTON1 release can act on
				// it.
				m_theActionCell = getCellForPosition(theEvent);
			}

			public void mouseReleased(MouseEvent theEvent) {
				switch (theEvent.getButton()) {
					case MouseEvent.BUTTON1:
						if (!isValidCell(m_theActionCell)) return;

						Point theCell = getCellForPosition(theEvent);
						// A click fires only when the press and the release hit the same cell. For
						// example, a press on (2,0) followed by a release on (2,1) is ignored.
						if (!m_theActionCell.equals(theCell)) return;

						// The pending cell is cleared before the action runs, so each press yields
						// at most one execution.
						m_theActionCell = getInvalidCell();

						executeAction(theCell);
                }
			}
		});

		// register mouse motion listener
		addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}

			public void mouseMoved(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}
		});
	}

	public LinkTable(TableModel theModel) {
		this();
		
		setModel(theModel);
	}
	
	public LinkTable(TableModel theModel, TableColumnModel theColumnModel) {
		this();
		
		setModel(theModel);
		setColumnModel(theColumnModel);
	}
	
	private Point getInvalidCell() {
		return new Point(-1, -1);
	}

	private boolean isValidCell(Point theCell) {
		// Either coordinate at -1 means off the grid, because rowAtPoint and columnAtPoint return
		// -1 for points outside any row or column.
		if (theCell.getY() == -1.0 || theCell.getX() == -1.0) return false;
		
		return true;
	}

	private Point getCellForPosition(MouseEvent theEvent) {
		if (theEvent == null) return getInvalidCell();

    	int theRow = rowAtPoint(theEvent.getPoint());
    	int theColumn = columnAtPoint(theEvent.getPoint());
        
        // Point order is (column, row), which is why callers pass getY() as the row and getX() as
        // the column.
        return new Point(theColumn, theRow);
    }

	private void mouseUpdate(MouseEvent theEvent) {
		Point theCell = getCellForPosition(theEvent);
		
		mouseUpdate(theCell);
	}

	private void mouseUpdate(Point theCell) {
		// repaint old cell
		Rectangle theRectangle = null;
		// Both the old and the new cell are repainted, so the old one loses its hover look and the
		// new one gains it.
		if (isValidCell(m_theRolloverCell)) theRectangle = getCellRect((int)m_theRolloverCell.getY(), (int)m_theRolloverCell.getX(), false);
		if (theRectangle != null) repaint(theRectangle);

		// update cell
		if (isValidCell(theCell)) theRectangle = getCellRect((int)theCell.getY(), (int)theCell.getX(), false);
		if (theRectangle != null) repaint(theRectangle);

		m_theRolloverCell = theCell;
	}

	private void executeAction(Point theCell) {
		if (!isValidCell(theCell)) return;

		Object theValue = getValueAt((int)theCell.getY(), (int)theCell.getX());
		if (theValue == null) return;

		// Either value type is run. A ButtonEntry passes itself to its own action.
		if (theValue instanceof AbstractButton) {
			AbstractButton theButton = (AbstractButton)theValue;
			theButton.execute();
		}
		if (theValue instanceof ButtonEntry) {
			ButtonEntry theButton = (ButtonEntry)theValue;
			theButton.getAction().execute(theButton);
		}
	}

    public Point getRolloverCell() {
		return m_theRolloverCell;
	}
}
