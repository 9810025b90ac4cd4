/*
 * Models one node of a grouped table header: a named group whose children are TableColumns or
 * nested groups, forming a tree. getColumnGroups walks that tree depth first to find the chain of
 * groups leading to a column. getHeaderRenderer falls back to the first renderer found among the
 * children, and getSize measures a group as its header's preferred height by the summed widths of
 * its columns. All access to the child list is synchronized on that list.
 */
package com.jalderia.fabgui.webgui.gui.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableGroupColumn
{
  private TableCellRenderer	m_theRenderer	= null;
  /**
   * The add methods put only TableGroupColumn or TableColumn objects here, and getSize relies on
   * that by casting every non-TableColumn child to TableGroupColumn.
   */
  private Vector						m_theChilds		= null;
  private String						m_theName			= null;
  private int								m_theMargin		= 0; // Nur durchgereicht

  public TableGroupColumn(String theName)
  {
  	this(null, theName);
  }

  public TableGroupColumn(TableCellRenderer theRenderer, String theName)
  {
  	m_theRenderer = theRenderer;
  	m_theName			= theName;
  	m_theChilds 	= new Vector();
  }

  public void add(TableGroupColumn theGroup)
  {
  	if ( theGroup == null )
    {
  		return;
  	}
  	synchronized (m_theChilds)
    {
  		m_theChilds.addElement(theGroup);
  	}
  }

  public void add(TableColumn theColumn)
  {
  	if ( theColumn == null )
    {
  		return;
  	}
  	synchronized (m_theChilds)
    {
  		m_theChilds.addElement(theColumn);
  	}
  }

  /**
   * Appends this group to the path and returns it if the column is a direct child; otherwise each
   * nested group is searched with a copy of the path, so failed branches leave no entries. For
   * root A holding group B holding column c, the result is [A, B]. Null means not found.
   */
  public Vector getColumnGroups( TableColumn theTableColumn, Vector theGroups )
  {

  	theGroups.addElement( this );

  	synchronized ( m_theChilds )
    {
  		if ( m_theChilds.contains(theTableColumn) )
      {
  			return theGroups;
  		}

  		Iterator theChilds = m_theChilds.iterator();
  		while ( theChilds.hasNext())
      {
  			Object theChild = theChilds.next();

  			if ( theChild instanceof TableGroupColumn )
        {
  				Vector theSubGroups = ( (TableGroupColumn)theChild ).getColumnGroups( theTableColumn, (Vector) theGroups.clone() );
  				if ( theSubGroups != null )
          {
  					return theSubGroups; // Suche Erfolgreich beendet
  				}
  			}
  		}
  		return null; // Nicht gefunden
  	}
  }

 public TableCellRenderer getHeaderRenderer()
  {
    // The first non-null renderer found among the children is cached in the field; if none is
    // found the field stays null and the search repeats on the next call.
    if (m_theRenderer == null)
    {
    	synchronized (m_theChilds)
      {
    		if (m_theChilds.isEmpty())
        {
    			return null;
    		}

      for (int i=0;i<m_theChilds.size();i++)
        {
      	Object theChild = m_theChilds.get(i);
        if (theChild instanceof TableGroupColumn)
          {
            m_theRenderer = ((TableGroupColumn)theChild).getHeaderRenderer();
          }
          else
          {
            m_theRenderer = ((TableColumn)theChild).getHeaderRenderer();
          }
      	if (m_theRenderer != null)
          {
      		return m_theRenderer;
        }
        }
      	return null;
      }
    }
    else
    {
      return m_theRenderer;
    }
  }

  public void setHeaderRenderer( TableCellRenderer theRenderer )
  {
  	m_theRenderer = theRenderer;
  }

  public Object getHeaderValue()
  {
    return m_theName;
  }

  public void setHeaderValue( Object theValue )
  {
  	m_theName = theValue.toString();
  }

  /**
   * Height comes from rendering this group's name with its header renderer, or the table header's
   * default renderer; width is the recursive sum of the children's widths, so columns of 80 and
   * 120 give a width of 200.
   */
  public Dimension getSize(JTable theTable)
  {
  	TableCellRenderer theRenderer = getHeaderRenderer();

  	if (theRenderer == null)
    {
  		theRenderer = theTable.getTableHeader().getDefaultRenderer();
  	}
    Component theComponent = theRenderer.getTableCellRendererComponent( theTable, getHeaderValue(), false, false, -1,-1);

  	int theHeight = (int)theComponent.getPreferredSize().getHeight();
  	int theWidth = 0;
  	synchronized (m_theChilds)
    {

  		Iterator theChilds = m_theChilds.iterator();
  		while (theChilds.hasNext()) {

  			Object theChild = theChilds.next();
  			if (theChild instanceof TableColumn) {
  				theWidth += ((TableColumn)theChild).getWidth();
  			}
  			else
        {
  				theWidth += ((TableGroupColumn)theChild).getSize(theTable).getWidth();
  			}
  		}
	}

  	return new Dimension(theWidth, theHeight);
  }

  public void setColumnMargin( int theMargin ) {

  	// The margin is stored here and pushed down to every nested group, but not to plain columns.
  	m_theMargin = theMargin;
  	synchronized ( m_theChilds )
  	{

  		Iterator theChilds = m_theChilds.iterator();
  		while ( theChilds.hasNext() ) {

  			Object theChild = theChilds.next();
  			if ( theChild instanceof TableGroupColumn )
  			{
  				((TableGroupColumn) theChild).setColumnMargin(theMargin);
  			}
  		}
  	}
  }

  public Vector getSubColumns()
  {
	// Returns the child list itself, so changes made through it bypass the add methods' null
	// checks.
	return m_theChilds;
  }
}
