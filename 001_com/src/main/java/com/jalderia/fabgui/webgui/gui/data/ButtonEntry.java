package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;

/**
 * This is a generic class to use a button
 */
public class ButtonEntry extends ComponentEntry
{
    /**
     * This holds the prototype <code>AbstractButton</code>
     */
    private AbstractButton         m_thePrototype  = null;
    /**
     * This holds the button text
     */
    private String                 m_theText       = "";
    /**
     * This holds the button action
     */
    private UIActionInterface      m_theAction     = null;

    /**
     * This creates a <code>ButtonEntry</code>
     *
     * @param  p_theText       is the button text
     * @param  p_theAction     is a <code>UIActionInterface</code> call Back!
     */
    public ButtonEntry( String p_theText, UIActionInterface p_theAction )
    {
        // With no prototype, the button keeps no colours or tooltip and getPrototype returns null.
        this( null, p_theText, p_theAction );
    }


    /**
     * This creates a <code>ButtonEntry</code>
     *
     * @param  p_thePrototype  is an optional prototype to copy parameters from
     * @param  p_theText       is the button text
     * @param  p_theAction     is a <code>UIActionInterface</code> call Back!
     */
    public ButtonEntry( AbstractButton p_thePrototype, String p_theText, UIActionInterface p_theAction )
    {
        super( p_thePrototype );

        m_thePrototype  = p_thePrototype;

        setText( p_theText );

        // The action is stored as given and may be null; nothing here invokes it.
        m_theAction = p_theAction;
    }


    /**
     * This gets the prototype <code>AbstractButton</code>
     *
     * @return        is the prototype <code>AbstractButton</code>
     */
    public synchronized AbstractButton getPrototype()
    {
        return ( (AbstractButton) getPrototype( m_thePrototype ) );
    }


    /**
     * This sets the button text
     *
     * @param  p_theText       is the button text to set
     */
    public synchronized void setText( String p_theText )
    {
        m_theText = p_theText;
    }


    /**
     * This gets the button text
     *
     * @return        is the button text
     */
    public synchronized String getText()
    {
        return ( m_theText );
    }


    /**
     * This gets the action to execute
     *
     * @return        is the action to execute
     */
    public synchronized UIActionInterface getAction()
    {
        return ( m_theAction );
    }


    /**
     * This converts the <code>ModelEntry</code> into a <code>String</code>
     *
     * @return        is the <code>String</code>
     */
    public synchronized String toString()
    {
        return ( getText() );
    }


    /**
     * This tests if <code>ModelEntry</code> is editable
     *
     * @return        is always <code>false</code>
     */
    public synchronized boolean isEditable()
    {
        // A button is never editable, whatever setEditable on the base class was given.
        return ( false );
    }


    /**
     * This tests if <code>ModelEntry</code> has been modified
     *
     * @return        is <code>true</code> if this <code>ModelEntry</code> has
     *                been modified
     */
    public synchronized boolean isModified()
    {
        // Text changes are not tracked, so commit and rollback have nothing to do.
        return ( false );
    }


    /**
     * This commists all modifications
     */
    public synchronized void commit()
    {
    }


    /**
     * This reverses all modifications
     */
    public synchronized void rollback()
    {
    }


    /**
     * This sets a new entry Value
     *
     * @param  p_theValue      is the new value
     */
    public synchronized void setEntry( Object p_theValue )
    {
        // Values that are not strings, including null, are ignored without any error.
        if ( p_theValue instanceof String )
            setText( (String) p_theValue );
    }


    /**
     * This gets the current entry value
     *
     * @return        is the current entry value
     */
    public synchronized Object getEntry()
    {
        return ( getText() );
    }
}
