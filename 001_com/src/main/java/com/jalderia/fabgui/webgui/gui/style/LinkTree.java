/*
 * Makes a tree whose nodes act as links. Selecting a node, by mouse or by keyboard, runs the
 * action of the AbstractButton or ButtonEntry stored as its user object. Gaining focus either runs
 * the current selection or selects the first row. The row under the mouse is kept in m_theRow,
 * which LinkTreeRenderer reads through getRolloverRow to draw that row hovered. Expanding or
 * collapsing clears the hover because row indices shift.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

public class LinkTree extends Tree implements UIConstants {
	/** log4j configuration */
	private static final Logger log = Logger.getLogger(LinkTree.class);

	/**
	 * Row under the mouse, or -1 for none. It also decides which old row is repainted when the
	 * hover moves.
	 */
	private int m_theRow = -1;
	
	public LinkTree() {
		setSelectionAllowed(false);
		
		setCellRenderer(new LinkTreeRenderer());

        // add selection listener
		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent theEvent) {
				// determine node which has been selected
				JTree theTree = (JTree)theEvent.getSource();
				// The action runs on every selection change. A cleared selection gives a null
				// path, which executeAction ignores.
				executeAction(theTree.getSelectionPath());
			}
		});

        // add focus listener
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent theEvent) {
                // check if something was selected
                JTree theTree = (JTree) theEvent.getSource();
                // On focus without a selection the first row is selected, which itself fires the
                // selection listener once; otherwise the call below runs the action.
                if (theTree.getSelectionCount() == 0) {
                    int theCount = theTree.getRowCount();
                    // An empty tree is left alone, because there is no row to select.
                    if (theCount > 0) setSelectionRow(0);
                } else {
                    executeAction(theTree.getSelectionPath());
                }
            }

            public void focusLost(FocusEvent theEvent) {
            	
            }
        });
		
		// register mouse adapter
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}

			// On exit the point lies outside the tree, so getRowForLocation gives -1 and the hover
			// is cleared.
			public void mouseExited(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}
		});

		// register mouse motion listener
		addMouseMotionListener(new MouseMotionListener() {
			// Drags leave the hover row unchanged.
			public void mouseDragged(MouseEvent theEvent) {
			}

			public void mouseMoved(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}
		});

		// register tree expansion listener
		addTreeExpansionListener(new TreeExpansionListener() { 
			public void treeExpanded(TreeExpansionEvent theEvent) {
				// After an expansion or a collapse the stored row number may point at a different
				// node, so the hover is dropped until the next mouse move.
				mouseUpdate(-1);
			}

			public void treeCollapsed(TreeExpansionEvent theEvent) {
				mouseUpdate(-1);
			}
		});
	}

    private void mouseUpdate(MouseEvent theEvent) {
		// getRowForLocation returns -1 when the point is on no row, for example below the last
		// node.
		int theRow = getRowForLocation((int)theEvent.getPoint().getX(), (int)theEvent.getPoint().getY());
		mouseUpdate(theRow);
	}

	private void mouseUpdate(int theRow) {
		// repaint old row
		Rectangle theRectangle = null;
		// Both the old and the new row are repainted, so the previous link loses its hover look.
		if (m_theRow != -1) theRectangle = getRowBounds(m_theRow);
		if (theRectangle != null) repaint(theRectangle);

		// update row
		if (theRow != -1) theRectangle = getRowBounds(theRow);
		if (theRectangle != null) repaint(theRectangle);

		m_theRow = theRow;
	}

	private void executeAction(TreePath thePath) {
		if (thePath == null) return;

		log.debug("executeAction(" + thePath.getLastPathComponent() + ")");
		// Nodes must be DefaultMutableTreeNode, or the cast fails; a null user object runs nothing.
		DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)thePath.getLastPathComponent();
		Object theObject = theNode.getUserObject();

		log.debug("Node-Object=[" + (theObject == null ? "null" : theObject.getClass().getName()) + "]");

		if (theObject instanceof AbstractButton) {
			AbstractButton theButton = (AbstractButton)theObject;
			theButton.execute();
		}
		if (theObject instanceof ButtonEntry) {
			ButtonEntry theButton = (ButtonEntry)theObject;
			theButton.getAction().execute(theButton);
		}
	}

	public int getRolloverRow() {
		return m_theRow;
	}
}
