package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.table.Table;

import javax.swing.table.TableModel;

/**
 * This is a generic class to use a <code>Table</code> a TableRenderer
 * ( <code>Table</code>s has to support a <code>TableModel</code>.)
 */
public class EmbeddedTableEntry extends ComponentEntry
{
    private static final long serialVersionUID = 1L;
    
    /**
     * This holds the prototype <code>Table</code>
     */
    private Table   m_thePrototype  = null;
    /**
     * This holds the original value
     */
    private TableModel  m_theOrgValue   = null;
    /**
     * This holds the value
     */
    private TableModel  m_theValue      = null;


    /**
     * This creates a <code>EmbeddedTableEntry</code>
     *
     * @param  p_thePrototype  is the prototype <code>Table</code>
     */
    public EmbeddedTableEntry( Table p_thePrototype )
    {
        super( p_thePrototype );

        setEditClickCount( 1 );

        m_thePrototype      = p_thePrototype;
        // The prototype must not be null, because its model is read here.
        m_theValue          = p_thePrototype.getModel();
    }


    /**
     * This gets the prototype <code>Table</code>
     *
     * @return        is the prototype <code>Table</code>
     */
    public synchronized Table getPrototype()
    {
        return ( (Table) getPrototype( m_thePrototype ) );
    }


    /**
     * This gets the value
     *
     * @return        is the selected value
     */
    public synchronized TableModel getValue()
    {
        return ( m_theValue );
    }


    /**
     * This converts the <code>ModelEntry</code> into a <code>String</code>
     *
     * @return        is the <code>String</code>
     */
    public synchronized String toString()
    {
        // A table has no text form, so every table entry is equal under the string comparison of
        // the base class.
        return ( "" );
    }


    /**
     * This tests if <code>ModelEntry</code> has been modified
     *
     * @return        is <code>true</code> if this <code>ModelEntry</code> has
     *                been modified
     */
    public synchronized boolean isModified()
    {
        // The original stays null until the first commit, so the entry reports no change before
        // that.
        if ( m_theOrgValue == null )
            return false;

        if ( m_theValue == null )
            return false;

        // Models are compared by hashCode only, so models with equal hashes count as unchanged.
        return ( m_theOrgValue.hashCode() != m_theValue.hashCode() );
    }


    /**
     * This commists all modifications
     */
    public synchronized void commit()
    {
        m_theOrgValue = m_theValue;
    }


    /**
     * This reverses all modifications
     */
    public synchronized void rollback()
    {
        m_theValue = m_theOrgValue;
    }


    /**
     * This sets a new entry Value
     *
     * @param  p_theValue      is the new value
     */
    public synchronized void setEntry( Object p_theValue )
    {
        // The new model goes onto the prototype table and is also stored here as the value.
        if ( p_theValue instanceof TableModel )
        {
            m_thePrototype.setModel( (TableModel)p_theValue );
            m_theValue = (TableModel)p_theValue;
        }
    }


    /**
     * This gets the current entry value
     *
     * @return        is the current entry value
     */
    public synchronized Object getEntry()
    {
        return ( getValue() );
    }


    /**
     * This gets the original value, the value which was set when this
     * <code>EmbeddedTableEntry</code> was committed.
     *
     * @return        is the original value
     */
    public synchronized TableModel getOriginalValue()
    {
        return ( m_theOrgValue );
    }


}
