package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

import javax.swing.SwingConstants;

/**
 * This is an abstract interface for a model entry.
 * This stores all information to create a <code>Label</code> for display
 */
public abstract class AbstractLabelEntry extends ComponentEntry
{
    /**
     * This holds the prototype <code>Label</code>
     */
    private Label           m_thePrototype  = null;
    /**
     * This holds the label alignment
     */
    private int             m_theAlignment  = SwingConstants.LEFT;


    /**
     * creates a label entry
     */
    public AbstractLabelEntry()
    {
        this( null );
    }


    /**
     * creates a label entry
     *
     * @param  p_thePrototype  is the prototype <code>Label</code> or null
     */
    public AbstractLabelEntry( Label p_thePrototype )
    {
        super( p_thePrototype );

        // A label entry needs a double click before editing starts; the check box, combo box and
        // table entries use a single click.
        setEditClickCount( 2 );
        m_thePrototype = p_thePrototype;

        // The prototype's alignment is kept so that it can be put back on the shared prototype
        // each time it is fetched.
        if ( p_thePrototype!=null )
            m_theAlignment = p_thePrototype.getHorizontalAlignment();
    }


    /**
     * This gets the prototype <code>Label</code>
     *
     * @return        is the prototype <code>Label</code>
     */
    public synchronized Label getPrototype()
    {
        // The stored alignment is reapplied first, so a change made to the prototype by an earlier
        // user does not carry over.
        if ( m_thePrototype!=null )
            m_thePrototype.setHorizontalAlignment( m_theAlignment );

        return ( (Label) getPrototype( m_thePrototype ) );
    }


}
