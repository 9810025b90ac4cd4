package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

/**
 * This is a generic class to use a <code>Label</code>
 */
public class LabelEntry extends AbstractLabelEntry
{
    /**
     * This holds the original text
     */
    private String            m_theOrgText    = null;
    /**
     * This holds the text
     */
    private String            m_theText       = null;

 
    /**
     * This creates a <code>LabelEntry</code>
     *
     * @param  p_theText       is the <code>Label</code> text
     */
    public LabelEntry( String p_theText )
    {
        this( null, p_theText );
    }


    /**
     * This creates a <code>LabelEntry</code>
     *
     * @param  p_thePrototype  is an optional prototype <code>Label</code> to
     *                         copy parameters from or <code>null</code>
     * @param  p_theText       is the new <code>Label</code> text
     */
    public LabelEntry( Label p_thePrototype, String p_theText )
    {
        super( p_thePrototype );

        setText( p_theText );
    }


    /**
     * This sets the label text
     *
     * @param  p_theText       is the <code>Label</code> text to set
     */
    public synchronized void setText( String p_theText )
    {
        if ( m_theOrgText == null )
            m_theOrgText = p_theText;

        m_theText = p_theText;
    }


    /**
     * This gets the <code>Label</code> text
     *
     * @return        is the <code>Label</code> text
     */
    public synchronized String getText()
    {
        return ( m_theText );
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
     * This tests if <code>ModelEntry</code> has been modified
     *
     * @return        is <code>true</code> if this <code>ModelEntry</code> has
     *                been modified
     */
    public synchronized boolean isModified()
    {
        if ( m_theOrgText == null )
            return false;

        if ( m_theText == null )
            return false;

        return ( !m_theOrgText.equals( m_theText ) );
    }


    /**
     * This commists all modifications
     */
    public synchronized void commit()
    {
        m_theOrgText = m_theText;
    }


    /**
     * This reverses all modifications
     */
    public synchronized void rollback()
    {
        m_theText = m_theOrgText;
    }


    /**
     * This sets a new entry Value
     *
     * @param  p_theValue      is the new value
     */
    public synchronized void setEntry( Object p_theValue )
    {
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


    /**
     * This gets the original value, the value which was set when this
     * <code>LabelEntry</code> was created or after commiting.
     *
     * @return        is the original <code>Label</code> text
     */
    public synchronized String getOriginalValue()
    {
        return ( m_theOrgText );
    }


}
