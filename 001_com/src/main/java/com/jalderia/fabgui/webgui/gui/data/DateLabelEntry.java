package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.text.DateFormat;
import java.util.Date;

/**
 * This is a generic class to use a <code>Date</code> with <code>Label</code>.
 */
public class DateLabelEntry extends AbstractLabelEntry
{

    /**
     * This holds the <code>Date</code> value
     */
    private Date m_theDate = null;
    /**
     * This holds the date format to use
     */
    private DateFormat m_theFormat = null;

    /**
     * This creates a <code>DateLabelEntry</code>
     *
     * @param p_theDate is the <code>Date</code>
     */
    public DateLabelEntry( Date p_theDate )
    {

        this( null, p_theDate );

    }


    /**
     * This creates a <code>DateLabelEntry</code>
     *
     * @param p_thePrototype is an optional prototype <code>Label</code> to
     * copy parameters from or <code>null</code>
     * @param p_theDate is the new <code>Date</code>
     */
    public DateLabelEntry( Label p_thePrototype, Date p_theDate )
    {

        this( p_thePrototype, p_theDate, null );

    }


    /**
     * This creates a <code>DateLabelEntry</code>
     *
     * @param p_thePrototype is an optional prototype <code>Label</code> to
     * copy parameters from or <code>null</code>
     * @param p_theDate is the new <code>Date</code>
     * @param p_theFormat is the <code>DateFormat</code> to use
     */
    public DateLabelEntry( Label p_thePrototype, Date p_theDate, DateFormat p_theFormat )
    {

        super( p_thePrototype );

        // The format is set before the date; a null format means the default format is used.
        setFormat( p_theFormat );
        setDate( p_theDate );

    }

    /**
     * This sets the date
     *
     * @param p_theDate is the <code>Date</code> to set
     */
    public synchronized void setDate( Date p_theDate )
    {

        m_theDate = p_theDate;

    }


    /**
     * This gets the <code>Date</code>
     *
     * @return is the <code>Date</code>
     */
    public synchronized Date getDate()
    {

        return ( m_theDate );

    }


    /**
     * This sets the <code>DateFormat</code> to display
     *
     * @param p_theFormat is the <code>DateFormat</code> to set
     */
    public synchronized void setFormat( DateFormat p_theFormat )
    {

        m_theFormat = p_theFormat;

    }


    /**
     * This gets the <code>DateFormat</code> to display
     *
     * @return is the <code>DateFormat</code>, or the default date format if
     * none is set
     */
    public synchronized DateFormat getFormat()
    {

        // A fresh default instance is made on each call while no format is set, so it follows the
        // default locale at that moment.
        return ( ( m_theFormat == null ) ? DateFormat.getDateInstance() : m_theFormat );

    }


    /**
     * This gets the <code>Date</code> as formatted <code>String</code>
     *
     * @return is the formatted <code>Date</code>
     */
    public synchronized String toFormattedString()
    {

        DateFormat l_theFormat = getFormat();
        // A null date makes format throw an exception.
        return ( l_theFormat.format( getDate() ) );

    }

    /**
     * This converts <code>DateLabelEntry</code> into a <code>String</code>
     *
     * @return is the <code>String</code>
     */
    public synchronized String toString()
    {

        // This uses Date.toString and not the display format; a null date throws
        // NullPointerException.
        return ( getDate().toString() );

    }

    /**
     * This tests if <code>DateLabelEntry</code> is editable
     *
     * @return is always <code>false</code>
     */
    public synchronized boolean isEditable()
    {

        // A date label is never editable, whatever setEditable on the base class was given.
        return ( false );

    }


    /**
     * This tests if <code>DateLabelEntry</code> has been modified
     *
     * @return is <code>true</code> if this <code>DateLabelEntry</code> has been
     * modified
     */
    public synchronized boolean isModified()
    {

        // Date changes are not tracked, so commit and rollback have nothing to do.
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
     * @param p_theValue is the new value
     */
    public synchronized void setEntry( Object p_theValue )
    {

        // Values that are not dates, including null, are ignored.
        if ( p_theValue instanceof Date )
        {

            setDate( (Date) p_theValue );

        }

    }


    /**
     * This gets the current entry value
     *
     * @return is the current entry value
     */
    public synchronized Object getEntry()
    {

        return ( getDate() );

    }


    /**
     * This compares if the given object is the same or an object with holds a
     * <code>Date</code> and the value is the same.
     *
     * @see DateComparator#compareDate
     */
    public int compareTo( Object p_theValue )
    {

        // This compares by date, replacing the string comparison of the base class.
        return ( DateComparator.compareDate( getDate(), p_theValue ) );

    }

}
