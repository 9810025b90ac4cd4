package com.jalderia.fabgui.webgui.gui.style;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A header node that groups TableColumns and nested TableGroupColumns under one caption; children
 * may mix both kinds.
 */
public class TableGroupColumn
{
	private TableCellRenderer	m_theRenderer	= null;
	/**
	 * Holds only TableColumn or TableGroupColumn instances; every access locks on this vector.
	 */
	private Vector				m_theChilds	    = null;
	private String				m_theName		= null;
	private int                m_theMargin     = 0;

	/**
	 * Create new TableGroupColumn
	 * @param theName header name
	 */
	public TableGroupColumn( String theName )
	{
		this( null, theName );
	}

	/**
	 * Create new TableGroupColumn
	 * @param theRenderer header cell renderer
	 * @param theName     header name
	 */
	public TableGroupColumn( TableCellRenderer theRenderer, String theName )
	{
		m_theRenderer = theRenderer;
		m_theName     = theName;
	
		m_theChilds 	= new Vector();
	}
	
	/**
	 * Add inner TableGroupColumn
	 * @param theGroup inner TableColumnGroup
	 */
	public void add( TableGroupColumn theGroup )
	{
		// Null children are ignored so later casts never see null.
		if( theGroup == null ) return;
		
		synchronized(m_theChilds)
		{		
			m_theChilds.addElement( theGroup ); 
		}
	}
	
	/**
	 * Add inner TableColumn
	 * @param theColumn inner TableColumn
	 */
	public void add( TableColumn theColumn )
	{
		if( theColumn == null ) return;
		
		synchronized(m_theChilds)
		{		
			m_theChilds.addElement( theColumn ); 
		}
	}
	
	/**
	 * Collect the groups leading from this group down to the given column.
	 * @param theTableColumn column to look for
	 * @param theGroups groups collected so far
	 * @return the group path, or null if the column is not contained
	 */
	public Vector getColumnGroups( TableColumn theTableColumn, Vector theGroups )
	{
		// The path includes this group even when the column is not found here; callers see only
		// the returned vector, so the extra entry does no harm.
		theGroups.addElement( this );

		synchronized(m_theChilds)
		{
			// A direct child ends the search before nested groups are tried.
			if( m_theChilds.contains( theTableColumn ) ) return theGroups;
		
			Iterator theChilds = m_theChilds.iterator();
		
			while(theChilds.hasNext())
			{
				Object theChild = theChilds.next();
			
				if( theChild instanceof TableGroupColumn )
				{
					// Each branch gets a copy, so a failed branch leaves no groups in the path of
					// the next one.
					Vector theSubGroups = ((TableGroupColumn)theChild).getColumnGroups( theTableColumn, (Vector)theGroups.clone() );
					if( theSubGroups != null ) return theSubGroups;
				}
			}
		}
		
		return null;
	}

	/**
	 * Get renderer for this column group
	 * @return TableCellRenderer
	 */
	public TableCellRenderer getHeaderRenderer()
	{
		// Without its own renderer, the group takes the first non-null renderer found among its
		// children in order, and keeps it from then on.
		if( m_theRenderer == null )
		{
			synchronized(m_theChilds)
			{
				if( m_theChilds.isEmpty() ) return null;

				for( int i=0; i<m_theChilds.size(); i++ )
				{
					Object theChild = m_theChilds.get(i);
				
					if( theChild instanceof TableGroupColumn )
					{
						m_theRenderer = ((TableGroupColumn)theChild).getHeaderRenderer();
					}
					else
					{
						m_theRenderer = ((TableColumn)theChild).getHeaderRenderer();
					}
				
					// m_theRenderer is overwritten on every pass, so a null result leaves it null
					// for the next child.
					if( m_theRenderer != null ) return m_theRenderer;
				}
				
				return null;
			}
		}
		
		return m_theRenderer;
	}
	
	/**
	 * Set this renderer for header column group
	 */
	public void setHeaderRenderer( TableCellRenderer theRenderer )
	{
		m_theRenderer = theRenderer;
	}
	
	/**
	 * Get header name
	 */
	public Object getHeaderValue() { return m_theName; }
	
	/**
	 * Set header name
	 * @param theValue Object
	 */
	public void setHeaderValue(Object theValue) 
	{
		// A null value throws here; the name is always stored as a String.
		m_theName = theValue.toString();
	}
	
	/**
	   * Returns the size of this instance for the given table
	   * @param theTable the JTable
	   * @return size of the TableColumnGroup
	   */
	public Dimension getSize( JTable theTable ) 
	{
		TableCellRenderer theRenderer = getHeaderRenderer();
		
		if (theRenderer == null) 
		{
			// Falls back to the table header's default renderer when neither this group nor any
			// child has one.
			theRenderer = theTable.getTableHeader().getDefaultRenderer();
		}
		
		Component theComponent = theRenderer.getTableCellRendererComponent(theTable, getHeaderValue(), false, false, -1, -1 );
		
		int theHeight = (int)theComponent.getPreferredSize().getHeight();
		int theWidth  = 0;
		
		synchronized(m_theChilds)
		{
			Iterator theChilds = m_theChilds.iterator();
			
			while(theChilds.hasNext())
			{
				Object theChild = theChilds.next();
				
				if( theChild instanceof TableColumn )
				{
					theWidth += ((TableColumn)theChild).getWidth();
				}
				else
				{
					theWidth += ((TableGroupColumn)theChild).getSize(theTable).getWidth();
				}
			}
		}
		
		return new Dimension( theWidth , theHeight );
	}

	/**
	 * Set the column margin in pixels.
	 * @param theMargin, the ColumnModels new margin in pixels
	 */
	public void setColumnMargin( int theMargin ) 
	{
		// Only nested groups receive the margin; TableColumn children are left unchanged.
		m_theMargin = theMargin;

		synchronized(m_theChilds)
		{
			Iterator theChilds = m_theChilds.iterator();
		
			while(theChilds.hasNext())
			{
				Object theChild = theChilds.next();
		
				if( theChild instanceof TableGroupColumn )
				{
					((TableGroupColumn)theChild).setColumnMargin( theMargin );
				}
			}	
		}
	}
}
