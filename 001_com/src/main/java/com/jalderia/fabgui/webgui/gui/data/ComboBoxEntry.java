package com.jalderia.fabgui.webgui.gui.data;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * This is a generic class to use a <code>ComboBox</code>
 */
public class ComboBoxEntry extends ComponentEntry
{

    /**
     * This holds the prototype <code>ComboBox</code>
     */
    private ComboBox m_thePrototype = null;
    /**
     * This holds the value <code>Set</code>
     */
    private Set m_theValues = null;
    /**
     * This holds the original selected value
     */
    private String m_theOrgValue = null;
    /**
     * This holds the selected value
     */
    private String m_theValue = null;
    /**
     * This holds the boxEdit
     */
    private boolean m_theBoxEditFlag = false;


    /**
     * This creates a <code>ComboBoxEntry</code> without any values
     */
    public ComboBoxEntry()
    {
        this( null, null );
    }


    /**
     * This creates a <code>ComboBoxEntry</code>
     *
     * @param p_theValues is a <code>Set</code> of <code>String</code>s
     * @param p_theValue is the currently selected <code>String</code>
     *
     */
    public ComboBoxEntry( Set p_theValues, String p_theValue )
    {

        this( null, p_theValues, p_theValue );

    }

    /**
     * This creates a <code>ComboBoxEntry</code>
     *
     * @param p_thePrototype is an optional prototype <code>ComboBox</code> to
     * copy parameters from or <code>null</code>
     * @param p_theValues is a <code>Set</code> of <code>String</code>s
     * @param p_theValue is the currently selected <code>String</code>
     *
     */
    public ComboBoxEntry( ComboBox p_thePrototype, Set p_theValues, String p_theValue )
    {

        super( p_thePrototype );

        // One click starts editing a combo box.
        setEditClickCount( 1 );

        m_thePrototype = p_thePrototype;

        setValues( p_theValues, p_theValue );

    }

    /**
     * This gets the prototype <code>ComboBox</code>
     *
     * @return is the prototype
     * <code>ComboBox</code>
     */
    public final synchronized ComboBox getPrototype()
    {

        return ((ComboBox) getPrototype( m_thePrototype ));

    }

    /**
     * This sets the editing of the <code>ComboBox</code> with a fulltext entry field
     *
     * @param p_theFlag is <code>true</code>, if the combobox is boxedit,
     * otherwise boxedit false.
     */
    public final synchronized void setBoxEditable( boolean p_theFlag )
    {

        m_theBoxEditFlag = p_theFlag;

    }
    /**
     * @return is <code>true</code>, if the combobox is boxedit, otherwise
     * boxedit false.
     */
    public final synchronized boolean isBoxEditable()
    {

        return m_theBoxEditFlag;

    }
    /**
     * This sets the new list of values and updates the prototype model
     *
     * @param p_theValues is a <code>Set</code> of <code>String</code>s or
     * <code>null</code>
     * @param p_theValue is the currently selected <code>String</code>
     */
    public final synchronized void setValues( Set p_theValues, String p_theValue )
    {

        m_theValues = p_theValues;
        // The value is set after the set is stored, so setValue can add a missing value to the new
        // set.
        setValue( p_theValue );


        // A null set leaves the prototype's model as it was.
        if ( m_thePrototype != null && p_theValues != null )
        {

            // A non-empty DefaultComboBoxModel is refilled in place; an empty model or another
            // model type is replaced instead.
            if ( m_thePrototype.getModel() != null && m_thePrototype.getModel().getSize() > 0 && m_thePrototype.getModel() instanceof DefaultComboBoxModel )
            {

                DefaultComboBoxModel l_theModel = (DefaultComboBoxModel) m_thePrototype.getModel();
                l_theModel.removeAllElements();

                // The order of the items follows the iteration order of the Set.
                for( Iterator l_theIterator = p_theValues.iterator(); l_theIterator.hasNext(); )
                {

                    Object l_theObject = l_theIterator.next();
                    l_theModel.addElement( l_theObject );

                }

            }
            else    // current model empty or <> DefaultComboBoxModel
            {

                m_thePrototype.setModel( new DefaultComboBoxModel( new Vector( p_theValues ) ) );

            }

        }

    }

    /**
     * This sets a new combo value
     *
     * @param p_theValue is the new combo value
     */
    public synchronized void setValue( String p_theValue )
    {

        // The first value set becomes the original; later values only change the current value
        // until commit.
        if ( m_theOrgValue == null )
        {

            m_theOrgValue = p_theValue;

        }

        m_theValue = p_theValue;

        // An unknown value is added to the caller's Set, which therefore changes; a null value is
        // also added if the Set accepts nulls.
        if ( m_theValues != null && !m_theValues.contains( p_theValue ) )
        {

            m_theValues.add( p_theValue );

        }

    }


    /**
     * This gets the list of all available combo values
     *
     * @return is the list of all available combo values
     */
    public final synchronized Set getValues()
    {

        return ( m_theValues );

    }

    /**
     * This gets the current selected combo value
     *
     * @return is the current value
     */
    public final synchronized String getValue()
    {

        return ( m_theValue );

    }

    /**
     * This converts the <code>ModelEntry</code> into a <code>String</code>
     *
     * @return is the <code>String</code>
     */
    public final synchronized String toString()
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
    public final synchronized boolean isModified()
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
    public final synchronized void commit()
    {

        m_theOrgValue = m_theValue;

    }


    /**
     * This reverses all modifications
     */
    public final synchronized void rollback()
    {

        // Only the selected value is restored; values added to the Set stay in it.
        m_theValue = m_theOrgValue;

    }


    /**
     * This sets a new entry Value
     *
     * @param p_theValue is the new value
     */
    public final synchronized void setEntry( Object p_theValue )
    {

        // Values that are not strings, including null, are ignored.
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
    public final synchronized Object getEntry()
    {

        return ( getValue() );

    }

    /**
     * This gets the original value, the value which was set when this
     * <code>ComboBoxEntry</code> was created or after commiting.
     *
     * @return is the original combo value
     */
    public final synchronized String getOriginalValue()
    {

        return ( m_theOrgValue );

    }
}
