/*
 * Extends the default column model with an ordered list of top-level header groups.
 * getColumnGroups asks each top-level group in turn for its path to a column and returns an
 * iterator over the first path found, or null.
 */
package com.jalderia.fabgui.webgui.gui.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class TableGroupColumnModel extends DefaultTableColumnModel
{
  /**
   * Holds the top-level groups in insertion order, and the lookups below use that order.
   */
  private ArrayList m_theColumnGroups = new ArrayList();

  public void addColumnGroup(TableGroupColumn theColumnGroup) {

  	synchronized(m_theColumnGroups) {

  		m_theColumnGroups.add( theColumnGroup );
  	}
  }

  public Iterator columnGroupIterator() {

  	synchronized(m_theColumnGroups) {
  		return m_theColumnGroups.iterator();
  	}
  }

  public TableGroupColumn getColumnGroup( int theIndex ) {

  	synchronized(m_theColumnGroups) {

  		// An index outside the list yields null rather than an exception.
  		if (theIndex < 0 || theIndex >= m_theColumnGroups.size()) {
  			return null;
  		}
  		else {
  			return (TableGroupColumn)m_theColumnGroups.get(theIndex);
  		}
  	}
  }

  /**
   * Returns an Iterator over the TableGroupColumns that contain the specified column,
   * from the outermost group inwards, or null if no group contains it.
   */
  public Iterator getColumnGroups(TableColumn theTableColumn ) {

  	synchronized(m_theColumnGroups) {

  		if (m_theColumnGroups.isEmpty()) {
  			return null;
  		}

  		Iterator theGroups = m_theColumnGroups.iterator();
  		while (theGroups.hasNext()) {

  			TableGroupColumn theGroup = (TableGroupColumn)theGroups.next();
  			// Each group search starts with a new empty Vector, and the first group whose tree
  			// contains the column wins.
  			Vector theChildGroups = theGroup.getColumnGroups(theTableColumn, new Vector());
  			if (theChildGroups != null) {
  				return theChildGroups.iterator();
  			}
  		}

  		return null;
  	}
  }
}
