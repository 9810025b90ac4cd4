package com.jalderia.fabgui.webgui.gui.data;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * This is a part for the generic <code>ModelEntry</code> with implementation
 * of <code>JComponent</code>s
 */
public abstract class ComponentEntry implements ModelEntry,Comparable, Serializable
{

    private String                m_theToolTip    = null;
    private boolean               m_theOpaqueFlag = false;
    private Color                 m_theFgColor    = null;
    private Color                 m_theBgColor    = null;
    private boolean               m_theEditFlag   = true;
    /**
     * Zero until a subclass sets its own click count.
     */
    private int                   m_theEditClick  = 0;




    /**
     * creates a component Entry
     */
    public ComponentEntry()
    {
        this( null );
    }


    /**
     * creates a Component Entry
     *
     * @param  p_thePrototype  is an optional Prototype
     */
    public ComponentEntry( JComponent p_thePrototype )
    {
        // Without a prototype the colours stay null, the entry is not opaque, and there is no
        // tooltip.
        if ( p_thePrototype!=null )
        {
            m_theOpaqueFlag = p_thePrototype.isOpaque();
            m_theFgColor    = p_thePrototype.getForeground();
            m_theBgColor    = p_thePrototype.getBackground();

            setToolTipText( p_thePrototype.getToolTipText() );
        }
    }


    /**
     * gets the prototype setted with values from this entry
     *
     * @param  p_thePrototype  is an optional prototype or null
     *
     * @return                 is the set prototype
     */
    protected JComponent getPrototype( JComponent p_thePrototype )
    {
        // The stored style is copied back onto the prototype, so every fetch shows this entry's
        // own look.
        if ( p_thePrototype!=null )
        {
            p_thePrototype.setOpaque( m_theOpaqueFlag );

            p_thePrototype.setForeground( m_theFgColor );
            p_thePrototype.setBackground( m_theBgColor );

            // The getter is used here so that a subclass override of the tooltip still applies.
            p_thePrototype.setToolTipText( getToolTipText() );
        }

        return ( p_thePrototype );
    }


    /**
     * sets the tooltip
     *
     * @param  p_theText the new tooltip text
     */
    public synchronized void      setToolTipText( String p_theText )
    {
        m_theToolTip = p_theText;
    }


    /**
     * gets the tooltip
     *
     * @return     the tooltip text
     */
    public synchronized String      getToolTipText()
    {
        return m_theToolTip;
    }


    /**
     * sets the editable flag
     *
     * @param  p_theFlag    is <code>true</code> if editable
     */
    public synchronized void      setEditable( boolean  p_theFlag )
    {
        m_theEditFlag = p_theFlag;
    }


    /**
     * gets the editable flag
     *
     * @return   is <code>true</code> if editable
     */
    public synchronized boolean   isEditable()
    {
        return m_theEditFlag;
    }


    /**
     * sets the count you must click to edit a component
     *
     * @param p_theCount  is the click count for the mouse
     */
    public synchronized void         setEditClickCount( int p_theCount )
    {
        m_theEditClick = p_theCount;
    }


    /**
     * gets the count you must click to edit a component
     *
     * @return  is the click count for the mouse
     */
    public synchronized int             getEditClickCount()
    {
        return m_theEditClick;
    }


    /**
     * is <code>true</code> if the model has been modified
     *
     * @return   is <code>true</code> if the model has been modified
     */
    public abstract boolean isModified();


    /**
     * commits any changes
     *
     * @see             #rollback
     */
     public abstract void commit();


     /**
      * reverses any changes
      *
      * @see             #commit
      */
     public abstract void rollback();

   // compares the string form of the entry with the string form of the value
   public int compareTo(Object p_theValue){
    // Both sides are compared as strings; a null entry value or a null argument throws
    // NullPointerException.
    return getEntry().toString().compareTo(p_theValue.toString() );

  }



}
