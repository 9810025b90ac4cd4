package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.LabelEntry;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps a cell renderer and recolours a cell when per-column filters match its value; the filters
 * are keyed by model column index.
 */
public class TableMarker implements TableCellRenderer
{
    /**
     * Pairs a filter with the colours it applies; a null colour leaves that colour as it is.
     */
    private class MarkerEntry
    {
        private Filter m_theFilter  = null;
        private Color m_theFgColor  = null;
        private Color m_theBgColor  = null;

        public MarkerEntry( Filter theFilter, Color theBgColor )
        {
            this( theFilter, null, theBgColor );
        }

        public MarkerEntry( Filter theFilter, Color theFgColor, Color theBgColor )
        {
            m_theFilter = theFilter;
            m_theFgColor = theFgColor;
            m_theBgColor = theBgColor;
        }

        public Filter getFilter() { return m_theFilter; }

        public Color getForeground() { return m_theFgColor; }
        public Color getBackground() { return m_theBgColor; }
    }

    private TableCellRenderer m_theRenderer = null;
    private Hashtable m_theFilters          = null;
    private LabelEntry m_theDefaultLabel    = null;

    /**
     * Create a new instance of TableMarker.
     */
    public TableMarker()
    {
        this( null );
    }

    /**
     * Create a new instance of TableMarker.
     * @param theRenderer TableCellRenderer
     */
    public TableMarker( TableCellRenderer theRenderer )
    {
        m_theFilters = new Hashtable();
        setCellRenderer(theRenderer);
        // The prototype label is used only when no renderer is set.
        m_theDefaultLabel = new LabelEntry(new Label(),"");
    }

    /**
     * Set the TableCellRenderer for this marker.
     * @param theRenderer new TableCellRenderer
     */
    public void setCellRenderer( TableCellRenderer theRenderer )
    {
        m_theRenderer = theRenderer;
    }

    /**
     * Return the TableCellRenderer.
     * Set by constructor or {@link #setCellRenderer}.
     * @return TableCellRenderer
     */
    public TableCellRenderer getCellRenderer()
    {
        return m_theRenderer;
    }

    /**
     * Get filtertable for one column.
     * @param theColumn columnindex of the table
     * @return Vector
     */
    private Vector getFilterTable( int theColumn )
    {
        // Creates an empty list for a column on first lookup, so later calls never get null.
        Integer theIndex = new Integer(theColumn);

        synchronized( m_theFilters )
        {
            if( ! m_theFilters.containsKey(theIndex) ) m_theFilters.put( theIndex, new Vector() );

            return (Vector)m_theFilters.get(theIndex);
        }
    }

    /**
     * Add a background color filter for a column.
     * @param theColumn set filter for column
     * @param theFilter add Filter (Condition: {@link Filter#getID}!=null)
     * @param theBgColor new background color
     */
    public void addFilter( int theColumn, Filter theFilter, Color theBgColor )
    {
        addFilter( theColumn, theFilter, null, theBgColor );
    }

    /**
     * Add background color filters for a column.
     * @param theColumn set filter for column
     * @param theFilters add Filter[] (Condition: {@link Filter#getID}!=null)
     * @param theBgColor new background color
     */
    public void addFilters( int theColumn, Filter[] theFilters, Color theBgColor )
    {
        addFilters( theColumn, theFilters, null, theBgColor );
    }

    /**
     * Add a filterhandler for a column.
     * @param theColumn set filter for column
     * @param theFilter add Filter (Condition: {@link Filter#getID}!=null)
     * @param theFgColor new foreground color
     * @param theBgColor new background color
     */
    public void addFilter( int theColumn, Filter theFilter, Color theFgColor, Color theBgColor )
    {
        if(theFilter == null) return;
        // Filters are matched by ID, so one without an ID cannot be replaced or removed and is
        // rejected.
        if(theFilter.getID() == null) return;

        synchronized( m_theFilters )
        {
            Vector theTable = getFilterTable( theColumn );
            String theFilterID = theFilter.getID();

            // A filter with the same ID is replaced and the new one goes to the end, so it is
            // applied after the older ones.
            for( int i=0; i<theTable.size(); i++ )
            {
                MarkerEntry theEntry = (MarkerEntry)theTable.get(i);

                if( theEntry.getFilter().getID().equals( theFilterID ) )
                {
                    theTable.remove(theEntry);
                    break;
                }
            }

            theTable.add( new MarkerEntry( theFilter, theFgColor, theBgColor ) );
        }
    }

    /**
     * Add filterhandlers for a column.
     * @param theColumn set filter for column
     * @param theFilters add Filter[] (Condition: {@link Filter#getID}!=null)
     * @param theFgColor new foreground color
     * @param theBgColor new background color
     */
    public void addFilters( int theColumn, Filter[] theFilters, Color theFgColor, Color theBgColor )
    {
        if(theFilters == null) return;

        for( int i=0; i<theFilters.length; i++ )
        {
            addFilter( theColumn, theFilters[i], theFgColor, theBgColor );
        }
    }

    /**
     * Remove filter for a column.
     * Condition: {@link Filter#getID}!=null.
     * @param theColumn set filter for column
     * @param theFilter Filter (Condition: {@link Filter#getID}!=null)
     * @see #removeFilter(int, String)
     */
    public void removeFilter( int theColumn, Filter theFilter )
    {
        if(theFilter == null) return;

        removeFilter( theColumn, theFilter.getID() );
    }

    /**
     * Remove filter for a column.
     * @param theColumn set filter for column
     * @param theID Filter ID
     */
    public void removeFilter( int theColumn, String theID )
    {
        if(theID == null) return;

        synchronized( m_theFilters )
        {
            Vector theTable = getFilterTable( theColumn );

            for( int i=0; i<theTable.size(); i++ )
            {
                MarkerEntry theEntry = (MarkerEntry)theTable.get(i);

                // Only the first entry with a matching ID is removed; addFilter keeps IDs unique
                // within a column.
                if( theEntry.getFilter().getID().equals( theID ) )
                {
                    theTable.remove(theEntry);
                    return;
                }
            }
        }
    }

    /**
     * Remove all filters for a column.
     * @param theColumn set filter for column
     */
    public void removeFilters( int theColumn )
    {
        synchronized( m_theFilters )
        {
            Vector theTable = getFilterTable( theColumn );
            theTable.clear();
        }
    }

    /**
     * Remove all filters for this renderer
     */
    public void removeAllFilters(  )
    {
        synchronized( m_theFilters )
        {
            m_theFilters.clear();
        }
    }

    /**
     * Return filterhandler for a column.
     * @param theColumn column
     * @return Filter[] filters
     */
    public Filter[] getFilters( int theColumn )
    {
        synchronized( m_theFilters )
        {
            Vector theTable     = getFilterTable( theColumn );
            Filter[] theFilters = new Filter[theTable.size()];

            for( int i=0; i<theTable.size(); i++ )
            {
                theFilters[i] = ((MarkerEntry)theTable.get(i)).getFilter();
            }

            return theFilters;
        }
    }

    /**
     * Return filterhandler for the TableMarker.
     * @param theColumn column
     * @param theValue object that passing through the filters
     * @return Filter[] filters
     */
    public Filter[] getFilters( int theColumn, Object theValue )
    {
        synchronized( m_theFilters )
        {
            Vector theTable     = getFilterTable( theColumn );
            Vector theFilters   = new Vector();

            for( int i=0; i<theTable.size(); i++ )
            {
                Filter theFilter = ((MarkerEntry)theTable.get(i)).getFilter();

                // Returns only the filters that accept theValue, in the order they were added.
                if(theFilter.doFilter( theValue )) theFilters.add(theFilter);
            }

            Filter[] theFilterArray = new Filter[theFilters.size()];

            return (Filter[])theFilters.toArray( theFilterArray );
        }
    }

    public Component getTableCellRendererComponent( JTable theTable,
                                                    Object theValue,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int theRow,
                                                    int theColumn )
    {
        JComponent theComponent = null;

        if( m_theRenderer == null )
        {
            theComponent = (JComponent)m_theDefaultLabel.getPrototype();
            ((Label)theComponent).setText(theValue == null ? "" : theValue.toString());
            theComponent.setForeground(theTable.getForeground());
            theComponent.setBackground(theTable.getBackground());
        }
        else
            theComponent = (JComponent)m_theRenderer.getTableCellRendererComponent( theTable, theValue, isSelected, hasFocus, theRow, theColumn );

        // Filters are looked up by model index, so they stay with their column when the view
        // reorders columns.
        Vector theFilters = getFilterTable( theTable.convertColumnIndexToModel(theColumn) );

        // Selected cells keep the renderer's selection colours; filters do not apply.
        if(isSelected) return theComponent;
        
        synchronized( m_theFilters )
        {
            // Every matching filter is applied in order, so a later match wins for the same
            // colour.
            for( int i=0; i<theFilters.size(); i++ )
            {
                MarkerEntry theEntry = (MarkerEntry)theFilters.get(i);
                Filter theFilter = theEntry.getFilter();
                
                if(theFilter.doFilter(theValue))
                {
                	Color theFgColor = theEntry.getForeground();
                    Color theBgColor = theEntry.getBackground();

                    // The colour is set on the shared renderer component; the default label is
                    // reset above, but with a wrapped renderer a cell with no match can keep
                    // colours left over from an earlier cell unless that renderer resets them.
                    if( theFgColor != null ) theComponent.setForeground(theFgColor);
                    if( theBgColor != null ) theComponent.setBackground(theBgColor);
                }
            }
        }

        return theComponent;
    }
}
