package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.style.CheckBox;

/**
 * This is a generic class to use a <code>CheckBox</code>
 */
public class CheckBoxEntry extends ComponentEntry
{
    /**
     * This holds the prototype <code>CheckBox</code>
     */
    private CheckBox      m_thePrototype  = null;
    /**
     * This holds the original state
     */
    private Boolean       m_theOrgState   = null;
      /**
       * This holds the selected state
       */
    private Boolean       m_theState      = null;


    /**
     * This creates a non checked <code>CheckBoxEntry</code>
     */
    public CheckBoxEntry()
    {
        this( Boolean.FALSE );
    }


    /**
     * This creates a <code>CheckBoxEntry</code>
     *
     * @param  p_theState      is the new state
     */
    public CheckBoxEntry( Boolean p_theState )
    {
        this( null, p_theState );
    }


    /**
     * This creates a <code>CheckBoxEntry</code>
     *
     * @param  p_thePrototype  is an optional prototype to copy parameters from
     * @param  p_theState      is the new state
     */
    public CheckBoxEntry( CheckBox p_thePrototype, Boolean p_theState )
    {
        super( p_thePrototype );

        // One click starts editing a check box.
        setEditClickCount( 1 );

        m_thePrototype      = p_thePrototype;

        // The first state set also becomes the original state for modification tracking.
        setState( p_theState );
    }


    /**
     * This gets the prototype <code>CheckBox</code>
     *
     * @return        is the prototype <code>CheckBox</code>
     */
    public synchronized CheckBox getPrototype()
    {
        return ( (CheckBox) getPrototype( m_thePrototype ) );
    }


    /**
     * This sets the state
     *
     * @param  p_theState      is the new state
     */
    public synchronized void setState( Boolean p_theState )
    {
        // The original is fixed only while it is still null, so later calls change the current
        // state only; after a commit or rollback to null the next set becomes the original again.
        if ( m_theOrgState == null )
            m_theOrgState = p_theState;

       m_theState = p_theState;
    }


    /**
     * This gets the selected state
     *
     * @return        is the selected state
     */
    public synchronized Boolean getState()
    {
        return ( m_theState );
    }


    /**
     * This converts the <code>ModelEntry</code> into a <code>String</code>
     *
     * @return        is the <code>String</code>
     */
    public synchronized String toString()
    {
        // A null state throws NullPointerException here.
        return ( getState().toString() );
    }


    /**
     * This tests if <code>ModelEntry</code> has been modified
     *
     * @return        is <code>true</code> if this <code>ModelEntry</code> has
     *                been modified
     */
    public synchronized boolean isModified()
    {
        // With a null on either side the entry counts as unmodified, even if the other side is
        // set.
        if ( m_theOrgState == null )
            return false;

        if ( m_theState == null )
            return false;

        return ( m_theOrgState.booleanValue() != m_theState.booleanValue() );
    }


    /**
     * This commists all modifications
     */
    public synchronized void commit()
    {
        m_theOrgState = m_theState;
    }


    /**
     * This reverses all modifications
     */
    public synchronized void rollback()
    {
        m_theState = m_theOrgState;
    }


    /**
     * This sets a new entry Value
     *
     * @param  p_theValue      is the new value
     */
    public synchronized void setEntry( Object p_theValue )
    {
        if ( p_theValue instanceof Boolean )
            setState( (Boolean) p_theValue );
    }


    /**
     * This gets the current entry value
     *
     * @return        is the current entry value
     */
    public synchronized Object getEntry()
    {
        return ( getState() );
    }


    /**
     * This compares if the given object is the same or an object with holds
     * a <code>Boolean</code> and the state is the same.<BR>
     * @see           BooleanComparator#compareBoolean
     */
    public int compareTo( Object p_theValue )
    {
        // This compares by Boolean value, replacing the string comparison of the base class.
        return ( BooleanComparator.compareBoolean( getState(), p_theValue ) );
    }

}
