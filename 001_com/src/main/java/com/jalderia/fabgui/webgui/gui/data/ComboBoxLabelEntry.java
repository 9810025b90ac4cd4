package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.util.Set;

/**
 * This is a generic class to use a <code>comboBox</code> with full text entry
 * operation, displayed as a <code>Label</code>
 */

public class ComboBoxLabelEntry extends AbstractLabelEntry
{


    /**
     * This holds the value <code>Set</code>
     */
    private Set m_theValues = null;
    /**
     * This holds the selected value
     */
    private String m_theValue = null;
    /**
     * This holds the boxEdit
     */
    private boolean m_theBoxEditFlag = false;
    /**
     * This holds the list accept flag
     */
    private boolean m_theListAddFlag = true;
    /**
     * This holds the original selected value
     */
    private String m_theOrgValue = null;


    /**
     * This creates a <code>ComboBoxLabelEntry</code> without any values.
     */
    public ComboBoxLabelEntry()
    {

        this( null, null );

    }


    /**
     * This creates a <code>ComboBoxLabelEntry</code>
     *
     * @param p_theValues is a <code>Set</code> of <code>String</code>s
     * @param p_theValue is the currently selected <code>String</code>
     *
     */
    public ComboBoxLabelEntry( Set p_theValues, String p_theValue )
    {

        this( null, p_theValues, p_theValue );

    }


    /**
     * This creates a <code>ComboBoxLabelEntry</code>
     *
     * @param p_thePrototype is an optional prototype <code>Label</code> to
     * copy parameters from or <code>null</code>
     * @param p_theValues is a <code>Set</code> of <code>String</code>s
     * @param p_theValue is the currently selected <code>String</code>
     *
     */
    public ComboBoxLabelEntry( Label p_thePrototype, Set p_theValues, String p_theValue )
    {

        super( p_thePrototype );

        // The value is applied after the set is stored, so it can be added to that set.
        setValues( p_theValues, p_theValue );

    }


    /**
     * This sets the editing of the <code>ComboBox</code> with a fulltext entry
     * field
     *
     * @param p_theFlag is <code>true</code>, if the combobox is boxedit,
     * otherwise boxedit false.
     */
    public synchronized void setBoxEditable( boolean p_theFlag )
    {

        m_theBoxEditFlag = p_theFlag;

    }


    /**
     * This gets the edit mode flag
     *
     * @return is <code>true</code>, if the combobox is editable, otherwise
     * <code>false</code>.
     */
    public synchronized boolean isBoxEditable()
    {

        return m_theBoxEditFlag;

    }


    /**
     * This sets if a newly set value is added to the value list.
     *
     * @param p_theFlag is <code>true</code>, if set values are added to the
     * value list.
     */
    public synchronized void setListAdded( boolean p_theFlag )
    {

        // When this is false, setValue leaves the value set untouched.
        m_theListAddFlag = p_theFlag;

    }


    /**
     * This gets the add mode flag
     *
     * @return is <code>true</code>, if set values are added to the value
     * list, otherwise <code>false</code>.
     */
    public synchronized boolean isListAdded()
    {

        return m_theListAddFlag;

    }


    /**
     * This sets the value set of the <code>ComboBox</code>
     *
     * @param p_theValues is a <code>Set</code> of <code>String</code>s or
     * <code>null</code>
     * @param p_theValue is the currently selected <code>String</code>
     */
    public synchronized void setValues( Set p_theValues, String p_theValue )
    {

        m_theValues = p_theValues;
        setValue( p_theValue );

    }


    /**
     * This sets a new combo value
     *
     * @param p_theValue is the new combo value
     */
    public synchronized void setValue( String p_theValue )
    {

        // The first value set becomes the original; later values only change the current value.
        if ( m_theOrgValue == null )
        {

            m_theOrgValue = p_theValue;

        }

        m_theValue = p_theValue;

        // A value that is new is added to the caller's Set only while list adding is on.
        if ( p_theValue != null && m_theValues != null && isListAdded() && !m_theValues.contains( p_theValue ) )
        {

            m_theValues.add( p_theValue );

        }

    }


    /**
     * This gets the list of all available combo values
     *
     * @return is the list of all available combo values
     */
    public synchronized Set getValues()
    {

        return ( m_theValues );

    }


    /**
     * This gets the current selected combo value
     *
     * @return is the current value
     */
    public synchronized String getValue()
    {

        return ( m_theValue );

    }


    /**
     * This converts the <code>ModelEntry</code> into a <code>String</code>
     *
     * @return is the <code>String</code>
     */
    public synchronized String toString()
    {

        // A null value throws NullPointerException here.
        return ( getValue().toString() );

    }


    /**
     * This tests if <code>ModelEntry</code> has been modified
     *
     * @return is <code>true</code> if this <code>ModelEntry</code> has been
     * modified
     */
    public synchronized boolean isModified()
    {

        // With a null on either side the entry counts as unmodified.
        if ( m_theOrgValue == null )
        {

            return false;

        }

        if ( m_theValue == null )
        {

            return false;

        }

        return ( !m_theOrgValue.equals( m_theValue ) );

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

        // Only the selected value is restored; values added to the Set stay in it.
        m_theValue = m_theOrgValue;

    }


    /**
     * This sets a new entry Value
     *
     * @param p_theValue is the new value
     */
    public synchronized void setEntry( Object p_theValue )
    {

        if ( p_theValue instanceof String )
        {

            setValue( (String) p_theValue );

        }

    }


    /**
     * This gets the current entry value
     *
     * @return is the current entry value
     */
    public synchronized Object getEntry()
    {

        return ( getValue() );

    }
}
