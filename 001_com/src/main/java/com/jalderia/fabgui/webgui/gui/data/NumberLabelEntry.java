package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.text.NumberFormat;

/**
 * This is a generic class to use a <code>Number</code> with <code>Label</code>.
 */
public class NumberLabelEntry extends AbstractLabelEntry
{
    /**
     * This holds the original value
     */
    private Number        m_theOrgNumber  = null;
    /**
     * This holds the value
     */
    private Number        m_theNumber     = null;
    /**
     * This holds the number format to use
     */
     private NumberFormat  m_theFormat     = null;


    /**
     * This creates a <code>NumberLabelEntry</code>
     *
     * @param  p_theNumber     is the <code>Number</code> value
     */
    public NumberLabelEntry( Number p_theNumber )
    {
        this( null, p_theNumber );
    }


    /**
     * This creates a <code>NumberLabelEntry</code>
     *
     * @param  p_thePrototype  is an optional prototype <code>Label</code> to
     *                         copy parameters from or <code>null</code>
     * @param  p_theNumber     is the new <code>Number</code> value
     */
    public NumberLabelEntry( Label p_thePrototype, Number p_theNumber )
    {
        this( p_thePrototype, p_theNumber, null );
    }


    /**
     * This creates a <code>NumberLabelEntry</code>
     *
     * @param  p_thePrototype  is an optional prototype <code>Label</code> to
     *                         copy parameters from or <code>null</code>
     * @param  p_theNumber     is the new <code>Number</code> value
     * @param  p_theFormat     is the <code>NumberFormat</code> to use
     */
    public NumberLabelEntry( Label p_thePrototype, Number p_theNumber, NumberFormat p_theFormat )
    {
        super( p_thePrototype );

        // The format is set before the number; a null format means the default format is used.
        setFormat( p_theFormat );
        setNumber( p_theNumber );
    }


    /**
     * This sets the number
     *
     * @param  p_theNumber     is the <code>Number</code> value to set
     */
    public synchronized void setNumber( Number p_theNumber )
    {
        // The first number set becomes the original; later numbers only change the current value
        // until commit.
        if ( m_theOrgNumber == null )
            m_theOrgNumber = p_theNumber;

        m_theNumber = p_theNumber;
    }


    /**
     * This gets the <code>Number</code> value
     *
     * @return        is the <code>Number</code> value
     */
    public synchronized Number getNumber()
    {
        return ( m_theNumber );
    }


    /**
     * This sets the <code>NumberFormat</code> to display
     *
     * @param  p_theFormat     is the <code>NumberFormat</code> to set
     */
    public synchronized void setFormat( NumberFormat p_theFormat )
    {
        m_theFormat = p_theFormat;
    }


    /**
     * This gets the <code>NumberFormat</code> to display
     *
     * @return        is the <code>NumberFormat</code>, or the default number
     *                format if none is set
     */
    public synchronized NumberFormat getFormat()
    {
        // A fresh default instance is made on each call while no format is set.
        return ( ( m_theFormat == null ) ?
                 NumberFormat.getInstance() : m_theFormat );
    }


    /**
     * This gets the <code>Number</code> as formatted <code>String</code>
     *
     * @return        is the formatted <code>Number</code>
     */
    public synchronized String toFormattedString()
    {
        NumberFormat  l_theFormat = getFormat();
        // A null number makes format throw an exception.
        return ( l_theFormat.format( getNumber() ) );
    }


    /**
     * This converts <code>NumberLabelEntry</code> into a <code>String</code>
     *
     * @return        is the <code>String</code>
     */
    public synchronized String toString()
    {
        // This uses Number.toString and not the display format; a null number throws
        // NullPointerException.
        return ( getNumber().toString() );
    }


    /**
     * This tests if <code>NumberLabelEntry</code> has been modified
     *
     * @return        is <code>true</code> if this <code>NumberLabelEntry</code> has
     *                been modified
     */
    public synchronized boolean isModified()
    {
        if ( m_theOrgNumber == null )
            return false;

        if ( m_theNumber == null )
            return false;

        // Numbers are compared with equals, so Integer 1 and Long 1 count as different.
        return ( !m_theOrgNumber.equals( m_theNumber ) );
    }


    /**
     * This commists all modifications
     */
    public synchronized void commit()
    {
        m_theOrgNumber = m_theNumber;
    }


    /**
     * This reverses all modifications
     */
    public synchronized void rollback()
    {
        m_theNumber = m_theOrgNumber;
    }


    /**
     * This sets a new entry Value
     *
     * @param  p_theValue      is the new value
     */
    public synchronized void setEntry( Object p_theValue )
    {
        if ( p_theValue instanceof Number )
            setNumber( (Number) p_theValue );
    }


    /**
     * This gets the current entry value
     *
     * @return        is the current entry value
     */
    public synchronized Object getEntry()
    {
        return ( getNumber() );
    }


    /**
     * This compares if the given object is the same or an object with holds
     * a <code>Number</code> and the value is the same.<BR>
     * @see           NumberComparator#compareNumber
     */
    public int compareTo( Object p_theValue )
    {
        // This compares by numeric value, replacing the string comparison of the base class.
        return ( NumberComparator.compareNumber( getNumber(), p_theValue ) );
    }
}
